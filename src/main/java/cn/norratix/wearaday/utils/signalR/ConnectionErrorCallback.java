/*
 * Logs every hub connection error. Only while the connect future is still pending does it fail
 * that future with the error, so the future's onError handlers (ServiceErrorCallback in
 * NotifyService) run. Errors after a successful connect are only logged.
 */
package cn.norratix.wearaday.utils.signalR;

import android.util.Log;

import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.SignalRFuture;

class ConnectionErrorCallback implements ErrorCallback {

    final SignalRConnection owner;

    final SignalRFuture future;

    ConnectionErrorCallback(SignalRConnection owner, SignalRFuture future) {
        this.owner = owner;
        this.future = future;
    }

    public void onError(Throwable error) {
        Log.d("SignalR", "Connection error: " + error.toString());

        if (!future.isDone()) {
            // If there were an error before the future was completed, trigger
            // the
            // corresponding error in the Future
            future.triggerError(error);
        }
    }
}
