/*
 * Holds one private message summary parsed from lowercase JSON keys; equals and hashCode both use
 * pmid, so two copies of the same message match in sets and contains checks.
 */
package cn.norratix.wearaday.forum.model;

import org.json.JSONObject;

/**
 * 这个类用于在 收件箱 和 发件箱 界面的 item显示
 */
public class PrivateMessage {
  public int pmid = 0;
  public int msgFromId = 0;
  public int msgToId = 0;
  public String msgFrom;
  public String msgTo;
  public String subject;
  public int folder = 0;
  /**
   * Read from the JSON key new, which cannot be a Java field name.
   */
  public int newFlag = 0;
  public int mstype = 0;
  public String postDateTime;
  public String message;
  public String mstypeName;
  public String topicKey;
  public int pid = 0;

  /**
   * jo must not be null; missing numbers become 0 and missing strings the empty string, while a
   * bare new PrivateMessage keeps its strings null.
   */
  public static PrivateMessage fromJson(JSONObject jo) {
    PrivateMessage res = new PrivateMessage();
    res.pmid = jo.optInt("pmid", 0);
    res.msgFromId = jo.optInt("msgfromid", 0);
    res.msgToId = jo.optInt("msgtoid", 0);
    res.folder = jo.optInt("folder", 0);
    res.newFlag = jo.optInt("new", 0);
    res.mstype = jo.optInt("mstype", 0);
    res.pid = jo.optInt("pid", 0);
    res.msgFrom = jo.optString("msgfrom", "");
    res.msgTo = jo.optString("msgto", "");
    res.subject = jo.optString("subject", "");
    res.postDateTime = jo.optString("postdatetime", "");
    res.message = jo.optString("message", "");
    res.mstypeName = jo.optString("mstypename", "");
    res.topicKey = jo.optString("topickey", "");
    return res;
  }

  public String getTopicKey() {
    return topicKey;
  }

  public int getPmid() {
    return pmid;
  }

  public String getMsgFrom() {
    return msgFrom;
  }

  public String getPostDateTime() {
    return postDateTime;
  }

  public String getMessage() {
    return message;
  }

  /**
   * Any two messages with equal pmid are equal, e.g. the same pmid 15 loaded twice; different
   * pmids fall back to identity, which is then false.
   */
  @Override
  public boolean equals(Object obj) {
    if(obj instanceof PrivateMessage)
    {
      PrivateMessage privateMessage = (PrivateMessage) obj;
      if(privateMessage.getPmid() == getPmid()){
        return true;
      }
    }
    return super.equals(obj);
  }

  @Override
  public int hashCode() {
    return getPmid();
  }
}
