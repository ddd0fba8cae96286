/*
 * Confirms the clear-all dialog on the watch-face editor by emptying the default face directory.
 * Only when that succeeds does it blank the editor's file path, show only the info fragment among
 * the layer fragments, reset the editor and redraw the preview. A toast reports success or
 * failure, and the dialog is dismissed either way.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.FileUtils2;
import cn.norratix.wearaday.utils.ToastUtils;
import cn.norratix.wearaday.utils.WatchFaceFiles;

class ClearAllClickListener implements View.OnClickListener {

    WatchFaceEditActivity owner;
    AlertDialog dialog;

    ClearAllClickListener(WatchFaceEditActivity owner,AlertDialog dialog){
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        boolean deleted = FileUtils2.clearDirectory(WatchFaceFiles.faceDirectory("default"));
        if(deleted){
            owner.filePath = "";
            FragmentTransaction ft = owner.getSupportFragmentManager().beginTransaction();
            // WatchFaceInfoFragment instances are shown and every other layer fragment is hidden,
            // all in one transaction.
            for(int i=0;i<owner.layerFragments.size();i++){
                if((Fragment)owner.layerFragments.get(i) instanceof WatchFaceInfoFragment){
                    ft.show(owner.layerFragments.get(i));
                }else{
                    ft.hide(owner.layerFragments.get(i));
                }
            }
            ft.commit();

            owner.resetEditor();
            owner.rectView.invalidate();
            ToastUtils.showToast(owner,owner.getString(R.string.ui_clear_suc));
        }else{
            ToastUtils.showToast(owner,owner.getString(R.string.ui_clear_failed));
        }
        dialog.dismiss();

    }
}
