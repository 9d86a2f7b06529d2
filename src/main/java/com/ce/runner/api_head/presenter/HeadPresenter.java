/*
 * Passes a head photo to HeadModel and sends the result to the head view. The constructor takes a
 * HeadContract.HeadView, so the later cast always holds.
 */
package com.ce.runner.api_head.presenter;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.api_head.contract.HeadContract;
import com.ce.runner.api_head.model.HeadModel;

public class HeadPresenter implements HeadContract.HeadPresenter {

    private IView view;
    private HeadContract.HeadModel model;

    public HeadPresenter(HeadContract.HeadView view) {
        this.view = view;
        this.model = new HeadModel();
    }

    @Override
    public void updateHead(String headPhoto) {
        model.updateHead(headPhoto, new OnHttpCallBack<String>() {
            @Override
            public void onSuccessful(String result) {
                ((HeadContract.HeadView) view).updateHeadResult(result);
                // On success the view receives the returned string first, then progress is hidden
                // and a fixed success toast is shown; on failure the toast shows the error code
                // joined to the message.
                view.hideProgress();
                view.showToast("【更新成功】");
            }

            @Override
            public void onFailed(String errCode, String msg) {
                view.showToast(errCode + msg);
                view.hideProgress();
            }
        });
    }
}
