/*
 * Opens the detail screen for the bound entry when its row is clicked, passing its id and both
 * titles; openDetail ignores the click when either title is empty.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.model.Facer;

class DetailClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    final Facer entry;

    DetailClickListener(ItemListAdapter adapter, Facer entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        adapter.openDetail(entry.getId(), entry.getTitle(), entry.getEnglishName());
    }
}
