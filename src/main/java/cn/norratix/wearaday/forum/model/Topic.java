/*
 * Holds one topic's metadata, counters and flags, parsed from lowercase JSON keys by fromJson;
 * equals and hashCode use tid alone, so a topic parsed twice matches its earlier copy, which
 * TopicBundle.equals relies on.
 */
package cn.norratix.wearaday.forum.model;

import org.json.JSONObject;

/**
 * 这个类用于展示首页每一个 主题帖子 的内容
 */
public class Topic {
  public int tid = 0;
  public int fid = 0;
  public int iconId = 0;
  public int typeId = 0;
  public int readPerm = 0;
  public int price = 0;
  /**
   * String fields are null until fromJson runs, after which each holds the parsed text or the
   * empty string.
   */
  public String poster = null;
  public int posterId = 0;
  public String title = null;
  public int attention = 0;
  public String postDateTime = null;
  public String lastPost = null;
  public int lastPostId = 0;
  public String lastPoster = null;
  public int lastPosterId = 0;
  public int views = 0;
  public int replies = 0;
  public int displayOrder = 0;
  public String highlight = null;
  /**
   * digest and isCream are separate fields read from different keys; getDigest and isCream expose
   * them independently.
   */
  public int digest = 0;
  public int rate = 0;
  public int hide = 0;
  public int attachment = 0;
  public int moderated = 0;
  public int closed = 0;
  public int magic = 0;
  public int identify = 0;
  public int special = 0;
  public String summary = null;
  public String logoUrl = null;
  public String key = null;
  public String originalUrl = null;
  /**
   * Unlike the int flags above, these three are read with optBoolean, so they expect JSON booleans
   * and default to false.
   */
  public boolean isEdited = false;
  public boolean isRecommend = false;
  public boolean isCream = false;
  public String avatar;

  /**
   * jo must not be null. Most keys are the field names in lowercase; summary comes from the key
   * sumary, so a JSON object that only has summary leaves the field empty.
   */
  public static Topic fromJson(JSONObject jo) {
    Topic res = new Topic();
    res.tid = jo.optInt("tid", 0);
    res.fid = jo.optInt("fid", 0);
    res.iconId = jo.optInt("iconid", 0);
    res.typeId = jo.optInt("typeid", 0);
    res.readPerm = jo.optInt("readperm", 0);
    res.price = jo.optInt("price", 0);
    res.poster = jo.optString("poster", "");
    res.posterId = jo.optInt("posterid", 0);
    res.title = jo.optString("title", "");
    res.attention = jo.optInt("attention", 0);
    res.postDateTime = jo.optString("postdatetime", "");
    res.lastPost = jo.optString("lastpost", "");
    res.lastPostId = jo.optInt("lastpostid", 0);
    res.lastPoster = jo.optString("lastposter", "");
    res.lastPosterId = jo.optInt("lastposterid", 0);
    res.views = jo.optInt("views", 0);
    res.replies = jo.optInt("replies", 0);
    res.displayOrder = jo.optInt("displayorder", 0);
    res.highlight = jo.optString("highlight", "");
    res.digest = jo.optInt("digest", 0);
    res.rate = jo.optInt("rate", 0);
    res.hide = jo.optInt("hide", 0);
    res.attachment = jo.optInt("attachment", 0);
    res.moderated = jo.optInt("moderated", 0);
    res.closed = jo.optInt("closed", 0);
    res.magic = jo.optInt("magic", 0);
    res.identify = jo.optInt("identify", 0);
    res.special = jo.optInt("special", 0);
    res.summary = jo.optString("sumary", "");
    res.logoUrl = jo.optString("logourl", "");
    res.key = jo.optString("key", "");
    res.originalUrl = jo.optString("originalurl", "");
    res.isEdited = jo.optBoolean("isedited", false);
    res.isRecommend = jo.optBoolean("isrecommend", false);
    res.isCream = jo.optBoolean("iscream", false);
    res.avatar = jo.optString("avatar", "");
    return res;
  }

  public String getPostDateTime() {
    return this.postDateTime;
  }

  public String getLastPost() {
    return this.lastPost;
  }

  public int getTid() {
    return tid;
  }

  public String getPoster() {
    return poster;
  }

  public int getPosterId() {
    return posterId;
  }

  public String getTitle() {
    return title;
  }

  public int getReplies() {
    return replies;
  }

  public String getHighlight() {
    return highlight;
  }

  public int getDigest() {
    return digest;
  }

  public String getKey() {
    return key;
  }

  public boolean isCream() {
    return isCream;
  }

  public String getAvatar() {
    return avatar;
  }

  /**
   * Equal whenever tid matches, e.g. two parses of tid 1024 with different reply counts; otherwise
   * identity decides, which for different tids is false.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj instanceof Topic) {
      Topic compared = (Topic) obj;
      if (compared.getTid() == getTid()) {
        return true;
      }
    }
    return super.equals(obj);
  }

  /**
   * Returns tid so equal topics hash alike; all topics lacking a tid share hash 0 and compare
   * equal.
   */
  @Override
  public int hashCode() {
    return getTid();
  }
}
