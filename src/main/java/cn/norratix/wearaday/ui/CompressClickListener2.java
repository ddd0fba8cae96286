/*
 * Click handler bound to one image path; each click asks the activity to run its "compress" action
 * on that path.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class CompressClickListener2 implements View.OnClickListener {
    final MultiImageSelectorActivity activity;
    final String path;

    CompressClickListener2(MultiImageSelectorActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        activity.handleAction(path, "compress");
    }
}
