/*
 * Wraps a Post parsed from the same JSON object, together with a list index inherited from
 * BaseEntry.
 */
package cn.norratix.wearaday.forum.model;

import org.json.JSONObject;

/**
 * 这个类用于说明 一个Post Bundle的内容
 */
public class PostItem extends BaseEntry {
  Post post;

  public static PostItem fromJson(JSONObject jo) {
    PostItem res = new PostItem();
    res.post = Post.fromJson(jo);
    return res;
  }

  public Post getPost() {
    return post;
  }

  /**
   * Equal when both share the index and the identical Post instance, since Post does not override
   * equals.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj instanceof PostItem) {
      PostItem item = (PostItem) obj;
      if (item.getPost() == null) {
        return super.equals(obj);
      }
      if (item.getIndex() == index && post.equals(item.getPost())) {
        return true;
      }
    }
    return super.equals(obj);
  }
}
