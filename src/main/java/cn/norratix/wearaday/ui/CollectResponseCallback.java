/*
 * Handles the server reply to a collect request. Code 0 shows a success toast and reloads the
 * categories, any other code shows a failure toast, and an empty reply does nothing.
 */
package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.callback.JsonCallback;

import org.json.JSONObject;
import cn.norratix.wearaday.utils.ToastUtils;

class CollectResponseCallback implements JsonCallback {
final CollectWatchDialog dialog;

CollectResponseCallback(CollectWatchDialog dialog) {
	this.dialog = dialog;
}

@Override
public void onEmpty() {
	
}

@Override
public void onSuccess(JSONObject json) {
	// optInt returns 0 when Code is absent, so such replies also take the success branch.
	if(json.optInt("Code") == 0) {
		ToastUtils.showToast(dialog, dialog.getString(R.string.collect_success));
		dialog.loadCategories();
	} else {
		ToastUtils.showToast(dialog, dialog.getString(R.string.collect_failed));
	}	
}
}
