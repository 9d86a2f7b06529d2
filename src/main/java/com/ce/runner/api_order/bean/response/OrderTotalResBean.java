/*
 * Holds the order-center summary returned by the order total query. Both the pending-pickup count
 * and the amount are strings, so any numeric parsing is left to the reader.
 */
package com.ce.runner.api_order.bean.response;

import java.io.Serializable;

public class OrderTotalResBean implements Serializable {
    private String orderNum;//带取单数
    private String ordermoney;//	待取金额

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrdermoney() {
        return ordermoney;
    }

    public void setOrdermoney(String ordermoney) {
        this.ordermoney = ordermoney;
    }
}
