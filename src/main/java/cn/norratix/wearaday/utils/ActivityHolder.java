/*
 * Holds a context together with the same object cast to an Activity.
 */
package cn.norratix.wearaday.utils;

import android.app.Activity;
import android.content.Context;

public class ActivityHolder {

    private Context context;
    Activity activity;

    public ActivityHolder(Context context) {
        this.context = context;
        // A context that is not an Activity makes this cast throw ClassCastException.
        this.activity = (Activity) context;
    }
}
