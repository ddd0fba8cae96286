/*
 * Opens DetailActivity for an AppListAdapter3 row, passing the task's id and title as extras and
 * starting it from the adapter's context.
 */
package cn.norratix.wearaday.adapter;

import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.ui.DetailActivity;

class ItemClickListener implements View.OnClickListener {

    final AppListAdapter3 adapter;
    final AppItem task;

    ItemClickListener(AppListAdapter3 adapter, AppItem task) {
        this.adapter = adapter;
        this.task = task;
    }


    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, DetailActivity.class);
        intent.putExtra("id", task.getId());
        intent.putExtra("title", task.getTitle());
        adapter.context.startActivity(intent);
    }
}
