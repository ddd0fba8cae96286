/*
 * Parses an app detail reply into the app's detail record plus its pictures, comments and star
 * values. fromJson reads one object and three arrays under the data key. It turns each picture
 * into an AdPlacement and each comment into a Comment, keeping only the non-null results. The
 * getters hand out the response's own lists.
 */
package cn.norratix.wearaday.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDetailResponse {

  private ArrayList pictures = new ArrayList();
  private ArrayList comments = new ArrayList();
  private List stars = new ArrayList();
  private AppDetail detail = null;

  public static AppDetailResponse fromJson(JSONObject object) throws JSONException {
    AppDetailResponse response = new AppDetailResponse();
    // getJSONObject and getJSONArray throw JSONException when a key is missing or has the wrong
    // type, so an absent section fails the whole parse instead of giving an empty list.
    JSONObject data = object.getJSONObject("data");
    JSONArray comments = data.getJSONArray("applicationcomment");
    JSONObject appDetail = data.getJSONObject("applicationdetail");
    JSONArray pictures = data.getJSONArray("applicationpicture");
    JSONArray stars = data.getJSONArray("star");

    if (appDetail != null && pictures != null && comments != null) {
      int pictureSize = pictures.length();
      for (int i = 0; i < pictureSize; i++) {
        JSONObject picture = pictures.optJSONObject(i);
        AdPlacement ad = AdPlacement.fromJson(picture);
        if (ad != null) {
          response.pictures.add(ad);
        }
      }

      int commentsSize = comments.length();
      for (int i = 0; i < commentsSize; i++) {
        JSONObject comment = comments.optJSONObject(i);
        Comment c = Comment.fromJson(comment);
        if (c != null) {
          response.comments.add(c);
        }
      }
      int starSize = stars.length();

      for (int j = 0; j < starSize; j++) {
        // optInt gives 0 for an entry that is missing or not a number, so such entries are kept as
        // zeros.
        Integer star = stars.optInt(j);
        if (star != null) {
          response.stars.add(star);
        }
      }
      AppDetail detail = null;
      // A failure while building the detail is printed and leaves detail null, while the pictures,
      // comments and stars already collected are still returned.
      try {
        detail = AppDetail.fromJson(appDetail);
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (detail != null) {
        response.detail = detail;
      }
    } else {
      response = null;
    }
    return response;
  }

  public ArrayList getPictures() {
    return pictures;
  }

  public ArrayList getComments() {
    return comments;
  }

  public AppDetail getDetail() {
    return detail;
  }

  @Override
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append(detail.toString());
    for (int i = 0; i < pictures.toArray().length; i++) {
      AdPlacement ad = (AdPlacement) pictures.get(i);
      buffer.append(ad.toString());
    }
    for (int j = 0; j < comments.toArray().length; j++) {
      Comment comment = (Comment) comments.get(j);
      buffer.append(comment.toString());
    }
    return buffer.toString();
  }
}
