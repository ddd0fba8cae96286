/*
 * Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), which is not served:
 * what Platform.loadPlatformComponent takes.
 */
package microsoft.aspnet.signalr.client;

/**
 * SignalR's interface also declares createHttpConnection.
 */
public interface PlatformComponent {
    String getOSName();
}
