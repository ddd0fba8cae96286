/*
 * Mutable pair of a resource id and a ratio. The id starts as the string resource orientation_N
 * and the ratio as 0.
 */
package cn.norratix.wearaday.model;

import cn.norratix.wearaday.R;

public class LayoutConfig
{
  int layoutId = R.string.orientation_N;
  float ratio = 0.0F;

  public float getRatio()
  {
    return this.ratio;
  }

  public void setRatio(float paramFloat)
  {
    this.ratio = paramFloat;
  }

  public void setLayoutId(int paramInt)
  {
    this.layoutId = paramInt;
  }

  public int getLayoutId()
  {
    return this.layoutId;
  }
}
