/*
 * Describes one app download. fromJson fills the app identity and apk fields from JSON, while
 * progress, state and timestamp are set afterwards through setters. Two downloads are equal when
 * their app ids match, and hashCode returns that id, so lists and hash sets treat records of the
 * same app as one.
 */
package cn.norratix.wearaday.model;

import org.json.JSONObject;

public class AppDownload {
  private long timestamp;
  private int progress;
  private int versionCode;
  private int state;
  public String device = null;
  public int appId = 0;
  public String apkLink = null;
  public String logoUrl = null;
  public String packageName = null;
  public String appName = null;
  public int fileSize = 0;
  public int arch = 0;

  public static AppDownload fromJson(JSONObject object) {
    AppDownload appDownload = new AppDownload();
    appDownload.appId = object.optInt("appid", 0);
    appDownload.fileSize = object.optInt("filesize", 0);
    // The architecture value comes from the short key ar.
    appDownload.arch = object.optInt("ar", 0);
    appDownload.device = object.optString("device", "");
    appDownload.apkLink = object.optString("apklink", "");
    appDownload.packageName = object.optString("packagename", "");
    appDownload.appName = object.optString("appname", "");
    // A missing versioncode key gives -1 rather than 0.
    appDownload.versionCode = object.optInt("versioncode", -1);
    appDownload.logoUrl = object.optString("logourl", "");
    return appDownload;
  }

  public String getLogoUrl() {
    return logoUrl;
  }

  public void setState(int state) {
    this.state = state;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public int getVersionCode() {
    return versionCode;
  }

  public void setProgress(int progress) {
    this.progress = progress;
  }

  public String getAppName() {
    return appName;
  }

  public int getAppId() {
    return appId;
  }

  public String getApkLink() {
    return apkLink;
  }

  public String getPackageName() {
    return packageName;
  }

  public int getArch() {
    return arch;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public int getProgress() {
    return progress;
  }

  @Override
  public boolean equals(Object o) {
    // Any other object, including null, falls back to identity comparison and so is never equal to
    // this download.
    if (o instanceof AppDownload) {
      return (getAppId() == ((AppDownload) o).getAppId());
    } else {
      return super.equals(o);
    }
  }

  @Override
  public int hashCode() {
    // Matches equals: equal app ids give equal hash codes.
    return getAppId();
  }
}
