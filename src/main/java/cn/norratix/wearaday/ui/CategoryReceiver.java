/*
 * Writes the picked category id into the owning dialog's categoryId field, replacing any earlier
 * pick.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Told which favourite category was picked in the list (cn.action.collect.category); the face is
 * collected into it.
 */
class CategoryReceiver extends BroadcastReceiver {
    final CollectWatchDialog dialog;

    CategoryReceiver(CollectWatchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The id arrives in the "faceId" extra, and a missing extra stores 0.
        dialog.categoryId = intent.getIntExtra("faceId", 0);
    }
}
