/*
 * One face category read from a JSON reply; FacerList uses its id to group faces.
 */
package cn.norratix.wearaday.model;

import org.json.JSONObject;

public class Category {
    private String describe;
    private String englishName;
    private String colorInfo;
    private int id;
    private boolean isValid;
    private String logoUrl;
    private String name;
    private int order;

    /**
     * Absent keys fall back to defaults: 0 for id and order, "" for the strings, "#ddd" for
     * colorinfo and true for isvalid. Only id, name, englishName and order have getters.
     */
    public static Category fromJson(final JSONObject jsonObject) {
        final Category category = new Category();
        category.id = jsonObject.optInt("id", 0);
        category.name = jsonObject.optString("name", "");
        category.describe = jsonObject.optString("describe", "");
        category.logoUrl = jsonObject.optString("logourl", "");
        category.isValid = jsonObject.optBoolean("isvalid", true);
        category.order = jsonObject.optInt("order", 0);
        category.colorInfo = jsonObject.optString("colorinfo", "#ddd");
        category.englishName = jsonObject.optString("englishname", "");
        return category;
    }

    public int getOrder() {
        return this.order;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getEnglishName() {
        return this.englishName;
    }
}
