/*
 * Holds the details of one app, parsed from a JSON object, and prints them as name = value lines
 * for logging. The constructor is private, so fromJson is the only way to get an instance.
 * fromJson fills the id and title held by BaseItem along with this class's own fields. Each
 * missing key gives an empty string, zero or a fixed default.
 */
package cn.norratix.wearaday.model;

import org.json.JSONObject;

public class AppDetail extends BaseItem {
  private String externalApkLink = null;
  private String apkLink = null;
  private String logoUrl = null;
  private String createTime = null;
  private String mood = null;
  private String tag = null;
  private String describe = null;
  private int downloadCount = 0;
  /**
   * Starts at 5.0, the same value fromJson uses when the score key is missing.
   */
  private float score = 5.0f;
  private int commentCounts = 0;
  private String price = null;
  private String currency = null;
  private int fileSize = 0;
  /**
   * fromJson replaces this empty default with 1.0 when the version key is missing.
   */
  private String version = "";
  private int likeNum = 0;
  private int dislikeNum = 0;
  private String developerName = null;
  private String apkPackageName = null;
  private String banner = null;
  private String englishName = null;
  private String summary = null;
  private int versionCode = 0;

  private AppDetail() {

  }

  public String getLogoUrl() {
    return logoUrl;
  }

  public static AppDetail fromJson(JSONObject object) {
    AppDetail appDetail = new AppDetail();
    appDetail.id = object.optInt("id", 0);
    // The app name arrives under the name key and is kept as the BaseItem title.
    appDetail.title = object.optString("name", "");
    appDetail.externalApkLink = object.optString("externalapklink", "");
    appDetail.apkLink = object.optString("apklink", "");
    appDetail.logoUrl = object.optString("logourl", "");
    appDetail.createTime = object.optString("createtime", "");
    appDetail.mood = object.optString("mood", "");
    appDetail.tag = object.optString("tag", "");
    appDetail.describe = object.optString("describe", "");
    appDetail.downloadCount = object.optInt("downloadcount", 0);
    // optDouble reads the number as a double, which is then narrowed to float, so a stored score
    // of 4.25 stays 4.25.
    appDetail.score = (float)object.optDouble("score", 5);
    appDetail.commentCounts = object.optInt("commentcounts", 0);
    appDetail.price = object.optString("price", "");
    // The currency is read from the key curerency exactly as spelled here, so changing the
    // spelling changes which field is picked up.
    appDetail.currency = object.optString("curerency", "");
    appDetail.fileSize = object.optInt("filesize", 0);
    appDetail.version = object.optString("version", "1.0");
    appDetail.likeNum = object.optInt("likenum", 0);
    appDetail.dislikeNum = object.optInt("dislikenum", 0);
    // Likewise the package name comes from the key apkpackgename as spelled.
    appDetail.apkPackageName = object.optString("apkpackgename", "");
    appDetail.developerName = object.optString("developername", "");
    appDetail.banner = object.optString("banner", "");
    appDetail.summary = object.optString("summary", "");
    appDetail.englishName = object.optString("englishname", "");
    appDetail.versionCode = object.optInt("versioncode",0);
    return appDetail;
  }

  /**
   * Joins a label and a value into one line, so formatLine("id", "7") gives id = 7 followed by a
   * newline; a null value prints as null.
   */
  private String formatLine(String tag, String value) {
    return tag + " = " + value + "\n";
  }

  public String getDescribe() {
    return describe;
  }

  public int getDownloadCount() {
    return downloadCount;
  }

  public float getScore() {
    return score;
  }

  public int getFileSize() {
    return fileSize;
  }

  public String getVersion() {
    return version;
  }

  public String getSummary() {
    return summary;
  }


  @Override
  public String toString() {
    // Emits one line per field in a fixed order; versionCode is not included.
    StringBuffer buffer = new StringBuffer();
    buffer.append(formatLine("id", id + ""));
    buffer.append(formatLine("title", title));
    buffer.append(formatLine("externalApkLink", externalApkLink));
    buffer.append(formatLine("apkLink", apkLink));
    buffer.append(formatLine("logoUrl", logoUrl));
    buffer.append(formatLine("createTime", createTime));
    buffer.append(formatLine("Mood", mood));
    // Appending an empty string turns a null field into the text null, which plain concatenation
    // already does, so lines with and without it print alike.
    buffer.append(formatLine("tag", tag+""));
    buffer.append(formatLine("describe", describe+""));
    buffer.append(formatLine("downloadCount", downloadCount+""));
    buffer.append(formatLine("score", score+""));
    buffer.append(formatLine("commentCounts", commentCounts+""));
    buffer.append(formatLine("currencyType", currency));
    buffer.append(formatLine("price", price+""));
    buffer.append(formatLine("fileSize", fileSize+""));
    buffer.append(formatLine("version", version+""));
    buffer.append(formatLine("likeNum", likeNum+""));
    buffer.append(formatLine("disLikeNum", dislikeNum+""));
    buffer.append(formatLine("packgeName", apkPackageName+""));
    buffer.append(formatLine("developerName", developerName+""));
    buffer.append(formatLine("banner", banner + ""));
    buffer.append(formatLine("summary", summary + ""));
    buffer.append(formatLine("englishname", englishName + ""));
    return buffer.toString();
  }
}
