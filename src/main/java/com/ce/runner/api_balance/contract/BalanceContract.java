/*
 * Declares the presenter, model and view interfaces for balance and withdrawal: applying for a
 * withdrawal, fetching the withdrawal rules and fetching the balance.
 */
package com.ce.runner.api_balance.contract;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.api_balance.bean.response.BalanceRuleResBean;

import java.util.List;

/**
 * 余额及提现
 */
public class BalanceContract {

    public interface BalancePresenter {
        void applyBalance(String openId, String withdrawal, String channelCode);

        void balanceRule();

        void balanceCounts();
    }

    public interface BalanceModel {
        /**
         * Raw callback, so the response type is unchecked and only success or failure is typed.
         */
        void applyBalance(String openId, String withdrawal, String channelCode, OnHttpCallBack back);

        void balanceRule(OnHttpCallBack<List<BalanceRuleResBean>> back);

        void balanceCounts(OnHttpCallBack<String> back);
    }

    public interface BalanceView extends IView {
        void applyBalanceResult(boolean isSuccess);

        void balanceRuleResult(List<BalanceRuleResBean> list);

        /**
         * Shares its name with the presenter method but receives the balance result string.
         */
        void balanceCounts(String result);
    }
}
