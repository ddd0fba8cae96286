/*
 * Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), which is not served:
 * holds the platform component the app loads (connections use java.net on every platform).
 */
package microsoft.aspnet.signalr.client;

public class Platform {
    private static PlatformComponent component;

    public static void loadPlatformComponent(PlatformComponent platformComponent) {
        // Only stored; SignalR builds its HTTP connections from it.
        component = platformComponent;
    }
}
