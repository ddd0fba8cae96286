/*
 * Text watcher that reruns the city search on every edit. It shows the results list, builds a
 * cursor for the current text and passes that cursor to a new CityQueryTask.
 */
package cn.norratix.wearaday.ui;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CitySearchWatcher implements TextWatcher {
final ChooseLocationActivity activity;

CitySearchWatcher(ChooseLocationActivity activity) {
	this.activity = activity;
}

@Override
public void afterTextChanged(Editable arg0) {
}

@Override
public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
}

@Override
public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	activity.searchResultList.setVisibility(View.VISIBLE);
	activity.emptyView.setVisibility(View.GONE);
	String searchKey = activity.searchEdit.getText().toString();
	// The cursor is built on the main thread; only its conversion into results runs in the
	// background.
	Cursor cursor = activity.queryCities(searchKey);
	new CityQueryTask(activity).execute(new Cursor[]{cursor});
}
}
