/*
 * Uploads a head photo for the current user to the user-center service and reports the outcome to
 * the given callback. It builds a request from AppParams.userID, the photo string and a Unix
 * timestamp, then signs it with HMAC under AppParams.newMac. Retrofit posts the request on a new
 * thread, and the result reaches the callback on the Android main thread through SubscriberUtil.
 */
package com.ce.runner.api_head.model;

import com.ce.runner.a_base.network.ApiService;
import com.ce.runner.a_base.network.ApiUrl;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.a_base.network.RequestBodyUtil;
import com.ce.runner.a_base.network.RetrofitUtils;
import com.ce.runner.a_base.network.SubscriberUtil;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.utils.HMAC;
import com.ce.runner.api_head.bean.request.HeadPhotoReqBean;
import com.ce.runner.api_head.contract.HeadContract;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HeadModel implements HeadContract.HeadModel {

    @Override
    public void updateHead(String headPhoto, OnHttpCallBack<String> back) {
        HeadPhotoReqBean bean = new HeadPhotoReqBean();
        bean.setUserID(AppParams.userID);
        bean.setHeadphoto(headPhoto);
        bean.setTs(HMAC.getUnixTimeStamp());

        // The map is taken before setMac is called, so the signature covers the user ID, the photo
        // and the timestamp but not the mac field.
        HashMap<String, String> map = HMAC.ConvertObjToMap(bean);
        bean.setMac(HMAC.CalcHMAC(AppParams.newMac, map));

        RetrofitUtils
                .newInstance(ApiUrl.userCenterUrl())
                .create(ApiService.class)
                .updateHead(RequestBodyUtil.getBody(bean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SubscriberUtil(back));
    }
}
