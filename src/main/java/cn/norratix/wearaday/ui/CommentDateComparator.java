/*
 * Orders PrivateLetter objects by their ISO date strings, newest first, for sorting the private
 * letter list.
 */
package cn.norratix.wearaday.ui;

import java.util.Comparator;
import java.util.Date;

import cn.norratix.wearaday.forum.model.PrivateLetter;
import cn.norratix.wearaday.utils.AppUtils;

/**
 * 评论时间排序比较器
 */
class CommentDateComparator implements Comparator {

    final CommentListFragment fragment;

    CommentDateComparator(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // The raw Comparator receives plain Objects, so any element that is not a PrivateLetter
        // throws ClassCastException here.
        return compareByDate((PrivateLetter) lhs,
                (PrivateLetter) rhs);
    }

    public int compareByDate(PrivateLetter one,
            PrivateLetter another) {
        // Both date strings are parsed again on every comparison, so a sort parses each letter's
        // date many times.
        Date date1 = AppUtils.parseIsoDate(one.getDateTime());
        Date date2 = AppUtils.parseIsoDate(another.getDateTime());
        // Returns 1 when one is earlier, so later dates sort first; equal or unparsable dates give 0.
        if (date1 == null || date2 == null || date1.equals(date2)) {
            return 0;
        }
        return date1.before(date2) ? 1 : -1;
    }
}
