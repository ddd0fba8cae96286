/*
 * Saves the named face off the main thread. It clears the low-power flag on the items, writes the
 * elements and fonts, and takes a new pendingId. If the write succeeded and zipping gave a path,
 * it fills a new Facer on the editor with the title, zip path, preview snapshot, type and size. It
 * then sends message 1 to the editor's handler to upload it. Each failure path dismisses the
 * progress dialog and shows the save error toast.
 */
package cn.norratix.wearaday.ui;

import android.text.TextUtils;

import cn.norratix.wearaday.model.BaseInfo;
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

class WatchFaceSaveThread extends Thread {

    NameConfirmClickListener owner;

    WatchFaceSaveThread(NameConfirmClickListener owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        super.run();
        try {
            // The loop counts layerLayout's children but indexes the face items, so both must have
            // the same length.
            for (int i = 0; i < owner.owner.layerLayout.getChildCount(); i++) {
                ((BaseInfo) owner.owner.watchData.getItems().get(i)).setLowPower(false);
            }
            boolean saved = WatchFaceFiles.saveElements(owner.owner.watchData.getItems());
            WatchFaceFiles.copyFonts(owner.owner, owner.owner.watchData.getItems());
            // A random UUID names the preview PNG, kept apart from pendingId, which is passed to
            // the zip step and used as the face's name.
            String facerListId = UUID.randomUUID().toString();

            // generateId runs before the save result is checked, so a new id is taken even when
            // saving fails.
            owner.owner.pendingId = String.valueOf(owner.owner.generateId());

            if (saved) {
                String zipPath = WatchFaceFiles.zipWatchFace(owner.owner.pendingId);
                // An empty zip path leaves facer unchanged and shows the save error instead of
                // sending message 1.
                if (!TextUtils.isEmpty(zipPath)) {
                    owner.owner.facer = new Facer();
                    owner.owner.facer.setTitle(owner.owner.watchName);
                    owner.owner.facer.setSourceUrl(zipPath);
                    owner.owner.facer.setPreviewPicture(FileUtils2.saveBitmapAsPng(facerListId,
                            ViewSnapshots.capture(owner.owner.analogClock, owner.owner.watchShape)));
                    owner.owner.facer.setName(owner.owner.pendingId);
                    owner.owner.facer.setFacerType(owner.owner.watchShape);
                    // available() on a freshly opened file stream gives the bytes left to read,
                    // which serves here as the zip's size.
                    owner.owner.facer.setFileSize(new FileInputStream(new File(zipPath)).available());
                    owner.owner.facer.setSelected(false);
                    owner.owner.handler.sendEmptyMessage(1);
                } else {
                    showSaveError();
                }
            } else {
                owner.owner.progressDialog.dismiss();
                // A toast needs the main thread.
                owner.owner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(owner.owner, owner.owner.getString(R.string.ui_save_error));
                    }
                });
            }
        }catch (FileNotFoundException e){
            e.printStackTrace();
            showSaveError();
        }catch (IOException e){
            e.printStackTrace();
            showSaveError();
        }
    }

    private void showSaveError() {
        owner.owner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                owner.owner.progressDialog.dismiss();
                ToastUtils.showToast(owner.owner, owner.owner.getString(R.string.ui_save_error));
            }
        });
    }
}
