/*
 * getMapAppList finds out which of the three apps are installed, and the screen offers one of the
 * results to toMapApp. toMapApp builds the route URI in the scheme of the chosen package and sends
 * the intent only to that package.
 */
package com.gz.goodneighbor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a route to an installed map app. Coordinates are GCJ-02, as the app's map gives them.
 */
public class MapUtils {

    public static final String PACKAGE_AMAP = "com.autonavi.minimap";
    public static final String PACKAGE_BAIDU = "com.baidu.BaiduMap";
    public static final String PACKAGE_TENCENT = "com.tencent.map";
    /**
     * This fixes the order in which getMapAppList returns the apps.
     */
    private static final String[] PACKAGES = {PACKAGE_AMAP, PACKAGE_BAIDU, PACKAGE_TENCENT};

    /**
     * The supported map apps that are installed, in the order above.
     */
    public static List<PackageInfo> getMapAppList(Context context) {
        List<PackageInfo> list = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (String pkg : PACKAGES) {
            try {
                // getPackageInfo throws NameNotFoundException for an app that is not installed, so
                // the app is simply left out of the list.
                list.add(pm.getPackageInfo(pkg, 0));
            } catch (PackageManager.NameNotFoundException ignored) {
                // not installed
            }
        }
        return list;
    }

    /**
     * Opens a driving route from (fromLat, fromLng) to (toLat, toLng) in the given map app.
     */
    public static void toMapApp(PackageInfo info, Activity activity, double fromLat, double fromLng,
                                double toLat, double toLng, String fromName, String toName) {
        // Names go into query strings, so they are URI-encoded, and a null name becomes an empty
        // one.
        String from = Uri.encode(fromName == null ? "" : fromName);
        String to = Uri.encode(toName == null ? "" : toName);
        String uri;
        // The scheme is chosen by the package name of the PackageInfo, normally one of those
        // returned by getMapAppList.
        switch (info.packageName) {
            case PACKAGE_AMAP:
                uri = "amapuri://route/plan/?sourceApplication=" + activity.getPackageName()
                        + "&slat=" + fromLat + "&slon=" + fromLng + "&sname=" + from
                        + "&dlat=" + toLat + "&dlon=" + toLng + "&dname=" + to + "&dev=0&t=0";
                break;
            case PACKAGE_BAIDU:
                uri = "baidumap://map/direction?origin=latlng:" + fromLat + "," + fromLng + "|name:" + from
                        + "&destination=latlng:" + toLat + "," + toLng + "|name:" + to
                        + "&coord_type=gcj02&mode=driving&src=" + activity.getPackageName();
                break;
            // Any package other than the two above gets the Tencent scheme.
            default:
                uri = "qqmap://map/routeplan?type=drive&from=" + from + "&fromcoord=" + fromLat + "," + fromLng
                        + "&to=" + to + "&tocoord=" + toLat + "," + toLng + "&referer=" + activity.getPackageName();
                break;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Pinning the package keeps another app from handling the URI. If that app is missing,
        // startActivity throws ActivityNotFoundException.
        intent.setPackage(info.packageName);
        activity.startActivity(intent);
    }
}
