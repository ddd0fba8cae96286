/*
 * Subclasses the library list only to add a setOnHeaderClickListener overload that takes the app's
 * listener type. The overload wraps that listener in the library's OnHeaderClickListener and
 * registers the wrapper through super, so the library still detects header clicks.
 */
package cn.norratix.wearaday.widgets.common.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The served StickyListHeadersListView, taking the app's header click listener.
 */
public class StickyListHeadersListView extends se.emilsjolander.stickylistheaders.StickyListHeadersListView {

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeaderClickListener(final OnStickyHeaderClickListener listener) {
        super.setOnHeaderClickListener(new OnHeaderClickListener() {
            @Override
            public void onHeaderClick(se.emilsjolander.stickylistheaders.StickyListHeadersListView l, View header,
                    int itemPosition, long headerId, boolean currentlySticky) {
                // Passes this subclass rather than the library-typed l, so the app listener
                // receives its own list type.
                listener.onHeaderClick(StickyListHeadersListView.this, header, itemPosition, headerId, currentlySticky);
            }
        });
    }
}
