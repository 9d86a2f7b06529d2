/*
 * Summarizes one order in the list: number, state, task name, service time, the two fee fields,
 * and the sender and receiver province, city, area and two address lines. It has getters only, so
 * the fields come from reflection and absent ones stay null. Because it is Serializable with
 * String fields, an entry can travel in a Bundle or Intent extra.
 */
package com.ce.runner.api_order.bean.response;

import java.io.Serializable;

/**
 * 订单列表条目; money values are fen and serviceTime Unix seconds, as strings.
 */
public class OrderListResBean implements Serializable {
    private String orderNo;
    private String userOrderState;
    private String runtaskName;
    private String serviceTime;
    /**
     * serviceFee and extraFee are kept as separate fen strings with no total. A displayed total
     * must parse and add them, e.g. "800" and "200" give 1000 fen, which is 10.00 yuan.
     */
    private String serviceFee;
    private String extraFee;
    private String senderProvince;
    private String senderCity;
    private String senderArea;
    private String senderAddress;
    private String senderAddress2;
    private String receiveProvince;
    private String receiveCity;
    private String receiveArea;
    private String receiveAddress;
    private String receiveAddress2;

    public String getOrderNo() {
        return orderNo;
    }

    public String getUserOrderState() {
        return userOrderState;
    }

    public String getRuntaskName() {
        return runtaskName;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public String getExtraFee() {
        return extraFee;
    }

    public String getSenderProvince() {
        return senderProvince;
    }

    public String getSenderCity() {
        return senderCity;
    }

    public String getSenderArea() {
        return senderArea;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public String getSenderAddress2() {
        return senderAddress2;
    }

    public String getReceiveProvince() {
        return receiveProvince;
    }

    public String getReceiveCity() {
        return receiveCity;
    }

    public String getReceiveArea() {
        return receiveArea;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public String getReceiveAddress2() {
        return receiveAddress2;
    }
}
