/*
 * Shows tasks under five tabs, each backed by its own SubTaskFragment inside a ViewPager. initView
 * builds the tab titles and one fragment per title. Each fragment gets an "INDEX" argument made
 * from "T" plus its title. Both lists feed a FragmentPagerAdapter, and the ColorTrackTabLayout is
 * linked to that adapter's ViewPager and opened on the first tab.
 */
package com.ce.runner.ui_mytask.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.ce.runner.R;
import com.ce.runner.a_base.BaseActivity;
import com.ce.runner.a_base.BaseFragment;
import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.utils.DialogUtil;
import com.ce.runner.a_base.widget.NormalTitleBar;

import java.util.ArrayList;
import java.util.List;

import me.weyye.library.colortrackview.ColorTrackTabLayout;

public class MyTaskActivity extends BaseActivity implements IView {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.expressCTabLayout)
    ColorTrackTabLayout cTabLayout;
    @Bind(R.id.expressOrderVPager)
    ViewPager mViewPagerContent;

    private ArrayList<String> tabTitles;
    private List<BaseFragment> mFragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mytask;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void showProgress() {
        DialogUtil.showLoading(this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.stopLoading();
    }

    @Override
    public void showToast(String info) {
        baseToast(info);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView() {
        ntb.setTitleText("我的任务");
        ntb.setBackVisibility(true);
        ntb.setBackFinish(this, true);

        // Tab order sets fragment order; each position in tabTitles matches the same position in
        // mFragments.
        tabTitles = new ArrayList<>();
        tabTitles.add("全部");
        tabTitles.add("未开始");
        tabTitles.add("进行中");
        tabTitles.add("已完成");
        tabTitles.add("已取消");

        // The list is sized to the title count, and the loop creates exactly one fragment per
        // title, in the same order.
        mFragments = new ArrayList<>(tabTitles.size());
        for (int i = 0; i < tabTitles.size(); i++) {
            SubTaskFragment subFragment = new SubTaskFragment();
            Bundle bundle = new Bundle();
            // Example: the first fragment receives INDEX "T全部".
            bundle.putString("INDEX", "T" + tabTitles.get(i));
            subFragment.setArguments(bundle);
            mFragments.add(subFragment);
        }
        // 用来填充ViewPager的内容
        FragmentPagerAdapter contentAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt fragment at that position. getCount and getPageTitle read
                // tabTitles, so the two lists must stay the same length.
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }
        };

        // 为ViewPager设置相应的Adapter
        mViewPagerContent.setAdapter(contentAdapter);
        // 将ColorTrackTabLayout和ViewPager进行关联
        cTabLayout.setupWithViewPager(mViewPagerContent);
        cTabLayout.setTabPaddingLeftAndRight(20, 20);
        cTabLayout.setSelectedTabIndicatorHeight(0); // 去掉indicator
        // Both the last-selected position and the current item are set to 0, so the tab layout
        // starts on the first tab, matching the ViewPager's first page.
        cTabLayout.setLastSelectedTabPosition(0);
        cTabLayout.setCurrentItem(0);
        // ViewPager raises any limit below 1 up to 1, so the adjacent page is still created and
        // kept.
        mViewPagerContent.setOffscreenPageLimit(0);

    }
}
