/*
 * Passes SMS-code requests to an SmsCodeModel and reports the outcome back to the view. Only a
 * view that is a LoginContract.LoginView receives the true or false result flag. Any other IView
 * gets nothing on success and only the failure toast.
 */
package com.ce.runner.api_smscode.presenter;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.api_login.contract.LoginContract;
import com.ce.runner.api_smscode.contract.SmsCodeContract;
import com.ce.runner.api_smscode.model.SmsCodeModel;

public class SmsCodePresenter implements SmsCodeContract.SmsCodePresenter {
    private IView                      view;
    private SmsCodeContract.SmsCodeModel model;
    public SmsCodePresenter(IView view) {
        this.view = view;
        model = new SmsCodeModel();
    }

    @Override
    public void getSmsCode(String mobilePhone, String messageType) {
        model.getSmsCode(mobilePhone, messageType, new OnHttpCallBack() {
            @Override
            public void onSuccessful(Object result) {
                // Views of any other type are skipped, so the cast below cannot throw.
                if (!(view instanceof LoginContract.LoginView)){
                    return;
                }
                ((LoginContract.LoginView) view).getSmsCodeResult(true);
            }

            @Override
            public void onFailed(String code, String message) {
                // The toast comes before the type check, so every view sees failures, including
                // views that are not login views.
                view.showToast(code + message);
                if (!(view instanceof LoginContract.LoginView)){
                    return;
                }
                ((LoginContract.LoginView) view).getSmsCodeResult(false);
            }
        });
    }
}
