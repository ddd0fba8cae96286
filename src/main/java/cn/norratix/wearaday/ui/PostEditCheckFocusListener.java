/*
 * When the watched view gains focus, unchecks both the public and anonymous check boxes; losing
 * focus changes nothing.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

class PostEditCheckFocusListener implements View.OnFocusChangeListener {

  final PostEditActivity activity;

  PostEditCheckFocusListener(PostEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      activity.publicCheckBox.setChecked(false);
      activity.anonymousCheckBox.setChecked(false);
    }
  }

}
