/*
 * Sets up both sides of the push tests. signIn starts StandInServer, writes the signed-in user
 * into PrefsUtils and sends a connectivity broadcast. startPush creates NotifyService and makes
 * Robolectric answer bindService for that component with the service's own binder. Device opens a
 * second SignalR hub connection that records the events pushed to another user. Every wait polls a
 * flag that a SignalR callback sets, so these methods return only after the hub has answered.
 */
package cn.norratix.wearaday.utils.signalR;

import static cn.norratix.wearaday.TestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.transport.ServerSentEventsTransport;

import org.robolectric.RuntimeEnvironment;

import cn.norratix.wearaday.TestSupport;
import cn.norratix.wearaday.utils.PrefsUtils;
import standin.server.StandInServer;

/**
 * The host's part for the community tests: a signed-in user with the system's sticky connectivity
 * broadcast, the push service as Android starts and binds it (TestSupport.end destroys it), and
 * another user's device on the hub.
 */
public class ForumTestSupport {
    /** Starts the server and signs the app in as the user (no nickname: ""). */
    public static Application signIn(int userId, String nickname) {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // A user id of 0 is stored as an empty string rather than "0", so signIn(0, "") leaves
        // both userid and nickname empty.
        PrefsUtils.putString(app, "userid", userId == 0 ? "" : String.valueOf(userId));
        PrefsUtils.putString(app, "nickname", nickname);
        PrefsUtils.putString(app, "headpic", "");
        // Sticky, so a receiver registered later still gets this intent at registration, as
        // Android delivers the last sticky broadcast to new receivers.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return app;
    }

    /** Creates NotifyService, hands its binder to the screens that bind it, and waits until it joined the hub. */
    public static NotifyService startPush() {
        Application app = RuntimeEnvironment.getApplication();
        final NotifyService service = TestSupport.startService(NotifyService.class, null).get();
        // Robolectric hands this binder to every bindService call for this ComponentName. Screens
        // that bind afterwards are therefore connected to this same service instance rather than
        // to a new one.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NotifyService.class),
                service.onBind(new Intent(app, NotifyService.class)));
        // Blocks until the service sets connected.
        waitUntil(() -> service.connected);
        return service;
    }

    /** Another user's device: joined to the hub, it records the events pushed to it. */
    public static class Device {
        /**
         * Hub callbacks add to this list from SignalR's threads while the test thread iterates it
         * in got(). A copy-on-write list lets that loop run without a
         * ConcurrentModificationException.
         */
        public final List<String> received = new CopyOnWriteArrayList<String>();
        final HubConnection connection;
        final HubProxy proxy;

        public Device(int userId) {
            // The logger lambda ignores every message and level, so the client logs nothing.
            connection = new HubConnection("http://push.example", "", true, (message, level) -> { });
            proxy = connection.createHubProxy("MsgBusHub");
            // Both handlers are registered before start, so an event pushed right after the join
            // is not missed. Only the hub events broadCompose and broadcastMessage are recorded.
            proxy.on("broadCompose", message -> received.add(message), String.class);
            proxy.on("broadcastMessage", message -> received.add(message), String.class);
            // A one-element array, because the lambda may only capture an effectively final
            // variable; the same pattern is used in send.
            final boolean[] joined = {false};
            // Join is invoked only after start has completed, with the user id as a string. The
            // constructor returns only once Join itself has completed.
            connection.start(new ServerSentEventsTransport(connection.getLogger()))
                    .done(v -> proxy.invoke("Join", String.valueOf(userId)).done(w -> joined[0] = true));
            waitUntil(() -> joined[0]);
        }

        /** Sends as this device would (SendMessage with a letter's or a notice's JSON). */
        public void send(String json) {
            final boolean[] sent = {false};
            // Waits only for the hub to acknowledge SendMessage, not for any other client to
            // receive the message.
            proxy.invoke("SendMessage", json).done(v -> sent[0] = true);
            waitUntil(() -> sent[0]);
        }

        /**
         * A substring match over every message so far. For example, got("hello") is true once any
         * received JSON contains "hello" anywhere.
         */
        public boolean got(String text) {
            for (String message : received) {
                if (message.contains(text)) {
                    return true;
                }
            }
            return false;
        }

        public void close() {
            connection.closed(null);
            connection.stop();
        }
    }
}
