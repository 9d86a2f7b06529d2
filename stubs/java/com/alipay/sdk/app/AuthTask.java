// Stand-in for com.alipay.sdk.app.AuthTask (Alipay SDK), with no Alipay app or server behind it: every
// authorization fails. The result map has the SDK's keys resultStatus, result and memo.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /**
     * Answers at once with resultStatus "4000" (failed) and an empty result.
     */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "Alipay authorization is not available");
        return result;
    }
}
