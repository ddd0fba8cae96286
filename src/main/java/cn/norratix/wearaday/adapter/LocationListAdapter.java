/*
 * Shows a list of NamedValue locations, one row each with the name and a check icon visible only
 * for the selected entry. Rows are reused through the convertView and ViewFinder's cached lookups;
 * each binding attaches a fresh LocationClickListener, which reads the activity field to save the
 * choice and finish.
 */
package cn.norratix.wearaday.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.NamedValue;
import cn.norratix.wearaday.ui.ChooseLocationActivity;
import cn.norratix.wearaday.utils.ViewFinder;

import java.util.ArrayList;

public class LocationListAdapter extends BaseAdapter {
	private ArrayList locations;
	/**
	 * Package-private so LocationClickListener can broadcast through it and finish it.
	 */
	ChooseLocationActivity activity;

	public LocationListAdapter(ChooseLocationActivity activity,
			ArrayList locations) {
		this.locations = locations;
		this.activity = activity;
	}

	public int getCount() {
		return locations.size();
	}

	public Object getItem(int arg0) {
		return locations.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int arg0, View arg1, ViewGroup arg2) {
		if (arg1 == null) {
			arg1 = LayoutInflater.from(this.activity).inflate(
					R.layout.location_item, arg2, false);
		}
		TextView localTextView = (TextView) ViewFinder.findViewCached(arg1,
				R.id.locationName);
		ImageView localImageView = (ImageView) ViewFinder.findViewCached(arg1,
				R.id.settingLocationSelectIcon);

		NamedValue namedValue = (NamedValue) this.locations.get(arg0);
		if (namedValue != null) {
			localTextView.setText(namedValue.getName());
			// GONE, not INVISIBLE, so an unselected row keeps no space for the icon; set both ways
			// since a recycled row may still show it.
			if (namedValue.isSelected())
				localImageView.setVisibility(View.VISIBLE);
			else
				localImageView.setVisibility(View.GONE);
			
			arg1.setOnClickListener(new LocationClickListener(this, namedValue));
		}
		
		return arg1;
	}

}
