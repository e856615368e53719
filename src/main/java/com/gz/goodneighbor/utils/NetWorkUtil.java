package com.gz.goodneighbor.utils;

import android.content.Context;

import com.gz.goodneighbor.utils.net.NetworkUtils;

/**
 * Network check for the old screens.
 */
public class NetWorkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isConnected(context);
    }
}
