/*
 * Shows the "mine" tab's header in one of three states: a login prompt, a not-yet-real-named user,
 * or a real-named user with card ID and audit label. It also routes taps on its rows to other
 * screens. checkUserStatus chooses the state from AppParams.loginStatus and the real-name record
 * kept in ShareConfig. It runs on resume, on every visibility change and whenever an
 * EventBusBeanRealName arrives. The avatar is reloaded when the "更新头像" string event comes in.
 */
package com.ce.runner.main_mine.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ce.runner.R;
import com.ce.runner.a_base.BaseFragment;
import com.ce.runner.a_base.app.App;
import com.ce.runner.a_base.bean.EventBusBeanRealName;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.params.ShareConfigKey;
import com.ce.runner.a_base.utils.EventBusUtil;
import com.ce.runner.a_base.utils.ShareConfig;
import com.ce.runner.a_base.widget.CustomRoundImageView;
import com.ce.runner.a_base.widget.NormalTitleBar;
import com.ce.runner.api_realname.bean.response.QueryRealNameResBean;
import com.ce.runner.main_mine.utils.CheckRealNameStatus;
import com.ce.runner.ui_appmore.view.AppMoreActivity;
import com.ce.runner.ui_balance.view.BalanceActivity;
import com.ce.runner.ui_message.view.MessageListActivity;
import com.ce.runner.ui_mytask.view.MyTaskActivity;
import com.zhy.autolayout.AutoLinearLayout;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.img_Mine_Head)
    CustomRoundImageView imgMineHead;
    @Bind(R.id.tv_Mine_IDNumber)
    TextView tvMineIDNumber;
    @Bind(R.id.view_Mine1)
    View idNumberDivider;
    @Bind(R.id.ll_Mine_RealName)
    AutoLinearLayout llMineRealName;
    @Bind(R.id.tv_Mine_NickName)
    TextView tvMineNickName;
    @Bind(R.id.tv_Mine_RealStatus)
    TextView tvMineRealStatus;
    /**
     * Holds the record loaded by the last checkUserStatus run; goClick reads it to decide whether
     * the balance screen may open.
     */
    private QueryRealNameResBean realNameBean;


    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);

        // Runs when the tab is shown and when it is hidden, so the header is rebuilt either way;
        // only becoming visible also posts the refresh request.
        checkUserStatus();
        if (isVisible) {
            EventBusUtil.postEvent("更新实名信息");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventBusUtil.postEvent("更新实名信息");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusUtil.postEvent("更新实名信息");
        checkUserStatus();
    }

    @Override
    public int getLayoutId() {
        needEventBus = true;
        return R.layout.fragment_mine;
    }


    @Override
    public void initView() {
        ntb.setTitleText("我的");

    }

    @Override
    public void initPresenter() {

    }

    /**
     * The login check comes first, so a logged-out user gets the login prompt even if a real-name
     * record is still stored.
     */
    private void checkUserStatus() {
        //若处于非登录状态
        if (!AppParams.loginStatus) {
            toLogin();
            return;
        }
        realNameBean = (QueryRealNameResBean) ShareConfig.readObject(App.getAppContext(),
                new ShareConfigKey().ShareKey_RealName);
        //若实名信息未填写
        if (realNameBean == null || TextUtils.isEmpty(realNameBean.getCardID())) {
            toRealName();
        } else {
            toMineInfo();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBeanRealName beanRealName) {
        // Any non-null event triggers a full re-check; the event's contents are not read.
        if (beanRealName != null) {
            checkUserStatus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String message) {
        // Only the avatar message is acted on; other strings, including the refresh request this
        // fragment posts, are ignored here. The URL comes from AppParams, which MineInfoActivity
        // updates before posting this message.
        if ("更新头像".equals(message)) {
            AppParams.loadIcon(imgMineHead, AppParams.userHeadUrl, R.drawable.icon_mine_default_head);
        }
    }

    /**
     * In the login-prompt state the name/status row and the divider are hidden, and the ID text
     * view is reused to show the prompt.
     */
    private void toLogin() {
        llMineRealName.setVisibility(View.GONE);
        idNumberDivider.setVisibility(View.GONE);
        tvMineIDNumber.setVisibility(View.VISIBLE);
        tvMineIDNumber.setText("点击登录");
        AppParams.loadIcon(imgMineHead, AppParams.userHeadUrl, R.drawable.icon_mine_default_head);
    }

    private void toRealName() {
        llMineRealName.setVisibility(View.VISIBLE);
        // Falls back to the phone number when the nickname is null, empty or whitespace.
        tvMineNickName.setText(StringUtils.isBlank(AppParams.userNickName)?AppParams.userPhone:AppParams.userNickName);
        tvMineRealStatus.setText("未实名");
        idNumberDivider.setVisibility(View.GONE);
        tvMineIDNumber.setVisibility(View.GONE);
        AppParams.loadIcon(imgMineHead, AppParams.userHeadUrl, R.drawable.icon_mine_default_head);
    }

    /**
     * Requires realNameBean to be non-null with a card ID, which checkUserStatus checks before
     * calling it.
     */
    private void toMineInfo() {
        llMineRealName.setVisibility(View.VISIBLE);
        tvMineNickName.setText(StringUtils.isBlank(AppParams.userNickName)?AppParams.userPhone:AppParams.userNickName);
        tvMineRealStatus.setText(new CheckRealNameStatus().realNameStatus(realNameBean));
        idNumberDivider.setVisibility(View.VISIBLE);
        tvMineIDNumber.setVisibility(View.VISIBLE);
        tvMineIDNumber.setText(realNameBean.getCardID());
        AppParams.loadIcon(imgMineHead, AppParams.userHeadUrl, R.drawable.icon_mine_default_head);
    }

    @OnClick({R.id.al_Mine_Info, R.id.rl_Mine_Balance, R.id.rl_Mine_Mess, R.id.rl_Mine_Address, R.id.rl_Mine_More})
    public void goClick(View v) {
        // Every entry except "more" goes through AppParams.hasLoginStatus, and a false result
        // opens nothing here.
        switch (v.getId()) {
            case R.id.al_Mine_Info://我的个人信息
                if (AppParams.hasLoginStatus()) {
                    startActivity(MineInfoActivity.class);
                }
                break;
            case R.id.rl_Mine_Balance://我的账户
                if (AppParams.hasLoginStatus()) {
                    // The balance screen opens only when the cached record's audit state equals
                    // the string "1". With no record, or with any other state, a toast asks for
                    // real-name authentication.
                    if (realNameBean != null && "1".equals(realNameBean.getAuditState())) {
                        startActivity(BalanceActivity.class);
                    } else {
                        baseToast(getResources().getString(R.string.please_real_auth));
                    }
                }
                break;
            case R.id.rl_Mine_Mess://我的消息
                if (AppParams.hasLoginStatus()) {
                    startActivity(MessageListActivity.class);
                }
                break;
            case R.id.rl_Mine_Address://我的任务
                if (AppParams.hasLoginStatus()) {
                    startActivity(MyTaskActivity.class);
                }
                break;
            case R.id.rl_Mine_More://更多
                startActivity(AppMoreActivity.class);
                break;
        }
    }


}
