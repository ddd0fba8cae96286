/*
 * Stand-in for Google Play services' WearableListenerService. The stand-in data layer (DataLayer)
 * creates the app's subclass found by its BIND_LISTENER intent filter, calls it on the service's
 * own thread as Play services does, and destroys it when nothing is left for it.
 */
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {
    public static final String BIND_LISTENER_INTENT_ACTION = "com.google.android.gms.wearable.BIND_LISTENER";

    private HandlerThread thread;
    private Handler handler;

    /**
     * The stand-in data layer runs in this process and calls the service directly.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        // Returns null for every intent, where Play services' own onBind gives back the binder its
        // data layer calls through.
        return null;
    }

    public void onDataChanged(DataEventBuffer dataEvents) {
    }

    public void onPeerConnected(Node peer) {
    }

    public void onPeerDisconnected(Node peer) {
    }

    final void post(Runnable call) {
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("WearableListenerService");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(call);
    }

    final void quit() {
        if (thread != null) {
            thread.quitSafely();
        }
    }
}
