/*
 * Handles taps on a post card's first thumbnail: when the picture count captured at bind time is
 * at least one, FeedAdapter.openPictures opens the viewer at index 0.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import java.util.ArrayList;

class FirstImageClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final int count;
    final ArrayList images;

    FirstImageClickListener(FeedAdapter adapter, int i, ArrayList arraylist) {
        this.adapter = adapter;
        this.count = i;
        this.images = arraylist;
    }

    @Override
    public void onClick(View view) {
        if (count >= 1) {
            adapter.openPictures(0, images);
        }
    }
}
