/*
 * Opens DetailActivity for one AppItem when its row in AppListAdapter2 is clicked. The intent is
 * built from the adapter's context and carries the item's id under "id" and its title under
 * "title".
 */
package cn.norratix.wearaday.adapter;

import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.ui.DetailActivity;

class AppDetailClickListener implements View.OnClickListener {
    final AppItem item;
    final AppListAdapter2 owner;

    AppDetailClickListener(AppListAdapter2 owner, AppItem item) {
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
