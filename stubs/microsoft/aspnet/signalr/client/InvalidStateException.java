/*
 * Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), which is not served:
 * thrown when a HubConnection is asked for what its state does not allow.
 */
package microsoft.aspnet.signalr.client;

public class InvalidStateException extends RuntimeException {
    public InvalidStateException(ConnectionState state) {
        super("The operation is not allowed in the '" + state + "' state");
    }
}
