/*
 * Groups the login interfaces: the presenter takes phone, SMS code and IP, the model takes the
 * same plus a callback, and the view receives the response bean or an SMS result.
 */
package com.ce.runner.api_login.contract;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.api_login.bean.response.LoginResBean;

public class LoginContract {

    public interface LoginPresenter{
        void toLogin(String phone,String smsCode,String ip);
    }

    public interface LoginModel{
        void toLogin(String phone,String smsCode, String ip,OnHttpCallBack<LoginResBean> callBack);
    }

    public interface LoginView extends IView{
        void toLoginResult(LoginResBean loginResBean);
        void getSmsCodeResult(boolean isSuccess);
    }
}
