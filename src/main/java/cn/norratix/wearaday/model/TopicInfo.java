/*
 * Holds one topic as parsed from a JSON object: id, names, logo URLs, description, type, creation
 * time and display text. Only fromJson can build it, since the constructor is private, and
 * getShortDate reformats the stored creation time for display.
 */
package cn.norratix.wearaday.model;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

/**
 * Topic information.
 */
public class TopicInfo {
    private int id = 0;
    private String name = null;
    private String logoUrl = null;
    private String bigLogoUrl = null;
    private String describe = null;
    private int topicType = 0;
    private String createTime = null;

    /**
     * Filled by fromJson; icon has no getter.
     */
    private String icon = null;
    private String title = null;
    private String content = null;
    private String fallbackDate = null;

    private TopicInfo() {
    }

    public static TopicInfo fromJson(JSONObject json) {
        TopicInfo topicInfo = new TopicInfo();
        topicInfo.id = json.optInt("id", 0);
        topicInfo.name = json.optString("name", "");
        topicInfo.logoUrl = json.optString("logourl", "");
        topicInfo.bigLogoUrl = json.optString("biglogourl", "");
        topicInfo.describe = json.optString("describe", "");
        topicInfo.topicType = json.optInt("topictype", 0);
        topicInfo.icon = json.optString("icon", "");
        topicInfo.title = json.optString("title", "");
        topicInfo.content = json.optString("content", "");
        topicInfo.createTime = json.optString("createtime", "");
        return topicInfo;
    }

    /**
     * Builds one "key = value" line; a null value prints as "null".
     */
    private String formatLine(String key, String value) {
        return key + " = " + value + '\n';
    }

    /**
     * Turns a year-month-day string into zero-padded month-day. parse reads from the start and
     * ignores trailing text, so a value carrying a time still works. An empty or unparsable value
     * returns fallbackDate, which fromJson never sets, so it is null.
     */
    public String getShortDate() {
        if (!TextUtils.isEmpty(getCreateTime())) {
            SimpleDateFormat newFormat = new SimpleDateFormat("MM-dd");
            SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                return newFormat.format(oldFormat.parse(getCreateTime()));
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }
        return fallbackDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getBigLogoUrl() {
        return bigLogoUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getDescribe() {
        return describe;
    }

    public int getTopicType() {
        return topicType;
    }

    @Override
    public String toString() {
        // Lists id, name, logourl, describe and topictype, one line each; the other fields are
        // left out.
        return new StringBuffer()
                .append(formatLine("id", id + ""))
                .append(formatLine("name", name))
                .append(formatLine("logourl", logoUrl))
                .append(formatLine("describe", describe))
                .append(formatLine("topictype", topicType + ""))
                .toString();
    }
}
