/*
 * Holds payment configuration strings and a context, plus two static helpers that use no instance
 * state: a current-time stamp and a SHA-1 hex digest of a string.
 */
package com.gz.goodneighbor.utils;

import android.content.Context;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PaymentUtil {

    private String appId = "YOUR_APP_ID";
    private String appKey = "YOUR_APP_KEY";
    private String merchantCode = "YOUR_MERCHANT_CODE";
    private String terminalCode = "YOUR_TERMINAL_CODE";


    private String systemTraceNum = "110006";

    private Context context;
    public PaymentUtil(Context context){
        this.context = context;
    }

    /**
     * Gives a 14-digit stamp in yyyyMMddHHmmss order, in the device's default time zone.
     */
    public static String getDate(){
        SimpleDateFormat ft = new SimpleDateFormat ("yyyyMMddHHmmss");
        return ft.format(new Date(System.currentTimeMillis()));
    }


    /**
     * Returns the lowercase hex of the SHA-1 of the UTF-8 bytes, so 20 digest bytes become 40
     * characters. Null or empty input, or any exception, gives null.
     */
    public static String getSha1(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("SHA1");
            mdTemp.update(str.getBytes("UTF-8"));

            byte[] md = mdTemp.digest();
            int j = md.length;
            char buf[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // byte0 is sign-extended to int, so >>> 4 alone would keep high 1 bits, and & 0xf
                // keeps just the nibble. For 0xAB (-85): 0xFFFFFFAB >>> 4 is 0x0FFFFFFA, & 0xf
                // gives 0xA and so 'a', and the low nibble gives 'b'.
                buf[k++] = hexDigits[byte0 >>> 4 & 0xf];
                buf[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(buf);
        } catch (Exception e) {
            return null;
        }
    }
}
