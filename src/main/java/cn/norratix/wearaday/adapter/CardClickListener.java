/*
 * Opens DetailActivity for the card's task, passing its id and title as extras and starting it
 * from the adapter's context.
 */
package cn.norratix.wearaday.adapter;

import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.ui.DetailActivity;

class CardClickListener implements View.OnClickListener {

    final AppCardAdapter adapter;
    final AppItem task;

    CardClickListener(AppCardAdapter adapter, AppItem task) {
        this.adapter = adapter;
        this.task = task;
    }


    public void onClick(View v) {
        int id = task.getId();
        Intent intent = new Intent(adapter.context, DetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", task.getTitle());
        adapter.context.startActivity(intent);

    }
}
