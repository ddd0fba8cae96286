package cn.norratix.wearaday.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.NamedValue;
import cn.norratix.wearaday.ui.ChooseLocationActivity;
import cn.norratix.wearaday.utils.ViewFinder;

import java.util.ArrayList;

public class CityNameAdapter extends BaseAdapter {
	private ArrayList cities;
	ChooseLocationActivity activity;

	public CityNameAdapter(ChooseLocationActivity activity,
			ArrayList cities) {
		this.cities = cities;
		this.activity = activity;
	}

	public int getCount() {
		return cities.size();
	}

	public Object getItem(int arg0) {
		return cities.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}
	
	/**
	 * Joins name and value with a dot, but adds the value only when it is non-empty and differs
	 * from the text built so far. Example: "Paris" and "France" give "Paris.France". "Paris" and
	 * "Paris" give "Paris". A null name with value "X" gives "X".
	 */
	private String formatCityName(NamedValue namedValue) {
		String result = "";
		
		if (namedValue.getName() != null) {
			result += namedValue.getName();
		}
		
		if (!TextUtils.isEmpty(namedValue.getValue()) && !result.equals(namedValue.getValue())) {
			result += (result.length() > 0 ? "." : "") + namedValue.getValue();
		}
		
		return result;
	}

	public View getView(int arg0, View arg1, ViewGroup arg2) {
		if (arg1 == null) {
			arg1 = LayoutInflater.from(activity).inflate(
					R.layout.simple_item, null);
		}
		TextView localTextView = (TextView) ViewFinder.findViewCached(arg1,
				R.id.suggestCityName);

		NamedValue namedValue = (NamedValue) this.cities.get(arg0);
		if (namedValue != null) {
			String cityName = formatCityName(namedValue);
			localTextView.setText(cityName);
			// The listener gets the formatted label, so the saved city is the text shown.
			arg1.setOnClickListener(new CityNameClickListener(this, cityName));
		}
		
		return arg1;
	}

}
