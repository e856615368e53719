package com.gz.goodneighbor.service.live.course;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * One of a pair of services that keep each other running: LocalService (app process) binds
 * RemoteService (its own process) and starts and binds it again whenever that connection drops;
 * RemoteService does the same for LocalService.
 */
public class LocalService extends Service {

    private final Service_1.Stub binder = new Service_1.Stub() {
        @Override
        public String getName() {
            return "LocalService";
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bindPeer();
        }
    };

    private boolean peerBound;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!peerBound) {
            peerBound = true;
            bindPeer();
        }
        return START_STICKY;
    }

    private void bindPeer() {
        Intent intent = new Intent(this, RemoteService.class);
        startService(intent);
        bindService(intent, connection, Context.BIND_IMPORTANT);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        try {
            unbindService(connection);
        } catch (IllegalArgumentException ignored) {
            // was not bound
        }
        super.onDestroy();
    }
}
