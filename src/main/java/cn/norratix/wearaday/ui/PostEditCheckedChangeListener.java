/*
 * Shows or hides the grid container along with the check box it watches. Checking hides the soft
 * keyboard, unchecks the public box and shows the grid; unchecking hides the grid.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.CompoundButton;

class PostEditCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

  final PostEditActivity activity;

  PostEditCheckedChangeListener(PostEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      // Uses the message field's window token, which hideSoftInputFromWindow needs to find the
      // keyboard's window.
      activity.inputMethodManager.hideSoftInputFromWindow(activity.messageEdit.getWindowToken(), 0);
      activity.publicCheckBox.setChecked(false);
      activity.gridContainer.setVisibility(View.VISIBLE);
    } else {
      activity.gridContainer.setVisibility(View.GONE);
    }
  }

}
