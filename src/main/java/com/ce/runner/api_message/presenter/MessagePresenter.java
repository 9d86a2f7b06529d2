/*
 * Loads a page of messages through its own MessageModel and reports to a view that must implement
 * MessageView, since every callback casts to it. Success passes the list and stops the refresh
 * spinner, and failure toasts the message and stops the spinner too.
 */
package com.ce.runner.api_message.presenter;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.api_message.bean.response.MessageResBean;
import com.ce.runner.api_message.contract.MessageContract;
import com.ce.runner.api_message.model.MessageModel;

import java.util.List;

public class MessagePresenter implements MessageContract.MessagePresenter {

    private IView view;
    private MessageContract.MessageModel model;

    public MessagePresenter(IView view){
        this.view = view;
        model = new MessageModel();
    }
    @Override
    public void getMessage(String offset) {
        model.getMessage(offset,new OnHttpCallBack<List<MessageResBean>>() {
            @Override
            public void onSuccessful(List<MessageResBean> messageResBeanList) {
                ((MessageContract.MessageView)view).getMessageResult(messageResBeanList);
                ((MessageContract.MessageView)view).hideRefreshLoading();
            }

            // After the toast the view is given null, so getMessageResult must treat null as a
            // failed load rather than an empty page.
            @Override
            public void onFailed(String status, String msg) {
                // Only msg is shown here, while the income and login presenters prefix the status.
                view.showToast(msg);
                ((MessageContract.MessageView)view).hideRefreshLoading();
                ((MessageContract.MessageView)view).getMessageResult(null);
            }
        });
    }
}
