/*
 * Receives callbacks from the push SDK. Only two callbacks change app state. When a client ID
 * arrives, it is stored in AppParams.GTCID and the user alias is bound. When a notification is
 * clicked, the message list screen opens. The other callbacks only log or do nothing.
 */
package com.ce.runner.a_base.service;

import android.content.Context;
import android.content.Intent;

import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.utils.LogUtil;
import com.ce.runner.ui_message.view.MessageListActivity;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * @描述 个推消息接受服务
 */
public class DemoIntentService extends GTIntentService {


    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // Binding also needs AppParams.userID. If the ID is reported before anyone has logged in,
        // bindGTName returns without binding.
        LogUtil.printE("onReceiveClientId -> clientid = " + clientid);
        //个推绑定别名
        AppParams.GTCID = clientid;
        AppParams.bindGTName();
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtil.printE("onReceiveOnlineState -> online = " + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtil.printE("onReceiveCommandResult -> cmdMessage = " + cmdMessage.getAction());
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        String message = msg.getContent();
        LogUtil.printE("GTNotificationMessage -> msg = " + message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        //进入消息页面
        Intent intent = new Intent(context, MessageListActivity.class);
        // A service context requires NEW_TASK to start an activity; EXCLUDE_FROM_RECENTS keeps the
        // task that is opened out of the recent-apps list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }
}
