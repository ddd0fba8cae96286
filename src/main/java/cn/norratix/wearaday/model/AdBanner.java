/*
 * Parses one banner ad from a JSON object and renders it as text for logging. fromJson is the only
 * way to build one, since the constructor is private. Missing numeric keys become 0 and missing
 * string keys become empty strings, so no getter of a parsed banner returns null. toString writes
 * every field as a "key = value" line through formatPair.
 */
package cn.norratix.wearaday.model;

import org.json.JSONObject;

public class AdBanner
{
  private int m_id = 0;
  private int m_adType = 0;
  private int m_position = 0;
  private String m_logoUrl = null;
  private String m_link = null;
  private String m_describe = null;
  private String m_positionDescribe = null;

  private AdBanner()
  {
  }

  /**
   * Reads each key with a default, so an object missing every key still yields a banner with id,
   * type and position 0 and empty texts.
   */
  public static AdBanner fromJson(JSONObject paramJSONObject)
  {
    AdBanner localAdBanner = new AdBanner();
    localAdBanner.m_id = paramJSONObject.optInt("id", 0);
    localAdBanner.m_adType = paramJSONObject.optInt("adtype", 0);
    localAdBanner.m_position = paramJSONObject.optInt("position", 0);
    localAdBanner.m_logoUrl = paramJSONObject.optString("logourl", "");
    localAdBanner.m_link = paramJSONObject.optString("link", "");
    localAdBanner.m_describe = paramJSONObject.optString("describe", "");
    localAdBanner.m_positionDescribe = paramJSONObject.optString("positiondescribe", "");
    return (localAdBanner);
  }

  private String formatPair(String paramString1, String paramString2)
  {
    // Each pair ends with a newline, so toString gives one line per field, e.g. "adtype = 2".
    return (paramString1 + " = " + paramString2 + "\n");
  }

  public int getAdType()
  {
    return (this.m_adType);
  }

  public int getPosition()
  {
    return (this.m_position);
  }

  public String getLogoUrl()
  {
    return (this.m_logoUrl);
  }

  public String getLink()
  {
    return (this.m_link);
  }

  @Override
  public String toString()
  {
    return (new StringBuffer().append(formatPair("id", "" + this.m_id)).append(formatPair("adtype", "" + this.m_adType)).append(formatPair("position", "" + this.m_position)).append(formatPair("logourl", this.m_logoUrl)).append(formatPair("link", this.m_link)).append(formatPair("describe", this.m_describe)).append(formatPair("positiondescribe", this.m_positionDescribe)).toString());
  }
}
