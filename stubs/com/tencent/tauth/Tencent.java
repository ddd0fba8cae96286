/*
 * Stand-in for Tencent's QQ sign-in: the service is not there, so a login answers the listener's
 * error callback (on the main looper) and there is no open id. The app's own login stays the way in.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        // Ignores appId and context and makes a new instance per call, unlike the SDK's shared
        // instance.
        return new Tencent();
    }

    /** Login with a scope: answers that QQ sign-in is not available. */
    public void b(Activity activity, String scope, final b listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new d(-1, "QQ sign-in is not available", null));
            }
        });
    }

    /** The open id of the signed-in user: none. */
    public String c() {
        return null;
    }
}
