/*
 * Click handler that WatchFaceAdapter puts on the pre-download button. It sends the DIY delete
 * broadcast with the face id as a decimal string (id 15 becomes "15"), then changes the background
 * of the button it holds, which is the row's open button.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.Button;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.AppUtils;

class ItemPrimaryClickListener implements View.OnClickListener {
	final WatchFaceAdapter adapter;
	final Facer item;
	final Button button;

	ItemPrimaryClickListener(WatchFaceAdapter adapter, Facer item,
			Button button2) {
		this.adapter = adapter;
		this.item = item;
		this.button = button2;
	}

	@Override
	public void onClick(View v) {
		String path = item.id + "";
		AppUtils.sendDiyDeleteBroadcast(adapter.context, path);
		button.setBackgroundResource(R.drawable.wear_icon_sync_light);
	}
}
