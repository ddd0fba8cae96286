/*
 * Parses the reply to a sign-in request: the top-level code, plus message, experience, day count,
 * level and level credit figures from the nested data object.
 */
package cn.norratix.wearaday.forum.model;

import org.json.JSONObject;

public class SignInResult {
  public String message;
  public int code = 0;
  public int experience = 0;
  public int day = 0;
  public int level = 1;
  int levelCredits;
  int currentLevelCredits = 0;
  String levelTitle;

  /**
   * jo and its data object must both be present. A missing code gives -1, a missing level 1 and
   * missing credit figures 1, so {"code":0,"data":{"day":3}} yields code 0, day 3, level 1 and
   * both credit values 1.
   */
  public static SignInResult fromJson(JSONObject jo) {
    SignInResult res = new SignInResult();
    res.code = jo.optInt("code", -1);
    JSONObject data = jo.optJSONObject("data");
    res.message = data.optString("message", "");
    res.experience = data.optInt("experience", 0);
    res.day = data.optInt("day", 0);
    res.level = data.optInt("level", 1);
    res.setLevelCredits(data.optInt("levelcredits", 1));
    res.setCurrentLevelCredits(data.optInt("currentlevelcredits", 1));
    res.setLevelTitle(data.optString("leveltitle", ""));
    return res;
  }

  public int getCode() {
    return code;
  }

  public void setLevelCredits(int levelCredits) {
    this.levelCredits = levelCredits;
  }

  public void setLevelTitle(String levelTitle) {
    this.levelTitle = levelTitle;
  }

  public int getDay() {
    return day;
  }

  public void setCurrentLevelCredits(int currentLevelCredits) {
    this.currentLevelCredits = currentLevelCredits;
  }

  public int getLevel() {
    return level;
  }

  public int getLevelCredits() {
    return levelCredits;
  }

  public int getCurrentLevelCredits() {
    return currentLevelCredits;
  }

  public String getLevelTitle() {
    return levelTitle;
  }
}
