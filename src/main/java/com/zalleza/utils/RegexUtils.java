/*
 * Checks phone numbers against a precompiled pattern. matches requires the whole string to fit, so
 * spaces or a leading + make it fail.
 */
package com.zalleza.utils;

import java.util.regex.Pattern;

public class RegexUtils {

    private static final Pattern MOBILE_NUMBER = Pattern.compile("1\\d{10}");

    /**
     * True for a mainland mobile number: exactly 11 digits, the first being 1.
     */
    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE_NUMBER.matcher(text).matches();
    }
}
