/*
 * Runs an image guide with one page per entry of imgResArr. initView places the dot row, builds
 * one page and one indicator dot per image, attaches them to a ViewPager and starts a permission
 * chain. Selecting a page keeps the dots in step and shows the start button only at index 2.
 * Tapping that button stores false under the first-install key SplashActivity reads, opens the
 * main screen and finishes. Each permission result requests the next step, in the order phone
 * state, location, storage, camera.
 */
package com.ce.runner.ui_welcome.view;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.ce.runner.R;
import com.ce.runner.a_base.BaseActivity;
import com.ce.runner.a_base.app.App;
import com.ce.runner.a_base.params.ShareConfigKey;
import com.ce.runner.a_base.utils.PermissionUtil;
import com.ce.runner.a_base.utils.ShareConfig;
import com.ce.runner.main.view.MainActivity;
import com.ce.runner.ui_welcome.utils.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class WelcomeGuideActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.WelcomeGuide_viewpager)
    ViewPager welcomeGuideViewPager;
    @Bind(R.id.WelcomeGuide_Dot_Layout)
    LinearLayout welcomeGuideDotLayout;
    @Bind(R.id.WelcomeGuide_Start_Btn)
    ImageView welcomeGuideStartBtn;

    /**
     * Set from imgResArr.length in initView before initData sizes both arrays with it.
     */
    private int guidePageCount = 0; //pager数量
    //pager图片
    private int[] imgResArr = new int[] {
            R.mipmap.pic_welcome1, R.mipmap.pic_welcome2, R.mipmap.pic_welcome3
    };
    private List<View> viewList = null; //pager数组
    private ImageView[] indicatorImgs = null; //底部小点图片

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {

        welcomeGuideViewPager.setPageTransformer(true, new DepthPageTransformer());

        // The cast needs the dot layout's parent to be a RelativeLayout; the bottom margin is 3
        // percent of screen height, e.g. 1920 px gives (int) 57.6 = 57 px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) welcomeGuideDotLayout
                .getLayoutParams();
        layoutParams.setMargins(0, 0, 0, (int) (App.deviceHeightPixels * 0.03));
        welcomeGuideDotLayout.setLayoutParams(layoutParams);

        welcomeGuideStartBtn.setOnClickListener(this);

        // Order matters: initData needs guidePageCount, and initViewPager needs the viewList that
        // initData fills.
        guidePageCount = imgResArr.length;
        initData();
        initViewPager();

        // Only the first step is requested here; the later ones are requested from
        // onRequestPermissionsResult.
        PermissionUtil.checkAndAsk(this, Manifest.permission.READ_PHONE_STATE, false, "");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each answered permission triggers the request for the next one in the chain
        if(requestCode == PermissionUtil.REQUEST_PERMISSION_CODE){
            // Returning after the first recognised permission makes each result request exactly
            // one next step. The storage step asks for write and read together, and its result
            // moves on through the write entry. A camera result matches no branch and ends the
            // chain. grantResults is never read, so the chain moves on whether or not the user
            // granted.
            for(String permission :permissions){
                if(Manifest.permission.READ_PHONE_STATE.equals(permission)){
                    PermissionUtil.checkAndAsk(this, Manifest.permission.ACCESS_FINE_LOCATION, false, "");
                    return;
                }
                else if(Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)){
                    PermissionUtil.checkAndAsk(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, false, "");
                    return;
                }
                else if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)){
                    PermissionUtil.checkAndAsk(this, Manifest.permission.CAMERA, false, "");
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.WelcomeGuide_Start_Btn:{
                // Once false is stored under this key, later launches go from SplashActivity
                // straight to MainActivity.
                ShareConfig.saveBoolean("com.ce.runner1.0.3" + new ShareConfigKey().ShareKey_FirstInstall, false);
                startActivity(new Intent(WelcomeGuideActivity.this, MainActivity.class));
                finish();
                break;
            }
            default:{
                break;
            }
        }

    }

    public void initData() {
        //有多少个引导页就创建多少个ImageView并加入list中
        indicatorImgs = new ImageView[guidePageCount];
        viewList = new ArrayList<View>(guidePageCount);
        View pagerViewItem = null;
        ImageView image = null;
        for (int i = 0; i < guidePageCount; i++) {
            //获取引导页项
            pagerViewItem = LayoutInflater.from(this).inflate(R.layout.item_welcome, null);
            pagerViewItem
                    .setBackgroundResource(R.color.white);
            image = (ImageView) pagerViewItem
                    .findViewById(R.id.WelcomeGuide_MainImage);
            image.setImageResource(imgResArr[i]);
            viewList.add(pagerViewItem);
            // 创建底部小点图标并加入dotLayout中
            indicatorImgs[i] = new ImageView(this);
            // The first dot starts highlighted to match the pager's initial page 0; every later
            // dot gets a 20 px left margin as spacing and the first gets none.
            if (i == 0) {
                indicatorImgs[i].setBackgroundResource(R.drawable.welcome_guide_light_dot);
            } else {
                indicatorImgs[i].setBackgroundResource(R.drawable.welcome_guide_gray_dot);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(20, 0, 0, 0);
                indicatorImgs[i].setLayoutParams(layoutParams);
            }
            welcomeGuideDotLayout.addView(indicatorImgs[i]);
        }
    }

    public void initViewPager() {
        // Pages are prebuilt views kept in viewList. instantiateItem attaches the view for a
        // position and returns it as the key, isViewFromObject matches by identity, and
        // destroyItem detaches that view without discarding it.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView(viewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                return viewList.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        welcomeGuideViewPager.setAdapter(pagerAdapter);
        welcomeGuideViewPager
                .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Index 2 is the last page only while imgResArr holds three images.
                        setIndicator(position);
                        if (position == 2) { //当图片滑动到最后一张时，才显示跳转按钮
                            welcomeGuideStartBtn.setVisibility(View.VISIBLE);
                        }
                        // Hiding is skipped when the button is already not visible, e.g. moving
                        // from page 0 to page 1.
                        if (position != 2
                                && welcomeGuideStartBtn
                                .getVisibility() == View.VISIBLE) {
                            welcomeGuideStartBtn.setVisibility(View.GONE);
                        }
                    }
                });
    }

    public void setIndicator(int position) {
        // Every dot is set light, then all but the one at position are repainted gray, e.g.
        // position 1 of three gives gray, light, gray.
        for (int i = 0; i < indicatorImgs.length; i++) {
            indicatorImgs[i]
                    .setBackgroundResource(R.drawable.welcome_guide_light_dot);
            if (position != i) {
                indicatorImgs[i]
                        .setBackgroundResource(R.drawable.welcome_guide_gray_dot);
            }
        }
    }

    @Override
    public void initPresenter() {

    }
}
