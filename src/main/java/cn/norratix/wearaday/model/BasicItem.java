/*
 * A simple BaseItem whose overridden accessors store the title in its own label field and the
 * position in its count field.
 */
package cn.norratix.wearaday.model;

public class BasicItem extends BaseItem
{
  String label;
  int count;

  @Override
  public void setTitle(String paramString)
  {
    this.label = paramString;
  }

  @Override
  public void setPosition(int paramInt)
  {
    this.count = paramInt;
  }

  @Override
  public String getTitle()
  {
    return this.label;
  }

  @Override
  public int getPosition()
  {
    return this.count;
  }
}
