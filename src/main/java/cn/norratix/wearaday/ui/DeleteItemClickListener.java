/*
 * Removes one layer from the watch-face editor when its delete button is clicked. The row's
 * position in layerLayout selects the matching layerFragments entry. Its item is taken out of the
 * face data, its files are deleted, the layers are cleared and both previews are redrawn. The same
 * transaction removes the fragment and, if the deleted row was selected, either shows the info
 * fragments or hides the now-empty layer list.
 */
package cn.norratix.wearaday.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import cn.norratix.wearaday.model.BaseInfo;
import cn.norratix.wearaday.model.ImageInfo2;
import cn.norratix.wearaday.utils.WatchFaceFiles;

import java.io.File;
import java.util.List;

class DeleteItemClickListener implements View.OnClickListener {

    WatchFaceEditActivity owner;
    View itemView;
    ImageView imageView;

    DeleteItemClickListener(WatchFaceEditActivity owner,View itemView,ImageView imageView){
        this.owner = owner;
        this.itemView = itemView;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {

        // The child index doubles as the index into layerFragments, so both lists must stay in the
        // same order; each loses this entry below.
        int pos = owner.layerLayout.indexOfChild(itemView);
        BaseInfo item = owner.layerFragments.get(pos).getWatchFace();//获取手表表盘
        item.setLowPower(false);

        //remove from baseinfo list
        owner.watchData.getItems().remove(item);
        owner.deleteItemFiles(item);
        owner.clearLayers();
        owner.analogClock.invalidate();
        owner.rectView.invalidate();

        FragmentTransaction ft = owner.getSupportFragmentManager().beginTransaction();
        ft.remove(owner.layerFragments.get(pos));
        // For image items, the file named by the item's hash is also deleted from the default face
        // directory.
        if (item.getDefaultText().equals("image")) {
            String fileName = ((ImageInfo2) item).getHash();
            File filePath1 = new File(WatchFaceFiles.faceDirectory("default"), fileName);
            if (filePath1.exists()) {
                filePath1.delete();
            }
        }

        owner.layerFragments.remove(pos);//删除表示片段
        owner.layerLayout.removeView(itemView);

        if (imageView.isSelected()) {

            if (owner.layerLayout.getChildCount() >= 1) {
                List<Fragment> fragments5 = owner.getSupportFragmentManager().getFragments();
                for (int index = 0; index < fragments5.size(); index++) {
                    if (fragments5.get(index) instanceof WatchFaceInfoFragment) {
                        ft.show(fragments5.get(index));
                    }
                }
            } else {
                owner.layerLayout.setVisibility(View.GONE);
            }
        }
        ft.commit();
    }
}
