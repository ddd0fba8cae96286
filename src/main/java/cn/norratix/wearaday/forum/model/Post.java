/*
 * Holds one reply plus its author's profile data such as credits, avatar, medal and group;
 * fromJson fills every field from lowercase JSON keys, and PostItem wraps the result.
 */
package cn.norratix.wearaday.forum.model;

import org.json.JSONObject;

/**
 * 这个类用于说明每一条回复的内容
 */
public class Post
{
  public int pid = 0;
  public int fid = 0;
  public int tid = 0;
  public int parentId = 0;
  public int layer = 0;
  /**
   * String fields are null on a bare new Post; fromJson replaces each with the parsed text or an
   * empty string.
   */
  public String poster = null;
  public int posterId = 0;
  public String title = null;
  public String postDateTime = null;
  public String message = null;
  public String ip = null;
  public String lastEdit = null;
  public int invisible = 0;
  public int useSig = 0;
  public int htmlOn = 0;
  public int smileyOff = 0;
  public int parseUrlOff = 0;
  public int bbcodeOff = 0;
  public int attachment = 0;
  public int rate = 0;
  public int rateTimes = 0;
  public String quoteContent = null;
  /**
   * level has no explicit initializer, so it starts at 0 like the other ints, and fromJson also
   * defaults it to 0 when the key is absent.
   */
  public int level;
  public int credits = 0;
  public int extCredits1 = 0;
  public String avatar = null;
  public int adminId = 0;
  public String medal = null;
  public int groupId = 0;
  public String joinDate = null;
  /**
   * jo must not be null. Each key is the field name lowercased, e.g. postDateTime from
   * postdatetime and extCredits1 from extcredits1; missing keys give 0 or the empty string, and no
   * field depends on another, so the order of reads does not matter.
   */
  public static Post fromJson(JSONObject jo) {
    Post res = new Post();
    res.pid = jo.optInt("pid", 0);
    res.fid = jo.optInt("fid", 0);
    res.tid = jo.optInt("tid", 0);
    res.parentId = jo.optInt("parentid", 0);
    res.layer = jo.optInt("layer", 0);
    res.poster = jo.optString("poster", "");
    res.posterId = jo.optInt("posterid", 0);
    res.title = jo.optString("title", "");
    res.postDateTime = jo.optString("postdatetime", "");
    res.message = jo.optString("message", "");
    res.ip = jo.optString("ip", "");
    res.lastEdit = jo.optString("lastedit", "");
    res.invisible = jo.optInt("invisible", 0);
    res.useSig = jo.optInt("usesig", 0);
    res.htmlOn = jo.optInt("htmlon", 0);
    res.smileyOff = jo.optInt("smileyoff", 0);
    res.parseUrlOff = jo.optInt("parseurloff", 0);
    res.bbcodeOff = jo.optInt("bbcodeoff", 0);
    res.attachment = jo.optInt("attachment", 0);
    res.rate = jo.optInt("rate", 0);
    res.rateTimes = jo.optInt("ratetimes", 0);
    res.quoteContent = jo.optString("quotecontent", "");
    res.credits = jo.optInt("credits", 0);
    res.extCredits1 = jo.optInt("extcredits1", 0);
    res.avatar = jo.optString("avatar", "");
    res.adminId = jo.optInt("adminid", 0);
    res.medal = jo.optString("medal", "");
    res.groupId = jo.optInt("groupid", 0);
    res.joinDate = jo.optString("joindate", "");
    res.level = jo.optInt("level", 0);
    return res;
  }

  public int getLevel() {
    return level;
  }

  public int getPid() {
    return pid;
  }

  public int getTid() {
    return tid;
  }

  public int getLayer() {
    return layer;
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

  public String getPostDateTime() {
    return postDateTime;
  }

  public String getMessage() {
    return message;
  }

  public String getQuoteContent() {
    return quoteContent;
  }

  public String getAvatar() {
    return avatar;
  }

}
