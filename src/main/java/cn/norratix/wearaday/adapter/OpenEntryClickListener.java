/*
 * Toggles an entry's favorite state by broadcast: adding needs a login, so a logged-out user is
 * sent to the login screen instead, while removing happens without a login check.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;

class OpenEntryClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    final Facer entry;

    OpenEntryClickListener(ItemListAdapter adapter, Facer entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {

        // The icon is not changed here; it follows isFavorite on the next bind.
        if (!entry.isFavorite()) {
            if (!PrefsUtils.isLoggedIn(adapter.context))
                adapter.startLogin();
            else
                AppUtils.sendAddCollectBroadcast(adapter.context, entry.getId());
        } else {
            AppUtils.sendCollectDeleteBroadcast(adapter.context, entry.getId());
        }
    }
}
