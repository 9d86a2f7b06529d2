/*
 * Defines the interfaces for paged message loading: the presenter takes a page offset, the model
 * adds a callback carrying a list of messages, and the view receives that list and stops its
 * refresh indicator.
 */
package com.ce.runner.api_message.contract;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.api_message.bean.response.MessageResBean;

import java.util.List;

public class MessageContract {

    public interface MessagePresenter{
        /**
         * The row offset of the page, sent as the request offset by MessageModel.
         */
        void getMessage(String offset);
    }

    public interface MessageModel{
        void getMessage(String offset, OnHttpCallBack<List<MessageResBean>> backCall);
    }

    public interface MessageView extends IView{
        void getMessageResult(List<MessageResBean> messageResBeanList);
        void hideRefreshLoading();
    }
}
