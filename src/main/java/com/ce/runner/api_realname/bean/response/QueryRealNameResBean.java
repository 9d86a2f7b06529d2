/*
 * Returns the stored real-name record: name, card ID, audit state and reason, and personCode. It
 * is Serializable with String fields, so it can be put into a Bundle.
 */
package com.ce.runner.api_realname.bean.response;

import java.io.Serializable;

/**
 * 实名信息; auditState "1" approved, "2" failed with auditReason.
 */
public class QueryRealNameResBean implements Serializable {
    private String runnerName;
    private String cardID;
    private String auditState;
    private String auditReason;
    private String personCode;

    public String getRunnerName() {
        return runnerName;
    }

    public String getCardID() {
        return cardID;
    }

    /**
     * The only setter, so cardID is the one field a caller can replace after the bean is filled.
     */
    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public String getAuditState() {
        return auditState;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public String getPersonCode() {
        return personCode;
    }
}
