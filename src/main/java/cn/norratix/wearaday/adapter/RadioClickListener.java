/*
 * Makes the tapped radio the only stored selection: it clears every stored flag, stores the
 * button's checked state under the row's position, redraws the list and broadcasts the item's id
 * as the chosen category.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.RadioButton;

import cn.norratix.wearaday.model.WatchFaceInfo;
import cn.norratix.wearaday.utils.AppUtils;

import java.util.Iterator;

class RadioClickListener implements View.OnClickListener{
	final RadioListAdapter adapter;
	final int position;
	final RadioButton radio;
	
	RadioClickListener(RadioListAdapter adapter, int position, RadioButton radio) {
		this.adapter = adapter;
		this.position = position;
		this.radio = radio;
	}
	
	public void onClick(View paramView) {
		Iterator keySet = adapter.selections.keySet().iterator();
		while (keySet.hasNext()) {
			adapter.selections.put((String) keySet.next(), Boolean.valueOf(false));
		}
		// Keys are positions as strings, matching what RadioListAdapter.getView reads.
		adapter.selections.put(String.valueOf(this.position), Boolean.valueOf(this.radio.isChecked()));

		adapter.notifyDataSetChanged();

		AppUtils.sendCollectCategoryBroadcast(this.adapter.context, ((WatchFaceInfo) this.adapter.items.get(this.position)).getId());
	}
}
