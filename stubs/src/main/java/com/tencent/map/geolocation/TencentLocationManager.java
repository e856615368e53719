// Stand-in for the Tencent location SDK (com.tencent.map.geolocation; the served one fails on this runtime with a
// VerifyError): requested updates are answered from the platform LocationManager's last known location (the newest
// of its providers), on the caller's looper, at once and then every request interval until removeUpdates. Without
// a last known location (or without the permission) the listener gets the SDK's failure, ERROR_UNKNOWN. A fix has
// coordinates and accuracy only: names, address and nearby places come from the SDK's own service, not the device.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TencentLocationManager {
    private static TencentLocationManager instance;

    private final Context context;
    private final Map<TencentLocationListener, Runnable> updates = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context;
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TencentLocationManager(context.getApplicationContext());
        }
        return instance;
    }

    /** 0: the request is taken. */
    public final int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        final Handler handler = new Handler(looper);
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                if (updates.get(listener) != this) {
                    return;
                }
                Location last = lastKnown();
                if (last != null) {
                    listener.onLocationChanged(new Fix(last), TencentLocation.ERROR_OK, "OK");
                } else {
                    listener.onLocationChanged(new Fix(null), TencentLocation.ERROR_UNKNOWN, "no location");
                }
                if (updates.get(listener) == this && request != null && request.getInterval() > 0) {
                    handler.postDelayed(this, request.getInterval());
                }
            }
        };
        updates.put(listener, deliver);
        handler.post(deliver);
        return 0;
    }

    public final void removeUpdates(TencentLocationListener listener) {
        updates.remove(listener);
    }

    private Location lastKnown() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            try {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (newest == null || l.getTime() > newest.getTime())) {
                    newest = l;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission, or no such provider: nothing from it
            }
        }
        return newest;
    }

    /** A device fix (or, for null, the failure's empty location). */
    private static final class Fix implements TencentLocation {
        private final Location l;

        Fix(Location l) {
            this.l = l;
        }

        @Override
        public double getLatitude() {
            return l == null ? 0 : l.getLatitude();
        }

        @Override
        public double getLongitude() {
            return l == null ? 0 : l.getLongitude();
        }

        @Override
        public float getAccuracy() {
            return l == null ? 0 : l.getAccuracy();
        }

        @Override
        public String getName() {
            return null;
        }

        @Override
        public String getAddress() {
            return null;
        }

        @Override
        public String getNation() {
            return null;
        }

        @Override
        public String getProvince() {
            return null;
        }

        @Override
        public String getCity() {
            return null;
        }

        @Override
        public String getDistrict() {
            return null;
        }

        @Override
        public List<TencentPoi> getPoiList() {
            return Collections.emptyList();
        }
    }
}
