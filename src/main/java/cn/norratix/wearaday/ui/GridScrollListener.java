/*
 * Scroll listener for the photo grid. It pauses Picasso requests tagged with the activity during a
 * fling and resumes them otherwise. It also shows a floating date label only while the grid
 * flings, filled with the date the image near the top was added.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.AbsListView;

import com.squareup.picasso.Picasso;

import cn.norratix.wearaday.model.ImageItem;
import cn.norratix.wearaday.utils.DateUtils2;

class GridScrollListener implements AbsListView.OnScrollListener {
    final PhotoGridFragment fragment;

    GridScrollListener(PhotoGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (fragment.dateText.getVisibility() == View.VISIBLE) {
            // Reads the item after the first visible one, clamped to the last index; with 10 items
            // and first visible 9, 9 + 1 equals the count, so index 9 is used.
            int index = firstVisibleItem + 1 == view.getAdapter().getCount() ? view.getAdapter().getCount() - 1 : firstVisibleItem + 1;
            ImageItem image = (ImageItem) view.getAdapter().getItem(index);
            if (image != null) {
                fragment.dateText.setText(DateUtils2.formatDate(image.dateAdded));
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Picasso picasso = Picasso.with(fragment.getActivity());
        // Idle and touch scrolling resume loading; flinging and any other state pause it.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                picasso.resumeTag(fragment.getActivity());
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            default:
                picasso.pauseTag(fragment.getActivity());
                break;
        }
        // Touch scrolling leaves the label's visibility unchanged.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            fragment.dateText.setVisibility(View.GONE);
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            fragment.dateText.setVisibility(View.VISIBLE);
        }
    }
}
