/*
 * Opens the detail screen for its face with the id, title and English name; FaceListAdapter skips
 * the launch when the title is empty.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.model.Facer;

class DetailClickListener2 implements View.OnClickListener {
    final FaceListAdapter owner;
    final Facer item;

    DetailClickListener2(FaceListAdapter adapter, Facer f) {
        owner = adapter;
        item = f;
    }

    public void onClick(View view) {
        owner.openFaceDetail(item.getId(), item.getTitle(), item.getEnglishName());
    }
}
