/*
 * Declares the model, presenter and view roles for fetching a platform agreement by name: the
 * presenter passes the name to the model and returns the RuleResBean to the view.
 */
package com.ce.runner.api_rule.contract;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.api_rule.bean.response.RuleResBean;

public class RuleContract {
    public interface RuleModel {
        //获取平台协议信息
        void getRule(String agreementName, OnHttpCallBack<RuleResBean> httpCallBack);
    }

    public interface RulePresenter {
        //获取平台协议信息
        void getRule(String agreementName);
    }

    public interface RuleView extends IView {
        //平台协议信息响应结果
        void getRuleResult(RuleResBean ruleResBean);
    }
}
