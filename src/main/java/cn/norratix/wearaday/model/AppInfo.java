/*
 * Plain mutable holder of an app's descriptive data. Each value is set and read through its own
 * accessor with no checks or conversion, and no value depends on another.
 */
package cn.norratix.wearaday.model;

public class AppInfo
{
  private int id;
  private String path;
  private String name;
  private String iconPath;
  private String sizeText;
  private String version;
  private String label;
  /**
   * Defaults to 0 when never set; this class gives its values no meaning.
   */
  private int status;
  /**
   * Boxed, so it is null until setUpdatable is called; unboxing getUpdatable() into a boolean
   * before then throws a NullPointerException.
   */
  private Boolean updatable;
  /**
   * Also boxed and null until setInstalled is called, so callers must check it before unboxing.
   */
  private Boolean installed;

  public void setUpdatable(Boolean paramBoolean)
  {
    this.updatable = paramBoolean;
  }

  public void setStatus(int paramInt)
  {
    this.status = paramInt;
  }

  public Boolean getUpdatable()
  {
    return this.updatable;
  }

  public void setLabel(String paramString)
  {
    this.label = paramString;
  }

  public void setId(int paramInt)
  {
    this.id = paramInt;
  }

  public Boolean getInstalled()
  {
    return this.installed;
  }

  public void setInstalled(Boolean paramBoolean)
  {
    this.installed = paramBoolean;
  }

  public int getStatus()
  {
    return this.status;
  }

  public String getLabel()
  {
    return this.label;
  }

  public void setVersion(String paramString)
  {
    this.version = paramString;
  }

  public String getVersion()
  {
    return this.version;
  }

  public int getId()
  {
    return this.id;
  }

  public void setIconPath(String paramString)
  {
    this.iconPath = paramString;
  }

  public void setName(String paramString)
  {
    this.name = paramString;
  }

  public void setSizeText(String paramString)
  {
    this.sizeText = paramString;
  }

  public void setPath(String paramString)
  {
    this.path = paramString;
  }

  public String getPath()
  {
    return this.path;
  }

  public String getName()
  {
    return this.name;
  }

  public String getSizeText()
  {
    return this.sizeText;
  }

  public String getIconPath()
  {
    return this.iconPath;
  }
}
