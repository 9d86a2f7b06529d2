/*
 * Divides a numeric string by 1000 to two decimals: "1234" gives "1.23".
 */
package com.ce.runner.a_base.utils;

import java.util.Locale;

public class NumberMathUtil {
    public static String dotTwoNum(String value) {
        return String.format(Locale.getDefault(),
                "%.02f", Double.parseDouble(value) / 1000.00);
    }

}
