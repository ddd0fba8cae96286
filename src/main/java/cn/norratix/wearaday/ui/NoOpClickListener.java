/*
 * Click handler whose onClick does nothing; attaching it makes a view clickable with no effect.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final PhotoGridFragment fragment;

    NoOpClickListener(PhotoGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Do nothing
    }
}
