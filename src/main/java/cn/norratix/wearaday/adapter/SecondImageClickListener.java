/*
 * Handles taps on a post card's second thumbnail: when the picture count captured at bind time is
 * at least two, FeedAdapter.openPictures opens the viewer at index 1.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import java.util.ArrayList;

class SecondImageClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final int count;
    final ArrayList images;

    SecondImageClickListener(FeedAdapter adapter, int i, ArrayList arraylist) {
        this.adapter = adapter;
        this.count = i;
        this.images = arraylist;
    }

    @Override
    public void onClick(View view) {
        if (count >= 2) {
            adapter.openPictures(1, images);
        }
    }
}
