/*
 * Shows the "more" settings screen and routes its rows' clicks. App update goes to the upgrade
 * checker. The two info rows ask RulePresenter for a rule document, and its reply reaches
 * getRuleResult, which opens WebViewActivity. Clear cache wipes the disk cache and refreshes the
 * size label. Log out asks for confirmation before clearing the session. initPresenter must have
 * run before a rule row is clicked, since goClick uses rulePresenter directly.
 */
package com.ce.runner.ui_appmore.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ce.runner.R;
import com.ce.runner.a_base.BaseActivity;
import com.ce.runner.a_base.bean.EventBusBeanLogout;
import com.ce.runner.a_base.params.AppIntentKey;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.utils.CacheUtil;
import com.ce.runner.a_base.utils.DialogUtil;
import com.ce.runner.a_base.utils.EventBusUtil;
import com.ce.runner.a_base.utils.ToastUitl;
import com.ce.runner.a_base.widget.NormalTitleBar;
import com.ce.runner.a_base.widget.dialog.ChoiceItemDialog;
import com.ce.runner.api_rule.bean.response.RuleResBean;
import com.ce.runner.api_rule.contract.RuleContract;
import com.ce.runner.api_rule.presenter.RulePresenter;
import com.ce.runner.ui_login.view.LoginActivity;
import com.ce.runner.ui_web.view.WebViewActivity;
import com.tencent.bugly.beta.Beta;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;

public class AppMoreActivity extends BaseActivity implements RuleContract.RuleView {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.rl_Setting_OutLogin)
    AutoRelativeLayout rlSettingOutLogin;
    @Bind(R.id.tv_Setting_Version)
    TextView tvSettingVersion;

    /**
     * Built in initPresenter with this activity passed in; goClick sends both rule requests
     * through it.
     */
    private RulePresenter rulePresenter;

    @Override
    public void showProgress() {
        DialogUtil.showLoading(AppMoreActivity.this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.stopLoading();
    }

    @Override
    public void showToast(String msg) {
        baseToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initPresenter() {
        rulePresenter = new RulePresenter(this);
    }

    @Override
    public void initView() {
        ntb.setTitleText("更多");
        ntb.setBackVisibility(true);
        ntb.setBackFinish(this, true);

        // The flag is read only once here, so the log-out row keeps this visibility until the
        // screen is recreated.
        if (AppParams.loginStatus) {
            rlSettingOutLogin.setVisibility(View.VISIBLE);
        } else {
            rlSettingOutLogin.setVisibility(View.GONE);
        }
        tvSettingVersion.setText("1.0.3.978");
        cacheSize();
    }

    @OnClick({R.id.rl_Setting_AppUpdate, R.id.rl_Setting_UserRule, R.id.rl_Setting_FAQ, R.id.rl_Setting_ClearCache, R.id.rl_Setting_OutLogin})
    public void goClick(View view) {
        switch (view.getId()) {

            case R.id.rl_Setting_AppUpdate://应用更新
                Beta.checkUpgrade(false, false);
                break;

            case R.id.rl_Setting_UserRule://用户须知
                // The loading dialog opens before the request, and the result arrives later
                // through getRuleResult; the FAQ row below differs only in the title string it
                // passes.
                showProgress();
                rulePresenter.getRule("用户须知");
                break;

            case R.id.rl_Setting_FAQ://常见问题
                showProgress();
                rulePresenter.getRule("常见问题");
                break;

            case R.id.rl_Setting_ClearCache://清除缓存
                CacheUtil.clearDiskCache();
                // The toast and the refreshed size run 300 ms later on the UI thread, queued on
                // the clear-cache row itself.
                findViewById(R.id.rl_Setting_ClearCache).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUitl.showLong("缓存清除完成");
                        cacheSize();
                    }
                }, 300);
                break;

            case R.id.rl_Setting_OutLogin://退出登录
                ArrayList<String> list = new ArrayList<>();
                list.add("确认退出");
                // The dialog offers a single choice whose text is the string the listener below
                // matches, so the two strings must stay identical.
                new DialogUtil(AppMoreActivity.this).choiceItemDialog(listener, list);
                break;

            default:
                break;
        }
    }

    /**
     * 计算缓存大小
     */
    private void cacheSize() {
        // The cache label is not a bound field, so it is looked up on each call; for example, a
        // size of 2.5 is shown as "2.5 M".
        TextView tv_Cache = (TextView) findViewById(R.id.tv_Setting_Cache);
        tv_Cache.setText(CacheUtil.getCacheSize(AppMoreActivity.this) + " M");
    }

    /**
     * On confirmation, the logout event is posted first, then aliases are removed and stored user
     * info is cleared, before the login screen opens and this one finishes. Any other item text
     * does nothing.
     */
    private ChoiceItemDialog.DialogItemClickListener listener = new ChoiceItemDialog.DialogItemClickListener() {
        @Override
        public void clickListener(String content) {
            switch (content) {
                case "确认退出":
                    EventBusUtil.postEvent(new EventBusBeanLogout());
                    AppParams.unAllAlias();
                    AppParams.clearUserInfo();
                    startActivity(LoginActivity.class);
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void getRuleResult(RuleResBean bean) {
        // A null reply opens nothing and leaves the screen as it is.
        if (bean == null) {
            return;
        }

        Bundle bundle = new Bundle();
        // The agreement URL and name are passed under the web screen's URL and title keys, which
        // are read from a fresh AppIntentKey instance.
        bundle.putString(new AppIntentKey().INTENT_WEB_URL, bean.getAgreementUrl());
        bundle.putString(new AppIntentKey().INTENT_WEB_TITLE, bean.getAgreementName());
        startActivity(WebViewActivity.class, bundle);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_more_setting;
    }

}
