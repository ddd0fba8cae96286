/*
 * Locks the post options while the watched view has focus. Gaining focus unchecks and disables the
 * public and anonymous boxes and disables the close and emoji icons; losing focus enables all four
 * again.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class PostEditFocusListener implements View.OnFocusChangeListener {

  final PostEditActivity activity;

  PostEditFocusListener(PostEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      activity.publicCheckBox.setChecked(false);
      activity.anonymousCheckBox.setChecked(false);
      activity.publicCheckBox.setEnabled(false);
      activity.anonymousCheckBox.setEnabled(false);
      activity.closeIcon.setEnabled(false);
      activity.emojiIcon.setEnabled(false);
    } else {
      activity.publicCheckBox.setEnabled(true);
      activity.anonymousCheckBox.setEnabled(true);
      activity.closeIcon.setEnabled(true);
      activity.emojiIcon.setEnabled(true);
    }
  }
}
