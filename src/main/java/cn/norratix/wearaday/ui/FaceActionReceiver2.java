/*
 * Broadcast receiver that routes face actions to its FaceCollectFragment. It reads the faceId
 * extra, which is 0 when absent, looks the face up through the fragment, then picks a branch by
 * action string. A watch delete asks for confirmation with the id as text. A download marks the
 * face favorite, saves that flag locally and reloads. The remaining actions open the delete
 * dialog, reload, or collect the face by id.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.WatchRepository;

class FaceActionReceiver2 extends BroadcastReceiver {
        FaceActionReceiver2(FaceCollectFragment fragment) {
            this.owner = fragment;
        }
        final FaceCollectFragment owner;
        @Override
        public void onReceive(Context context, Intent i) {
            String action = i.getAction();
            int faceId = i.getIntExtra("faceId", 0);
            // The lookup runs before the action check, so the download, main-delete and
            // add-collect branches need findFace to return a face for this id.
            Facer face = owner.findFace(faceId);
            if (action.equals("cn.action.local.watch.delete")) {
                owner.showDialog(owner.getString(R.string.confirm_title), owner.getString(R.string.confirm_not_download), String.valueOf(faceId));
            } else if (action.equals("com.action.face.download.cn")) {
                face.setFavorite(true);
                WatchRepository.updateLocalFlag(context, face);
                owner.loadFaces();
            } else if (action.equals("cn.action.collect.local.delete.main")) {
                owner.showDeleteDialog(face);
            } else if (action.equals("cn.action.collect.local.delete.update")) {
                owner.loadFaces();
            } else if (action.equals("cn.action.add.collect")) {
                owner.collectFace(face.getId());
            }
        }
    }
