package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.Button;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;

class CancelClickListener2 implements View.OnClickListener {
    final MixedListAdapter owner;
    final Facer item;
    final Button button;

    CancelClickListener2(MixedListAdapter owner, Facer item, Button button) {
        this.owner = owner;
        this.item = item;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Sends this face to the watch, then disables the button. Nothing in this listener
        // enables it again.
        AppUtils.sendFaceSyncBroadcast(owner.context, item.id);
        button.setEnabled(false);
    }
}
