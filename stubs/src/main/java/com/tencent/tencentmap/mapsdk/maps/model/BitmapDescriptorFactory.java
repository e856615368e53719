// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps; the served map view needs its native engine):
// marker icons.
package com.tencent.tencentmap.mapsdk.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
