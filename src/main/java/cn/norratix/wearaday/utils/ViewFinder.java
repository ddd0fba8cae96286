/*
 * Looks up a child view once per id and keeps it in a SparseArray stored as the parent's tag, so
 * the parent's tag must be unused or already hold that array. An id that findViewById cannot
 * resolve is cached as null and looked up again the next time.
 */
package cn.norratix.wearaday.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
    public ViewFinder() {
        super();
    }

    // Caches child views in the parent's tag to avoid repeated findViewById calls
    public static <T extends View> T findViewCached(View parent, int id) {
        SparseArray cache = (SparseArray)parent.getTag();
        if(cache == null) {
            cache = new SparseArray();
            parent.setTag(cache);
        }

        View child = (View) cache.get(id);
        if(child == null) {
            child = parent.findViewById(id);
            cache.put(id, child);
        }

        return (T) child;
    }
}
