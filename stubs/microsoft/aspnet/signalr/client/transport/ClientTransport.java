/*
 * Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), which is not served:
 * how a HubConnection receives the hub's messages.
 */
package microsoft.aspnet.signalr.client.transport;

import microsoft.aspnet.signalr.client.Action;

/**
 * SignalR's ClientTransport also negotiates, sends and aborts.
 */
public interface ClientTransport {
    /** The transport's name in the hub's URLs. */
    String getName();

    /** Opens the stream at url and hands each message to receiver until the stream ends. */
    void receive(String url, Action<String> receiver) throws Exception;
}
