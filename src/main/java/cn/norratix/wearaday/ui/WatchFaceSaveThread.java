package cn.norratix.wearaday.ui;

import android.text.TextUtils;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.FileUtils2;
import cn.norratix.wearaday.utils.ViewSnapshots;
import cn.norratix.wearaday.utils.WatchFaceFiles;
import cn.norratix.wearaday.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.UUID;

/**
 * Saves the edited face on a worker thread; owner.owner is the edit activity. Success is reported
 * by sending message 1 to the activity's handler.
 */
class WatchFaceSaveThread extends Thread {

    NameConfirmClickListener owner;

    WatchFaceSaveThread(NameConfirmClickListener owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        super.run();
        try {
            // Clears the lowPower flag that ItemClickListener2 sets on the selected item, so it is
            // not saved. Relies on grid children and faceConfig items matching by index.
            for (int i = 0; i < owner.owner.itemGrid.getChildCount(); i++) {
                owner.owner.faceConfig.getItems().get(i).setLowPower(false);
            }
            boolean saved = WatchFaceFiles.saveElements(owner.owner.faceConfig.getItems());
            WatchFaceFiles.copyFonts(owner.owner, owner.owner.faceConfig.getItems());
            // This random id names only the preview image file; the face itself is named by
            // facerId.
            String facerListId = UUID.randomUUID().toString();

            // facerId is assigned even when saving fails.
            owner.owner.facerId = String.valueOf(owner.owner.nextFacerId());

            if (saved) {
                String zipPath = WatchFaceFiles.zipWatchFace(owner.owner.facerId);
                // An empty zip path leaves currentFacer unchanged and sends no message.
                if (!TextUtils.isEmpty(zipPath)) {
                    owner.owner.currentFacer = new Facer();
                    owner.owner.currentFacer.setTitle(owner.owner.facerTitle);
                    owner.owner.currentFacer.setSourceUrl(zipPath);
                    owner.owner.currentFacer.setPreviewPicture(FileUtils2.saveBitmap(facerListId,
                            ViewSnapshots.capture(owner.owner.faceView, owner.owner.facerType)));
                    owner.owner.currentFacer.setName(owner.owner.facerId);
                    owner.owner.currentFacer.setFacerType(owner.owner.facerType);
                    owner.owner.currentFacer.setFileSize(new FileInputStream(new File(zipPath)).available());
                    owner.owner.currentFacer.setSelected(false);
                    owner.owner.handler.sendEmptyMessage(1);
                }
            } else {
                owner.owner.progressDialog.dismiss();
                ToastUtils.showToast(owner.owner, owner.owner.getString(R.string.ui_save_error));
            }
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }
    }
}
