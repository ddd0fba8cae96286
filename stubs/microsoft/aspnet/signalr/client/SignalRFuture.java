/*
 * Stand-in for the SignalR Java client (microsoft.aspnet.signalr.client), which is not served:
 * the result of an operation that ends later. Actions and error callbacks added after the end run
 * at once.
 */
package microsoft.aspnet.signalr.client;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike SignalR's SignalRFuture, this one is no java.util.concurrent.Future: it has no blocking
 * get and no cancel.
 */
public class SignalRFuture<V> {
    private boolean done;
    private V result;
    private Throwable error;
    private final List<Action<V>> actions = new ArrayList<Action<V>>();
    private final List<ErrorCallback> errorCallbacks = new ArrayList<ErrorCallback>();

    public void setResult(V result) {
        List<Action<V>> toRun;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            this.result = result;
            toRun = new ArrayList<Action<V>>(actions);
        }
        for (Action<V> action : toRun) {
            runAction(action);
        }
    }

    public void triggerError(Throwable error) {
        List<ErrorCallback> toRun;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            this.error = error;
            toRun = new ArrayList<ErrorCallback>(errorCallbacks);
        }
        for (ErrorCallback callback : toRun) {
            callback.onError(error);
        }
    }

    public synchronized boolean isDone() {
        return done;
    }

    public SignalRFuture<V> done(Action<V> action) {
        synchronized (this) {
            if (!done) {
                actions.add(action);
                return this;
            }
        }
        if (error == null) {
            runAction(action);
        }
        return this;
    }

    public SignalRFuture<V> onError(ErrorCallback errorCallback) {
        synchronized (this) {
            if (!done) {
                errorCallbacks.add(errorCallback);
                return this;
            }
        }
        if (error != null) {
            errorCallback.onError(error);
        }
        return this;
    }

    private void runAction(Action<V> action) {
        try {
            action.run(result);
        } catch (Exception e) {
            List<ErrorCallback> toRun;
            synchronized (this) {
                toRun = new ArrayList<ErrorCallback>(errorCallbacks);
            }
            for (ErrorCallback callback : toRun) {
                callback.onError(e);
            }
        }
    }
}
