/*
 * Declares the three roles of the authorization screen's model-view-presenter wiring: a model that
 * makes network calls and reports through OnHttpCallBack, a presenter the screen calls, and a view
 * that receives each result. Each presenter method has a matching model method and a matching view
 * result method.
 */
package com.ce.runner.api_author.contract;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.api_author.bean.response.PayTypeResBean;

import java.util.List;

/**
 * 授权管理
 */
public class AuthorContract {

    public interface AuthorModel {
        void queryPayType(OnHttpCallBack<List<PayTypeResBean>> back);

        /**
         * The callback here is a raw OnHttpCallBack, so the response type is unchecked and callers
         * only learn success or failure.
         */
        void SubmitAuthorizeInfo(String channelTypeId, String channelTypeCode, String appId, String openId,String bindState,OnHttpCallBack back);

        void getPaymentInfoStr(OnHttpCallBack<String> back);
    }

    public interface AuthorPresenter {
        void queryPayType();

        void SubmitAuthorizeInfo(String channelTypeId, String channelTypeCode, String appId, String openId,String bindState);

        void getPaymentInfoStr(); //获取收款方信息
    }

    public interface AuthorView extends IView {
        void queryPayTypeResult(List<PayTypeResBean> list);

        void SubmitAuthorizeInfoResult(boolean isSuccess);

        void getPaymentInfoStrResult(String result); //获取收款信息 成功


    }
}
