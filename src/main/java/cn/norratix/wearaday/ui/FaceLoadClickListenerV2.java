/*
 * Favorite-button click on FaceDetailActivityV2: a favorited face opens the remove dialog.
 * Otherwise the user is sent to login when signed out, or a collect request for the face id is
 * sent when signed in.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

import cn.norratix.wearaday.utils.PrefsUtils;

class FaceLoadClickListenerV2
implements View.OnClickListener {
    final FaceDetailActivityV2 activity;

    FaceLoadClickListenerV2(FaceDetailActivityV2 faceDetailActivityV2) {
        this.activity = faceDetailActivityV2;
    }

    public void onClick(View view) {
        if (!this.activity.face.isFavorite()) {
            if (!PrefsUtils.isLoggedIn(this.activity.context)) {
                this.activity.openLogin();
            } else {
                this.activity.sendCollectRequest(this.activity.face.getId());
            }
        } else {
            this.activity.showRemoveDialog(this.activity.face);
        }
    }
}
