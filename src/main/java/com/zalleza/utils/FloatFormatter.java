/*
 * Formats a float as two-decimal text by delegating to NumberUtils.format(float).
 */
package com.zalleza.utils;

/**
 * Chart values as text, in the same form as {@link NumberUtils#format(float)}.
 */
public class FloatFormatter {

    public static String format(float value) {
        return NumberUtils.format(value);
    }
}
