/*
 * Phone-and-SMS-code login screen, with a link to a service agreement. goClick checks the input
 * and calls LoginPresenter. The presenter answers through getSmsCodeResult and toLoginResult. A
 * successful code request starts a scheduled task that posts ticks to mHandler, which counts
 * smsTime down on the SMS button. The agreement text's clickable span fetches the agreement
 * through RulePresenter on the first tap and caches its URL for later taps. The checkbox listener
 * keeps agreeRule in step, and goClick reads it before logging in.
 */
package com.ce.runner.ui_login.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ce.runner.R;
import com.ce.runner.a_base.BaseActivity;
import com.ce.runner.a_base.app.App;
import com.ce.runner.a_base.bean.EventBusBean;
import com.ce.runner.a_base.params.AppIntentKey;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.params.HandlerMessType;
import com.ce.runner.a_base.utils.DialogUtil;
import com.ce.runner.a_base.utils.EventBusUtil;
import com.ce.runner.a_base.utils.LogUtil;
import com.ce.runner.a_base.utils.ScheduledExecutorUtil;
import com.ce.runner.a_base.utils.SpannableUtil;
import com.ce.runner.api_login.bean.response.LoginResBean;
import com.ce.runner.api_login.contract.LoginContract;
import com.ce.runner.api_login.presenter.LoginPresenter;
import com.ce.runner.api_rule.bean.response.RuleResBean;
import com.ce.runner.api_rule.contract.RuleContract;
import com.ce.runner.api_rule.presenter.RulePresenter;
import com.ce.runner.ui_web.view.WebViewActivity;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements LoginContract.LoginView, RuleContract.RuleView {

    @Bind(R.id.aFl_loginTopBg)
    AutoFrameLayout aflLoginTopBg;
    @Bind(R.id.et_loginPhone)
    EditText etLoginPhone;
    @Bind(R.id.et_loginCode)
    EditText etLoginCode;
    @Bind(R.id.btn_login_smsCode)
    Button btnLoginSmsCode;
    @Bind(R.id.btn_login_go)
    Button btnLoginGo;
    @Bind(R.id.cb_login_agreeRule)
    CheckBox cbLoginAgreeRule;
    @Bind(R.id.tv_login_agreeRule)
    TextView tvLoginAgreeRule;
    private String strPhone = "";
    private String strCode = "";
    private String strRuleName = "《星云跑腿服务协议》";
    /**
     * goClick reads this before logging in, and only agreeRuleListener changes it.
     */
    private Boolean agreeRule = true;//是否阅读用户协议
    /**
     * Set only when a span tap starts the agreement fetch, so getRuleResult opens the web page for
     * that tap and then clears the flag.
     */
    private boolean isAutoRule = false;//自动弹出用户协议
    /**
     * Stays empty until getRuleResult stores a value; clickableSpan checks whether it is blank to
     * choose between fetching and opening.
     */
    private String registRuleURl = "";//注册协议链接
    private String registRuleName = "";//注册协议名称
    private LoginPresenter mPresenter;
    private RulePresenter rulePresenter;
    /**
     * Seconds left before the code can be requested again; each timer tick lowers it by one, and
     * it goes back to 60 when the countdown ends.
     */
    private int smsTime = 60;

    @Override
    public void showProgress() {
        DialogUtil.showLoading(this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.stopLoading();
    }

    @Override
    public void showToast(String message) {
        baseToast(message);
    }

    @Override
    protected void onDestroy() {
        // Stopping the scheduled task here means no more countdown ticks are posted to mHandler
        // after the activity is destroyed.
        super.onDestroy();
        //停止验证码计时器
        ScheduledExecutorUtil.stopSMSTastk();
    }


    @Override
    public int getLayoutId() {
        // This sets the inherited needEventBus flag as a side effect, before the layout id is
        // returned.
        needEventBus = true;
        return R.layout.activity_login;
    }

    @Override
    public void initPresenter() {
        mPresenter = new LoginPresenter(this);
        rulePresenter = new RulePresenter(this);
    }

    @Override
    public void initView() {
        // The top background spans the full device width and 0.3906 of its height; for example, a
        // 1920-pixel-tall screen gives (int)749.95 = 749.
        AutoRelativeLayout.LayoutParams topParams = (AutoRelativeLayout.LayoutParams) aflLoginTopBg.getLayoutParams();
        topParams.width = App.deviceWidthPixels;
        topParams.height = (int) (App.deviceHeightPixels * 0.3906);
        aflLoginTopBg.setLayoutParams(topParams);

        // The agreement name is wrapped with clickableSpan. The text is set only when it is not
        // blank.
        SpannableString ruleText = SpannableUtil.ruleName(getResources().getString(R.string.login_tv_rule), strRuleName, true, clickableSpan);
        if (StringUtils.isNotBlank(ruleText)) {
            tvLoginAgreeRule.setText(ruleText);
            // The transparent highlight hides the tap flash. LinkMovementMethod is needed, or taps
            // on the span do nothing.
            tvLoginAgreeRule.setHighlightColor(ContextCompat.getColor(this, R.color.colorTransparent));
            tvLoginAgreeRule.setMovementMethod(LinkMovementMethod.getInstance());
        }
        cbLoginAgreeRule.setOnCheckedChangeListener(agreeRuleListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean event) {
        if (event != null) {
            // Events are only logged here; a null event is ignored.
            LogUtil.printI(getClass().getSimpleName() + "收到EventBus通知：" + event.getEventType());
        }
    }

    @OnClick({R.id.btn_login_smsCode, R.id.btn_login_go})
    public void goClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_smsCode://获取验证码
                // Only a lower bound of 11 characters is checked, so a 12-character number passes.
                if (StringUtils.isBlank(etLoginPhone.getText()) || StringUtils.length(etLoginPhone.getText()) < 11) {//验证手机号
                    baseToast(getResources().getString(R.string.login_toast_phoneError));
                    break;
                } else {//如果手机号正确，则请求服务器获取验证码
                    mPresenter.getSmsCode(etLoginPhone.getText().toString(), "登录");
                    // The loading dialog opened here is closed in getSmsCodeResult.
                    showProgress();
                }
                break;
            case R.id.btn_login_go://登录
                // The checks run in this order: phone blank, code blank, phone too short,
                // agreement not accepted. Only the first failure is shown, and none of these paths
                // opens the loading dialog.
                if (StringUtils.isBlank(etLoginPhone.getText())) {//验证手机号是否为空
                    baseToast(getResources().getString(R.string.login_toast_phoneError));
                    break;
                } else if (StringUtils.isBlank(etLoginCode.getText())) {//验证验证码是否为空
                    baseToast("验证码不能为空");
                    break;
                } else if (!StringUtils.isBlank(etLoginPhone.getText()) && StringUtils.length(etLoginPhone.getText()) < 11) {//验证手机号长度
                    baseToast(getResources().getString(R.string.login_toast_phoneError));
                    break;
                } else if (!agreeRule) {
                    //未同意用户协议
                    baseToast(getResources().getString(R.string.login_toast_ruleError));
                    break;
                } else {
                    // The third argument is always passed as an empty string.
                    mPresenter.toLogin(etLoginPhone.getText().toString(), etLoginCode.getText().toString(), "");//请求服务器验证码并登录
                    break;
                }

        }
    }


    @Override
    public void getSmsCodeResult(boolean success) {
        // On failure only the dialog is closed, and the button stays enabled for a retry. On
        // success the button is disabled and a task ticks every 1000 ms.
        hideProgress();
        if (success) {
            ScheduledExecutorUtil.smsTask(1000, mHandler);
            btnLoginSmsCode.setEnabled(false);
            showToast("验证码已发送");
        }
    }


    @Override
    public void toLoginResult(LoginResBean resBean) {
        // A null response means failure and the screen stays open. On success the response is
        // posted on EventBus before the activity finishes.
        if (resBean == null) {
            showToast("【登录失败】");
        } else {
            showToast("【登录成功】");
            AppParams.bindGTName();
            EventBusUtil.postEvent(resBean);
            finish();
        }
    }


    /**
     * The underline is turned off. The first tap starts a fetch and sets isAutoRule; after the URL
     * is cached, taps open WebViewActivity directly.
     */
    private ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);//不设置下划线
        }

        @Override
        public void onClick(View widget) {
            if (StringUtils.isBlank(registRuleURl)) {
                showProgress();
                isAutoRule = true;
                rulePresenter.getRule("注册协议");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString(new AppIntentKey().INTENT_WEB_URL, registRuleURl);
                bundle.putString(new AppIntentKey().INTENT_WEB_TITLE, registRuleName);
                startActivity(WebViewActivity.class, bundle);
            }

        }
    };


    @Override
    public void getRuleResult(RuleResBean resBean) {
        // A null result leaves the URL blank, so the next span tap fetches again.
        if (resBean == null) {
            return;
        }
        // The URL and name are cached even when no tap is waiting, so a later tap skips the fetch.
        this.registRuleURl = resBean.getAgreementUrl();
        this.registRuleName = resBean.getAgreementName();
        if (isAutoRule) {
            isAutoRule = false;
            Bundle bundle = new Bundle();
            bundle.putString(new AppIntentKey().INTENT_WEB_URL, registRuleURl);
            bundle.putString(new AppIntentKey().INTENT_WEB_TITLE, registRuleName);
            startActivity(WebViewActivity.class, bundle);
        }

    }


    //绑定监听变化
    private CompoundButton.OnCheckedChangeListener agreeRuleListener = new CompoundButton.OnCheckedChangeListener() {
        // Unchecking only swaps the login button to the gray drawable; the button stays clickable,
        // and goClick blocks the login through agreeRule.
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                agreeRule = true;
                btnLoginGo.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.btn_blue));
            } else {
                agreeRule = false;
                btnLoginGo.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.btn_gray));
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Starting from 60, the ticks show 59 down to 1. The tick that drops it to 0
            // re-enables the button, sets the resend text, stops the task and resets the count to
            // 60.
            if (msg.what == new HandlerMessType().SMSCODETIMER) {
                smsTime--;
                if (smsTime < 1) {
                    btnLoginSmsCode.setEnabled(true);
                    btnLoginSmsCode.setText(getResources().getString(R.string.login_str_smsagain));
                    ScheduledExecutorUtil.stopSMSTastk();//销毁线程
                    smsTime = 60;
                } else {
                    btnLoginSmsCode.setText(String.format(getResources().getString(R.string.str_smsTimer), smsTime));
                }
            }
        }
    };


}
