/*
 * Request body for the agreement query; it carries only the agreement name to look up.
 */
package com.ce.runner.api_rule.bean.request;

/**
 * 协议信息请求参数
 */
public class RuleReqBean {
    private String agreementName;

    public String getAgreementName() {
        return agreementName;
    }

    public void setAgreementName(String agreementName) {
        this.agreementName = agreementName;
    }
}
