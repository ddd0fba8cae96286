/*
 * Handles a choice in the shape-filter popup. The checked radio id maps to the filter key all,
 * round or rect. When that key differs from FacerListFragment's current filter, the feature
 * fragment is refiltered, the key is saved under "filter_type" and the options menu is rebuilt.
 */
package cn.norratix.wearaday;

import android.widget.PopupWindow;
import android.widget.RadioGroup;

import cn.norratix.wearaday.ui.FacerListFragment;
import cn.norratix.wearaday.utils.AppUtils;

class FilterCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final MainActivity activity;
	final PopupWindow popup;

	FilterCheckedListener(MainActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.filter_all) {
			if (FacerListFragment.getFilterType() != "all") {
				this.activity.featureFragment.filterFacers("all", (String) null);
				AppUtils.saveFaceType(this.activity,"filter_type","all");
				this.activity.invalidateOptionsMenu();
			}

		} else if (checkedId == R.id.filter_circle) {
			if (FacerListFragment.getFilterType() != "round") {
				this.activity.featureFragment.filterFacers("round", (String) null);
				AppUtils.saveFaceType(this.activity,"filter_type","round");
				this.activity.invalidateOptionsMenu();
			}
		} else if (checkedId == R.id.filter_square) {
			if (FacerListFragment.getFilterType() != "rect") {
				this.activity.featureFragment.filterFacers("rect", (String) null);
				AppUtils.saveFaceType(this.activity,"filter_type","rect");
				this.activity.invalidateOptionsMenu();
			}
		}
		// The popup closes on every selection, including a repeat of the current filter or an
		// unrecognised id.
		this.popup.dismiss();
	}
}
