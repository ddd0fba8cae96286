/*
 * Keeps one instance per application context. setCount finds the launch activity and broadcasts
 * the count together with that activity's package and class names.
 */
package cn.norratix.wearaday.utils.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The count on the app's launcher icon, set through the badge broadcast that launchers hear.
 */
public class BadgeManager {
    private static BadgeManager instance;
    private final Context context;

    private BadgeManager(Context context) {
        // The application context is kept, so the instance never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized BadgeManager getInstance(Context context) {
        // When the application context differs, a new instance replaces the old one, so the cached
        // context always matches the caller's.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BadgeManager(context);
        }
        return instance;
    }

    public void setCount(int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch activity there is no class name for the broadcast, so nothing is sent.
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        ComponentName component = launch.getComponent();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // A negative count is sent as 0.
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
    }
}
