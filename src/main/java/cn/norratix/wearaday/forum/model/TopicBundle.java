/*
 * Pairs a Topic with its opening PostDetail and a list of picture addresses, all taken from one
 * element of a topic list; TopicPage builds one per element.
 */
package cn.norratix.wearaday.forum.model;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这里是 Topic 和 Post 共同组成的 Bundle
 */
public class TopicBundle extends BaseEntry {

  public Topic topic;
  public PostDetail postDetail;
  /**
   * Raw list holding String picture addresses in JSON order, with duplicates removed by fromJson.
   */
  public ArrayList pictures = new ArrayList();


  /**
   * The topic key must hold an object because Topic.fromJson does not accept null, while a missing
   * posts key just yields a default PostDetail.
   */
  public static TopicBundle fromJson(JSONObject jo) {
    JSONObject jo_topic = jo.optJSONObject("topic");
    JSONObject jo_post = jo.optJSONObject("posts");
    TopicBundle res = new TopicBundle();
    res.topic = Topic.fromJson(jo_topic);
    res.postDetail = PostDetail.fromJson(jo_post);
    // 跳过空值、"null" 和重复的图片地址
    JSONArray array = jo.optJSONArray("piclist");
    if (array != null) {
      for (int j = 0; j < array.length(); ++j) {
        try {
          // For piclist ["a","","null","a","b"] the list ends as ["a","b"]; an element that cannot
          // be read is logged and skipped.
          if (TextUtils.isEmpty(array.getString(j)) || TextUtils.equals("null", array.getString(j)))
            continue;
          if (!res.pictures.contains(array.getString(j)))
            res.pictures.add(array.getString(j));
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
    return res;
  }


  public ArrayList getPictures() {
    return pictures;
  }

  public PostDetail getPostDetail() {
    return postDetail;
  }

  public Topic getTopic() {
    return topic;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof TopicBundle) {
      TopicBundle topicBundle = (TopicBundle) obj;
      if (topicBundle.getTopic() == null) {
        return super.equals(obj);
      }
      if (topicBundle.getIndex() == index && topic.equals(topicBundle.getTopic())) {
        return true;
      }
    }
    return super.equals(obj);
  }
}
