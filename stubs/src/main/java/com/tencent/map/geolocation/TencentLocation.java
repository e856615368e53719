// Stand-in for the Tencent location SDK (com.tencent.map.geolocation; the served one fails on this runtime):
// a fix as TencentLocationManager hands it to its listeners. Only the members the app reads.
package com.tencent.map.geolocation;

import java.util.List;

public interface TencentLocation {
    int ERROR_OK = 0;
    int ERROR_UNKNOWN = 404;

    double getLatitude();

    double getLongitude();

    float getAccuracy();

    String getName();

    String getAddress();

    String getNation();

    String getProvince();

    String getCity();

    String getDistrict();

    List<TencentPoi> getPoiList();
}
