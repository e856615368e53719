// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps; the served map view needs its native engine): the
// map's gesture and control switches, kept as set.
package com.tencent.tencentmap.mapsdk.maps;

/**
 * These switches are only stored: nothing in this stub reads them, whereas the SDK applies them to
 * gestures and controls.
 */
public class UiSettings {
    private boolean zoomGestures = true, scrollGestures = true, tiltGestures = true, rotateGestures = true;
    private boolean zoomControls = true, compass, myLocationButton;

    UiSettings() {
    }

    public boolean isZoomGesturesEnabled() { return zoomGestures; }

    public void setZoomGesturesEnabled(boolean v) { zoomGestures = v; }

    public boolean isScrollGesturesEnabled() { return scrollGestures; }

    public void setScrollGesturesEnabled(boolean v) { scrollGestures = v; }

    public boolean isTiltGesturesEnabled() { return tiltGestures; }

    public void setTiltGesturesEnabled(boolean v) { tiltGestures = v; }

    public boolean isRotateGesturesEnabled() { return rotateGestures; }

    public void setRotateGesturesEnabled(boolean v) { rotateGestures = v; }

    public boolean isZoomControlsEnabled() { return zoomControls; }

    public void setZoomControlsEnabled(boolean v) { zoomControls = v; }

    public boolean isCompassEnabled() { return compass; }

    public void setCompassEnabled(boolean v) { compass = v; }

    public boolean isMyLocationButtonEnabled() { return myLocationButton; }

    public void setMyLocationButtonEnabled(boolean v) { myLocationButton = v; }
}
