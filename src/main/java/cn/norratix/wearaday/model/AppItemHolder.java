/*
 * Builds the list row for one AppInfo2 and wires its two checkboxes. createView inflates a fresh
 * row, loads the app icon once and caches it on the item, shows the label, and attaches
 * AppCheckListener to the main checkbox and SwitchListener to the vibration checkbox. The dialog
 * field is shared with those listeners so that the level-2 confirmation can be dismissed from its
 * buttons.
 */
package cn.norratix.wearaday.model;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.callback.ViewProvider;
import cn.norratix.wearaday.utils.ViewFinder;

/**
 * List row for one AppInfo2 with two checkboxes. setItem must be called before createView.
 */
public class AppItemHolder
  implements ViewProvider
{
  private AppInfo2 item;
  Dialog dialog = null;

  @Override
  public View createView(LayoutInflater paramLayoutInflater, Context paramContext, View paramView)
  {
    // The inflater and convert view passed in are not used; a new row is inflated from the context
    // on each call.
    View localView = LayoutInflater.from(paramContext).inflate(R.layout.notify_app_item, null, false);
    ImageView localImageView = (ImageView)ViewFinder.findViewCached(localView, R.id.icon);
    TextView localTextView = (TextView)ViewFinder.findViewCached(localView, R.id.name);
    CheckBox localCheckBox1 = (CheckBox)ViewFinder.findViewCached(localView, R.id.check);
    CheckBox localCheckBox2 = (CheckBox)ViewFinder.findViewCached(localView, R.id.vibration_checkbox);
    AppInfo2 localAppInfo2 = this.item;
    // The icon is loaded from the package manager only when the item has none yet, so later rows
    // for the same item reuse the drawable.
    if (localAppInfo2.getIcon() == null)
      localAppInfo2.setIcon(localAppInfo2.getPackageInfo().applicationInfo.loadIcon(paramContext.getPackageManager()));
    localImageView.setImageDrawable(localAppInfo2.getIcon());
    localTextView.setText(localAppInfo2.getLabel());
    localCheckBox1.setChecked(localAppInfo2.isChecked());
    // The listener is attached after setChecked, so restoring the saved state while binding does
    // not fire it.
    localCheckBox1.setOnCheckedChangeListener(new AppCheckListener(this, localAppInfo2, paramContext, localCheckBox1));
    // The second switch is only shown for level-2 apps
    if (localAppInfo2.getLevel() == 2)
      localCheckBox2.setVisibility(View.VISIBLE);
    else
      localCheckBox2.setVisibility(View.GONE);
    // The vibration checkbox mirrors the item's system flag, which SwitchListener writes back when
    // the user toggles it.
    if (localAppInfo2.isSystem())
      localCheckBox2.setChecked(true);
    else
      localCheckBox2.setChecked(false);
    localCheckBox2.setOnCheckedChangeListener(new SwitchListener(this, localAppInfo2, paramContext));
    return (localView);
  }

  public void setItem(AppInfo2 paramAppInfo2)
  {
    this.item = paramAppInfo2;
  }

  @Override
  public boolean hasContent()
  {
    return false;
  }

  @Override
  public boolean equals(Object paramObject)
  {
    if ((paramObject instanceof AppItemHolder))
    {
      AppItemHolder localAppItemHolder = (AppItemHolder)paramObject;
      // Rows are equal when their items have the same label; otherwise Object identity decides.
      if (localAppItemHolder.item.getLabel().equals(this.item.getLabel()))
        return (true);
    }
    return (super.equals(paramObject));
  }
}
