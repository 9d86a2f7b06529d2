/*
 * Describes one order offered for taking: order number, task and item names, service time and
 * distance, the three money fields, and sender and receiver addresses with phones. It has getters
 * only, so the fields are filled through reflection, such as by a JSON mapper, and are fixed
 * afterwards. Any field absent from the source stays null.
 */
package com.ce.runner.api_assign.bean.response;

import java.io.Serializable;

/**
 * 抢单列表条目; money values are fen, serviceTime Unix seconds, serviceDistance metres, all as strings.
 */
public class AssignListResBean implements Serializable {
    private String orderNo;
    private String runtaskName;
    private String itemName;
    private String serviceTime;
    private String serviceDistance;
    /**
     * payMoney, serviceFee and extraFee are separate strings and nothing here sums or parses them.
     * A caller showing yuan must convert them itself, e.g. "1250" reads as 12.50.
     */
    private String payMoney;
    private String serviceFee;
    private String extraFee;
    private String senderCity;
    private String senderArea;
    private String senderAddress;
    private String senderAddress2;
    private String senderPhone;
    private String receiveCity;
    private String receiveArea;
    private String receiveAddress;
    private String receiveAddress2;
    private String receivePhone;

    public String getOrderNo() {
        return orderNo;
    }

    public String getRuntaskName() {
        return runtaskName;
    }

    public String getItemName() {
        return itemName;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getServiceDistance() {
        return serviceDistance;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public String getExtraFee() {
        return extraFee;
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

    public String getSenderPhone() {
        return senderPhone;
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

    public String getReceivePhone() {
        return receivePhone;
    }
}
