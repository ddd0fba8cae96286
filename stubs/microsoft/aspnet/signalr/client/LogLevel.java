/*
 * Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), which is not served.
 */
package microsoft.aspnet.signalr.client;

public enum LogLevel {
    Critical, Information, Verbose
}
