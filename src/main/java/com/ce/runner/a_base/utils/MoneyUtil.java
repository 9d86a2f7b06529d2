/*
 * Converts fen amounts to yuan text with two decimals, e.g. "150" or 150 gives "1.50"; non-integer
 * strings throw NumberFormatException and the decimal separator follows the default locale.
 */
package com.ce.runner.a_base.utils;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class MoneyUtil {

    public String turnTwoDotNumber(String money) {
        // 分转元
        if (StringUtils.isBlank(money) || StringUtils.equals("0", money)) {
            return "0.00";
        }
        return String.format(Locale.getDefault(), "%.2f", (float) Integer.valueOf(money) / 100);
    }

    public String turnTwoDotNumber(int money) {
        // 分转元
        if (money == 0) {
            return "0.00";
        }
        return String.format(Locale.getDefault(), "%.2f", (float) money / 100);
    }

}
