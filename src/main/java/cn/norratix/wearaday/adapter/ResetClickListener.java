/*
 * Sends a face delete broadcast for the bound entry and restyles the button it was given, which
 * ItemListAdapter passes as the row's download button.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.Button;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;

class ResetClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    final Facer entry;
    final Button button;

    ResetClickListener(ItemListAdapter adapter, Facer entry, Button button) {
        this.adapter = adapter;
        this.entry = entry;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        AppUtils.sendFaceDeleteBroadcast(adapter.context, entry.getId(), false);
        // Only the background changes; the label and visibility stay as they are until the next
        // bind.
        button.setBackgroundResource(R.drawable.ic_face_reset);
    }
}
