/*
 * Sends signed start-delivery and finish-delivery requests for an order to the orderCenter
 * service. Each method fills a request bean with the current userID, the order number and a Unix
 * timestamp. It then signs those fields with HMAC using AppParams.newMac and sends the bean
 * through Retrofit and RxJava, reporting to the caller's OnHttpCallBack.
 */
package com.ce.runner.api_runtask.model;

import com.ce.runner.a_base.network.ApiService;
import com.ce.runner.a_base.network.ApiUrl;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.a_base.network.RequestBodyUtil;
import com.ce.runner.a_base.network.RetrofitUtils;
import com.ce.runner.a_base.network.SubscriberUtil;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.utils.HMAC;
import com.ce.runner.api_runtask.bean.request.FinishRunTaskReqBean;
import com.ce.runner.api_runtask.bean.request.StartRunTaskReqBean;
import com.ce.runner.api_runtask.contract.RunTaskContract;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RunTaskModel implements RunTaskContract.RunTaskModel {

    @Override
    public void startRunTask(String orderNo, OnHttpCallBack onHttpCallBack) {
        StartRunTaskReqBean startRunTaskReqBean = new StartRunTaskReqBean();
        startRunTaskReqBean.setUserID(AppParams.userID);
        startRunTaskReqBean.setOrderNo(orderNo);
        // The timestamp is set before signing, so it is part of the signed data.
        startRunTaskReqBean.setTs(HMAC.getUnixTimeStamp());
        // The map is built before setMac, so the signature covers the fields set above while the
        // mac field is still unset.
        HashMap<String, String> map = HMAC.ConvertObjToMap(startRunTaskReqBean);
        startRunTaskReqBean.setMac(HMAC.CalcHMAC(AppParams.newMac, map));
        RetrofitUtils.newInstance(ApiUrl.orderCenter())
                .create(ApiService.class)
                .startRunTask(RequestBodyUtil.getBody(startRunTaskReqBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SubscriberUtil(onHttpCallBack));
    }

    @Override
    public void finishRunTask(String orderNo, OnHttpCallBack onHttpCallBack) {
        FinishRunTaskReqBean finishRunTaskReqBean = new FinishRunTaskReqBean();
        finishRunTaskReqBean.setUserID(AppParams.userID);
        finishRunTaskReqBean.setOrderNo(orderNo);
        finishRunTaskReqBean.setTs(HMAC.getUnixTimeStamp());
        HashMap<String, String> map = HMAC.ConvertObjToMap(finishRunTaskReqBean);
        // Same signing order as startRunTask; the two differ only in the request bean type and the
        // ApiService endpoint.
        finishRunTaskReqBean.setMac(HMAC.CalcHMAC(AppParams.newMac, map));
        RetrofitUtils.newInstance(ApiUrl.orderCenter())
                .create(ApiService.class)
                .finishRunTask(RequestBodyUtil.getBody(finishRunTaskReqBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SubscriberUtil(onHttpCallBack));
    }
}
