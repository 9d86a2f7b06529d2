/*
 * Builds a signed SMS-code request and sends it to the message-center endpoint through Retrofit
 * and RxJava, reporting back through the supplied callback.
 */
package com.ce.runner.api_smscode.model;

import com.ce.runner.a_base.network.ApiService;
import com.ce.runner.a_base.network.ApiUrl;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.a_base.network.RequestBodyUtil;
import com.ce.runner.a_base.network.RetrofitUtils;
import com.ce.runner.a_base.network.SubscriberUtil;
import com.ce.runner.a_base.utils.HMAC;
import com.ce.runner.api_smscode.bean.request.GetSmsCodeReqBean;
import com.ce.runner.api_smscode.contract.SmsCodeContract;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SmsCodeModel implements SmsCodeContract.SmsCodeModel {

    @Override
    public void getSmsCode(String mobilePhone, String messageType,
                                                           OnHttpCallBack callBack) {
        GetSmsCodeReqBean bean = new GetSmsCodeReqBean();
        bean.setMessageType(messageType);
        bean.setMobilePhone(mobilePhone);
        // The timestamp is set before the bean becomes a map, so it is part of the signed data.
        // The MAC is set after the conversion, so the MAC field itself is not in the map it is
        // computed over.
        bean.setTs(HMAC.getUnixTimeStamp());
        HashMap<String, String> map = HMAC.ConvertObjToMap(bean);
        bean.setMac(HMAC.CalcHMAC(HMAC.DefaultMacKey(), map));
        // The request is subscribed on a new thread and its result is observed on the Android main
        // thread, where SubscriberUtil, wrapping the callback, receives it.
        RetrofitUtils.newInstance(ApiUrl.messCenterUrl())
                .create(ApiService.class)
                .getSmsCode(RequestBodyUtil.getBody(bean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SubscriberUtil(callBack));
    }
}
