package cn.norratix.wearaday.ui;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.BaseInfo;
import cn.norratix.wearaday.widgets.common.dynamicgridview.OnChildClickListener;

class ItemClickListener2 implements OnChildClickListener {

    WatchFaceEditActivity owner;

    ItemClickListener2(WatchFaceEditActivity owner){
        this.owner = owner;
    }

    @Override
    public void onChildClick(View view) {
        ((ImageView) view.findViewById(R.id.image_handle_view)).setSelected(true);
        // Exactly one item ends up selected: the tapped one gets lowPower true and drives
        // selectorView, and all others are cleared. Grid children and itemFragments are matched by
        // index.
        for (int i = 0; i < owner.itemGrid.getChildCount(); i++) {
            if (!view.equals(owner.itemGrid.getChildAt(i))) {
                owner.itemGrid.getChildAt(i).setSelected(false);
                owner.itemGrid.getChildAt(i).findViewById(R.id.image_handle_view)
                        .setSelected(false);

                owner.itemFragments.get(i).getWatchFace().setLowPower(false);
            } else {
                owner.selectedIndex = i;
                BaseInfo info = owner.itemFragments.get(owner.selectedIndex).getWatchFace();
                info.setLowPower(true);
                owner.selectorView.setSelectorItem(info);//显示选项
                owner.selectorView.setFragment(owner.itemFragments.get(owner.selectedIndex));
            }
        }
        // Both views redraw once, after every flag has changed.
        owner.faceView.invalidate();
        owner.selectorView.invalidate();
        // If the tapped view is not a grid child, selectedIndex keeps its previous value.
        owner.currentFragment = owner.itemFragments.get(owner.selectedIndex);
        FragmentTransaction ft = owner.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < owner.itemFragments.size(); i++) {

            if (!owner.itemFragments.get(i).equals(owner.currentFragment)) {
                ft.hide(owner.itemFragments.get(i));
            }
        }
        ft.show(owner.currentFragment);
        ft.commit();

    }
}
