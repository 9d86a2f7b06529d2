/*
 * Holds the full detail of one order: state, task and item names, remarks, and service time,
 * distance and pay. For both sender and receiver it also holds province, city, area, two address
 * lines, phone and location. Only getters exist, so the fields are filled by reflection and any
 * missing field stays null. Unlike the two list beans, it is not Serializable and has no
 * serviceFee or extraFee.
 */
package com.ce.runner.api_order.bean.response;

/**
 * 订单详情; locations are "lng,lat", serviceTime Unix seconds, serviceDistance metres, payMoney fen.
 */
public class OrderDetailResBean {
    private String orderNo;
    private String userOrderState;
    private String runtaskName;
    private String itemName;
    private String remarks;
    private String serviceTime;
    private String serviceDistance;
    private String payMoney;
    private String senderProvince;
    private String senderCity;
    private String senderArea;
    private String senderAddress;
    private String senderAddress2;
    private String senderPhone;
    /**
     * Longitude comes first, e.g. "116.40,39.90" splits on the comma into longitude 116.40 and
     * latitude 39.90. A parser that assumes latitude first would swap them.
     */
    private String senderLocation;
    private String receiveProvince;
    private String receiveCity;
    private String receiveArea;
    private String receiveAddress;
    private String receiveAddress2;
    private String receivePhone;
    /**
     * Spelled receiverLocation, not receiveLocation like the other receive fields, so any mapping
     * by name must use this spelling.
     */
    private String receiverLocation;

    public String getOrderNo() {
        return orderNo;
    }

    public String getUserOrderState() {
        return userOrderState;
    }

    public String getRuntaskName() {
        return runtaskName;
    }

    public String getItemName() {
        return itemName;
    }

    public String getRemarks() {
        return remarks;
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

    public String getSenderPhone() {
        return senderPhone;
    }

    public String getSenderLocation() {
        return senderLocation;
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

    public String getReceivePhone() {
        return receivePhone;
    }

    public String getReceiverLocation() {
        return receiverLocation;
    }
}
