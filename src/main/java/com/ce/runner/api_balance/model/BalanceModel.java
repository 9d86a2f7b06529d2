/*
 * Sends the balance and withdrawal requests to the mySelfCenter base URL through Retrofit and
 * RxJava, with network work on a new thread and results delivered on the main thread by
 * SubscriberUtil. Only applyBalance builds a signed bean carrying the user id, amount, openId,
 * channel code and timestamp. The rule and balance queries send RequestBodyUtil.getBody(null), so
 * no user id or mac is added by this class for them.
 */
package com.ce.runner.api_balance.model;

import com.ce.runner.a_base.network.ApiService;
import com.ce.runner.a_base.network.ApiUrl;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.a_base.network.RequestBodyUtil;
import com.ce.runner.a_base.network.RetrofitUtils;
import com.ce.runner.a_base.network.SubscriberUtil;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.utils.HMAC;
import com.ce.runner.api_balance.bean.request.ApplyBalanceReqBean;
import com.ce.runner.api_balance.bean.response.BalanceRuleResBean;
import com.ce.runner.api_balance.contract.BalanceContract;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 余额及提现model
 */
public class BalanceModel implements BalanceContract.BalanceModel {
    /**
     * 申请提现
     *
     * @param openId
     * @param withdrawal
     * @param channelCode
     * @param back
     */
    @Override
    public void applyBalance(String openId, String withdrawal, String channelCode, OnHttpCallBack back) {
        ApplyBalanceReqBean applyBalanceReqBean = new ApplyBalanceReqBean();
        applyBalanceReqBean.setUserID(AppParams.userID);
        applyBalanceReqBean.setWithdrawal(withdrawal);
        applyBalanceReqBean.setOpenId(openId);
        applyBalanceReqBean.setChannelCode(channelCode);
        // The timestamp is set last before the map is built, so every field above is covered by
        // the mac.
        applyBalanceReqBean.setTs(HMAC.getUnixTimeStamp());
        HashMap<String, String> signMap = HMAC.ConvertObjToMap(applyBalanceReqBean);
        String mac = HMAC.CalcHMAC(AppParams.newMac, signMap);
        // The mac is stored only after the map was taken, so it is not among the values it was
        // computed from.
        applyBalanceReqBean.setMac(mac);

        RetrofitUtils.newInstance(ApiUrl.mySelfCenter())
                .create(ApiService.class)
                .applyBalance(RequestBodyUtil.getBody(applyBalanceReqBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SubscriberUtil<>(back));
    }

    /**
     * 提现规则
     *
     * @param back
     */
    @Override
    public void balanceRule(OnHttpCallBack<List<BalanceRuleResBean>> back) {
        // The body is built from null; what actually goes over the wire depends on
        // RequestBodyUtil.getBody.
        RetrofitUtils.newInstance(ApiUrl.mySelfCenter())
                .create(ApiService.class)
                .balanceRule(RequestBodyUtil.getBody(null))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SubscriberUtil<>(back));
    }

    /**
     * 余额查询
     *
     * @param back
     */
    @Override
    public void balanceCounts(OnHttpCallBack<String> back) {
        // Follows the same pattern as balanceRule, but calls the balanceCount endpoint and
        // delivers its String result.
        RetrofitUtils.newInstance(ApiUrl.mySelfCenter())
                .create(ApiService.class)
                .balanceCount(RequestBodyUtil.getBody(null))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SubscriberUtil<>(back));
    }
}
