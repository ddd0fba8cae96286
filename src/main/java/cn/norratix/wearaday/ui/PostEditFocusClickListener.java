/*
 * On click, unchecks the public and anonymous boxes, but only while the message field has focus;
 * otherwise the click does nothing.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class PostEditFocusClickListener implements View.OnClickListener {

  final PostEditActivity activity;

  PostEditFocusClickListener(PostEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.messageEdit.isFocused()) {
      activity.publicCheckBox.setChecked(false);
      activity.anonymousCheckBox.setChecked(false);
    }
  }

}
