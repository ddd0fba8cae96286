/*
 * Click handler that adds one name-input footer to CollectWatchDialog's category list, unless the
 * stored watch face list already holds more than ten entries.
 */
package cn.norratix.wearaday.ui;

import android.view.LayoutInflater;
import android.view.View;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.ToastUtils;

class AddFooterClickListener implements View.OnClickListener {
final CollectWatchDialog dialog;

AddFooterClickListener(CollectWatchDialog dialog) {
	this.dialog = dialog;
}

@Override
public void onClick(View v) {
	// The limit is strictly more than ten, so with 11 entries a toast shows and with 10 the footer
	// can still be added.
	if(AppData.getInstance().watchFaceInfos.size() > 10) {
		ToastUtils.showToast(dialog, dialog.getString(R.string.collect_too_much));
	} else {
		// Skipped while a footer is present, so repeated taps never stack a second input row.
		if(dialog.categoryList.getFooterViewsCount() <= 0) {
			View footerView = LayoutInflater.from(dialog).inflate(R.layout.input_name, null);
			dialog.bindEditText(footerView);
			dialog.categoryList.addFooterView(footerView);
			dialog.categoryList.setSelection(AppData.getInstance().watchFaceInfos.size());
		}
	}
}
}
