/*
 * Stand-in for the watch: the one node of the stand-in Wearable data layer besides the app. The
 * start and the tests read through it what the app put for the watch, and put items as the watch;
 * the app's WearableListenerService hears those as it would hear a real watch.
 */
package com.google.android.gms.wearable;

import java.util.List;

public final class StandInWatch {
    /** The watch's node id: its items are wear://standin-watch/<path>. */
    public static final String NODE_ID = "standin-watch";

    private StandInWatch() {
    }

    /** Every change that the app put on this path and the watch received, oldest first (empty if none). */
    public static List<DataMap> getSent(String path) {
        return DataLayer.INSTANCE.sentToWatch(path);
    }

    /** The last change that the app put on this path and the watch received, or null. */
    public static DataMap getLastSent(String path) {
        List<DataMap> sent = getSent(path);
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    /** The bytes of an asset that the app put. */
    public static byte[] readAsset(Asset asset) {
        return asset.data().clone();
    }

    /**
     * Puts a data item as the watch. If it changes the watch's item on that path, the app's
     * WearableListenerService hears it in onDataChanged (created on the main thread: at once when
     * called there, else when the main looper runs; called on its own thread).
     */
    public static void putDataItem(String path, DataMap dataMap) {
        DataLayer.INSTANCE.put(NODE_ID, path, dataMap.copy());
    }

    /**
     * Connects or disconnects the watch (connected at first). While it is away, the app sees no
     * node and the changes on either side wait; they cross when it comes back. The app's listener
     * hears onPeerConnected / onPeerDisconnected.
     */
    public static void setConnected(boolean connected) {
        DataLayer.INSTANCE.setWatchConnected(connected);
    }

    /**
     * Waits up to timeoutMillis (real time) until the app's listener has returned from every call
     * handed to it; true if it has.
     */
    public static boolean awaitListener(long timeoutMillis) throws InterruptedException {
        return DataLayer.INSTANCE.awaitListener(timeoutMillis);
    }
}
