/*
 * Parses a topic view response: under data, user and the topicdetail object supply the viewer, the
 * Topic and its opening PostDetail, and the array under the key commnets becomes a list of
 * PostItem replies.
 */
package cn.norratix.wearaday.forum.model;

import cn.norratix.wearaday.model.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 这个类用于盛放 某个Topic视图的所有Comments
 */
public class TopicDetail extends BaseEntry {
  private UserInfo user = new UserInfo();
  private PostDetail posts = new PostDetail();
  private ArrayList comments = new ArrayList();//这是所有 Comments
  private Topic topic = new Topic(); //这是该 Topic 的细节
  /**
   * Read from allreadyreply, 0 when absent.
   */
  private int allReadyReply = 0;

  /**
   * jo, data, topicdetail and the commnets array must all be present; each reply keeps index 0
   * because nothing here sets it.
   */
  public static TopicDetail fromJson(JSONObject jo) {
    TopicDetail res = new TopicDetail();
    //赋值
    JSONObject data = jo.optJSONObject("data");
    JSONArray posts = data.optJSONArray("commnets");
    JSONObject topicdetail = data.optJSONObject("topicdetail");
    res.user = UserInfo.fromJson(data.optJSONObject("user"));
    res.topic = Topic.fromJson(topicdetail.optJSONObject("topic"));
    res.posts = PostDetail.fromJson(topicdetail.optJSONObject("posts"));
    for (int i = 0; i < posts.length(); ++i) {
      PostItem post = PostItem.fromJson(posts.optJSONObject(i));
      res.comments.add(post);
    }
    res.allReadyReply = data.optInt("allreadyreply", 0);
    return res;
  }


  public int getAllReadyReply() {
    return allReadyReply;
  }

  public ArrayList getComments() {
    return comments;
  }

  public UserInfo getUser() {
    return user;
  }

  public PostDetail getPosts() {
    return posts;
  }

  public Topic getTopic() {
    return topic;
  }
}
