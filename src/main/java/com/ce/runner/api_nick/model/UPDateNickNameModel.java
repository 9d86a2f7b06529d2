/*
 * Sends a signed nickname change for the current user to the user center. The bean holds
 * AppParams.userID, the new name and a timestamp, and its parameter map is signed with
 * AppParams.newMac before mac is assigned.
 */
package com.ce.runner.api_nick.model;

import com.ce.runner.a_base.network.ApiService;
import com.ce.runner.a_base.network.ApiUrl;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.a_base.network.RequestBodyUtil;
import com.ce.runner.a_base.network.RetrofitUtils;
import com.ce.runner.a_base.network.SubscriberUtil;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.utils.HMAC;
import com.ce.runner.api_nick.bean.request.NiNameReqBean;
import com.ce.runner.api_nick.contract.UPDateNickNameContract;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UPDateNickNameModel implements UPDateNickNameContract.UPDateNickNameModel {

    @Override
    public void upDateNickName(String niName, OnHttpCallBack backCall) {
        NiNameReqBean bean = new NiNameReqBean();
        bean.setUserID(AppParams.userID);
        bean.setNiName(niName);
        bean.setTs(HMAC.getUnixTimeStamp());
        // The map is built while mac is still unset, so the signature is computed from the other
        // fields.
        HashMap<String,String> paras = HMAC.ConvertObjToMap(bean);
        bean.setMac(HMAC.CalcHMAC(AppParams.newMac, paras));

        // The raw callback goes to SubscriberUtil; the request runs on a new thread and the result
        // arrives on the main thread.
        RetrofitUtils.newInstance(ApiUrl.userCenterUrl()).create(ApiService.class).updateNickName(RequestBodyUtil.getBody(bean)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new SubscriberUtil(backCall));
    }
}
