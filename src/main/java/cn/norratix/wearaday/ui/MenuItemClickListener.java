package cn.norratix.wearaday.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.norratix.wearaday.R;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    WatchFaceEditActivity owner;
    PopupWindow popupWindow;

    MenuItemClickListener(WatchFaceEditActivity owner, PopupWindow popupWindow){
        this.owner = owner;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the popup rows: 0 import, 1 save as, 2 clear. Any other position only
        // dismisses the popup.
        switch (position) {
            case 0:
                owner.openFileManager();
                break;
            case 1:
                // The toolbar's own save as: sign-in, then the layer check, then the rename dialog.
                Toolbar toolbar = (Toolbar) owner.findViewById(R.id.toolbar);
                owner.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.menu_filter));
                break;
            case 2:
                owner.saveOrWarn();
                break;
        }
        popupWindow.dismiss();
    }
}
