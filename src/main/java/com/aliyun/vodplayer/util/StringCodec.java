/*
 * Gives string helpers: Base64 encode and decode with android.util.Base64, and MD5 hex digests.
 * Both Base64 methods return null for null or empty input. md5Hex returns 32 lowercase hex
 * characters, or "" if the digest fails.
 */
package com.aliyun.vodplayer.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class StringCodec {
	
	
	 /*
     * @param text The text to be encoded.
     * @return String The base64 encoded value, or null for empty input.
     */

    public static String encodeBase64(String text) {
        
    	String ret = null;
        byte[] byteText = null;
        
        if (!TextUtils.isEmpty(text)) {
            try {
                byteText = text.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            
            if (byteText != null) {
                // Base64.DEFAULT wraps lines at 76 characters and ends with a newline.
                byteText = Base64.encode(byteText, Base64.DEFAULT);
                // Base64 output is plain ASCII, so the default charset is enough to turn it into a
                // String.
                ret = new String(byteText);
            }
        }

        return ret;
    }
    
    public static String decodeBase64(String text) {

        String ret = null;
        byte[] byteText = null;

        if (!TextUtils.isEmpty(text)) {
            try {
                byteText = text.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (byteText != null) {
                // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which this
                // method does not catch.
                byteText = Base64.decode(byteText, Base64.DEFAULT);
                // The default charset on Android is UTF-8, which matches the utf-8 bytes that
                // encodeBase64 encodes.
                ret = new String(byteText);
            }
        }

        return ret;
    }
    
    public static String md5String(String str) {
        // Uses the default charset for the bytes; a null str throws NullPointerException.
        return md5Hex(str.getBytes());
    }

    public static String md5Hex(byte[] bytes) {
        char[] HEX_DIGITS = new char[] {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };
        String finalStr = "";
        try {
            MessageDigest e = MessageDigest.getInstance("MD5");
            e.update(bytes);
            byte[] digest = e.digest();
            char[] str = new char[32];
            byte k = 0;

            // An MD5 digest is always 16 bytes, and each byte yields two characters, which fills
            // all 32 slots.
            for (int i = 0; i < 16; ++i) {
                byte byte0 = digest[i];
                // The mask drops the sign-extended bits after the shift. For example, byte 0xAB
                // (-85) gives 'a' here and 'b' on the next line.
                str[k++] = HEX_DIGITS[byte0 >>> 4 & 15];
                str[k++] = HEX_DIGITS[byte0 & 15];
            }

            finalStr = new String(str);
        } catch (Exception exception) {
           exception.printStackTrace();
        }

        return finalStr;
    }
}
