/*
 * Presenter that sends income and withdrawal-count queries to a QueryIncomeModel it creates
 * itself, then hands each result to the view and hides its progress indicator. The view is stored
 * as a plain IView and cast to QueryIncomeView only when a success callback arrives, so a view
 * lacking that contract fails with a ClassCastException at that point rather than at construction.
 */
package com.ce.runner.api_income.presenter;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.api_income.bean.response.QueryIncomeResBean;
import com.ce.runner.api_income.contract.QueryIncomeContract;
import com.ce.runner.api_income.model.QueryIncomeModel;

public class QueryIncomePresenter implements QueryIncomeContract.QueryIncomePresenter {

    private IView view;
    private QueryIncomeContract.QueryIncomeModel model;

    public QueryIncomePresenter(IView view) {
        this.view = view;
        this.model = new QueryIncomeModel();
    }

    @Override
    public void queryIncome() {
        model.queryIncome(new OnHttpCallBack<QueryIncomeResBean>() {
            @Override
            public void onSuccessful(QueryIncomeResBean queryIncomeResBean) {
                ((QueryIncomeContract.QueryIncomeView)view).queryIncomeResult(queryIncomeResBean);
                // This presenter never shows progress itself, and both branches hide it, so the
                // indicator is dismissed however the request ends.
                view.hideProgress();
            }

            @Override
            public void onFailed(String status, String msg) {
                // Status and message are joined with no separator, so status "500" and message
                // "error" show as "500error".
                view.showToast(status + msg);
                view.hideProgress();
            }
        });
    }

    @Override
    public void GetWithdrawalCount() {
        model.GetWithdrawalCount(new OnHttpCallBack<String>() {
            @Override
            public void onSuccessful(String count) {
                ((QueryIncomeContract.QueryIncomeView)view).GetWithdrawalCountResult(count);
                view.hideProgress();
            }

            @Override
            public void onFailed(String status, String msg) {
                view.showToast(status + msg);
                view.hideProgress();
            }
        });
    }
}
