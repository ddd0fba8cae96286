/*
 * Sends a face sync broadcast carrying the bound entry's id through the adapter's context; the
 * row, the list and the entry are left unchanged.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;

class DeleteClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    final Facer entry;

    DeleteClickListener(ItemListAdapter adapter, Facer entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        AppUtils.sendFaceSyncBroadcast(adapter.context, entry.getId());
    }
}
