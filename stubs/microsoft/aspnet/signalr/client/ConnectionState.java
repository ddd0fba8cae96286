/*
 * Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), which is not served:
 * the state of a HubConnection (getState()).
 */
package microsoft.aspnet.signalr.client;

public enum ConnectionState {
    /**
     * Has no Reconnecting, unlike SignalR's enum.
     */
    Connecting, Connected, Disconnected
}
