/*
 * Converts a city query cursor into NamedValue results on a background thread. On the main thread,
 * it then replaces ChooseLocationActivity's search results and refreshes the list.
 */
package cn.norratix.wearaday.ui;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import cn.norratix.wearaday.model.NamedValue;

import java.util.ArrayList;
import java.util.Iterator;

class CityQueryTask extends AsyncTask {
final ChooseLocationActivity activity;

CityQueryTask(ChooseLocationActivity activity) {
	this.activity = activity;
}

protected ArrayList queryCities(Cursor... params) {
	// A null cursor yields null, which showCities treats as no update at all, so the previous
	// results stay shown.
	if(params[0] != null) {
		return activity.cursorToCities(params[0]);
	} else {
		return null;
	}
}

protected void showCities(ArrayList result) {
	if(result != null) {
		activity.searchResults.clear();
		// The adapter is notified right after the clear and again after refilling.
		activity.citySearchAdapter.notifyDataSetChanged();
		NamedValue city = null;
		for(Iterator iter = result.iterator(); iter.hasNext();)
		{
			city = (NamedValue)iter.next();
			// Null entries are skipped, so a result holding only nulls counts as no matches.
			if(city != null) {
				activity.addSearchResult(city);
			}
		}
		activity.citySearchAdapter.notifyDataSetChanged();
		// No matches hides the list and shows the empty view.
		if(activity.searchResults.size() == 0) {
			activity.searchResultList.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
		}
	}
}

@Override
protected Object doInBackground(Object... params) {
	return queryCities((Cursor[]) params);
}

@Override
protected void onPostExecute(Object result) {
	showCities((ArrayList) result);
}
}
