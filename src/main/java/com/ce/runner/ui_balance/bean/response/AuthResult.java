package com.ce.runner.ui_balance.bean.response;

import java.util.Map;

/**
 * 支付宝授权结果. Reads the map AuthTask.authV2 returns: resultStatus ("9000" is success) and the
 * "result" text, e.g. success=true&result_code=200&user_id=..., from which result_code is taken.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;

    /**
     * @param removeBrackets strips the quotes around a value, so result_code="200" gives 200
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = getValue(pair.substring("result_code=".length()), removeBrackets);
            }
        }
    }

    private String getValue(String value, boolean removeBrackets) {
        if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}
