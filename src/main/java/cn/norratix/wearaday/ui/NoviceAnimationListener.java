/*
 * Animation listener for the setup screen: when the animation ends it restyles the help button and
 * enables it, while start and repeat do nothing.
 */
package cn.norratix.wearaday.ui;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import cn.norratix.wearaday.R;

class NoviceAnimationListener implements Animation.AnimationListener {

  final NoviceActicity activity;

  NoviceAnimationListener(NoviceActicity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animation anim) {
  }

  @Override
  public void onAnimationEnd(Animation anim) {
    activity.faceHelpButton.setTextColor(activity.getResources().getColor(R.color.aaw_white));
    Drawable drawable = activity.getResources().getDrawable(R.drawable.dialog_help);
    // setCompoundDrawables uses the drawable's own bounds, so the drawable is sized to its minimum
    // width and height before it is placed left of the text.
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    activity.faceHelpButton.setCompoundDrawables(drawable, null, null, null);
    // The button is enabled only here, so it becomes clickable once the animation finishes.
    activity.faceHelpButton.setEnabled(true);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }
}
