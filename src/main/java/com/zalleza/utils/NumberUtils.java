/*
 * Formats numbers given as strings or floats to two decimal places. Every path ends in
 * twoDecimals, which rounds a BigDecimal, so results carry no float binary error.
 */
package com.zalleza.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Numbers as display text: two decimal places, rounded half up, with a "." separator and no
 * grouping, so the text always parses back with Float.parseFloat.
 */
public class NumberUtils {

    /**
     * A money amount, e.g. "1234.5" gives "1234.50". Null or empty gives "0.00"; text that is not
     * a number is returned unchanged.
     */
    public static String formatAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "0.00";
        }
        // Non-empty text gets the same treatment as format(String), so "abc" still comes back as
        // "abc".
        return format(amount);
    }

    public static String formatNumber(float value) {
        return format(value);
    }

    /**
     * E.g. "12.345" gives "12.35". Null or empty gives ""; text that is not a number is returned
     * unchanged.
     */
    public static String format(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            // BigDecimal accepts forms such as "1e3", which gives "1000.00". trim removes
            // surrounding spaces first.
            return twoDecimals(new BigDecimal(value.trim()));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * E.g. 12.5f gives "12.50". NaN and infinities come back as Float.toString gives them.
     */
    public static String format(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return String.valueOf(value);
        }
        // Going through the float's shortest text keeps 0.1f as 0.1 rather than 0.10000000149.
        return twoDecimals(new BigDecimal(Float.toString(value)));
    }

    private static String twoDecimals(BigDecimal value) {
        // HALF_UP rounds 2.345 to 2.35 and -2.345 to -2.35. toPlainString avoids exponent forms
        // such as 1E+3.
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
