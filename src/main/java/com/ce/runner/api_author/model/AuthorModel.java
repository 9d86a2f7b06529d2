/*
 * Builds signed requests for the authorization endpoints and sends them through Retrofit with
 * RxJava. Each method fills a request bean with AppParams.userID and a Unix timestamp, turns the
 * bean into a map, computes an HMAC over that map with AppParams.newMac, stores it as the bean's
 * mac, then posts the bean as the body. Network work runs on a new thread and SubscriberUtil
 * delivers the outcome to the callback on the Android main thread. The payment-info call goes to
 * the PayCenter base URL; the other two go to mySelfCenter.
 */
package com.ce.runner.api_author.model;

import com.ce.runner.a_base.network.ApiService;
import com.ce.runner.a_base.network.ApiUrl;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.a_base.network.RequestBodyUtil;
import com.ce.runner.a_base.network.RetrofitUtils;
import com.ce.runner.a_base.network.SubscriberUtil;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.utils.HMAC;
import com.ce.runner.api_author.bean.request.AuthorReqBean;
import com.ce.runner.api_author.bean.request.PayTypeReqBean;
import com.ce.runner.api_author.bean.request.SubmitAuthorReqBean;
import com.ce.runner.api_author.bean.response.PayTypeResBean;
import com.ce.runner.api_author.contract.AuthorContract;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 授权管理model
 */
public class AuthorModel implements AuthorContract.AuthorModel{
    /**
     * 获取收款方信息
     *
     * @param back 回调
     */
    @Override
    public void getPaymentInfoStr(OnHttpCallBack<String> back) {
        AuthorReqBean bean = new AuthorReqBean();
        bean.setUserID(AppParams.userID);
        // The timestamp is set before the map is built, so it is among the signed fields.
        bean.setTs(HMAC.getUnixTimeStamp());
        HashMap<String, String> signMap = HMAC.ConvertObjToMap(bean);
        String mac = HMAC.CalcHMAC(AppParams.newMac, signMap);
        // The mac is assigned only after the map was taken, so the map passed to CalcHMAC was
        // built while mac was still unset.
        bean.setMac(mac);
        // subscribeOn moves the request off the caller's thread, and observeOn brings the result
        // back to the main thread so the callback can update views.
        RetrofitUtils.newInstance(ApiUrl.PayCenter())
                .create(ApiService.class)
                .getAliinfostr(RequestBodyUtil.getBody(bean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SubscriberUtil<>(back));
    }

    /**
     * 查询支付方式
     *
     * @param back
     */
    @Override
    public void queryPayType(OnHttpCallBack<List<PayTypeResBean>> back) {
        PayTypeReqBean bean = new PayTypeReqBean();
        bean.setUserID(AppParams.userID);
        bean.setTs(HMAC.getUnixTimeStamp());
        HashMap<String, String> signMap = HMAC.ConvertObjToMap(bean);
        String mac = HMAC.CalcHMAC(AppParams.newMac, signMap);
        bean.setMac(mac);
        // Same signing steps as getPaymentInfoStr, but the request goes to the mySelfCenter base
        // URL.
        RetrofitUtils.newInstance(ApiUrl.mySelfCenter())
                .create(ApiService.class)
                .queryPayType(RequestBodyUtil.getBody(bean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SubscriberUtil<>(back));
    }

    /**
     * 授权提交
     *
     * @param channelTypeId
     * @param channelTypeCode
     * @param appId
     * @param openId
     * @param bindState
     * @param back
     */
    @Override
    public void SubmitAuthorizeInfo(String channelTypeId, String channelTypeCode, String appId, String openId, String bindState, OnHttpCallBack back) {
        SubmitAuthorReqBean submitAuthorReqBean = new SubmitAuthorReqBean();
        submitAuthorReqBean.setAppId(appId);
        submitAuthorReqBean.setBindState(bindState);
        submitAuthorReqBean.setChannelTypeCode(channelTypeCode);
        submitAuthorReqBean.setChannelTypeId(channelTypeId);
        submitAuthorReqBean.setOpenId(openId);
        submitAuthorReqBean.setUserID(AppParams.userID);
        // All five arguments and the user id are set before signing; a field changed after the map
        // is built would be sent with a mac computed over other values.
        submitAuthorReqBean.setTs(HMAC.getUnixTimeStamp());

        HashMap<String, String> signMap = HMAC.ConvertObjToMap(submitAuthorReqBean);
        String mac = HMAC.CalcHMAC(AppParams.newMac, signMap);
        submitAuthorReqBean.setMac(mac);
        RetrofitUtils.newInstance(ApiUrl.mySelfCenter())
                .create(ApiService.class)
                .SubmitAuthorizeInfo(RequestBodyUtil.getBody(submitAuthorReqBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SubscriberUtil<>(back));
    }
}
