/*
 * Carries a runCode with ts and mac for the balance query. Unlike most request beans here, it has
 * no userID field.
 */
package com.ce.runner.api_income.bean.request;

/**
 * 账户余额请求参数
 */
public class QueryIncomeReqBean {
    private String runCode;
    private String ts;
    private String mac;

    public void setRunCode(String runCode) {
        this.runCode = runCode;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
