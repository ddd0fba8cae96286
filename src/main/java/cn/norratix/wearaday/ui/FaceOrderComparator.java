/*
 * Orders FaceGridFragment pages ascending by the order of the tab the owning FaceTabFragment finds
 * for each page's first item id.
 */
package cn.norratix.wearaday.ui;

import java.util.Comparator;

class FaceOrderComparator implements Comparator<FaceGridFragment> {
    FaceOrderComparator(FaceTabFragment fragment) {
        this.owner = fragment;
    }
    final FaceTabFragment owner;
    @Override
    public int compare(FaceGridFragment f1, FaceGridFragment f2) {
        return owner.findTab(f1.getFirstItemId()).getOrder() - owner.findTab(f2.getFirstItemId()).getOrder();
    }
}
