package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;

class ShareClickListener implements View.OnClickListener {
    final FaceListAdapter owner;
    final Facer item;

    ShareClickListener(FaceListAdapter adapter, Facer f) {
        owner = adapter;
        item = f;
    }

    /**
     * Only broadcasts for this item's id. No view state is changed here.
     */
    public void onClick(View view) {

        AppUtils.sendLocalWatchDeleteBroadcast(owner.context, item.getId());

    }
}
