/*
 * Selects a layer row in the watch-face editor. The tapped row's image is marked selected, and
 * every other row and image is deselected with its item's low-power flag cleared. The tapped item
 * gets the flag set and becomes rectView's selector target. Its fragment becomes currentFragment
 * and is the only layer fragment left shown.
 */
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
        ((ImageView) view.findViewById(R.id.layer_image)).setSelected(true);
        // Row i must describe the same layer as layerFragments entry i, and selectedIndex becomes
        // the tapped row's index.
        for (int i = 0; i < owner.layerLayout.getChildCount(); i++) {
            if (!view.equals(owner.layerLayout.getChildAt(i))) {
                owner.layerLayout.getChildAt(i).setSelected(false);
                owner.layerLayout.getChildAt(i).findViewById(R.id.layer_image)
                        .setSelected(false);

                owner.layerFragments.get(i).getWatchFace().setLowPower(false);
            } else {
                owner.selectedIndex = i;
                BaseInfo info = owner.layerFragments.get(owner.selectedIndex).getWatchFace();
                // The low-power flag serves as the selection marker on items here, true only for
                // the tapped one.
                info.setLowPower(true);
                owner.rectView.setSelectorItem(info);//显示选项
                owner.rectView.setFragment(owner.layerFragments.get(owner.selectedIndex));
            }
        }
        owner.analogClock.invalidate();
        owner.rectView.invalidate();
        owner.currentFragment = owner.layerFragments.get(owner.selectedIndex);
        FragmentTransaction ft = owner.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < owner.layerFragments.size(); i++) {

            if (!owner.layerFragments.get(i).equals(owner.currentFragment)) {
                ft.hide(owner.layerFragments.get(i));
            }
        }
        ft.show(owner.currentFragment);
        ft.commit();

    }
}
