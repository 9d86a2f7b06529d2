/*
 * Lets a user request a settlement of their income to a WeChat or Alipay account. On start it
 * loads the settlement rules, which set the amount limits and the allowed date and time window,
 * and then starts queries for the withdrawable balance and today's settlement count. Choosing an
 * account loads the pay channels and preselects the first bound one. For an unbound choice it runs
 * a WeChat login or an Alipay authorisation, and the result is submitted through the author
 * presenter. Submit checks the entered amount against the rules, the chosen account and the
 * balance, then sends it in cents; presenter callbacks pass state between these steps through
 * shared fields.
 */
package com.ce.runner.ui_balance.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.ce.runner.R;
import com.ce.runner.a_base.BaseActivity;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.utils.DateTimeUtils;
import com.ce.runner.a_base.utils.DialogUtil;
import com.ce.runner.a_base.utils.MoneyUtil;
import com.ce.runner.a_base.widget.NormalTitleBar;
import com.ce.runner.a_base.widget.dialog.ChoiceItemDialog;
import com.ce.runner.api_author.bean.response.PayTypeResBean;
import com.ce.runner.api_author.contract.AuthorContract;
import com.ce.runner.api_author.presenter.AuthorPresenter;
import com.ce.runner.api_balance.bean.response.BalanceRuleResBean;
import com.ce.runner.api_balance.contract.BalanceContract;
import com.ce.runner.api_balance.presenter.BalancePresenter;
import com.ce.runner.api_income.bean.response.QueryIncomeResBean;
import com.ce.runner.api_income.contract.QueryIncomeContract;
import com.ce.runner.api_income.presenter.QueryIncomePresenter;
import com.ce.runner.ui_balance.bean.response.AuthResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the three view contracts so that this activity can be handed to each presenter
 * created in initPresenter.
 */
public class BalanceActivity extends BaseActivity implements BalanceContract.BalanceView, QueryIncomeContract.QueryIncomeView, AuthorContract.AuthorView {

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.tv_Balance_AllowAmount)
    TextView tvBalanceAllowAmount;
    @Bind(R.id.et_Balance_MaxAmount)
    EditText etBalanceMaxAmount;
    @Bind(R.id.tv_Balance_Rule)
    TextView tvBalanceRule;
    @Bind(R.id.btn_Balance_SubMit)
    Button btnBalanceSubMit;
    @Bind(R.id.tv_Balance_Account)
    TextView tvBalanceAccount;

    private BalancePresenter balancePresenter;

    @Override
    public void initPresenter() {
        // initView and all later callbacks dereference these presenters, so they must be set
        // before initView runs.
        balancePresenter = new BalancePresenter(this);
        queryIncomePresenter = new QueryIncomePresenter(this);
        authorPresenter = new AuthorPresenter(this);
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
    public void showToast(String msg) {
        baseToast(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance;
    }

    @Override
    public void initView() {
        ntb.setTitleText("结算");  //设置文字
        ntb.setBackVisibility(true);
        ntb.setBackFinish(this, true);
        // The WeChat login response reaches onEventMainThread as an event, so event delivery has
        // to be enabled for this screen.
        needEventBus = true;
        // The WeChat API object is kept in the shared AppParams so that wxLogin and the install
        // check in payTypeChoiceListener use the same registered instance.
        AppParams.wxAPI = WXAPIFactory.createWXAPI(this, null);
        AppParams.wxAPI.registerApp("YOUR_WECHAT_APP_ID");
        showProgress();//开启盘旋
        // Loading the rules comes first because balanceRuleResult fills the limits and the time
        // window that goClick checks, and it is what starts the income and count queries.
        balancePresenter.balanceRule();//查询结算规则
    }

    //微信登录功能
    private void wxLogin() {
        // Sends a WeChat authorisation request with user-info scope. The reply arrives later in
        // onEventMainThread, not as a return value.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        AppParams.wxAPI.sendReq(req);
    }

    /**
     * Last text read from the amount box, in whole yuan; both click branches read it again before
     * using it.
     */
    private String amount = "";

    @OnClick({R.id.btn_Balance_SubMit, R.id.ll_Balance_ChoicePay})
    public void goClick(View view) {
        switch (view.getId()) {
            case R.id.btn_Balance_SubMit:
                // 提交
                amount = etBalanceMaxAmount.getText().toString();
                if (StringUtils.isBlank(amount)) {
                    showToast("【请输入结算金额】");
                    return;
                }

                // A null or empty window field means the rules were empty or never arrived; the
                // dialog shown here closes the screen when confirmed.
                if (TextUtils.isEmpty(withdrawalStartdate)
                        || TextUtils.isEmpty(withdrawalEndtdate)
                        || TextUtils.isEmpty(withdrawalStarttime)
                        || TextUtils.isEmpty(withdrawalEndtime)) {
                    showDialog("当前时间不允许申请结算！");
                    return;
                }
                try {
                    // A ParseException from either window check only prints the trace, so an
                    // unparsable window does not block the request.
                    if (!DateTimeUtils.isEffectiveDate(withdrawalStartdate, withdrawalEndtdate)) {
                        baseToast("当前时间不允许申请结算\n请在" + withdrawalStartdate + "-" + withdrawalEndtdate + "申请结算");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    if (!DateTimeUtils.isEffectiveTime(withdrawalStarttime, withdrawalEndtime)) {
                        baseToast("当前时间不允许申请结算\n请在" + withdrawalStarttime + "-" + withdrawalEndtime + "申请结算");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                //规则判断
                if (TextUtils.isEmpty(amount)) {
                    baseToast("申请结算金额无效");
                    return;
                }
                // The amount is parsed as whole yuan and compared with minNum and maxNum, which
                // balanceRuleResult already divided down from cents. With a low of 1000 cents,
                // minNum is 10, so 9 is rejected and 10 passes.
                if (Integer.valueOf(amount) < minNum) {
                    baseToast("申请金额不能小于" + minNum);
                    return;
                }
                if (Integer.valueOf(amount) > maxNum) {
                    baseToast("申请金额不能大于" + maxNum);
                    return;
                }
                // auth is true only after a bound channel was found or an authorisation succeeded,
                // and it is set back to false while a new authorisation is pending.
                if (!auth) {
                    baseToast("请先选择结算账户");
                    return;
                }
                // canIncomeAmount is the balance in yuan, so 123.45 available allows 123 but not
                // 124. When every check passes, the yuan amount is multiplied by 100, so 50 is
                // sent as "5000" together with the openId and channelCode of the chosen account.
                if (canIncomeAmount < Integer.valueOf(amount)) {
                    baseToast("已超出可结算金额");
                    return;
                }

                //这里把元转成分
                balancePresenter.applyBalance(openId, String.valueOf(Integer.valueOf(amount) * 100), channelCode);//申请结算
                break;
            // Choosing an account also needs an amount first and rejects one above
            // withdrawalHeight, the single-payment ceiling in yuan. Otherwise it fetches the
            // channel list, which arrives in queryPayTypeResult.
            case R.id.ll_Balance_ChoicePay:
                amount = etBalanceMaxAmount.getText().toString();
                if (StringUtils.isBlank(amount)) {
                    showToast("【请输入结算金额】");
                    return;
                }
                if (withdrawalHeight < Long.valueOf(amount)) {
                    baseToast("超出单笔最高结算金额");
                    return;
                }
                showProgress();
                authorPresenter.queryPayType();
                break;
        }
    }


    @Override
    public void applyBalanceResult(boolean result) {
        if (result) {
            baseToast("申请成功");
        } else {
            baseToast("申请失败");
        }
        // The balance is queried again whatever the outcome, so the allowed amount and the button
        // state follow the server after each attempt.
        queryIncomePresenter.queryIncome();
    }

    /**
     * Limits come from the first rule: minNum and maxNum in whole yuan, and withdrawalHeight as
     * the same ceiling held in a long. The four strings bound the allowed date range and daily
     * time window, and maxTimes caps settlements per day.
     */
    private int minNum;
    private int maxNum;
    private long withdrawalHeight = 0;
    String withdrawalStartdate;
    String withdrawalEndtdate;
    String withdrawalStarttime;
    String withdrawalEndtime;
    private int maxTimes = 0;


    @Override
    public void balanceRuleResult(List<BalanceRuleResBean> balanceRules) {
        // Only the first rule is used. A null or empty list leaves every limit at its default and
        // the window strings null, so a later submit shows the closing dialog.
        if (balanceRules != null && balanceRules.size() >= 1) {

            withdrawalStartdate = balanceRules.get(0).getWithdrawalStartdate();
            withdrawalEndtdate = balanceRules.get(0).getWithdrawalEndtdate();
            withdrawalStarttime = balanceRules.get(0).getWithdrawalStarttime();
            withdrawalEndtime = balanceRules.get(0).getWithdrawalEndtime();

            // Rule amounts arrive in cents and are integer-divided into yuan, so a ceiling of
            // "20050" becomes 200 and the fraction is dropped. The hint formats the raw value
            // through turnTwoDotNumber instead.
            withdrawalHeight = Long.valueOf(balanceRules.get(0).getWithdrawalHeight()) / 100;

            minNum = Integer.valueOf(balanceRules.get(0).getWithdrawalLow()) / 100;
            maxNum = Integer.valueOf(balanceRules.get(0).getWithdrawalHeight()) / 100;
            etBalanceMaxAmount.setHint("单笔最高结算" + new MoneyUtil().turnTwoDotNumber(balanceRules.get(0).getWithdrawalHeight()) + "元");

            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("* 金额低于" + minNum + "元时不可结算\n")
                    .append("* 预计三个工作日内到账\n")
                    .append("* 未实名认证的微信用户，将无法结算到微信零钱包\n")
                    .append("* 为了保证顺利结算，30天内不要更换其他账号，否则会导致结算不通过\n")
                    .append("* 我们承诺不会向任何人透露您的个人信息");
            tvBalanceRule.setText(stringBuffer.toString());
            maxTimes = Integer.parseInt(balanceRules.get(0).getMaxTimes());
            // maxTimes is assigned before the count query starts, so it is already set when
            // GetWithdrawalCountResult compares against it.
            showProgress();
            //---页面初始化 以上为结算规则判
            queryIncomePresenter.queryIncome();//查询可提现金额
            queryIncomePresenter.GetWithdrawalCount();//查询当日结算次数

            //规则判断
            if (TextUtils.isEmpty(withdrawalStartdate)
                    || TextUtils.isEmpty(withdrawalEndtdate)
                    || TextUtils.isEmpty(withdrawalStarttime)
                    || TextUtils.isEmpty(withdrawalEndtime)) {
                showDialog("当前时间不允许申请结算！");
                return;
            }

            try {
                if (!DateTimeUtils.isEffectiveDate(withdrawalStartdate, withdrawalEndtdate)) {
                    baseToast("当前时间不允许申请结算\n请在" + withdrawalStartdate + "-" + withdrawalEndtdate + "申请结算");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                if (!DateTimeUtils.isEffectiveTime(withdrawalStarttime, withdrawalEndtime)) {
                    baseToast("当前时间不允许申请结算\n请在" + withdrawalStarttime + "-" + withdrawalEndtime + "申请结算");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void balanceCounts(String result) {


    }

    private QueryIncomePresenter queryIncomePresenter;
    /**
     * Stays 0 until a nonzero balance is reported, so submit rejects any positive amount before
     * then.
     */
    private double canIncomeAmount = 0;  //可提现金额  单位 元

    @Override
    public void queryIncomeResult(QueryIncomeResBean queryIncomeResBean) {
        // A null bean or a balance of exactly "0" disables the input and the submit button. Any
        // other value is read as cents, so "12345" is shown as 123.45 and stored in
        // canIncomeAmount.
        if (queryIncomeResBean == null || StringUtils.equals("0", queryIncomeResBean.getAccountMoney())) {
            etBalanceMaxAmount.setEnabled(false);
            btnBalanceSubMit.setBackgroundResource(R.drawable.btn_gray);
            btnBalanceSubMit.setEnabled(false);
        } else {
            etBalanceMaxAmount.setEnabled(true);
            btnBalanceSubMit.setBackgroundResource(R.drawable.btn_blue);
            btnBalanceSubMit.setEnabled(true);
            double accountYuan = Double.parseDouble(queryIncomeResBean.getAccountMoney()) / 100;//这里要转化 分 ->元
            tvBalanceAllowAmount.setText(String.valueOf(accountYuan));
            canIncomeAmount = accountYuan;
        }
    }

    @Override
    public void GetWithdrawalCountResult(String count) {
        // An empty count is taken as zero. Once the count reaches maxTimes (for example count "3"
        // with maxTimes 3), the dialog shown here closes the screen.
        if (maxTimes <= (TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count))) {
            showDialog("今日结算次数已用尽！");
        }
    }

    /**
     * Used for blocking conditions: its only button dismisses the dialog and finishes the
     * activity.
     */
    private void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BalanceActivity.this);
        builder.setTitle("注意！");
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.show();
    }

//支付宝

    @SuppressLint("HandlerLeak")
    private static final int SDK_AUTH_FLAG = 2;

    @Override
    public void getPaymentInfoStrResult(String paymentInfoStr) {
        // A blank auth string ends the flow without starting the Alipay authorisation, and auth
        // stays false.
        if (StringUtils.isBlank(paymentInfoStr)) return;
        authV2(paymentInfoStr);
    }

    private AuthorPresenter authorPresenter;
    List<PayTypeResBean> payTypes = new ArrayList<>();
    boolean auth = false;
    private String openId = null;
    private String channelTypeId = null;
    private String bindState = null;
    private String appid = null;
    private String channelTypeName = null;
    private String channelCode = null;

    @Override
    public void queryPayTypeResult(final List<PayTypeResBean> res) {
        // A null list leaves the earlier channels and selection untouched and shows no choice
        // dialog.
        if (res == null) return;
        payTypes.clear();
        payTypes.addAll(res);
        ArrayList<String> channelNames = new ArrayList<>();
        for (int i = 0; i < res.size(); i++) {
            channelNames.add(res.get(i).getChannelTypeName());
            // The first channel with bind state "2" is preselected and sets auth, but only while
            // the account label is still empty, so a repeat query or a later bound entry does not
            // replace an earlier choice.
            if ("2".equals(payTypes.get(i).getBindState()) && TextUtils.isEmpty(tvBalanceAccount.getText())) {
                tvBalanceAccount.setText(payTypes.get(i).getChannelTypeName());
                channelTypeId = payTypes.get(i).getChannelTypeId();
                bindState = payTypes.get(i).getBindState();
                appid = payTypes.get(i).getAppId();
                channelTypeName = payTypes.get(i).getChannelTypeName();
                openId = res.get(i).getOpenId();
                channelCode = res.get(i).getChannelCode();
                auth = true;
            }

        }
        // Every returned channel name is offered, and the user's pick is handled by
        // payTypeChoiceListener.
        DialogUtil dialogUtil = new DialogUtil(this);
        dialogUtil.choiceItemDialog(payTypeChoiceListener, channelNames);
    }

    @Override
    public void SubmitAuthorizeInfoResult(boolean authResult) {
        // auth follows the submit result, and submit checks it. The label shows the
        // channelTypeName stored when the channel was chosen, or is cleared on failure.
        auth = authResult;
        if (authResult) {//认证成功
            tvBalanceAccount.setText(channelTypeName);
        } else {
            tvBalanceAccount.setText("");
        }
    }

    public void authV2(final String authInfo) {
        // AuthTask.authV2 blocks until the Alipay flow finishes, so it runs on a new thread, and
        // its result map is posted to mHandler to be handled on the main thread.
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                AuthTask authTask = new AuthTask(BalanceActivity.this);
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    private ChoiceItemDialog.DialogItemClickListener payTypeChoiceListener = new ChoiceItemDialog.DialogItemClickListener() {
        @Override
        public void clickListener(String type) {
            // The picked name is matched against the loaded channels. A channel with bind state
            // "2" is accepted at once; otherwise auth drops to false and a WeChat login or an
            // Alipay auth-string request starts. Either way, the channel's ids and code are stored
            // for the later submit and authorisation calls.
            switch (type) {
                case "微信":
                    // WeChat is only tried when its app is installed; otherwise the current
                    // selection is left unchanged.
                    if (AppParams.wxAPI.isWXAppInstalled()) {
                        for (int i = 0; i < payTypes.size(); i++) {
                            //遍历出正确的实体类
                            if (payTypes.get(i).getChannelTypeName().equals("微信")) {
                                if ("2".equals(payTypes.get(i).getBindState())) {
                                    tvBalanceAccount.setText(payTypes.get(i).getChannelTypeName());
                                    auth = true;
                                } else {
                                    auth = false;
                                    wxLogin();
                                }
                                channelTypeId = payTypes.get(i).getChannelTypeId();
                                bindState = payTypes.get(i).getBindState();
                                appid = payTypes.get(i).getAppId();
                                channelTypeName = payTypes.get(i).getChannelTypeName();
                                openId = payTypes.get(i).getOpenId();
                                channelCode = payTypes.get(i).getChannelCode();

                            }
                        }
                    } else {
                        showToast("【未监测到微信客户端】");
                    }
                    break;
                case "支付宝":
                    for (int i = 0; i < payTypes.size(); i++) {
                        //遍历出正确的实体类
                        if (payTypes.get(i).getChannelTypeName().equals("支付宝")) {
                            if ("2".equals(payTypes.get(i).getBindState())) {
                                tvBalanceAccount.setText(payTypes.get(i).getChannelTypeName());
                                auth = true;
                            } else {
                                auth = false;
                                showProgress();
                                authorPresenter.getPaymentInfoStr();
                            }
                            openId = payTypes.get(i).getOpenId();
                            channelTypeId = payTypes.get(i).getChannelTypeId();
                            bindState = payTypes.get(i).getBindState();
                            appid = payTypes.get(i).getAppId();
                            channelTypeName = payTypes.get(i).getChannelTypeName();
                            channelCode = payTypes.get(i).getChannelCode();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Handler created on the main thread when the activity is built, so the Alipay result posted
     * from authV2's thread is handled where views may be touched.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // resultStatus 为“9000”且 result_code 为“200”表示授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showToast("【授权成功】");
                        // 从授权结果中取出 user_id 作为 openId
                        String authstr = msg.obj.toString();
                        // The user id is cut from the text of the result map: for
                        // "...user_id=123&..." the part after "user_id=" up to the next "&" gives
                        // 123.
                        openId = authstr.split("user_id=")[1].split("&")[0];

                        // The Alipay path submits with "1" and the WeChat path with "2".
                        // SubmitAuthorizeInfoResult then sets auth from the reply.
                        authorPresenter.SubmitAuthorizeInfo(channelTypeId, "1", appid, openId, bindState);

                    } else {
                        // 其他状态值则为授权失败
                        showToast("【授权失败】");
                        // On failure the stored channel identity is cleared; auth was already set
                        // false when this authorisation began.
                        openId = null;
                        channelTypeId = null;
                        bindState = null;
                        appid = null;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseResp resp) {
        // WeChat login results arrive here on the main thread as events, and a null event counts
        // as a failure.
        if (resp == null) {
            baseToast("授权失败");
            return;
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                baseToast("授权成功");
                Log.i("微信授权成功", resp.openId + "AAAA" + resp.errStr);
                if (resp instanceof SendAuth.Resp) {
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    // The authorisation code from SendAuth.Resp is stored in openId and submitted
                    // with the channel chosen in payTypeChoiceListener.
                    openId = authResp.code;
                    authorPresenter.SubmitAuthorizeInfo(channelTypeId, "2", appid, openId, bindState);

                    Log.i("WXTest", "onResp code received");
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.i("WXTest", "onResp ERR_USER_CANCEL ");
                baseToast("取消授权");
                // Cancel, denial and other errors clear the chosen channel identity, and auth
                // stays false from when the login began.
                channelTypeId = null;
                bindState = null;
                appid = null;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.i("WXTest", "onResp ERR_AUTH_DENIED");
                baseToast("授权失败");
                channelTypeId = null;
                bindState = null;
                appid = null;
                break;
            default:
                baseToast("授权失败");
                channelTypeId = null;
                bindState = null;
                appid = null;
                Log.i("WXTest", "onResp default errCode " + resp.errCode);
                break;
        }
    }
}
