/*
 * Sends the real-name verification form and queries its status against the user-center service
 * rather than the order center. Both methods fill a request bean that includes the global user ID
 * and set the Unix timestamp. They then convert the bean to a map, sign the map with the shared
 * key and set the signature. The bean is then posted through Retrofit on a new thread, with
 * results observed on the main thread. The upload takes an untyped callback, so the result type it
 * receives is not fixed here.
 */
package com.ce.runner.api_realname.model;

import com.ce.runner.a_base.network.ApiService;
import com.ce.runner.a_base.network.ApiUrl;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.a_base.network.RequestBodyUtil;
import com.ce.runner.a_base.network.RetrofitUtils;
import com.ce.runner.a_base.network.SubscriberUtil;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.utils.HMAC;
import com.ce.runner.a_base.utils.LogUtil;
import com.ce.runner.api_realname.bean.request.QueryRealNameReqBean;
import com.ce.runner.api_realname.bean.request.RealNameReqBean;
import com.ce.runner.api_realname.bean.response.QueryRealNameResBean;
import com.ce.runner.api_realname.contract.RealNameContract;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RealNameModel implements RealNameContract.RealNameModel {
    /**
     * 实名认证
     *
     * @param runnerName
     * @param cardID
     * @param province
     * @param provinceCode
     * @param city
     * @param cityCode
     * @param area
     * @param idcardpic
     * @param idcardpicRevers
     * @param personidcard
     * @param runnerContact
     * @param contactPhone
     * @param siteNo
     * @param siteName
     * @param httpCallBack
     */
    @Override
    public void uploadRealName(String runnerName, String cardID, String province, String provinceCode, String city, String cityCode, String area, String idcardpic, String idcardpicRevers, String personidcard, String runnerContact, String contactPhone, String siteNo, String siteName, OnHttpCallBack httpCallBack) {
        // Every parameter is copied onto the bean one-to-one; a null argument is set as given,
        // with no checks in this method.
        RealNameReqBean realNameReqBean = new RealNameReqBean();
        realNameReqBean.setUserID(AppParams.userID);
        realNameReqBean.setCardID(cardID);
        realNameReqBean.setProvince(province);
        realNameReqBean.setProvinceCode(provinceCode);
        realNameReqBean.setCity(city);
        realNameReqBean.setCityCode(cityCode);
        realNameReqBean.setArea(area);
        realNameReqBean.setIdcardpic(idcardpic);
        realNameReqBean.setIdcardpicRevers(idcardpicRevers);
        realNameReqBean.setPersonidcard(personidcard);
        realNameReqBean.setRunnerName(runnerName);
        realNameReqBean.setRunnerContact(runnerContact);
        realNameReqBean.setContactPhone(contactPhone);
        realNameReqBean.setSiteName(siteName);
        realNameReqBean.setSiteNo(siteNo);
        // The bean is logged before ts and mac are assigned, so the log line shows the form fields
        // but not the timestamp or the signature.
        LogUtil.printD("实名认证：" + realNameReqBean.toString());
        realNameReqBean.setTs(HMAC.getUnixTimeStamp());
        HashMap<String, String> param = HMAC.ConvertObjToMap(realNameReqBean);
        // The map is built after ts is set and before mac, so the timestamp is signed and the mac
        // is not part of its own input.
        realNameReqBean.setMac(HMAC.CalcHMAC(AppParams.newMac, param));
        // The user-center base URL is used for both real-name calls, unlike the order requests.
        RetrofitUtils.newInstance(ApiUrl.userCenterUrl())
                .create(ApiService.class)
                .uploadRealName(RequestBodyUtil.getBody(realNameReqBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SubscriberUtil(httpCallBack));
    }

    /**
     * 查询实名认证
     *
     * @param onHttpCallBack
     */
    @Override
    public void queryRealName(OnHttpCallBack<QueryRealNameResBean> onHttpCallBack) {
        // The status query sends only the user ID, timestamp and signature.
        QueryRealNameReqBean queryRealNameReqBean = new QueryRealNameReqBean();
        queryRealNameReqBean.setUserID(AppParams.userID);
        queryRealNameReqBean.setTs(HMAC.getUnixTimeStamp());
        HashMap<String, String> param = HMAC.ConvertObjToMap(queryRealNameReqBean);
        queryRealNameReqBean.setMac(HMAC.CalcHMAC(AppParams.newMac, param));
        RetrofitUtils.newInstance(ApiUrl.userCenterUrl())
                .create(ApiService.class)
                .queryRealName(RequestBodyUtil.getBody(queryRealNameReqBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SubscriberUtil<QueryRealNameResBean>(onHttpCallBack));
    }
}
