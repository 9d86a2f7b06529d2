/*
 * Sends the two income requests to the message-center service with Retrofit and RxJava. Each
 * request runs on a new thread, and its result reaches the caller's callback on the Android main
 * thread through SubscriberUtil. The balance query is built from the runner code and a timestamp
 * and signed with an HMAC before it is sent.
 */
package com.ce.runner.api_income.model;

import com.ce.runner.a_base.network.ApiService;
import com.ce.runner.a_base.network.ApiUrl;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.a_base.network.RequestBodyUtil;
import com.ce.runner.a_base.network.RetrofitUtils;
import com.ce.runner.a_base.network.SubscriberUtil;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.utils.HMAC;
import com.ce.runner.api_income.bean.request.QueryIncomeReqBean;
import com.ce.runner.api_income.bean.response.QueryIncomeResBean;
import com.ce.runner.api_income.contract.QueryIncomeContract;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QueryIncomeModel implements QueryIncomeContract.QueryIncomeModel {

    /**
     * 查询账户余额
     */
    @Override
    public void queryIncome(final OnHttpCallBack<QueryIncomeResBean> back) {
        QueryIncomeReqBean bean = new QueryIncomeReqBean();
        bean.setRunCode(AppParams.runerCode);
        bean.setTs(HMAC.getUnixTimeStamp());

        // The map is taken before the mac is set, so the signature is computed over runCode and ts
        // only.
        HashMap<String, String> map = HMAC.ConvertObjToMap(bean);
        String mac = HMAC.CalcHMAC(AppParams.newMac, map);
        bean.setMac(mac);

        RetrofitUtils
                .newInstance(ApiUrl.messCenterUrl())
                .create(ApiService.class)
                .queryIncome(RequestBodyUtil.getBody(bean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SubscriberUtil(back));
    }

    //申请提现条数
    @Override
    public void GetWithdrawalCount(OnHttpCallBack<String> back) {
        // Unlike queryIncome, this request is built from a null body, so it carries no runner
        // code, no timestamp and no mac.
        RetrofitUtils
                .newInstance(ApiUrl.messCenterUrl())
                .create(ApiService.class)
                .GETWITHDRAWALCOUNT(RequestBodyUtil.getBody(null))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SubscriberUtil(back));
    }
}
