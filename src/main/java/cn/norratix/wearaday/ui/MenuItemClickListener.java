package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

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
                owner.showRenameDialog();
                break;
            case 2:
                owner.saveOrWarn();
                break;
        }
        popupWindow.dismiss();
    }
}
