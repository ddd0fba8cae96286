/*
 * Handles a tap on a saved location row: marks that entry selected, saves its name as the city,
 * broadcasts the change, records that locating succeeded and closes the activity.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.model.NamedValue;
import cn.norratix.wearaday.utils.AppUtils;

class LocationClickListener implements View.OnClickListener {
	final LocationListAdapter adapter;
	final NamedValue location;
	
	LocationClickListener(LocationListAdapter adapter, NamedValue location) {
		this.adapter = adapter;
		this.location = location;
	}
	
	public void onClick(View paramView) {
		// LocationListAdapter shows the check icon from this flag.
		this.location.setSelected(true);
		AppUtils.saveCity(location.getName());
		AppUtils.sendLocationChangeBroadcast(adapter.activity, location.getName());
		AppUtils.saveLocationSuccess(true);
		adapter.activity.finish();		
	}
}
