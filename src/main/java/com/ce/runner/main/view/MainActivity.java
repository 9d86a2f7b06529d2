/*
 * Hosts the main screen: a view pager with three fragments switched by a bottom bar, plus login
 * checks, real-name lookups and push setup. onCreate acquires a partial wake lock, which is held
 * until onDestroy, and starts the push SDK. initView builds the tabs and then posts
 * checkLoginRunnable, which either opens the login screen or calls getUserInfo. Login events,
 * return-home events and a string message arrive through EventBus on the main thread. Real-name
 * results are stored in AppParams and announced again as an EventBusBeanRealName event.
 */
package com.ce.runner.main.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;

import com.ce.runner.R;
import com.ce.runner.a_base.BaseActivity;
import com.ce.runner.a_base.BaseFragment;
import com.ce.runner.a_base.app.App;
import com.ce.runner.a_base.bean.EventBusBeanRealName;
import com.ce.runner.a_base.bean.EventBusBeanRefreshHome;
import com.ce.runner.a_base.bean.EventBusBeanTurnHome;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.params.ShareConfigKey;
import com.ce.runner.a_base.service.DemoIntentService;
import com.ce.runner.a_base.service.DemoPushService;
import com.ce.runner.a_base.utils.EventBusUtil;
import com.ce.runner.a_base.utils.LogUtil;
import com.ce.runner.a_base.utils.ShareConfig;
import com.ce.runner.a_base.widget.NoScrollViewPager;
import com.ce.runner.a_base.widget.dialog.TipDialog;
import com.ce.runner.api_login.bean.response.LoginResBean;
import com.ce.runner.api_realname.bean.response.QueryRealNameResBean;
import com.ce.runner.api_realname.contract.RealNameContract;
import com.ce.runner.api_realname.presenter.RealNamePresenter;
import com.ce.runner.main.adapter.MainTabAdapter;
import com.ce.runner.main.contract.MainContract;
import com.ce.runner.main_assign.view.AssignFragment;
import com.ce.runner.main_home.view.HomeFragment;
import com.ce.runner.main_mine.view.MineFragment;
import com.ce.runner.ui_login.view.LoginActivity;
import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity
        implements MainContract.MainView, RealNameContract.RealNameView {
    @Bind(R.id.mViewPagerContent)
    NoScrollViewPager mViewPagerContent;
    @Bind(R.id.mBottomBarLayout)
    BottomBarLayout   mBottomBarLayout;

    private List<BaseFragment> mFragments;
    private MainTabAdapter mTabAdapter;

    private RealNamePresenter realNamePresenter;

    /**
     * Both progress callbacks are empty, so real-name queries show no indicator on this screen.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }


    @Override
    public void showToast(String msg) {
        baseToast(msg);
    }

    @Override
    public int getLayoutId() {
        needEventBus = true;
        return R.layout.activity_main;
    }

    @Override
    public void initPresenter() {
        // getUserInfo and the string event handler both call this presenter, so it must exist
        // before checkLoginRunnable runs.
        realNamePresenter = new RealNamePresenter(this);
    }

    /**
     * 保持 CPU 唤醒
     */
    private PowerManager          powerManager;
    /**
     * The lock is acquired in onCreate with no timeout and released only in onDestroy, so the CPU
     * stays awake for the whole life of the activity.
     */
    private PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running but lets the screen turn off.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                                            ":bright");
        wakeLock.acquire();

        // The SDK is initialized before the intent service is registered. Both calls use the
        // application context, so the SDK does not keep a reference to this activity.
        PushManager.getInstance()
                   .initialize(this.getApplicationContext(),
                               DemoPushService.class);
        PushManager.getInstance()
                   .registerPushIntentService(this.getApplicationContext(),
                                              DemoIntentService.class);
    }

    @Override
    public void initView() {
        // List order is tab order: index 0 is HomeFragment, which the EventBusBeanTurnHome handler
        // selects.
        mFragments = new ArrayList<>(3);
        mFragments.add(new HomeFragment());
        mFragments.add(new AssignFragment());
        mFragments.add(new MineFragment());
        mTabAdapter = new MainTabAdapter(mFragments, getSupportFragmentManager());
        mViewPagerContent.setAdapter(mTabAdapter);
        // Setting the offscreen limit to the fragment count (3) keeps every tab's fragment alive
        // while the user switches tabs.
        mViewPagerContent.setOffscreenPageLimit(mFragments.size());
        mBottomBarLayout.setViewPager(mViewPagerContent);
        // With smooth scrolling off, tapping a tab jumps straight to its page instead of sliding
        // across.
        mBottomBarLayout.setSmoothScroll(false);
        mBottomBarLayout.setOnItemSelectedListener(bottomBarListener);

        //运行主线程
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // The decor-view post runs once the window's view is attached. The new Handler,
                // created on the main thread, then defers the login check by one more pass of the
                // main message loop.
                new Handler().post(checkLoginRunnable);
            }
        });
    }

    private Runnable checkLoginRunnable = new Runnable() {
        @Override
        public void run() {
            // A false flag opens LoginActivity; a true flag goes on to getUserInfo, which reads
            // the same flag again.
            boolean status = ShareConfig.getBoolean(new ShareConfigKey().ShareKey_LoginStatus);
            if(!status){
                startActivity(LoginActivity.class);
            }else{
                getUserInfo();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginResBean bean) {
        // A null event is ignored, so the login-related steps below do not run.
        if (bean == null) {
            return;
        }
        // The steps run in order: clear the aliases, store the new login response, bind, then load
        // the user's info.
        AppParams.unAllAlias();
        AppParams.updateLocalUserInfo(bean);
        AppParams.bindGTName();
        getUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBeanTurnHome bean) {
        // Index 0 is the HomeFragment tab. The refresh event is posted after the switch, for any
        // listener of EventBusBeanRefreshHome.
        mBottomBarLayout.setCurrentItem(0);
        EventBusUtil.postEvent(new EventBusBeanRefreshHome());
    }

    private void getUserInfo() {
        // The flag is checked again because this method is also reached from the LoginResBean
        // handler, not only from checkLoginRunnable.
        boolean status = ShareConfig.getBoolean(new ShareConfigKey().ShareKey_LoginStatus);
        if(!status){
            startActivity(LoginActivity.class);
            return;
        }else{
            // The real-name answer comes back through queryRealNameResult below.
            realNamePresenter.queryRealName();
            AppParams.initLocalUserInfo();
        }
    }

    @Override
    public void queryRealNameResult(QueryRealNameResBean bean) {
        // The result is saved before the event is posted, so EventBusBeanRealName subscribers can
        // read it from AppParams.
        AppParams.saveRealNameInfo(bean);
        EventBusUtil.postEvent(new EventBusBeanRealName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String message) {
        // Only this exact string triggers a new query, and only while AppParams.loginStatus is
        // true. Calling equals on the literal means a null message does not throw.
        if ("更新实名信息".equals(message)) {
            if (AppParams.loginStatus) {
                realNamePresenter.queryRealName();
            }
        }
    }

    private BottomBarLayout.OnItemSelectedListener bottomBarListener = new BottomBarLayout.OnItemSelectedListener() {
        @Override
        public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition,
                                                                                    int currentPosition) {
            // Logs the tab text followed directly by the new index, for example "Home" and 0
            // appear as "Home0".
            LogUtil.printD(
                    "BottomBar Selected:" + bottomBarItem.getTextView().getText() +
                            currentPosition);
        }
    };

    /**
     * Nothing on this screen starts an upload, so this callback is left empty.
     */
    @Override
    public void uploadRealNameResult(boolean results) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and replaced by a confirmation dialog. Confirming calls App.exitApp,
        // and cancelling only closes the dialog. Returning true stops the default back action,
        // which would finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final TipDialog dialog = new TipDialog(MainActivity.this);
            dialog.setMessage("确认退出吗？")
                  .setPositiveButton("确认", new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          dialog.dismiss();
                          App.exitApp();
                      }
                  })
                  .setNegativeButton("取消", new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          dialog.dismiss();
                      }
                  })
                  .show();
            // These settings are applied after show(); making the dialog cancelable lets the back
            // key close it just as the cancel button does.
            dialog.setCancelable(true);
            dialog.setTitleVisi(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases the lock acquired in onCreate. The field is null only if onCreate never
        // reached the point where the lock is created.
        if(wakeLock != null)wakeLock.release();
    }
}
