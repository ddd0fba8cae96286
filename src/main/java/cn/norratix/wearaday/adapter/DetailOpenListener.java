/*
 * Opens DetailActivity for an AppItem shown in a MixedListAdapter row. It builds the intent from
 * the adapter's context and passes the item's id as "id" and its title as "title".
 */
package cn.norratix.wearaday.adapter;

import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.ui.DetailActivity;

class DetailOpenListener implements View.OnClickListener {
    final AppItem item;
    final MixedListAdapter owner;

    DetailOpenListener(MixedListAdapter owner, AppItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, DetailActivity.class);
        intent.putExtra("id", this.item.getId());
        intent.putExtra("title", this.item.getTitle());
        owner.context.startActivity(intent);
    }
}
