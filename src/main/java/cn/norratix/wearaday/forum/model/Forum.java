/*
 * Holds one forum board's counts, hierarchy and latest-post details, filled from a JSON object by
 * fromJson, whose lowercase keys map one-to-one onto the camel-case fields.
 */
package cn.norratix.wearaday.forum.model;

import org.json.JSONObject;

public class Forum {
  public int fid = 0;
  public int parentId = 0;
  public int layer = 0;
  /**
   * String fields start as null, but fromJson replaces each with the parsed value or an empty
   * string, so only a Forum built with new has nulls; TopicPage starts with such an instance
   * before parsing.
   */
  public String pathList = null;
  public String parentIdList = null;
  public int subforumCount = 0;
  public String name = null;
  public int status = 0;
  public int colCount = 0;
  public int displayOrder = 0;
  public int templateId = 0;
  public int topics = 0;
  public int curTopics = 0;
  public int posts = 0;
  public int todayPosts = 0;
  public int lastTid = 0;
  public String lastTitle = null;
  public String lastPost = null;
  public int lastPosterId = 0;
  public String lastPoster = null;
  public String logoUrl = null;
  public String summary = null;
  public String lastPosterHeadPic = null;

  /**
   * jo must not be null; each missing or unconvertible key falls back to 0 or the empty string, so
   * a sparse object such as {"fid":7} gives fid 7 and everything else blank.
   */
  public static Forum fromJson(JSONObject jo) {
    Forum res = new Forum();
    res.fid = jo.optInt("fid", 0);
    res.parentId = jo.optInt("parentid", 0);
    res.layer = jo.optInt("layer", 0);
    res.pathList = jo.optString("pathlist", "");
    res.parentIdList = jo.optString("parentidlist", "");
    res.subforumCount = jo.optInt("subforumcount", 0);
    res.name = jo.optString("name", "");
    res.status = jo.optInt("status", 0);
    res.colCount = jo.optInt("colcount", 0);
    res.displayOrder = jo.optInt("displayorder", 0);
    res.templateId = jo.optInt("templateid", 0);
    res.topics = jo.optInt("topics", 0);
    res.curTopics = jo.optInt("curtopics", 0);
    res.posts = jo.optInt("posts", 0);
    res.todayPosts = jo.optInt("todayposts", 0);
    res.lastTid = jo.optInt("lasttid", 0);
    res.lastTitle = jo.optString("lasttitle", "");
    res.lastPost = jo.optString("lastpost", "");
    res.lastPosterId = jo.optInt("lastposterid", 0);
    res.lastPoster = jo.optString("lastposter", "");
    res.logoUrl = jo.optString("logourl", "");
    res.summary = jo.optString("summary", "");
    res.lastPosterHeadPic = jo.optString("lastposterheadpic", "");
    return res;
  }

  public int getFid() {
    return fid;
  }

  public String getName() {
    return name;
  }

  public int getTopics() {
    return topics;
  }

  public int getPosts() {
    return posts;
  }

  public String getLogoUrl() {
    return logoUrl;
  }
}
