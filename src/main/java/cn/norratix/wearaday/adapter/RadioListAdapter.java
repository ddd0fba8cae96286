/*
 * Lists WatchFaceInfo items as radio rows. The selections map, keyed by the position as a string,
 * is the record of which row is checked; getView reads it to set each button, and
 * RadioClickListener rewrites it when a radio is tapped.
 */
package cn.norratix.wearaday.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.WatchFaceInfo;
import cn.norratix.wearaday.utils.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;

public class RadioListAdapter extends BaseAdapter {
	ArrayList items;
	Context context;
	/**
	 * Filled lazily: getView adds a false entry for each position it binds that has none.
	 */
	HashMap<String, Boolean> selections = new HashMap<String, Boolean>();

	public RadioListAdapter(Context context, ArrayList items) {
		this.items = items;
		this.context = context;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(final int arg0, View arg1, ViewGroup arg2) {
		if (arg1 == null) {
			arg1 = LayoutInflater.from(context).inflate(
					R.layout.radio_list_item, null);
		}

		WatchFaceInfo info = (WatchFaceInfo) items.get(arg0);

		TextView localTextView = (TextView) ViewFinder.findViewCached(arg1,
				R.id.radioListTitle);
		final RadioButton localRadioButton = (RadioButton) ViewFinder.findViewCached(arg1,
				R.id.itemRadioButton);
		localTextView.setText(info.getName());

		if (arg0 == 0)
			localRadioButton.isChecked();

		localRadioButton.setOnClickListener(new RadioClickListener(this, arg0, localRadioButton));

		boolean isSelected = false;
		// Missing and false entries both show unchecked; writing false here makes the key exist,
		// so RadioClickListener's clearing loop also reaches it.
		if (selections.get(String.valueOf(arg0)) != null
				&& selections.get(String.valueOf(arg0))
						.booleanValue()) {
			isSelected = true;
		} else {
			selections.put(String.valueOf(arg0), false);
		}

		localRadioButton.setChecked(isSelected);

		arg1.setOnClickListener(new RadioSelectListener(this, localRadioButton, arg0));
		
		return arg1;
	}

}
