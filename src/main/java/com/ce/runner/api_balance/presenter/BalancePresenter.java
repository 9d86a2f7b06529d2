/*
 * Forwards the balance screen's three requests (withdrawal application, rule list, count) to a
 * BalanceModel it creates itself, and turns each asynchronous OnHttpCallBack result into calls on
 * the view. The view is stored as IView and cast to BalanceContract.BalanceView in the callbacks,
 * so the object given to the constructor must implement BalanceView or those casts throw
 * ClassCastException. Every failure shows the error code joined directly to the message as a
 * toast.
 */
package com.ce.runner.api_balance.presenter;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.api_balance.bean.response.BalanceRuleResBean;
import com.ce.runner.api_balance.contract.BalanceContract;
import com.ce.runner.api_balance.model.BalanceModel;

import java.util.List;

public class BalancePresenter implements BalanceContract.BalancePresenter {

    private IView view;
    private BalanceContract.BalanceModel model;

    public BalancePresenter(IView view) {
        this.view = view;
        this.model = new BalanceModel();
    }

    @Override
    public void applyBalance(String openId, String withdrawal, String channelCode) {
        // The raw callback ignores the success payload, so any success reports true and any
        // failure reports false before the toast.
        model.applyBalance(openId, withdrawal, channelCode, new OnHttpCallBack() {
            @Override
            public void onSuccessful(Object o) {
                ((BalanceContract.BalanceView) view).applyBalanceResult(true);
            }

            @Override
            public void onFailed(String code, String msg) {
                ((BalanceContract.BalanceView) view).applyBalanceResult(false);
                view.showToast(code + msg);
            }
        });
    }

    @Override
    public void balanceRule() {
        model.balanceRule(new OnHttpCallBack<List<BalanceRuleResBean>>() {
            @Override
            public void onSuccessful(List<BalanceRuleResBean> list) {
                // Only balanceRule hides progress, and it does so on both branches; the other two
                // requests leave any progress indicator as it is.
                view.hideProgress();
                ((BalanceContract.BalanceView) view).balanceRuleResult(list);
            }

            @Override
            public void onFailed(String code, String msg) {
                view.hideProgress();
                view.showToast(code + msg);
            }
        });
    }

    @Override
    public void balanceCounts() {
        model.balanceCounts(new OnHttpCallBack<String>() {
            @Override
            public void onSuccessful(String counts) {
                ((BalanceContract.BalanceView) view).balanceCounts(counts);
            }

            @Override
            public void onFailed(String code, String msg) {
                view.showToast(code + msg);
            }
        });
    }
}
