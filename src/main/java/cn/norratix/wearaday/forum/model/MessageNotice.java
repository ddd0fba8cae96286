/*
 * Carries a notice about a post on a topic between JSON and Java: fromJson reads ten lowercase
 * keys, while the setters followed by toJson build JSON text using the same ten keys.
 */
package cn.norratix.wearaday.forum.model;

import org.json.JSONObject;

/**
 * 这个类用于其他人回复 我的主题的时候，生成消息提醒
 */
public class MessageNotice {
  int mstype;
  String msfrom;
  int msfromId;
  String msto;
  int mstoId;
  int postId;
  int topicId;
  String topicTitle;
  String topicKey;
  String message;

  public static MessageNotice fromJson(JSONObject jo) {
    MessageNotice mn = new MessageNotice();
    mn.mstype = jo.optInt("mstype", 0);
    mn.msto = jo.optString("msto", "");
    mn.mstoId = jo.optInt("mstoid", 0);
    mn.topicId = jo.optInt("topicid", 0);
    mn.topicTitle = jo.optString("topictitle", "");
    mn.message = jo.optString("message", "");
    mn.msfrom = jo.optString("msfrom", "");
    mn.topicKey = jo.optString("topickey", "");
    mn.msfromId = jo.optInt("msfromid", 0);
    mn.postId = jo.optInt("postid", 0);
    return mn;
  }

  /**
   * Emits one "key":value fragment with a trailing comma; the value is escaped by JSONObject.quote
   * but the key is written as given, so keys must be plain text.
   */
  private String formatPair(String key, String value) {
    StringBuffer sb = new StringBuffer();
    sb.append("\"" + key + "\":");
    sb.append(JSONObject.quote(value) + ",");
    return sb.toString();
  }

  public int getMstoId() {
    return mstoId;
  }

  public void setMstype(int mstype) {
    this.mstype = mstype;
  }

  public void setMsfrom(String msfrom) {
    this.msfrom = msfrom;
  }

  public String getMessage() {
    return message;
  }

  public void setMsto(String msto) {
    this.msto = msto;
  }

  public void setMsfromId(int msfromId) {
    this.msfromId = msfromId;
  }

  /**
   * Every value, numbers included, is written as a JSON string, so mstype 3 becomes "mstype":"3",
   * and a null string field becomes the text "null" through concatenation. message is appended
   * last without formatPair, so no comma comes before the closing brace.
   */
  public String toJson() {
    StringBuffer sb = new StringBuffer();
    sb.append("{");
    sb.append(formatPair("mstype", "" + mstype));
    sb.append(formatPair("msfrom", "" + msfrom));
    sb.append(formatPair("msfromid", "" + msfromId));
    sb.append(formatPair("msto", "" + msto));
    sb.append(formatPair("mstoid", "" + mstoId));
    sb.append(formatPair("postid", "" + postId));
    sb.append(formatPair("topicid", "" + topicId));
    sb.append(formatPair("topictitle", "" + topicTitle));
    sb.append(formatPair("topickey", "" + topicKey));
    sb.append("\"message\":" + JSONObject.quote("" + message));
    sb.append("}");
    return sb.toString();
  }

  public void setTopicTitle(String topicTitle) {
    this.topicTitle = topicTitle;
  }

  public void setMstoId(int mstoId) {
    this.mstoId = mstoId;
  }

  public void setTopicKey(String topicKey) {
    this.topicKey = topicKey;
  }

  public void setPostId(int postId) {
    this.postId = postId;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setTopicId(int topicId) {
    this.topicId = topicId;
  }
}
