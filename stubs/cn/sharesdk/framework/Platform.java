/*
 * Stand-in for ShareSDK's Platform: a place to share to. Here each is an app of the device that
 * takes an Android share intent (ACTION_SEND); the app's code uses the type only.
 */
package cn.sharesdk.framework;

import android.content.pm.ActivityInfo;

public class Platform {
    final ActivityInfo target;

    Platform(ActivityInfo target) {
        this.target = target;
    }
}
