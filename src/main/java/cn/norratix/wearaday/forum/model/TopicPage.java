/*
 * Parses one page of a forum's topic list: from the data object it reads the Forum, the viewer's
 * UserInfo, a sign-in flag and a TopicBundle for each topicinfo element, in array order.
 */
package cn.norratix.wearaday.forum.model;

import cn.norratix.wearaday.model.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对于TopicInfo需要理解这是这个板块的所有主题/帖子的信息
 * 一个 topic-list item 由一对topic 和一对post 组成
 */
public class TopicPage extends BaseEntry {
  private ArrayList topics = new ArrayList();
  private UserInfo user = new UserInfo();
  private Forum forum = new Forum();
  private boolean sigInState = false;

  /**
   * Private, so instances come only from fromJson.
   */
  private TopicPage() {
  }

  public static TopicPage fromJson(JSONObject jo) {
    TopicPage res = new TopicPage();
    //赋值
    JSONObject data = jo.optJSONObject("data");
    JSONArray topicinfo = data.optJSONArray("topicinfo");
    res.forum = Forum.fromJson(data.optJSONObject("forum"));
    res.user = UserInfo.fromJson(data.optJSONObject("user"));
    // The flag comes from the key siginsate and is false when absent; setSigInState can override
    // it later.
    res.sigInState = data.optBoolean("siginsate");
    for (int i = 0; i < topicinfo.length(); ++i) {
      TopicBundle one = TopicBundle.fromJson(topicinfo.optJSONObject(i));
      res.topics.add(one);
    }
    return res;
  }

  public ArrayList getTopics() {
    return topics;
  }

  public void setSigInState(boolean sigInState) {
    this.sigInState = sigInState;
  }

  public UserInfo getUser() {
    return user;
  }

  public Forum getForum() {
    return forum;
  }

  public boolean isSigInState() {
    return sigInState;
  }
}
