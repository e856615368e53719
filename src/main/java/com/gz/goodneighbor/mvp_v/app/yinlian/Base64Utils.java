package com.gz.goodneighbor.mvp_v.app.yinlian;

import android.util.Base64;

/**
 * Base64 for the UnionPay signing in SignDemo: keys may hold line breaks, signatures are written on
 * one line.
 */
public class Base64Utils {

    public static byte[] decode(String s) {
        return Base64.decode(s, Base64.DEFAULT);
    }

    public static byte[] encode(byte[] bytes) {
        return Base64.encode(bytes, Base64.NO_WRAP);
    }
}
