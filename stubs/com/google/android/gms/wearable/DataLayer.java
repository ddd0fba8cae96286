/*
 * Stand-in for the Wearable data layer of Google Play services: carries data items in this process
 * between the app (the local node) and one stand-in watch node (StandInWatch). As with the real
 * layer, a put that changes nothing makes no event, and each change reaches the other node as its
 * own event; the watch's items go to the app's WearableListenerService, which is created on the
 * main thread, called on its own thread and destroyed when nothing is left for it. The state
 * belongs to the running application: a new application (a new test) starts with an empty layer.
 */
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class DataLayer implements DataApi, NodeApi {
    static final DataLayer INSTANCE = new DataLayer();
    static final String PHONE_NODE_ID = "standin-phone";

    static final Node WATCH_NODE = new Node() {
        @Override
        public String getId() {
            return StandInWatch.NODE_ID;
        }
    };

    static final class Item implements DataItem {
        final Uri uri;
        final DataMap dataMap;

        Item(Uri uri, DataMap dataMap) {
            this.uri = uri;
            this.dataMap = dataMap;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public DataItem freeze() {
            // Returns the item itself, where the real freeze makes a copy that outlives the
            // buffer.
            return this;
        }
    }

    static final class Event implements DataEvent {
        final Item item;

        Event(Item item) {
            this.item = item;
        }

        @Override
        public int getType() {
            // Always TYPE_CHANGED, since this layer has no deletes; the real layer reports a
            // removed item as TYPE_DELETED.
            return TYPE_CHANGED;
        }

        @Override
        public DataItem getDataItem() {
            return item;
        }

        @Override
        public DataEvent freeze() {
            return this;
        }
    }

    /** A call to the app's WearableListenerService. */
    abstract static class ListenerCall {
        abstract void run(WearableListenerService service);
    }

    private Context app;
    private final Map<Uri, Item> items = new HashMap<Uri, Item>();
    private final Map<String, List<DataMap>> sentToWatch = new HashMap<String, List<DataMap>>();
    private final Set<Uri> unsynced = new LinkedHashSet<Uri>();
    private final List<ListenerCall> calls = new ArrayList<ListenerCall>();
    private boolean watchConnected = true;
    private WearableListenerService listener;
    private int pending;

    private DataLayer() {
    }

    @Override
    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
        final Item item = put(PHONE_NODE_ID, request.path, request.dataMap);
        return new PendingResult<DataItemResult>(new DataItemResult() {
            @Override
            public DataItem getDataItem() {
                return item;
            }

            @Override
            public Status getStatus() {
                return Status.RESULT_SUCCESS;
            }
        });
    }

    @Override
    public PendingResult<GetFdForAssetResult> getFdForAsset(GoogleApiClient client, final Asset asset) {
        return new PendingResult<GetFdForAssetResult>(new GetFdForAssetResult() {
            @Override
            public InputStream getInputStream() {
                return new ByteArrayInputStream(asset.data());
            }

            @Override
            public Status getStatus() {
                return Status.RESULT_SUCCESS;
            }
        });
    }

    @Override
    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        final List<Node> nodes;
        synchronized (this) {
            state();
            nodes = watchConnected ? Collections.singletonList(WATCH_NODE) : Collections.<Node>emptyList();
        }
        return new PendingResult<GetConnectedNodesResult>(new GetConnectedNodesResult() {
            @Override
            public List<Node> getNodes() {
                return nodes;
            }

            @Override
            public Status getStatus() {
                return Status.RESULT_SUCCESS;
            }
        });
    }

    Item put(String nodeId, String path, DataMap dataMap) {
        Item item;
        synchronized (this) {
            state();
            Uri uri = new Uri.Builder().scheme("wear").authority(nodeId).path(path).build();
            item = items.get(uri);
            if (item != null && item.dataMap.equals(dataMap)) {
                return item;
            }
            item = new Item(uri, dataMap);
            items.put(uri, item);
            if (watchConnected) {
                sync(item);
            } else {
                unsynced.add(uri);
            }
        }
        callListener();
        return item;
    }

    void setWatchConnected(final boolean connected) {
        synchronized (this) {
            state();
            if (connected == watchConnected) {
                return;
            }
            watchConnected = connected;
            calls.add(new ListenerCall() {
                @Override
                void run(WearableListenerService service) {
                    if (connected) {
                        service.onPeerConnected(WATCH_NODE);
                    } else {
                        service.onPeerDisconnected(WATCH_NODE);
                    }
                }
            });
            if (connected) {
                for (Uri uri : unsynced) {
                    sync(items.get(uri));
                }
                unsynced.clear();
            }
        }
        callListener();
    }

    synchronized List<DataMap> sentToWatch(String path) {
        state();
        List<DataMap> sent = sentToWatch.get(path);
        return sent == null ? new ArrayList<DataMap>() : new ArrayList<DataMap>(sent);
    }

    /**
     * Waits (in real time) until the app's listener has handled every call handed to it.
     */
    synchronized boolean awaitListener(long timeoutMillis) throws InterruptedException {
        state();
        for (long waited = 0; pending > 0 && waited < timeoutMillis; waited += 10) {
            wait(10);
        }
        return pending == 0;
    }

    /** Records a change for the other node: the watch keeps what the app put, the app's listener hears the watch. */
    private void sync(Item item) {
        if (PHONE_NODE_ID.equals(item.uri.getAuthority())) {
            List<DataMap> sent = sentToWatch.get(item.uri.getPath());
            if (sent == null) {
                sent = new ArrayList<DataMap>();
                sentToWatch.put(item.uri.getPath(), sent);
            }
            sent.add(item.dataMap);
            return;
        }
        final Event event = new Event(item);
        calls.add(new ListenerCall() {
            @Override
            void run(WearableListenerService service) {
                // Each buffer here holds one event, while the real layer may hand several changes
                // over in one buffer.
                service.onDataChanged(new DataEventBuffer(Collections.<DataEvent>singletonList(event)));
            }
        });
    }

    /** Binds the state to the running application, starting afresh for a new one. */
    private void state() {
        Context current;
        try {
            current = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (current == app) {
            return;
        }
        if (listener != null) {
            listener.quit();
        }
        app = current;
        items.clear();
        sentToWatch.clear();
        unsynced.clear();
        calls.clear();
        watchConnected = true;
        listener = null;
        pending = 0;
    }

    /** Hands the queued calls to the app's listener service, on the main thread. */
    private void callListener() {
        final Context context;
        final List<ListenerCall> queued;
        synchronized (this) {
            if (calls.isEmpty()) {
                return;
            }
            context = app;
            queued = new ArrayList<ListenerCall>(calls);
            calls.clear();
            pending += queued.size();
        }
        Runnable start = new Runnable() {
            @Override
            public void run() {
                final WearableListenerService service = startListener(context);
                for (final ListenerCall call : queued) {
                    if (service == null) {
                        finished(context);
                        continue;
                    }
                    service.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                call.run(service);
                            } finally {
                                finished(context);
                            }
                        }
                    });
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            new Handler(Looper.getMainLooper()).post(start);
        }
    }

    /** The running listener service, or a new one of the class that the manifest registers for BIND_LISTENER (null if none). */
    private WearableListenerService startListener(Context context) {
        synchronized (this) {
            if (context != app) {
                return null;
            }
            if (listener != null) {
                return listener;
            }
        }
        Intent intent = new Intent(WearableListenerService.BIND_LISTENER_INTENT_ACTION)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(intent, 0);
        if (found == null || found.isEmpty()) {
            return null;
        }
        WearableListenerService service;
        try {
            service = (WearableListenerService) Class.forName(found.get(0).serviceInfo.name, true,
                    context.getClassLoader()).newInstance();
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(service, context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        service.onCreate();
        synchronized (this) {
            listener = service;
        }
        return service;
    }

    private void finished(final Context context) {
        synchronized (this) {
            if (context != app) {
                return;
            }
            pending--;
            notifyAll();
            if (pending > 0) {
                return;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                WearableListenerService service;
                synchronized (DataLayer.this) {
                    if (context != app || pending > 0 || listener == null) {
                        return;
                    }
                    service = listener;
                    listener = null;
                }
                service.onDestroy();
                service.quit();
            }
        });
    }
}
