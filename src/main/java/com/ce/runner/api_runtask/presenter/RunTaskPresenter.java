/*
 * Sends start and finish requests for an order number to a RunTaskModel and turns each callback
 * into view updates. The view is held as a plain IView and is cast to RunTaskContract.RunTaskView
 * only inside the success callbacks. Both flows hide progress whether the call succeeds or fails,
 * and a failure shows one toast built from the code and the message.
 */
package com.ce.runner.api_runtask.presenter;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.api_runtask.contract.RunTaskContract;
import com.ce.runner.api_runtask.model.RunTaskModel;

public class RunTaskPresenter implements RunTaskContract.RunTaskPresenter {
    private IView              view;
    private RunTaskContract.RunTaskModel model;

    public RunTaskPresenter(IView view) {
        this.view = view;
        // The presenter creates its own RunTaskModel rather than receiving one.
        model = new RunTaskModel();
    }

    @Override
    public void startRunTask(String orderNo) {
        model.startRunTask(orderNo, new OnHttpCallBack() {
            @Override
            public void onSuccessful(Object obj) {
                ((RunTaskContract.RunTaskView) view).startRunTaskResult(true);
                view.hideProgress();
            }

            @Override
            public void onFailed(String code, String message) {
                view.hideProgress();
                // The two strings are joined with no separator, so code "500" and message "error"
                // show as "500error".
                view.showToast(code + message);
            }
        });
    }

    @Override
    public void finishRunTask(String orderNo) {
        model.finishRunTask(orderNo, new OnHttpCallBack() {
            @Override
            public void onSuccessful(Object obj) {
                ((RunTaskContract.RunTaskView) view).finishRunTaskResult(true);
                view.hideProgress();
            }

            @Override
            public void onFailed(String code, String message) {
                view.hideProgress();
                view.showToast(code + message);
            }
        });
    }
}
