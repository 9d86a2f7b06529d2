/*
 * Declares the presenter, model and view interfaces of the real-name screen. Presenter and model
 * expose the same upload and query operations. The model's versions also take an OnHttpCallBack
 * that receives the outcome. The view receives either an upload success flag or the queried
 * record.
 */
package com.ce.runner.api_realname.contract;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.api_realname.bean.response.QueryRealNameResBean;

/**
 * 实名认证: upload the real-name form and query the stored record.
 */
public class RealNameContract {

    public interface RealNamePresenter {
        /**
         * Fourteen String parameters, in the order of RealNameReqBean's form fields; userID, ts
         * and mac are not among them. Because all are Strings, swapped arguments still compile, so
         * implementations and callers must keep this order exactly.
         */
        void uploadRealName(String runnerName, String cardID, String province, String provinceCode, String city, String cityCode, String area, String idcardpic, String idcardpicRevers, String personidcard, String runnerContact, String contactPhone, String siteNo, String siteName);

        void queryRealName();
    }

    public interface RealNameModel {
        void uploadRealName(String runnerName, String cardID, String province, String provinceCode, String city, String cityCode, String area, String idcardpic, String idcardpicRevers, String personidcard, String runnerContact, String contactPhone, String siteNo, String siteName, OnHttpCallBack httpCallBack);

        void queryRealName(OnHttpCallBack<QueryRealNameResBean> onHttpCallBack);
    }

    public interface RealNameView extends IView {
        void uploadRealNameResult(boolean isSuccess);

        /**
         * Receives null when the query fails.
         */
        void queryRealNameResult(QueryRealNameResBean bean);
    }
}
