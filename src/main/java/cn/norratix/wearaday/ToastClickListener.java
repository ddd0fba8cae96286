/*
 * Click listener that reports onNoticeClicked to the fragment's callbacks and then shows a short
 * toast with the battery_optimized_open string, using the fragment's appContext.
 */
package cn.norratix.wearaday;

import android.view.View;
import android.widget.Toast;

class ToastClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    ToastClickListener(NavigationDrawerFragment navigationDrawerFragment) {
        this.fragment = navigationDrawerFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.callbacks.onNoticeClicked();
        Toast.makeText(this.fragment.appContext, this.fragment.appContext.getString(R.string.battery_optimized_open), Toast.LENGTH_SHORT).show();
    }
}
