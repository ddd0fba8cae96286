/*
 * Handles taps on a post card's third thumbnail: when the picture count captured at bind time is
 * at least three, FeedAdapter.openPictures opens the viewer at index 2.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import java.util.ArrayList;

class ThirdImageClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final int count;
    final ArrayList images;

    ThirdImageClickListener(FeedAdapter adapter, int i, ArrayList arraylist) {
        this.adapter = adapter;
        this.count = i;
        this.images = arraylist;
    }

    @Override
    public void onClick(View view) {
        if (count >= 3) {
            adapter.openPictures(2, images);
        }
    }
}
