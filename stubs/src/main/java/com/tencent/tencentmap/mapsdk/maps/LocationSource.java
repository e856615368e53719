// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps; the served map view needs its native engine): a
// source of the device's position for the map's own location layer (the app only names its listener type).
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
