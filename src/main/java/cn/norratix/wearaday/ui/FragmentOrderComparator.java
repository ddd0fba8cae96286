/*
 * Sorts pager fragments ascending by banner position; every fragment must be a FacePageFragment
 * with a banner set, or the cast or lookup throws.
 */
package cn.norratix.wearaday.ui;

import android.support.v4.app.Fragment;

import java.util.Comparator;

class FragmentOrderComparator implements Comparator<Fragment> {
    FragmentOrderComparator(HomeFragment fragment) {
        this.owner = fragment;
    }
    final HomeFragment owner;
    @Override
    public int compare(Fragment f1, Fragment f2) {
        return ((FacePageFragment)f1).getFace().getPosition() - ((FacePageFragment)f2).getFace().getPosition();
    }
}
