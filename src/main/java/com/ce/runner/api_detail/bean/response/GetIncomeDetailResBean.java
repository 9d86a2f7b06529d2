/*
 * Holds an income-detail response as a total string plus a list of liquidation entries, each with
 * its order number, work type, time and amount. The fields are read and written only through plain
 * getters and setters. All amounts and times are kept as strings, so the caller does any parsing
 * or formatting. Both this class and its nested entry class implement Serializable.
 */
package com.ce.runner.api_detail.bean.response;

import java.io.Serializable;
import java.util.List;

public class GetIncomeDetailResBean implements Serializable {

    private String liquidationTotal;
    /**
     * Null until setLiquidationDetail is called; the getter returns the stored list itself, so
     * callers share it with this bean.
     */
    private List<LiquidationDetailBean> liquidationDetail;

    public String getLiquidationTotal() {
        return liquidationTotal;
    }

    public void setLiquidationTotal(String liquidationTotal) {
        this.liquidationTotal = liquidationTotal;
    }

    public List<LiquidationDetailBean> getLiquidationDetail() {
        return liquidationDetail;
    }

    public void setLiquidationDetail(List<LiquidationDetailBean> liquidationDetail) {
        this.liquidationDetail = liquidationDetail;
    }

    /**
     * One element of the list; every field stays null until its setter is called.
     */
    public static class LiquidationDetailBean implements Serializable{

        private String detailId;
        private String orderNo;
        private String workType;
        private String liquidationTime;
        private String liquidationMoney;

        public String getDetailId() {
            return detailId;
        }

        public void setDetailId(String detailId) {
            this.detailId = detailId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getWorkType() {
            return workType;
        }

        public void setWorkType(String workType) {
            this.workType = workType;
        }

        public String getLiquidationTime() {
            return liquidationTime;
        }

        public void setLiquidationTime(String liquidationTime) {
            this.liquidationTime = liquidationTime;
        }

        public String getLiquidationMoney() {
            return liquidationMoney;
        }

        public void setLiquidationMoney(String liquidationMoney) {
            this.liquidationMoney = liquidationMoney;
        }
    }
}
