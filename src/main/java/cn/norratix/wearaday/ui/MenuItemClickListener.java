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
        // Positions follow the popup rows: 0 save, 1 share, 2 clear. Any other position only
        // dismisses the popup.
        switch (position) {
            case 0:
                owner.showSaveDialog();
                break;
            case 1:
                owner.showShareDialog();
                break;
            case 2:
                owner.showClearDialog();
                break;
        }
        popupWindow.dismiss();
    }
}
