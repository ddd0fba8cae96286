/*
 * Keeps one process-wide list of open screens behind a lazily created singleton. Screens add and
 * remove themselves. exitApp first broadcasts the save-and-exit action that MainActivity's
 * receiver listens for, then finishes every listed screen and empties the list.
 */
package cn.norratix.wearaday;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * The open screens, so that leaving the app can close them all.
 */
public class ActivityManagerUtils {
    private static ActivityManagerUtils instance;
    private final ArrayList<Activity> activities = new ArrayList<Activity>();

    private ActivityManagerUtils() {
    }

    public static synchronized ActivityManagerUtils getInstance() {
        if (instance == null) {
            instance = new ActivityManagerUtils();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // The contains check keeps one entry per screen even when it is added twice, so a single
        // removeActivity takes it out.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Asks the main screen to save its state and end the process, then closes every open screen.
     */
    public void exitApp(Context context) {
        context.sendBroadcast(new Intent("com.action.save.exit.all.cn"));
        // The loop runs over a copy, so a removeActivity reached while a screen finishes cannot
        // change the list being iterated. Screens already finishing are skipped.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
