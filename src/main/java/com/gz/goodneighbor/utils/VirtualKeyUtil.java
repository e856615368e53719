package com.gz.goodneighbor.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * Screen heights with and without the navigation bar; their difference is the bar's height.
 */
public class VirtualKeyUtil {

    /**
     * The whole screen height in px, navigation bar included.
     */
    public static int getHasVirtualKey(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * The height in px left to apps, navigation bar excluded.
     */
    public static int getNoHasVirtualKey(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
