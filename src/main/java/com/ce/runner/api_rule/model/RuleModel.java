/*
 * Wraps an agreement name in a RuleReqBean, sends it to the mySelfCenter service with queryRule,
 * and delivers the response to the caller's callback.
 */
package com.ce.runner.api_rule.model;

import com.ce.runner.a_base.network.ApiService;
import com.ce.runner.a_base.network.ApiUrl;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.a_base.network.RequestBodyUtil;
import com.ce.runner.a_base.network.RetrofitUtils;
import com.ce.runner.a_base.network.SubscriberUtil;
import com.ce.runner.api_rule.bean.request.RuleReqBean;
import com.ce.runner.api_rule.bean.response.RuleResBean;
import com.ce.runner.api_rule.contract.RuleContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RuleModel implements RuleContract.RuleModel {

    @Override
    public void getRule(String agreementName, OnHttpCallBack<RuleResBean> httpCallBack) {
        RuleReqBean ruleReqBean = new RuleReqBean();
        ruleReqBean.setAgreementName(agreementName);
        // The network call runs on a new thread. Because of observeOn, SubscriberUtil invokes the
        // callback on the Android main thread, so a presenter can update views from it.
        RetrofitUtils.newInstance(ApiUrl.mySelfCenter())
                .create(ApiService.class)
                .queryRule(RequestBodyUtil.getBody(ruleReqBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SubscriberUtil(httpCallBack));
    }
}
