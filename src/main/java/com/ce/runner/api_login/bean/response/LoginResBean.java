/*
 * Serializable holder for the login response, exposed through plain getters and setters with no
 * checks; every field, including the state flags and user ID, is a String.
 */
package com.ce.runner.api_login.bean.response;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * adding or renaming fields stops older serialized forms from being read back.
 */
public class LoginResBean implements Serializable {
    private String macKey;
    private String runCode;
    /**
     * The state values are kept as raw strings, and nothing here limits them to a known set.
     */
    private String receiveOrderState;
    private String auditState;
    private String mobilePhone;
    private String niName;
    private String wxpic;
    private String userID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getWxpic() {
        return wxpic;
    }

    public void setWxpic(String wxpic) {
        this.wxpic = wxpic;
    }

    public String getNiName() {
        return niName;
    }

    public void setNiName(String niName) {
        this.niName = niName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getAuditState() {
        return auditState;
    }

    public void setAuditState(String auditState) {
        this.auditState = auditState;
    }

    public String getReceiveOrderState() {
        return receiveOrderState;
    }

    public void setReceiveOrderState(String receiveOrderState) {
        this.receiveOrderState = receiveOrderState;
    }

    public String getRunCode() {
        return runCode;
    }

    public void setRunCode(String runCode) {
        this.runCode = runCode;
    }

    public String getMacKey() {
        return macKey;
    }

    public void setMacKey(String macKey) {
        this.macKey = macKey;
    }
}
