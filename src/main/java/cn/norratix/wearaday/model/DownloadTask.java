/*
 * Download record built on BaseInfo, with some of its generic accessors overridden to hold task
 * data. getSize and setSize read and write the progress, getIndex and setIndex the total size, and
 * getFontSize and setFontSize the title. The link, icon URL, package, version, local path, status,
 * width and height texts have plain accessors. copyOf builds a new task by passing each getter's
 * result to the matching setter.
 */
package cn.norratix.wearaday.model;

public class DownloadTask extends BaseInfo
{
  /**
   * Reached only through getSize and setSize; it has no getter of its own.
   */
  int progress;
  /**
   * Reached only through getIndex and setIndex.
   */
  int totalSize;
  /**
   * Reached only through getFontSize and setFontSize.
   */
  String title;
  String packageName;
  String iconUrl;
  String link;
  String localPath = "";
  String versionName = "";
  /**
   * Starts as the text "0", as do the width and height texts.
   */
  String statusText = "0";
  String widthText = "0";
  String heightText = "0";

  public void setWidthText(String widthText)
  {
    this.widthText = widthText;
  }

  public void setHeightText(String heightText)
  {
    this.heightText = heightText;
  }

  /**
   * Copies field by field through accessors. The size, index and font-size calls carry over
   * progress, total size and title, and the expression, layout and action values go through the
   * BaseInfo accessors.
   */
  public static DownloadTask copyOf(DownloadTask paramDownloadTask)
  {
    DownloadTask localDownloadTask = new DownloadTask();
    localDownloadTask.setSizeExprAlias(paramDownloadTask.getSizeExpr());
    localDownloadTask.setAngleExprAlias(paramDownloadTask.getAngleExpr());
    localDownloadTask.setFontSize(paramDownloadTask.getFontSize());
    localDownloadTask.setInterval(paramDownloadTask.getInterval());
    // getRawTextSize feeds setSizeExpr, which is a different pair from getSizeExpr; getSizeExpr
    // feeds setSizeExprAlias above.
    localDownloadTask.setSizeExpr(paramDownloadTask.getRawTextSize());
    localDownloadTask.setSize(paramDownloadTask.getSize());
    localDownloadTask.setDisplay(paramDownloadTask.getDisplay());
    localDownloadTask.setPadding(paramDownloadTask.getPadding());
    localDownloadTask.setAlignment(paramDownloadTask.getAlignment());
    localDownloadTask.setFixed(paramDownloadTask.isFixed());
    localDownloadTask.setDefaultText(paramDownloadTask.getDefaultText());
    localDownloadTask.setActionType(paramDownloadTask.getActionType());
    localDownloadTask.setIndex(paramDownloadTask.getIndex());
    localDownloadTask.setLink(paramDownloadTask.getLink());
    localDownloadTask.setIconUrl(paramDownloadTask.getIconUrl());
    localDownloadTask.setPackageName(paramDownloadTask.getPackageName());
    localDownloadTask.setVersionName(paramDownloadTask.getVersionName());
    localDownloadTask.setLocalPath(paramDownloadTask.getLocalPath());
    return (localDownloadTask);
  }

  public String getLocalPath()
  {
    return (this.localPath);
  }

  public String getVersionName()
  {
    return (this.versionName);
  }

  public String getPackageName()
  {
    return (this.packageName);
  }

  public String getIconUrl()
  {
    return (this.iconUrl);
  }

  @Override
  public int getSize()
  {
    return (this.progress);
  }

  @Override
  public void setSize(int paramInt)
  {
    this.progress = paramInt;
  }

  @Override
  public void setFontSize(String paramString)
  {
    this.title = paramString;
  }

  @Override
  public String getFontSize()
  {
    return (this.title);
  }

  @Override
  public void setIndex(int paramInt)
  {
    this.totalSize = paramInt;
  }

  public void setStatusText(String paramString)
  {
    this.statusText = paramString;
  }

  @Override
  public int getIndex()
  {
    return (this.totalSize);
  }

  public void setLink(String paramString)
  {
    this.link = paramString;
  }

  public void setLocalPath(String paramString)
  {
    this.localPath = paramString;
  }

  public void setVersionName(String paramString)
  {
    this.versionName = paramString;
  }

  public String getStatusText()
  {
    return (this.statusText);
  }

  public void setPackageName(String paramString)
  {
    this.packageName = paramString;
  }

  public String getLink()
  {
    return (this.link);
  }

  public void setIconUrl(String paramString)
  {
    this.iconUrl = paramString;
  }
}
