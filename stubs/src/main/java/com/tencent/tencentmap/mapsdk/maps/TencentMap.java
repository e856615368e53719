// Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps; the served map view needs its native engine): the
// map: its camera, the markers and circles added to it, and its click listeners.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MapPoi;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapPoiClickListener {
        void onClicked(MapPoi poi);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 10f, 0f, 0f);
    private OnMapClickListener mapClickListener;
    private OnMapPoiClickListener mapPoiClickListener;

    TencentMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapPoiClickListener(OnMapPoiClickListener listener) {
        // The POI listener is only stored: in this stub a tap reaches only the map click listener,
        // unlike the SDK, which reports taps on places.
        mapPoiClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    public void animateCamera(CameraUpdate update) {
        // Sets the camera at once, unlike the SDK, which animates the move.
        cameraPosition = update.position;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    /** A tap dx, dy pixels from the view's centre. */
    void click(float dx, float dy) {
        if (mapClickListener == null) {
            return;
        }
        double worldSize = 256 * Math.pow(2, cameraPosition.zoom);
        LatLng c = cameraPosition.target;
        double x = (c.longitude + 180) / 360 * worldSize + dx;
        double sin = Math.sin(Math.toRadians(c.latitude));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize + dy;
        double lng = x / worldSize * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
        mapClickListener.onMapClick(new LatLng(lat, lng));
    }
}
