/*
 * Removes one row from AppCardAdapter: it calls ApiClient.removeRecord for the task's id, removes
 * the row at the position captured when it was bound, and drops the task from
 * AppData.selectedItems when it is there.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.http.ApiClient;

class RemoveClickListener2 implements View.OnClickListener {

    final AppCardAdapter adapter;
    final AppItem task;
    final int position;

    RemoveClickListener2(AppCardAdapter adapter, AppItem task, int position) {
        this.adapter = adapter;
        this.task = task;
        this.position = position;
    }

    public void onClick(View v) {
        ApiClient.removeRecord(adapter.context, task.getId());
        // Removes by index, not by object, so the position must still point at this task when the
        // click happens.
        adapter.items.remove(position);
        if (AppData.getInstance().selectedItems.contains(task)) {
            AppData.getInstance().selectedItems.remove(task);
        }
        adapter.notifyDataSetChanged();
    }
}
