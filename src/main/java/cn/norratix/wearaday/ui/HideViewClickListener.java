/*
 * Click handler that sets the ImageView given at construction to GONE, so the view no longer takes
 * layout space.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.ImageView;

class HideViewClickListener implements View.OnClickListener {
    final MusicListActivity activity;
    final ImageView view;

    HideViewClickListener(MusicListActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
    }
}
