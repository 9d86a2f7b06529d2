/*
 * Holds one set of withdrawal rules: a date range, a time window, a minimum amount, a
 * per-transaction cap and a maximum count. Every value is kept as a String and the setters store
 * values unchanged, so callers must parse and check numbers, dates and times themselves. The class
 * implements Serializable.
 */
package com.ce.runner.api_balance.bean.response;

import java.io.Serializable;

/**
 * 提现规则
 */
public class BalanceRuleResBean implements Serializable {
    //提现开始日期
    private String withdrawalStartdate;
    //提现结束日期
    private String withdrawalEndtdate;
    //提现低额度
    private String withdrawalLow;
    //单笔封顶
    private String withdrawalHeight;
    //最大次数
    private String maxTimes;
    //提现开始时间
    private String withdrawalStarttime;
    //提现结束时间
    private String withdrawalEndtime;

    public String getWithdrawalStartdate() {
        return withdrawalStartdate;
    }

    public void setWithdrawalStartdate(String withdrawalStartdate) {
        this.withdrawalStartdate = withdrawalStartdate;
    }

    public String getWithdrawalEndtdate() {
        return withdrawalEndtdate;
    }

    public void setWithdrawalEndtdate(String withdrawalEndtdate) {
        this.withdrawalEndtdate = withdrawalEndtdate;
    }

    public String getWithdrawalLow() {
        return withdrawalLow;
    }

    public void setWithdrawalLow(String withdrawalLow) {
        this.withdrawalLow = withdrawalLow;
    }

    public String getWithdrawalHeight() {
        return withdrawalHeight;
    }

    public void setWithdrawalHeight(String withdrawalHeight) {
        this.withdrawalHeight = withdrawalHeight;
    }

    /**
     * Returned exactly as stored; a non-numeric or null value is not caught here.
     */
    public String getMaxTimes() {
        return maxTimes;
    }

    public void setMaxTimes(String maxTimes) {
        this.maxTimes = maxTimes;
    }

    public String getWithdrawalStarttime() {
        return withdrawalStarttime;
    }

    public void setWithdrawalStarttime(String withdrawalStarttime) {
        this.withdrawalStarttime = withdrawalStarttime;
    }

    /**
     * Paired with getWithdrawalStarttime as the daily window, while the date fields give the range
     * of days.
     */
    public String getWithdrawalEndtime() {
        return withdrawalEndtime;
    }

    public void setWithdrawalEndtime(String withdrawalEndtime) {
        this.withdrawalEndtime = withdrawalEndtime;
    }
}
