/*
 * Declares the income feature's model, presenter and view. Each no-argument presenter call matches
 * a model call that takes a callback, whose results reach the view's queryIncomeResult and
 * GetWithdrawalCountResult.
 */
package com.ce.runner.api_income.contract;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.api_income.bean.response.QueryIncomeResBean;

public class QueryIncomeContract {

    public interface QueryIncomeModel {
        void queryIncome(OnHttpCallBack<QueryIncomeResBean> back);
        void GetWithdrawalCount(OnHttpCallBack<String> back);
    }

    public interface QueryIncomePresenter {
        void queryIncome();
        void GetWithdrawalCount();
    }

    public interface QueryIncomeView extends IView{
        void queryIncomeResult(QueryIncomeResBean income);
        void GetWithdrawalCountResult(String count);
    }
}
