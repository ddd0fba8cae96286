/*
 * Checks the tag typed into the dialog's footer input. A tag that is non-empty and at most four
 * characters is added as a category, and the footer is removed.
 */
package cn.norratix.wearaday.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.ToastUtils;

class AddTagClickListener implements View.OnClickListener {
final CollectWatchDialog dialog;
final EditText input;
final View footerView;

AddTagClickListener(CollectWatchDialog dialog, EditText input,
		View footerView) {
	this.dialog = dialog;
	this.input = input;
	this.footerView = footerView;
}

@Override
public void onClick(View v) {
	String tag = input.getText().toString().trim();
	if(TextUtils.isEmpty(tag)) {
		ToastUtils.showToast(dialog, dialog.getString(R.string.tag_not_empty));
	} else {
		// Length is counted after trimming, so "  abcde " is five characters and rejected, while
		// "abcd" passes.
		if(tag.length() > 4) {
			ToastUtils.showToast(dialog, dialog.getString(R.string.tag_too_long));
		} else {
			dialog.addCategory(tag);
			// Once the footer is gone, AddFooterClickListener can insert a fresh one.
			dialog.categoryList.removeFooterView(footerView);
		}
	}
}
}
