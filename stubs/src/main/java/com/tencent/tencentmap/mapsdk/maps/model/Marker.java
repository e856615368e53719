// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps; the served map view needs its native engine): a
// marker on the map: position, title, icon and z-index, as last set.
package com.tencent.tencentmap.mapsdk.maps.model;

public final class Marker {
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private float zIndex;

    public Marker(MarkerOptions options) {
        setMarkerOptions(options);
    }

    public void setMarkerOptions(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
        icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }
}
