/*
 * Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), which is not served:
 * told of an error of a connection or a SignalRFuture.
 */
package microsoft.aspnet.signalr.client;

public interface ErrorCallback {
    void onError(Throwable error);
}
