/*
 * Holds a forum type's id, name and display order, parsed from the keys typeid, name and
 * displayorder; missing keys give 0 or an empty string.
 */
package cn.norratix.wearaday.forum.model;

import org.json.JSONObject;

public class ForumType {
  public int typeId = 0;
  public String name = null;
  public int displayOrder = 0;

  public static ForumType fromJson(JSONObject jo) {
    ForumType res = new ForumType();
    res.typeId = jo.optInt("typeid", 0);
    res.name = jo.optString("name", "");
    res.displayOrder = jo.optInt("displayorder", 0);
    return res;
  }

  public int getTypeId() {
    return typeId;
  }

  public String getName() {
    return name;
  }
}
