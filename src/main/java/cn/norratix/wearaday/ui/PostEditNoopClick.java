/*
 * Click listener with an empty onClick, so a click on any view it is set on does nothing.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class PostEditNoopClick implements View.OnClickListener {
    final PostEditActivity activity;
    PostEditNoopClick(PostEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // NOOP
    };
}
