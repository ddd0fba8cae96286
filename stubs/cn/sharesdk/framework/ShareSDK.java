/*
 * Stand-in for ShareSDK: there is no sharing service here, so the platforms are the apps of the
 * device that take an Android share intent (ACTION_SEND of text).
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class ShareSDK {
    private static Context context;

    public static void initSDK(Context context) {
        ShareSDK.context = context.getApplicationContext();
    }

    /** The share targets, or an empty list before initSDK. */
    public static Platform[] getPlatformList() {
        if (context == null) {
            return new Platform[0];
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        List<ResolveInfo> targets = context.getPackageManager().queryIntentActivities(send, 0);
        Platform[] platforms = new Platform[targets.size()];
        for (int i = 0; i < platforms.length; i++) {
            platforms[i] = new Platform(targets.get(i).activityInfo);
        }
        return platforms;
    }
}
