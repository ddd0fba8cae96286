package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;

class CollectClickListener implements View.OnClickListener {
    final FaceListAdapter owner;
    final Facer item;

    CollectClickListener(FaceListAdapter adapter, Facer f) {
        owner = adapter;
        item = f;
    }

    /**
     * Only broadcasts a face sync for this item's id. No view state is changed here.
     */
    public void onClick(View view) {

        AppUtils.sendFaceSyncBroadcast(owner.context, item.getId());

    }
}
