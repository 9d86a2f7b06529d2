/*
 * Forwards a nickname change to the model and turns its asynchronous result into view updates.
 * Success reports true to the view, shows a confirmation toast and hides progress. Failure shows
 * the error code followed by the message and hides progress.
 */
package com.ce.runner.api_nick.presenter;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.api_nick.contract.UPDateNickNameContract;
import com.ce.runner.api_nick.model.UPDateNickNameModel;

public class UPDateNickNamePresenter implements UPDateNickNameContract.UPDateNickNamePresenter {
    private UPDateNickNameContract.UPDateNickNameModel model;
    private IView view;

    public UPDateNickNamePresenter(IView view) {
        this.view = view;
        model = new UPDateNickNameModel();
    }

    @Override
    public void upDateNickName(String nickName) {
        // The view passed in must also implement UPDateNickNameView, since success casts it.
        // Failure never calls upDateNickNameResult, so the view never receives a false result.
        model.upDateNickName(nickName, new OnHttpCallBack() {
            @Override
            public void onSuccessful(Object o) {
                ((UPDateNickNameContract.UPDateNickNameView) view).upDateNickNameResult(true);
                view.showToast("【昵称更新成功】");
                view.hideProgress();
            }

            @Override
            public void onFailed(String errorCode, String msg) {
                view.showToast(errorCode + msg);
                view.hideProgress();
            }
        });
    }
}
