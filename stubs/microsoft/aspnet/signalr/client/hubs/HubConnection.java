/*
 * Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), which is not served:
 * a connection to the SignalR hubs at a URL (the app's URL passed through AppUrls.resolve, so it
 * reaches the stand-in server). start() negotiates, opens the transport's stream and starts the
 * connection on a background thread; hub invocations are posted to "send" in order.
 */
package microsoft.aspnet.signalr.client.hubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import cn.norratix.wearaday.http.AppUrls;

import microsoft.aspnet.signalr.client.Action;
import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.InvalidStateException;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.transport.ClientTransport;

import org.json.JSONArray;
import org.json.JSONObject;

public class HubConnection {
    private final String url;
    private final String queryString;
    private final Logger logger;
    private final Map<String, HubProxy> proxies = new LinkedHashMap<String, HubProxy>();
    private final AtomicInteger invocationIds = new AtomicInteger();
    private final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "signalr-send");
            thread.setDaemon(true);
            return thread;
        }
    });
    private volatile ConnectionState state = ConnectionState.Disconnected;
    private volatile String connectionToken;
    private volatile String transportName;
    private volatile Runnable onConnected;
    private volatile Runnable onClosed;
    private volatile ErrorCallback onError;

    /**
     * The SignalR client also has a constructor that takes only the URL; here this four-argument
     * one is the only way in.
     */
    public HubConnection(String url, String queryString, boolean useDefaultUrl, Logger logger) {
        String resolved = AppUrls.resolve(url);
        if (!resolved.endsWith("/")) {
            resolved += "/";
        }
        this.url = useDefaultUrl ? resolved + "signalr/" : resolved;
        this.queryString = queryString;
        this.logger = logger;
    }

    public Logger getLogger() {
        return logger;
    }

    public ConnectionState getState() {
        return state;
    }

    public void connected(Runnable handler) {
        onConnected = handler;
    }

    public void closed(Runnable handler) {
        onClosed = handler;
    }

    public void error(ErrorCallback handler) {
        onError = handler;
    }

    public HubProxy createHubProxy(String hubName) {
        if (state != ConnectionState.Disconnected) {
            throw new InvalidStateException(state);
        }
        synchronized (proxies) {
            HubProxy proxy = proxies.get(hubName.toLowerCase());
            if (proxy == null) {
                proxy = new HubProxy(this, hubName);
                proxies.put(hubName.toLowerCase(), proxy);
            }
            return proxy;
        }
    }

    /** Connects on a background thread; the future ends when the hub has started the connection. */
    public SignalRFuture<Void> start(final ClientTransport transport) {
        final SignalRFuture<Void> future = new SignalRFuture<Void>();
        synchronized (this) {
            if (state != ConnectionState.Disconnected) {
                return future;
            }
            state = ConnectionState.Connecting;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                receive(transport, future);
            }
        }, "signalr-" + transport.getName());
        thread.setDaemon(true);
        thread.start();
        return future;
    }

    private void receive(ClientTransport transport, final SignalRFuture<Void> future) {
        try {
            transportName = transport.getName();
            JSONObject negotiation = new JSONObject(request("negotiate", null));
            connectionToken = negotiation.getString("ConnectionToken");
            transport.receive(url + "connect?" + query(), new Action<String>() {
                @Override
                public void run(String message) throws Exception {
                    onMessage(message, future);
                }
            });
            logger.log("The stream ended", LogLevel.Information);
            // A stream that ends or fails leaves the connection Disconnected for good, whereas the
            // SignalR client goes to Reconnecting and tries the transport again.
            state = ConnectionState.Disconnected;
            future.triggerError(new IOException("The stream ended before the connection started"));
        } catch (Exception e) {
            logger.log("Connection failed: " + e, LogLevel.Critical);
            state = ConnectionState.Disconnected;
            future.triggerError(e);
            if (onError != null) {
                onError.onError(e);
            }
        }
        if (onClosed != null) {
            onClosed.run();
        }
    }

    private void onMessage(String message, SignalRFuture<Void> future) throws Exception {
        if ("initialized".equals(message)) {
            request("start", null);
            state = ConnectionState.Connected;
            future.setResult(null);
            if (onConnected != null) {
                onConnected.run();
            }
            return;
        }
        // Only the invocations under M are read; the message id C and groups token G are dropped,
        // where the SignalR client keeps them to reconnect with.
        JSONArray messages = new JSONObject(message).optJSONArray("M");
        for (int i = 0; messages != null && i < messages.length(); i++) {
            JSONObject invocation = messages.getJSONObject(i);
            HubProxy proxy;
            synchronized (proxies) {
                proxy = proxies.get(invocation.optString("H").toLowerCase());
            }
            if (proxy != null) {
                proxy.dispatch(invocation.optString("M"), invocation.optJSONArray("A"));
            }
        }
    }

    /** Ends the connection: the hub closes the stream, after which the closed handler runs. */
    public void stop() {
        if (state == ConnectionState.Disconnected) {
            return;
        }
        state = ConnectionState.Disconnected;
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    request("abort", "");
                } catch (IOException e) {
                    logger.log("Abort failed: " + e, LogLevel.Critical);
                }
            }
        });
    }

    /** Posts {"H","M","A","I"} to the hub's send, in the order of the calls. */
    SignalRFuture<Void> send(String hubName, String method, Object[] args) {
        final SignalRFuture<Void> future = new SignalRFuture<Void>();
        if (state != ConnectionState.Connected) {
            future.triggerError(new InvalidStateException(state));
            return future;
        }
        final JSONObject invocation = new JSONObject();
        try {
            JSONArray arguments = new JSONArray();
            for (Object arg : args) {
                arguments.put(arg);
            }
            invocation.put("H", hubName);
            invocation.put("M", method);
            invocation.put("A", arguments);
            invocation.put("I", String.valueOf(invocationIds.getAndIncrement()));
        } catch (Exception e) {
            future.triggerError(e);
            return future;
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject answer = new JSONObject(request("send", "data=" + URLEncoder.encode(invocation.toString(), "UTF-8")));
                    // Only an error E is read and any result R is dropped, so no invocation gives
                    // back a value as the SignalR client's typed invoke does.
                    if (answer.has("E")) {
                        future.triggerError(new Exception(answer.getString("E")));
                    } else {
                        future.setResult(null);
                    }
                } catch (Exception e) {
                    future.triggerError(e);
                    if (onError != null) {
                        onError.onError(e);
                    }
                }
            }
        });
        return future;
    }

    private String query() throws IOException {
        JSONArray hubs = new JSONArray();
        synchronized (proxies) {
            for (String name : proxies.keySet()) {
                hubs.put(new JSONObject(Collections.singletonMap("name", name)));
            }
        }
        String query = "clientProtocol=1.3&transport=" + transportName
                + "&connectionData=" + URLEncoder.encode(hubs.toString(), "UTF-8");
        if (connectionToken != null) {
            query += "&connectionToken=" + URLEncoder.encode(connectionToken, "UTF-8");
        }
        if (queryString != null && !queryString.isEmpty()) {
            query += "&" + queryString;
        }
        return query;
    }

    /** A GET, or a form POST when body is given, to the hub URL's action; returns the answer. */
    private String request(String action, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url + action + "?" + query()).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + action);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
