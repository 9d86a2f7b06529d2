/*
 * Fetches one page of push messages for the current user from the push center. The request carries
 * AppParams.userID, the caller's offset, a fixed page size and a timestamp. It is turned into a
 * parameter map and signed with AppParams.newMac before mac is set, then posted on a new thread,
 * with results delivered on the main thread.
 */
package com.ce.runner.api_message.model;

import com.ce.runner.a_base.network.ApiService;
import com.ce.runner.a_base.network.ApiUrl;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.a_base.network.RequestBodyUtil;
import com.ce.runner.a_base.network.RetrofitUtils;
import com.ce.runner.a_base.network.SubscriberUtil;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.utils.HMAC;
import com.ce.runner.api_message.bean.request.MessageReqBean;
import com.ce.runner.api_message.bean.response.MessageResBean;
import com.ce.runner.api_message.contract.MessageContract;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageModel implements MessageContract.MessageModel {

    @Override
    public void getMessage(String offset, OnHttpCallBack<List<MessageResBean>> backCall) {
        MessageReqBean messageReqBean = new MessageReqBean();
        messageReqBean.setUserID(AppParams.userID);
        // Pages are fixed at 10 items.
        messageReqBean.setOffset(offset);
        // With a row offset and this size, the second page is requested with offset "10" and the
        // third with "20".
        messageReqBean.setPageSize("10");
        messageReqBean.setTs(HMAC.getUnixTimeStamp());
        HashMap<String,String> paras = HMAC.ConvertObjToMap(messageReqBean);

        // newMac and userID are static values read at call time, so they must be set before this
        // runs.
        messageReqBean.setMac(HMAC.CalcHMAC(AppParams.newMac, paras));

        RetrofitUtils.newInstance(ApiUrl.PushCenter()).create(ApiService.class).getPushInfo(RequestBodyUtil.getBody(messageReqBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SubscriberUtil(backCall));
    }
}
