// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps; the served map view needs its native engine): a
// circle on the map, as last set.
package com.tencent.tencentmap.mapsdk.maps.model;

public final class Circle {
    private CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }

    public void setOptions(CircleOptions options) {
        this.options = options;
    }

    public LatLng getCenter() {
        return options.getCenter();
    }

    public double getRadius() {
        return options.getRadius();
    }
}
