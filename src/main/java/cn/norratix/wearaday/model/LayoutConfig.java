package cn.norratix.wearaday.model;

/**
 * Pairs a layout id with a ratio. The ratio stays 0 until set.
 */
public class LayoutConfig
{
  int layoutId = 2131624423;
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
