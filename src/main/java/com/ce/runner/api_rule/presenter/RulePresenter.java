/*
 * Fetches an agreement through RuleModel and shows it in the view, which must implement RuleView
 * for the success cast to succeed.
 */
package com.ce.runner.api_rule.presenter;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.api_rule.bean.response.RuleResBean;
import com.ce.runner.api_rule.contract.RuleContract;
import com.ce.runner.api_rule.model.RuleModel;

public class RulePresenter implements RuleContract.RulePresenter {
    private IView view;
    private RuleModel model;

    public RulePresenter(IView view) {
        this.view = view;
        model = new RuleModel();
    }

    @Override
    public void getRule(String agreementName) {
        model.getRule(agreementName, new OnHttpCallBack<RuleResBean>() {
            @Override
            public void onSuccessful(RuleResBean ruleResBean) {
                ((RuleContract.RuleView) view).getRuleResult(ruleResBean);
                // On success the result reaches the view before progress is hidden. On failure
                // progress is hidden first, and only the description is shown, without the error
                // code.
                view.hideProgress();
            }

            @Override
            public void onFailed(String errCode, String errDesc) {
                view.hideProgress();
                view.showToast(errDesc);
            }
        });
    }
}
