/*
 * Comparator that sorts AppCategory objects by ascending getOrder(); it casts both arguments, so
 * it accepts only AppCategory items.
 */
package cn.norratix.wearaday.ui;

import java.util.Comparator;

import cn.norratix.wearaday.model.AppCategory;

class ImageItemComparator implements Comparator {
    final FaceTabFragment adapter;

    ImageItemComparator(FaceTabFragment adapter) {
        this.adapter = adapter;
    }

    public int compareByIndex(AppCategory b1, AppCategory b2) {
        // For example, orders 2 and 5 give -3, which puts the first item before the second.
        return b1.getOrder() - b2.getOrder();
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByIndex((AppCategory) lhs, (AppCategory) rhs);
    }
}
