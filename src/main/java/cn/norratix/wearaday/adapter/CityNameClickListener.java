/*
 * Handles a tap on a suggested city: records that locating succeeded, saves the city text,
 * broadcasts the change through the adapter's activity, then closes that activity.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.utils.AppUtils;

class CityNameClickListener implements View.OnClickListener {
	final CityNameAdapter adapter;
	final String cityName;
	
	CityNameClickListener(CityNameAdapter adapter, String cityName) {
		this.adapter = adapter;
		this.cityName = cityName;
	}
	
	public void onClick(View paramView) {
		AppUtils.saveLocationSuccess(true);
		AppUtils.saveCity(cityName);
		AppUtils.sendLocationChangeBroadcast(adapter.activity, cityName);
		adapter.activity.finish();

	}
}
