/*
 * Holds a withdrawal-detail response as a total string and a list of withdrawal entries. Each
 * entry carries an amount, a request time, a state and a completion time, all stored as strings.
 * The values are reached only through plain getters and setters, with no parsing or checks.
 */
package com.ce.runner.api_detail.bean.response;

import java.io.Serializable;
import java.util.List;

public class GetWithDrawDetailResBean implements Serializable {

    private String withdrawalTotal;
    /**
     * The getter and setter use the same spelling as the field, so bean-style property access sees
     * this as wihdrawalDetail.
     */
    private List<WihdrawalDetailBean> wihdrawalDetail;

    public String getWithdrawalTotal() {
        return withdrawalTotal;
    }

    public void setWithdrawalTotal(String withdrawalTotal) {
        this.withdrawalTotal = withdrawalTotal;
    }

    public List<WihdrawalDetailBean> getWihdrawalDetail() {
        return wihdrawalDetail;
    }

    public void setWihdrawalDetail(List<WihdrawalDetailBean> wihdrawalDetail) {
        this.wihdrawalDetail = wihdrawalDetail;
    }

    public static class WihdrawalDetailBean {

        /**
         * The field begins with an upper-case letter while its accessors are getWithdrawalId and
         * setWithdrawalId, so tools that read fields directly see WithdrawalId and accessor-based
         * ones see withdrawalId.
         */
        private String WithdrawalId;
        private String withdrawal;
        private String withdrawalTime;
        private String withdrawalState;
        private String withdrawalSuccesstime;

        public String getWithdrawalId() {
            return WithdrawalId;
        }

        public void setWithdrawalId(String WithdrawalId) {
            this.WithdrawalId = WithdrawalId;
        }

        public String getWithdrawal() {
            return withdrawal;
        }

        public void setWithdrawal(String withdrawal) {
            this.withdrawal = withdrawal;
        }

        public String getWithdrawalTime() {
            return withdrawalTime;
        }

        public void setWithdrawalTime(String withdrawalTime) {
            this.withdrawalTime = withdrawalTime;
        }

        public String getWithdrawalState() {
            return withdrawalState;
        }

        public void setWithdrawalState(String withdrawalState) {
            this.withdrawalState = withdrawalState;
        }

        public String getWithdrawalSuccesstime() {
            return withdrawalSuccesstime;
        }

        public void setWithdrawalSuccesstime(String withdrawalSuccesstime) {
            this.withdrawalSuccesstime = withdrawalSuccesstime;
        }
    }
}
