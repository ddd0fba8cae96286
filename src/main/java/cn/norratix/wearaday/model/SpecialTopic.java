/*
 * Holds one special topic entry parsed from JSON, with ids, a type, a link and a logo url; missing
 * keys give zeros and empty strings.
 */
package cn.norratix.wearaday.model;

import org.json.JSONObject;

public class SpecialTopic {
    int id = 0;
    int specialTopicType = 0;
    int specialId = 0;
    String link = null;
    String logoUrl = null;

    /**
     * Private, so instances come only from fromJson.
     */
    private SpecialTopic() {

    }

    public static SpecialTopic fromJson(JSONObject object) {
        SpecialTopic st = new SpecialTopic();
        st.id = object.optInt("id", 0);
        st.specialTopicType = object.optInt("specialtopictype", 0);
        st.specialId = object.optInt("specialid", 0);
        st.link = object.optString("link", "");
        st.logoUrl = object.optString("logourl", "");
        return st;
    }


    public String getLink() {
        return link;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

}
