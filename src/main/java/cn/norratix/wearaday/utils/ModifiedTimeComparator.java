/*
 * Orders AppItem2 objects by lastUsed with the newest first; trimCacheFiles uses it to pick which
 * files to keep.
 */
package cn.norratix.wearaday.utils;

import java.util.Comparator;

import cn.norratix.wearaday.model.AppItem2;

class ModifiedTimeComparator implements Comparator{

    /**
     * Larger lastUsed sorts first, so newest comes first. Equal times give 0.
     */
    public int compareByTime(AppItem2 s1, AppItem2 s2) {
        int value = 0;
        if (s1.getLastUsed() < s2.getLastUsed()){
            value = 1;
        }
        else if (s1.getLastUsed() > s2.getLastUsed()){
            value = -1;
        }

        return value;
    }

	@Override
	public int compare(Object obj1, Object obj2) {
		// As a raw Comparator, it throws ClassCastException for any argument that is not an
		// AppItem2.
		return compareByTime((AppItem2)obj1, (AppItem2)obj2);
	}
}
