/*
 * One platform agreement as a display name and a URL string, filled by reflection. The URL is not
 * checked here.
 */
package com.ce.runner.api_rule.bean.response;

/**
 * 平台协议信息
 */
public class RuleResBean {
    private String agreementName;
    private String agreementUrl;

    public String getAgreementName() {
        return agreementName;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }
}
