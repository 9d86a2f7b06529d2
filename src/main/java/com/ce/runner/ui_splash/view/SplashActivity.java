/*
 * Routes the app launch to the right first screen. initView restores the saved user info when the
 * stored login flag is set, then sends message 0 to a handler that opens the welcome guide while
 * the stored first-install flag reads true and the main screen otherwise, finishing the splash
 * afterwards.
 */
package com.ce.runner.ui_splash.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.ce.runner.R;
import com.ce.runner.a_base.BaseActivity;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.params.ShareConfigKey;
import com.ce.runner.a_base.utils.ShareConfig;
import com.ce.runner.main.view.MainActivity;
import com.ce.runner.ui_welcome.view.WelcomeGuideActivity;

public class SplashActivity extends BaseActivity {

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0){
                // The key is a fixed string plus ShareKey_FirstInstall, the same combined key
                // WelcomeGuideActivity writes false to, so both sides must build it identically.
                if(ShareConfig.getBoolean("com.ce.runner1.0.3" + new ShareConfigKey().ShareKey_FirstInstall, true)){
                    startActivity(WelcomeGuideActivity.class);
                }
                else{
                    startActivity(MainActivity.class);
                }
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        if(ShareConfig.getBoolean(new ShareConfigKey().ShareKey_LoginStatus)){
            AppParams.initLocalUserInfo();
        }
        // Navigation runs from the handler's message instead of directly here, so it happens after
        // initView has returned.
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void initPresenter() {

    }
}
