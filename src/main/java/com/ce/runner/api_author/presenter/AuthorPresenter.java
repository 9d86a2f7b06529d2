/*
 * Connects an authorization screen to AuthorModel: each public method forwards to the model, and
 * its callback hides the progress indicator and passes the result to the view cast to
 * AuthorContract.AuthorView. On failure the view gets null or false and a toast is shown.
 */
package com.ce.runner.api_author.presenter;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.api_author.bean.response.PayTypeResBean;
import com.ce.runner.api_author.contract.AuthorContract;
import com.ce.runner.api_author.model.AuthorModel;

import java.util.List;

/**
 * 授权管理presenter
 */
public class AuthorPresenter implements AuthorContract.AuthorPresenter {
    /**
     * Held as IView and cast to AuthorView inside every callback, so the view given to the
     * constructor must also implement AuthorView or the callback throws ClassCastException.
     */
    private IView view;
    private AuthorContract.AuthorModel model;

    public AuthorPresenter(IView view) {
        this.view = view;
        // The model is created here and cannot be swapped from outside.
        model = new AuthorModel();
    }

    /**
     * 获取收款方信息
     */
    @Override
    public void getPaymentInfoStr() {
        model.getPaymentInfoStr(new OnHttpCallBack<String>() {
            @Override
            public void onSuccessful(String result) {
                ((AuthorContract.AuthorView) view).getPaymentInfoStrResult(result); //获取收款信息 成功
                view.hideProgress();
            }

            @Override
            public void onFailed(String code, String msg) {
                ((AuthorContract.AuthorView) view).getPaymentInfoStrResult(null);
                view.hideProgress();
                view.showToast(msg);
            }
        });
    }

    /**
     * 查询支付方式
     */
    @Override
    public void queryPayType() {
        model.queryPayType(new OnHttpCallBack<List<PayTypeResBean>>() {
            @Override
            public void onSuccessful(List<PayTypeResBean> result) {
                // Progress is hidden before the list is delivered, the reverse of the order in
                // getPaymentInfoStr.
                view.hideProgress();
                ((AuthorContract.AuthorView) view).queryPayTypeResult(result);
            }

            @Override
            public void onFailed(String code, String msg) {
                ((AuthorContract.AuthorView) view).queryPayTypeResult(null);
                view.showToast(code + msg);
                view.hideProgress();
            }
        });
    }

    /**
     * 授权提交
     *
     * @param channelTypeId
     * @param channelTypeCode
     * @param appId
     * @param openId
     * @param bindState
     */
    @Override
    public void SubmitAuthorizeInfo(String channelTypeId, String channelTypeCode, String appId, String openId, String bindState) {
        // The raw callback makes the result an Object that is ignored; only a true or false flag
        // reaches the view.
        model.SubmitAuthorizeInfo(channelTypeId, channelTypeCode, appId, openId, bindState, new OnHttpCallBack() {
            @Override
            public void onSuccessful(Object result) {
                view.hideProgress();
                ((AuthorContract.AuthorView) view).SubmitAuthorizeInfoResult(true);
            }

            @Override
            public void onFailed(String code, String msg) {
                ((AuthorContract.AuthorView) view).SubmitAuthorizeInfoResult(false);
                view.showToast(code + msg);
                view.hideProgress();
            }
        });
    }
}
