/*
 * Broadcast receiver for the post editor that reacts to two action strings. A location change
 * writes the current city into the location label in the primary-dark color. A login success
 * re-clicks the submit button, so the post is sent again.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.AppUtils;

class LocationChangeReceiver extends BroadcastReceiver {
    final PostEditActivity activity;

    LocationChangeReceiver(PostEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent i) {
        String value = i.getAction();
        // Intents without an action are ignored. This also keeps the later equals call away from a
        // null string.
        if (TextUtils.isEmpty(value)) {
            return ;
        }

        if (TextUtils.equals(value, "com.action.location.change")) {
            // The view is null-checked before use; when it is null the update is skipped.
            if (activity.addPhotoView != null) {
                activity.addPhotoView.setText(AppUtils.getCity());
                activity.addPhotoView.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
            }

        }else if(value.equals("com.action.login.success.cn")){
            if(activity.submitButton != null){
                activity.submitButton.callOnClick();
            }
        }
    }
}
