/*
 * Makes one watch face the selection in a RadioListAdapter by rewriting its selections map, keyed
 * by position as a string, and records the chosen face's id locally.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;
import android.widget.RadioButton;

import cn.norratix.wearaday.model.WatchFaceInfo;
import cn.norratix.wearaday.utils.AppUtils;

// Single choice: clears every selection, then toggles the clicked one
class RadioSelectListener implements View.OnClickListener {
	final RadioListAdapter radioAdapter;
	final RadioButton checkBox;
	final int position;

	RadioSelectListener(RadioListAdapter radioAdapter,
                               RadioButton checkBox, int position) {
		this.radioAdapter = radioAdapter;
		this.checkBox = checkBox;
		this.position = position;
	}

	@Override
	public void onClick(
			View v) {
		for (String key : radioAdapter.selections.keySet()) {
			radioAdapter.selections.put(key, false);
		}
		radioAdapter.notifyDataSetChanged();
		checkBox.setChecked(!checkBox.isChecked());
		// The clicked entry takes the button's state after the toggle; position 2, for example, is
		// stored under key "2".
		radioAdapter.selections.put(String.valueOf(position),
				checkBox.isChecked());
		// The id is saved on every click, even when the toggle leaves the button unchecked.
		AppUtils.saveLocalAppRecord(radioAdapter.context,
				((WatchFaceInfo) radioAdapter.items.get(position)).getId());
	}
}
