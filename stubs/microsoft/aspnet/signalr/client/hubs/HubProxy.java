/*
 * Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), which is not served:
 * one hub of a HubConnection; invokes its methods and hands its events to the subscribed handlers
 * (on the connection's receiving thread).
 */
package microsoft.aspnet.signalr.client.hubs;

import java.util.HashMap;
import java.util.Map;

import microsoft.aspnet.signalr.client.SignalRFuture;

import org.json.JSONArray;
import org.json.JSONObject;

public class HubProxy {
    private final HubConnection connection;
    private final String hubName;
    private final Map<String, SubscriptionHandler1> handlers = new HashMap<String, SubscriptionHandler1>();
    private final Map<String, Class> types = new HashMap<String, Class>();

    HubProxy(HubConnection connection, String hubName) {
        this.connection = connection;
        this.hubName = hubName;
    }

    /**
     * Replaces any earlier handler for the event; the SignalR client keeps and runs all of them.
     */
    public <E> void on(String eventName, SubscriptionHandler1<E> handler, Class<E> parameter1) {
        synchronized (handlers) {
            handlers.put(eventName.toLowerCase(), handler);
            types.put(eventName.toLowerCase(), parameter1);
        }
    }

    public SignalRFuture<Void> invoke(String method, Object... args) {
        return connection.send(hubName, method, args);
    }

    @SuppressWarnings("unchecked")
    void dispatch(String eventName, JSONArray args) {
        SubscriptionHandler1 handler;
        Class type;
        synchronized (handlers) {
            handler = handlers.get(eventName.toLowerCase());
            type = types.get(eventName.toLowerCase());
        }
        if (handler != null) {
            Object arg = args == null ? null : args.opt(0);
            if (arg == null || arg == JSONObject.NULL) {
                arg = null;
            } else if (type == String.class) {
                // Only String is converted here; the SignalR client builds any given class from
                // the JSON with Gson.
                arg = arg.toString();
            }
            handler.run(arg);
        }
    }
}
