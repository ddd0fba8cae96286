/*
 * Forwards a tapped grid image's OptionItem to the DataCallback held by its ImageGridAdapter,
 * through onLoaded.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.forum.model.OptionItem;

class ImageClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final OptionItem item;

    ImageClickListener(ImageGridAdapter imagegridadapter, OptionItem optionitem) {
        adapter = imagegridadapter;
        item = optionitem;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onLoaded(item);
    }
}
