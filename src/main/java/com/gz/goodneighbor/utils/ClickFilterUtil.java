/*
 * Global click throttle: filter returns true for any click within 500 ms of the last accepted one,
 * including exactly 500 ms. Only accepted clicks update the shared timestamp, so repeated taps do
 * not extend the block.
 */
package com.gz.goodneighbor.utils;

/**
 * 拦截点击事件500ms限制
 */

public class ClickFilterUtil {
    public static final long INTERVAL = 500;
    private static long lastClickTime = 0;

    /**
     * 拦截0.5秒内连续不规则点击
     */
    public static boolean filter() {
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) > INTERVAL) {
            lastClickTime = curClickTime;
            return false;
        } else {
            LogUtil.i("拦截","500内");
            return true;
        }
    }
}
