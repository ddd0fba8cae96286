/*
 * Favorite-button click on FaceDetailActivity: an already favorited face opens the remove dialog.
 * Otherwise a signed-out user is sent to login and a signed-in user triggers
 * updateProgressNotification with the face id.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

import cn.norratix.wearaday.utils.PrefsUtils;

class FaceLoadClickListener
implements View.OnClickListener {
    final FaceDetailActivity activity;

    FaceLoadClickListener(FaceDetailActivity faceDetailActivity) {
        this.activity = faceDetailActivity;
    }

    public void onClick(View view) {
        if (!this.activity.face.isFavorite()) {
            if (!PrefsUtils.isLoggedIn(this.activity.context)) {
                this.activity.openLogin();
            } else {
                this.activity.updateProgressNotification(this.activity.face.getId());
            }
        } else {
            this.activity.showRemoveDialog(this.activity.face);
        }
    }
}
