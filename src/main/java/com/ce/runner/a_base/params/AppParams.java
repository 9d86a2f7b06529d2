/*
 * Keeps the signed-in runner's session in static fields shared across the whole process, and
 * copies every change into ShareConfig under the keys in ShareConfigKey. initLocalUserInfo reloads
 * those fields from storage at startup. updateLocalUserInfo and clearUserInfo write them after
 * login or logout through the single-field save methods. hasLoginStatus reads them to decide
 * whether the session is valid and opens the login screen when it is not. Push alias binding and
 * avatar loading also read the same user ID and login flag.
 */
package com.ce.runner.a_base.params;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.ce.runner.a_base.app.App;
import com.ce.runner.a_base.utils.LogUtil;
import com.ce.runner.a_base.utils.ShareConfig;
import com.ce.runner.api_login.bean.response.LoginResBean;
import com.ce.runner.api_realname.bean.response.QueryRealNameResBean;
import com.ce.runner.ui_login.view.LoginActivity;
import com.igexin.sdk.PushManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.apache.commons.lang3.StringUtils;

/**
 * @描述 参数设置 全局
 */
public class AppParams {

    public static final String clientIP = "";
    public static final String WXAPP_ID = "YOUR_WXAPP_ID";
    public static IWXAPI wxAPI;

    /**
     * A blank value counts as logged out in hasLoginStatus.
     */
    public static String newMac = "";
    public static double lng = 0;
    public static double lat = 0;
    /**
     * Stays empty until the push service reports a client ID. bindGTName does nothing while this
     * is blank.
     */
    public static String GTCID = "";

    //是否可以接收订单
    public static boolean isOpenAssignStatus = false;

    public static String realName = "";
    public static String userNickName = "";
    public static String userID = "";
    public static String runerCode = "";
    public static String userPhone = "";
    public static String userHeadUrl = "";
    public static boolean loginStatus = false;

    /**
     * 判断是否登录及登录状态失效
     */
    public static boolean hasLoginStatus() {
        // Passes null, so the redirect falls back to the application context.
        return hasLoginStatus(null);
    }

    private static boolean hasLoginStatus(Context context) {
        // A session is valid only when the flag is set and both newMac and userID are non-blank.
        // For example, flag true with userID "" gives false, and the login screen is opened.
        if (AppParams.loginStatus
                && (StringUtils.isNotBlank(newMac))
                && StringUtils.isNotBlank(userID)) {
            AppParams.loginStatus = true;
        } else {
            // Only the in-memory flag is reset here; the stored value in ShareConfig is left as it
            // was.
            AppParams.loginStatus = false;
            if (context == null) {
                context = App.getAppContext();
            }
            Intent intent = new Intent(context, LoginActivity.class);
            // Needed because the context may be the application context rather than an Activity,
            // and starting an activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return loginStatus;
    }

    /**
     * 程序启动时供载入使用(程序启动加载本地用户信息)
     */
    public static void initLocalUserInfo() {
        // Must run before hasLoginStatus or loadIcon; otherwise every field still holds its empty
        // default and the user is treated as logged out. Each key is read from a new
        // ShareConfigKey because the keys are instance fields.
        loginStatus = ShareConfig.getBoolean(new ShareConfigKey().ShareKey_LoginStatus);
        userID = ShareConfig.getString(new ShareConfigKey().ShareKey_UserID);
        runerCode = ShareConfig.getString(new ShareConfigKey().ShareKey_RunerCode);
        userPhone = ShareConfig.getString(new ShareConfigKey().ShareKey_UserPhone);
        userHeadUrl = ShareConfig.getString(new ShareConfigKey().ShareKey_UserHead);
        userNickName = ShareConfig.getString(new ShareConfigKey().ShareKey_NickName);
        newMac = ShareConfig.getString(new ShareConfigKey().ShareKey_NewMac);
        isOpenAssignStatus = ShareConfig.getBoolean(new ShareConfigKey().ShareKey_OpenAssignStatus);

        realName = ShareConfig.getString(new ShareConfigKey().ShareKey_RealName);
    }

    //登录或者注册后更新本地用户信息记录
    public static void updateLocalUserInfo(LoginResBean loginResBean) {
        // A null bean leaves both memory and storage unchanged.
        if (loginResBean != null) {
            saveLoginStatus(true);
            saveUserID(loginResBean.getUserID());
            saveRunerCode(loginResBean.getRunCode());
            saveUserPhone(loginResBean.getMobilePhone());
            saveUserHead(loginResBean.getWxpic());
            saveUserNickName(loginResBean.getNiName());
            saveNewMac(loginResBean.getMacKey());
            // A receive-order state of "1" turns order taking on; any other value turns it off.
            saveOpenAssignStatus(loginResBean.getReceiveOrderState().equals("1") ? true : false);
        }
    }

    /**
     * 保存用户登录状态
     **/
    public static void saveLoginStatus(boolean loginStatus) {
        // The static field is updated before the value is persisted, so readers in memory see the
        // new state right away.
        AppParams.loginStatus = loginStatus;
        LogUtil.printD("----setloginstatus" + loginStatus);
        ShareConfig.saveBoolean(new ShareConfigKey().ShareKey_LoginStatus, loginStatus);
    }

    /**
     * 保存用户ID
     **/
    public static void saveUserID(String userID) {
        AppParams.userID = userID;
        ShareConfig.saveString(new ShareConfigKey().ShareKey_UserID, userID);
    }

    public static void saveRunerCode(String runerCode) {
        AppParams.runerCode = runerCode;
        ShareConfig.saveString(new ShareConfigKey().ShareKey_RunerCode, runerCode);
    }

    /**
     * 保存用户手机号
     **/
    public static void saveUserPhone(String userPhone) {
        AppParams.userPhone = userPhone;
        ShareConfig.saveString(new ShareConfigKey().ShareKey_UserPhone, userPhone);
    }

    /**
     * 保存用户头像
     **/
    public static void saveUserHead(String userHead) {
        AppParams.userHeadUrl = userHead;
        ShareConfig.saveString(new ShareConfigKey().ShareKey_UserHead, userHead);
    }

    public static void saveUserNickName(String nickName) {
        AppParams.userNickName = nickName;
        ShareConfig.saveString(new ShareConfigKey().ShareKey_NickName, nickName);
    }

    /**
     * 保存新mac
     **/
    public static void saveNewMac(String newMac) {
        AppParams.newMac = newMac;
        ShareConfig.saveString(new ShareConfigKey().ShareKey_NewMac, newMac);
    }

    /**
     * 保存实名信息
     **/
    public static void saveRealNameInfo(QueryRealNameResBean queryRealNameResBean) {
        // Stores the whole bean as an object under the real-name key; none of the static fields
        // are changed.
        ShareConfig.saveObject(App.getAppContext(), new ShareConfigKey().ShareKey_RealName, queryRealNameResBean);
    }

    //接单开关
    public static void saveOpenAssignStatus(boolean isOpenAssignStatus) {
        AppParams.isOpenAssignStatus = isOpenAssignStatus;
        ShareConfig.saveBoolean(new ShareConfigKey().ShareKey_OpenAssignStatus, isOpenAssignStatus);
    }


    /** 绑定个推别名 **/
    public static void bindGTName() {
        // Binding needs both the user ID and the push client ID, so it is tried wherever either
        // one becomes available. With userID "42" the alias is "runner_42".
        if (StringUtils.isBlank(userID)) return;
        if (StringUtils.isBlank(GTCID)) return;
        LogUtil.printE("绑定个推别名");
        PushManager.getInstance().bindAlias(App.getAppContext(), "runner_"+userID);
    }
    /** 解绑个推别名 **/
    public static void unAllAlias() {
        // Rebuilds the same "runner_" + userID alias that bindGTName used. Only the user ID is
        // needed, so this must run before the ID is cleared.
        if (StringUtils.isBlank(userID)) return;
        String aliasName = "runner_"+userID;
        PushManager.getInstance().unBindAlias(App.getAppContext(), aliasName, false);
    }

    /**
     * 清空用户信息
     **/
    public static void clearUserInfo() {
        // Each value is reset through its save method, so memory and ShareConfig change together.
        // The real-name record is stored as null.
        saveLoginStatus(false);
        saveUserID("");
        saveUserPhone("");
        saveUserHead("");
        saveNewMac("");
        saveRealNameInfo(null);
        saveUserNickName("");
        saveOpenAssignStatus(false);
    }

    /**
     * 根据登录状态加载头像
     *
     * @param imageView
     * @param trueHead  默认头像
     */
    public static void loadIcon(ImageView imageView, String userHead, int trueHead) {
        // A null view is ignored and nothing is loaded.
        if (imageView != null) {
            // The default resource serves as both the placeholder and the error image, so a failed
            // download still shows a head image.
            RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(trueHead).error(trueHead).priority(Priority.HIGH);
            // Uses the raw flag rather than hasLoginStatus, so a stale session never triggers the
            // login redirect here. A blank URL falls back to the default image.
            if (loginStatus && StringUtils.isNotBlank(userHead)) {
                Glide.with(App.getAppContext()).asBitmap().load(userHead).apply(requestOptions).into(imageView);
            } else {
                Glide.with(App.getAppContext()).load(trueHead).apply(requestOptions).into(imageView);
            }
        }
    }

}
