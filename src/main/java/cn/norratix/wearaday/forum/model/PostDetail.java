/*
 * Holds the fields of the opening post attached to a topic, parsed from the posts object in a
 * topic bundle or topic detail; unlike Post it carries needReplyContent and no author profile
 * fields.
 */
package cn.norratix.wearaday.forum.model;

import org.json.JSONObject;

/**
 * 这个类用于展示某一个 Topic Bundle 里面 Post 的相关信息
 */
public class PostDetail {
  public int pid = 0;
  public int fid = 0;
  public int tid = 0;
  public int parentId = 0;
  public int layer = 0;
  /**
   * Strings start as empty rather than null, so getters return non-null text even when fromJson
   * receives null.
   */
  public String poster = "";
  public int posterId = 0;
  public String title = "";
  public String postDateTime = "";
  public String message = "";
  public String ip = "";
  public String lastEdit = "";
  public int invisible = 0;
  public int useSig = 0;
  public int htmlOn = 0;
  public int smileyOff = 0;
  public int parseUrlOff = 0;
  public int bbcodeOff = 0;
  public int attachment = 0;
  public int rate = 0;
  public int rateTimes = 0;
  public String quoteContent = "";
  public String needReplyContent = "";

  /**
   * A null jo is accepted and yields the all-default instance, which lets callers pass the result
   * of optJSONObject directly; a present key overrides its default and an absent key keeps 0 or
   * the empty string.
   */
  public static PostDetail fromJson(JSONObject jo) {
    PostDetail res = new PostDetail();
    if (jo != null) {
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
      res.needReplyContent = jo.optString("needreplycontent", "");
    }
    return res;
  }

  public String getNeedReplyContent() {
    return needReplyContent;
  }

  public String getTitle() {
    return title;
  }

  public String getMessage() {
    return message;
  }
}
