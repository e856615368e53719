/*
 * Both methods add 0.5 before the int cast to round to the nearest value. For example, 10 dp at
 * density 2.75 is 27.5 + 0.5, giving 28 px.
 */
package com.gz.goodneighbor.utils;

import android.content.Context;

/**
 * dp / px conversion with the context's display density.
 */
public class PixelUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
