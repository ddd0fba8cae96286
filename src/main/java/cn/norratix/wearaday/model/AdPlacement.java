/*
 * Parses an ad placement record from JSON and exposes the values callers read: type, url, position
 * and id. It extends BaseItem but keeps its own id in id2, and overrides getId and setId so those
 * accessors read and write that field. fromJson is the only way to build one and fills absent
 * numeric keys with 0 and absent string keys with empty strings. toString prints one "key = value"
 * line per field through formatPair.
 */
package cn.norratix.wearaday.model;

import org.json.JSONObject;

public class AdPlacement extends BaseItem
{
  /**
   * Backs the overridden getId and setId, and is filled from the JSON key "id".
   */
  private int id2= 0;
  private String createTime = null;
  private int createUserId = 0;
  private String name = null;
  private String url = null;
  private String describe = null;
  private int applicationId = 0;
  /**
   * Filled from the JSON key "position" and read only through getAdPosition. getPosition is not
   * overridden here, so it cannot return this private value.
   */
  private int position2 = 0;
  private String positionDescribe = null;
  private int type = 0;

  private AdPlacement()
  {
  }

  public static AdPlacement fromJson(JSONObject paramJSONObject)
  {
    AdPlacement localAdPlacement = new AdPlacement();
    localAdPlacement.id2 = paramJSONObject.optInt("id", 0);
    localAdPlacement.createTime = paramJSONObject.optString("createtime", "");
    localAdPlacement.createUserId = paramJSONObject.optInt("createuserId", 0);
    localAdPlacement.name = paramJSONObject.optString("name", "");
    localAdPlacement.url = paramJSONObject.optString("url", "");
    localAdPlacement.describe = paramJSONObject.optString("describe", "");
    localAdPlacement.applicationId = paramJSONObject.optInt("applicationid", 0);
    localAdPlacement.position2 = paramJSONObject.optInt("position", 0);
    localAdPlacement.positionDescribe = paramJSONObject.optString("positiondescribe", "");
    localAdPlacement.type = paramJSONObject.optInt("type", 0);
    return (localAdPlacement);
  }

  private String formatPair(String paramString1, String paramString2)
  {
    return (paramString1 + " = " + paramString2 + "\n");
  }

  /**
   * 0 for a screenshot; the detail screen shows only those.
   */
  public int getType()
  {
    return (this.type);
  }

  public String getUrl()
  {
    return (this.url);
  }

  @Override
  public void setId(int paramInt)
  {
    this.id2 = paramInt;
  }

  public int getAdPosition()
  {
    return (this.position2);
  }

  @Override
  public int getId()
  {
    return (this.id2);
  }

  @Override
  public String toString()
  {
    return (new StringBuffer().append(formatPair("id", "" + this.id2)).append(formatPair("createTime", "" + this.createTime)).append(formatPair("createUserId", "" + this.createUserId)).append(formatPair("name", "" + this.name)).append(formatPair("url", "" + this.url)).append(formatPair("describe", "" + this.describe)).append(formatPair("applicationId", "" + this.applicationId)).append(formatPair("position", "" + this.position2)).append(formatPair("positionDescribe", "" + this.positionDescribe)).toString());
  }
}
