/*
 * Orders tab fragments by the order of the category whose id matches each tab's getLastId, found
 * through the fragment. Every tab needs a matching category, or the null lookup result is
 * dereferenced.
 */
package cn.norratix.wearaday.ui;

import java.util.Comparator;

class TabOrderComparator implements Comparator<FaceListFragment> {
    final FacerListFragment fragment;

    TabOrderComparator(FacerListFragment facerListFragment) {
        this.fragment = facerListFragment;
    }

    @Override
    public int compare(FaceListFragment lhs, FaceListFragment rhs) {
        return this.fragment.findCategoryById(lhs.getLastId()).getOrder() - this.fragment.findCategoryById(rhs.getLastId()).getOrder();
    }
}
