package com.ce.runner.a_base.utils;

import java.util.Locale;

public class NumberMathUtil {
    public static String dotTwoNum(String SPrRate) {
        return String.format(Locale.getDefault(),
                "%.02f", Double.parseDouble(SPrRate) / 1000.00);
    }

}
