/*
 * Declares the roles for starting and finishing delivery of an order: the presenter passes the
 * order number to the model, and the view receives a Boolean result for each step.
 */
package com.ce.runner.api_runtask.contract;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.network.OnHttpCallBack;

public class RunTaskContract {
    public interface RunTaskModel {
        //开始送货
        void startRunTask(String orderNo, OnHttpCallBack onHttpCallBack);
        //送达目的
        void finishRunTask(String orderNo, OnHttpCallBack onHttpCallBack);
    }

    public interface RunTaskPresenter {
        //开始送货
        void startRunTask(String orderNo);
        //送达目的
        void finishRunTask(String orderNo);
    }

    public interface RunTaskView extends IView {
        //开始送货结果
        void startRunTaskResult(Boolean success);
        //送达目的结果
        void finishRunTaskResult(Boolean success);
    }
}
