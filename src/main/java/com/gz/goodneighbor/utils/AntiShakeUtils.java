/*
 * Decides whether a click comes too soon after the last accepted one. The view overloads keep the
 * last accepted time in the view's tag under R.id.last_click_time, while the interval-only
 * overload compares against the shared static timestamp. Only accepted clicks move the stored time
 * forward.
 */
package com.gz.goodneighbor.utils;

import android.view.View;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.constant.Constants;

/**
 * 防止连续点击工具类
 */

public class AntiShakeUtils {

    public static long sLastClickTimeStamp;

    /**
     * @param view 视图
     * @return 值：true 表示无效点击
     */
    public static boolean isInvalidClick(View view) {
        return isInvalidClick(view, Constants.INSTANCE.getANITI_SHAKE_TIME());
    }

    /**
     * @param view     视图
     * @param interval 间隔
     */
    public static boolean isInvalidClick(View view, long interval) {
        // A view's first click is always accepted and only records its time. With interval 500 and
        // a click accepted at 1000, a click at 1300 is invalid because 300 < 500 and leaves the
        // tag at 1000; a click at 1600 is valid and stores 1600.
        long nextClickTimeStamp = System.currentTimeMillis();
        Object tag = view.getTag(R.id.last_click_time);
        if (tag == null) {
            view.setTag(R.id.last_click_time, nextClickTimeStamp);
            return false;
        } else {
            // The view's stored time is also copied into the shared static field, which the
            // interval-only overload reads.
            sLastClickTimeStamp = (long) tag;
        }
        boolean isInvalid = (nextClickTimeStamp - sLastClickTimeStamp < interval);
        if (!isInvalid) {
            view.setTag(R.id.last_click_time, nextClickTimeStamp);
        }
        return isInvalid;
    }

    /**
     * 判断是否为无效的点击
     *
     * @param interval 时间间隔
     */
    public static boolean isInvalidClick(long interval) {
        boolean isValid;
        long nextClickTimeStamp = System.currentTimeMillis();
        if (nextClickTimeStamp - sLastClickTimeStamp < interval) {
            isValid = true;
        } else {
            isValid = false;
        }
        if (!isValid) {
            sLastClickTimeStamp = nextClickTimeStamp;
        }
        return isValid;
    }

}
