/*
 * Row provider that shows one line of text. createView inflates notify_text_item with the inflater
 * passed in and puts the text set by setText2 into its title view. The layout root is cast to
 * LinearLayout, so the layout must keep that root type. hasContent reports false.
 */
package cn.norratix.wearaday.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.callback.ViewProvider;

public class TextItemView
  implements ViewProvider
{
  private String text;

  @Override
  public View createView(LayoutInflater paramLayoutInflater, Context paramContext, View paramView)
  {
    LinearLayout localLinearLayout = (LinearLayout)paramLayoutInflater.inflate(getLayoutId(), null);
    ((TextView)localLinearLayout.findViewById(R.id.title)).setText(this.text);
    return localLinearLayout;
  }

  public void setText2(String paramString)
  {
    this.text = paramString;
  }

  @Override
  public boolean hasContent()
  {
    return false;
  }

  public int getLayoutId()
  {
    return R.layout.notify_text_item;
  }
}
