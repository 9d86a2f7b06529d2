/*
 * Login presenter that inherits SMS-code handling from SmsCodePresenter and adds login. It sends
 * the credentials through its own LoginModel, then passes the response bean to the view or toasts
 * the joined status and message. Neither branch calls hideProgress, so any progress state is left
 * to the view.
 */
package com.ce.runner.api_login.presenter;

import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.api_login.bean.response.LoginResBean;
import com.ce.runner.api_login.contract.LoginContract;
import com.ce.runner.api_login.model.LoginModel;
import com.ce.runner.api_smscode.presenter.SmsCodePresenter;

public class LoginPresenter extends SmsCodePresenter implements LoginContract.LoginPresenter {

    /**
     * Held as the typed LoginView, so no casts are needed, and the same object also goes to the
     * superclass.
     */
    private LoginContract.LoginView view;
    private LoginContract.LoginModel model;

    public LoginPresenter(LoginContract.LoginView view){
        super(view);
        this.view = view;
        model = new LoginModel();
    }

    @Override
    public void toLogin(String phone, String smsCode, String ip) {
        model.toLogin(phone, smsCode, ip, new OnHttpCallBack<LoginResBean>() {
            @Override
            public void onSuccessful(LoginResBean loginResBean) {
                view.toLoginResult(loginResBean);
            }

            @Override
            public void onFailed(String status,String message) {
                view.showToast(status + message);
            }
        });
    }
}
