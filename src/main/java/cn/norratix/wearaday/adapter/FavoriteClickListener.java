/*
 * Toggles a face's favorite state by broadcast. For a face that is not a favorite, logged-in users
 * get an add-collect broadcast, and others get the login screen. A favorite face gets a local
 * collect-delete broadcast with no login check.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;

class FavoriteClickListener implements View.OnClickListener {
    final FaceListAdapter owner;
    final Facer item;

    FavoriteClickListener(FaceListAdapter adapter, Facer f) {
        owner = adapter;
        item = f;
    }

    public void onClick(View view) {

        if (!item.isFavorite()) { // collect
            if (!PrefsUtils.isLoggedIn(owner.context)) {
                owner.startLogin();
            } else {
                AppUtils.sendAddCollectBroadcast(owner.context, item.getId());
            }

        } else { // delete collect
            AppUtils.sendCollectLocalDeleteMainBroadcast(owner.context, item.getId());
        }

    }
}
