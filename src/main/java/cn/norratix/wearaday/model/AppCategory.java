/*
 * Builds a category record from a JSON object and exposes its id, names, order and color for
 * reading. Each field comes from a lowercase key, and a missing key gives a fixed default instead
 * of throwing.
 */
package cn.norratix.wearaday.model;

import org.json.JSONObject;

public class AppCategory {
    private int id;
    private String name;
    private String describe;
    private String logoUrl;
    private int order;
    private String colorInfo;
    private boolean isDelete;
    private String englishName;
    private String iconUrl;

    public static AppCategory fromJson(JSONObject object){
        AppCategory appCategory = new AppCategory();
        appCategory.id = object.optInt("id",0);
        appCategory.name = object.optString("name","");
        appCategory.describe = object.optString("describe","");
        appCategory.logoUrl = object.optString("logourl","");
        // A missing isdelete key reads as true, not false.
        appCategory.isDelete = object.optBoolean("isdelete",true);
        appCategory.order = object.optInt("order",0);
        // A missing colorinfo key gives the short hex color #ddd.
        appCategory.colorInfo = object.optString("colorinfo","#ddd");
        appCategory.englishName = object.optString("englishname","");
        appCategory.iconUrl = object.optString("iconurl","");
        return appCategory;
    }

    public String getEnglishName() {
        return englishName;
    }

    public int getOrder() {
        return order;
    }


    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }


    public String getColorInfo() {
        return colorInfo;
    }

}
