package com.ce.runner.a_base.network;

import com.ce.runner.R;
import com.ce.runner.a_base.app.ApiResCode;
import com.ce.runner.a_base.app.App;
import com.ce.runner.a_base.bean.BaseResBean;
import com.ce.runner.a_base.utils.LogUtil;

import rx.Subscriber;

/**
 * Hands the envelope's data to the callback when its code is a success, otherwise its code and
 * message; a network error is a failure too.
 */
public class SubscriberUtil<T> extends Subscriber<BaseResBean<T>> {
    private OnHttpCallBack<T> callBack;

    public SubscriberUtil(OnHttpCallBack<T> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.printE(e);
        callBack.onFailed("", App.getAppContext().getString(R.string._net_error));
    }

    @Override
    public void onNext(BaseResBean<T> resBean) {
        if (ApiResCode.isSuccess(resBean.getResCode())) {
            callBack.onSuccessful(resBean.getData());
        } else {
            callBack.onFailed(resBean.getResCode(), resBean.getResMsg());
        }
    }
}
