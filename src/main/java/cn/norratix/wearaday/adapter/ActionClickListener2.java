/*
 * Row click handler for a Facer item: on each click it passes the item's id, title and English
 * name to the owning MixedListAdapter's openDetail.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.model.Facer;

class ActionClickListener2 implements View.OnClickListener {
    final MixedListAdapter owner;
    final Facer item;

    ActionClickListener2(MixedListAdapter owner, Facer item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        owner.openDetail(item.getId(), item.getTitle(), item.getEnglishName());
    }
}
