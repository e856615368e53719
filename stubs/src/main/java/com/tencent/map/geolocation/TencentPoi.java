// Stand-in for the Tencent location SDK (com.tencent.map.geolocation): a place near a fix. Only the members the
// app reads.
package com.tencent.map.geolocation;

public interface TencentPoi {
    String getName();

    String getAddress();

    String getCatalog();

    double getDistance();

    String getUid();

    String getDirection();
}
