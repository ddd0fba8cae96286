/*
 * A user's comment on an item. It is built only through fromJson, because the constructor is
 * private, and toString prints it field by field.
 */
package cn.norratix.wearaday.model;

import org.json.JSONObject;

public class Comment extends BaseItem {
    private String content;
    private String createTime;
    private boolean isLike;
    private int rating;
    private int userId = 0;
    private String userName = null;

    private Comment() {
        super();
        this.content = null;
        this.rating = 5;
        this.isLike = true;
        this.createTime = null;
    }

    /**
     * The title is always set to "". When absent, star defaults to 5 and islike to true, the other
     * ints to 0 and the strings to "".
     */
    public static Comment fromJson(final JSONObject jsonObject) {
        final Comment comment = new Comment();
        comment.setId(jsonObject.optInt("id", 0));
        comment.setTitle("");
        comment.userId = jsonObject.optInt("createuserid", 0);
        comment.userName = jsonObject.optString("createusername", "");
        comment.content = jsonObject.optString("content", "");
        comment.rating = jsonObject.optInt("star", 5);
        comment.createTime = jsonObject.optString("createtime", "");
        comment.isLike = jsonObject.optBoolean("islike", true);
        return comment;
    }

    /**
     * Formats one "key = value" line ending in a newline; a null value prints as "null".
     */
    private String formatLine(String key, String value) {
        return key + " = " + value + "\n";
    }

    @Override
    public String toString() {
        // The output begins like "id = 7\ntitle = \nuserId = 3\n", with one line per field in this
        // order.
        return new StringBuffer().append(formatLine("id", (new StringBuilder()).append(getId()).toString())).append(formatLine("title", getTitle())).append(formatLine("userId", (new StringBuilder()).append(userId).toString())).append(formatLine("userName", userName)).append(formatLine("content", content)).append(formatLine("createTime", createTime)).append(formatLine("rating", (new StringBuilder()).append(rating).toString())).append(formatLine("isLike", (new StringBuilder()).append(isLike).toString())).toString();
    }
}
