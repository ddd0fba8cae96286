/*
 * Orders categories ascending by getOrder: for orders 5 and 2 compare returns 3, so the category
 * with order 2 comes first.
 */
package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.model.Category;

import java.util.Comparator;

class ItemOrderComparator implements Comparator<Category> {
    final FacerListFragment fragment;

    ItemOrderComparator(FacerListFragment facerListFragment) {
        this.fragment = facerListFragment;
    }

    @Override
    public int compare(Category lhs, Category rhs) {
        return lhs.getOrder() - rhs.getOrder();
    }
}
