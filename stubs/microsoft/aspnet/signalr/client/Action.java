/*
 * Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), which is not served:
 * an action run with the result of a SignalRFuture.
 */
package microsoft.aspnet.signalr.client;

public interface Action<E> {
    void run(E obj) throws Exception;
}
