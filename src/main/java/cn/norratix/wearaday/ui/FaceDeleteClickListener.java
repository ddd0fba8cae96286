/*
 * On click, broadcasts a delete for the shown face and resets the detail screen to its
 * not-downloaded state. The favorite button is disabled, the sync area and remove button are
 * hidden, and the download button is shown with its normal background.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.AppUtils;

class FaceDeleteClickListener
implements View.OnClickListener {
    final FaceDetailActivity activity;

    FaceDeleteClickListener(FaceDetailActivity faceDetailActivity) {
        this.activity = faceDetailActivity;
    }

    public void onClick(View view) {
        // face.id is read directly, so a face must be loaded before this button can be tapped.
        AppUtils.sendFaceDeleteBroadcast(this.activity.context, this.activity.face.id, false);
        this.activity.favoriteButton.setBackgroundResource(R.drawable.button_selector_disabled);
        this.activity.favoriteButton.setEnabled(false);
        this.activity.downloadArea.setVisibility(View.INVISIBLE);
        this.activity.downloadButton.setVisibility(View.VISIBLE);
        this.activity.removeButton.setVisibility(View.INVISIBLE);
        this.activity.downloadButton.setBackgroundResource(R.drawable.button_selector_normal);
    }
}
