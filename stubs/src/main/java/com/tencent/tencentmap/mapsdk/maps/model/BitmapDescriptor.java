// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps; the served map view needs its native engine): a
// marker's icon, by its drawable resource.
package com.tencent.tencentmap.mapsdk.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
