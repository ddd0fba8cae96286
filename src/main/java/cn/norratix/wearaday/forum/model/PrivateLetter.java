/*
 * Holds one private letter between two users and moves it between JSON forms: fromJson reads
 * lowercase keys, fromCapitalizedJson reads the same fields under keys spelled like the field
 * names, and toJson writes a reduced lowercase form. equals and hashCode use Id alone, so letters
 * with the same Id match in collections.
 */
package cn.norratix.wearaday.forum.model;

import java.io.Serializable;

import org.json.JSONObject;

public class PrivateLetter implements Serializable {
  /**
   * Id is the sole identity used by equals and hashCode; a parsed letter without an id key gets 0.
   */
  private int Id;
  private String SendUserIP;
  private String DateTime;
  private String SendMessage;//发送的内容

  private String SendHeadPic;
  private String SendNickName;
  private String ReceiveHeadPic;
  private String ReceiveNickName;

  private int Status;
  private int SendUserId, ReceiveUserId;

  /**
   * A null jo returns a letter whose ints are 0 and whose strings are null, because fields are
   * only assigned inside the null check.
   */
  public static PrivateLetter fromJson(JSONObject jo) {
    PrivateLetter res = new PrivateLetter();
    if (jo != null) {
      res.Id = jo.optInt("id", 0);
      res.Status = jo.optInt("status", 0);
      res.setSendUserId(jo.optInt("senduserid", 0));
      res.setReceiveUserId(jo.optInt("receiveuserid", 0));

      res.SendUserIP = jo.optString("senduserip", "");

      res.setDateTime(jo.optString("datetime", ""));
      res.setSendMessage(jo.optString("sendmessage", ""));

      res.setSendHeadPic(jo.optString("sendheadpic", ""));
      res.setSendNickName(jo.optString("sendnickname", ""));

      res.setReceiveHeadPic(jo.optString("receiveheadpic", ""));
      res.setReceiveNickName(jo.optString("receivenickname", ""));
    }
    return res;
  }

  /**
   * Produces "key":"escaped value", with a trailing comma; only the value passes through
   * JSONObject.quote.
   */
  private String formatPair(String key, String value) {
    StringBuffer sb = new StringBuffer();
    sb.append("\"" + key + "\":");
    sb.append(JSONObject.quote(value) + ",");
    return sb.toString();
  }

  /**
   * Same mapping as fromJson but with keys matching the fields' capitalization, e.g. SendUserId
   * instead of senduserid, so either spelling of the same record can be read.
   */
  public static PrivateLetter fromCapitalizedJson(JSONObject jo) {
    PrivateLetter res = new PrivateLetter();
    if (jo != null) {
      res.Id = jo.optInt("Id", 0);
      res.Status = jo.optInt("Status", 0);
      res.setSendUserId(jo.optInt("SendUserId", 0));
      res.setReceiveUserId(jo.optInt("ReceiveUserId", 0));

      res.SendUserIP = jo.optString("SendUserIP", "");

      res.setDateTime(jo.optString("DateTime", ""));
      res.setSendMessage(jo.optString("SendMessage", ""));

      res.setSendHeadPic(jo.optString("SendHeadPic", ""));
      res.setSendNickName(jo.optString("SendNickName", ""));

      res.setReceiveHeadPic(jo.optString("ReceiveHeadPic", ""));
      res.setReceiveNickName(jo.optString("ReceiveNickName", ""));
    }
    return res;
  }

  /**
   * Writes only the two user ids, head pictures, nicknames and the message; Id, Status, SendUserIP
   * and DateTime are left out, so parsing this output back with fromJson gives Id 0. Ids are
   * written as quoted strings, e.g. "senduserid":"42", and null strings become "null".
   */
  public String toJson() {
    StringBuffer sb = new StringBuffer();
    sb.append("{");
    sb.append(formatPair("senduserid", "" + SendUserId));
    sb.append(formatPair("receiveuserid", "" + ReceiveUserId));
    sb.append(formatPair("sendheadpic", "" + SendHeadPic));
    sb.append(formatPair("sendnickname", "" + SendNickName));
    sb.append(formatPair("receiveheadpic", "" + ReceiveHeadPic));
    sb.append(formatPair("receivenickname", "" + ReceiveNickName));
    sb.append("\"sendmessage\":" + JSONObject.quote("" + SendMessage));
    sb.append("}");
    return sb.toString();
  }


  public void setSendUserId(int sendUserId) {
    SendUserId = sendUserId;
  }

  public void setDateTime(String dateTime) {
    DateTime = dateTime;
  }

  public int getId() {
    return Id;
  }

  public void setReceiveUserId(int receiveUserId) {
    ReceiveUserId = receiveUserId;
  }

  public void setSendMessage(String sendMessage) {
    SendMessage = sendMessage;
  }

  public String getDateTime() {
    return DateTime;
  }

  public void setSendHeadPic(String sendHeadPic) {
    SendHeadPic = sendHeadPic;
  }

  public String getSendMessage() {
    return SendMessage;
  }

  public void setSendNickName(String sendNickName) {
    SendNickName = sendNickName;
  }

  public String getSendHeadPic() {
    return SendHeadPic;
  }

  public void setReceiveHeadPic(String receiveHeadPic) {
    ReceiveHeadPic = receiveHeadPic;
  }

  public String getSendNickName() {
    return SendNickName;
  }

  public void setReceiveNickName(String receiveNickName) {
    ReceiveNickName = receiveNickName;
  }

  public int getSendUserId() {
    return SendUserId;
  }

  /**
   * Two letters with the same Id are equal regardless of content, and otherwise identity decides;
   * for example, all letters parsed without an id compare equal because each has Id 0.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj instanceof PrivateLetter) {
      PrivateLetter p = (PrivateLetter) obj;
      if (p.getId() == getId()) {
        return true;
      }
    }
    return super.equals(obj);
  }

  /**
   * Returns Id so equal letters share a hash code, matching equals.
   */
  @Override
  public int hashCode() {
    return Id;
  }

  @Override
  public String toString() {
    return "PrivateLetter{" +
            "Id=" + Id +
            ", SendUserIP='" + SendUserIP + '\'' +
            ", DateTime='" + DateTime + '\'' +
            ", SendMessage='" + SendMessage + '\'' +
            ", SendHeadPic='" + SendHeadPic + '\'' +
            ", SendNickName='" + SendNickName + '\'' +
            ", ReceiveHeadPic='" + ReceiveHeadPic + '\'' +
            ", ReceiveNickName='" + ReceiveNickName + '\'' +
            ", Status=" + Status +
            ", SendUserId=" + SendUserId +
            ", ReceiveUserId=" + ReceiveUserId +
            '}';
  }
}
