/*
 * Opens DetailActivity from the adapter's context when an app row is clicked, passing the item's
 * id and title as the "id" and "title" extras.
 */
package cn.norratix.wearaday.adapter;

import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.ui.DetailActivity;

class AppDetailListener implements View.OnClickListener {

	final AppListAdapter adapter;
	final AppItem app;

	AppDetailListener(AppListAdapter adapter, AppItem app) {
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, DetailActivity.class);
		intent.putExtra("id", app.getId());
		intent.putExtra("title", app.getTitle());
		adapter.context.startActivity(intent);
	}

}
