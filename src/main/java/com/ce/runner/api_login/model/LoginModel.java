/*
 * Builds a signed login request and posts it to the user center, handing the parsed LoginResBean
 * to the caller's callback. The bean is filled and timestamped, converted to a parameter map while
 * mac is still unset, signed, and only then given its mac.
 */
package com.ce.runner.api_login.model;

import com.ce.runner.a_base.network.ApiService;
import com.ce.runner.a_base.network.ApiUrl;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.a_base.network.RequestBodyUtil;
import com.ce.runner.a_base.network.RetrofitUtils;
import com.ce.runner.a_base.network.SubscriberUtil;
import com.ce.runner.a_base.utils.HMAC;
import com.ce.runner.api_login.bean.request.LoginReqBean;
import com.ce.runner.api_login.bean.response.LoginResBean;
import com.ce.runner.api_login.contract.LoginContract;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginModel implements LoginContract.LoginModel {
    @Override
    public void toLogin(String phone, String smsCode, String ip, OnHttpCallBack<LoginResBean> callBack) {
        LoginReqBean loginReqBean = new LoginReqBean();
        loginReqBean.setMobilePhone(phone);
        loginReqBean.setMessageCode(smsCode);
        loginReqBean.setIp(ip);
        loginReqBean.setPhoneType("Android");
        loginReqBean.setTs(HMAC.getUnixTimeStamp());
        HashMap<String,String> paras = HMAC.ConvertObjToMap(loginReqBean);
        // Signs with HMAC.DefaultMacKey(), where the message and nickname models sign with
        // AppParams.newMac.
        loginReqBean.setMac(HMAC.CalcHMAC(HMAC.DefaultMacKey(), paras));

        // The request runs on a new thread, whatever the position of subscribeOn in the chain, and
        // SubscriberUtil calls back on the Android main thread.
        RetrofitUtils.newInstance(ApiUrl.userCenterUrl()).create(ApiService.class).toLogin(RequestBodyUtil.getBody(loginReqBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SubscriberUtil(callBack));
    }
}
