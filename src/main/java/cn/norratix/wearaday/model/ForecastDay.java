/*
 * Holds one day of a weather forecast, read from JSON: icon codes, a text summary in two languages
 * and the high and low temperatures. Missing keys give empty strings and zeros.
 */
package cn.norratix.wearaday.model;

import org.json.JSONObject;

public class ForecastDay {

    String icon = "";
    String text = "";
    String englishText = "";
    int high = 0;
    int low = 0;
    String iconNs = "";

    public static ForecastDay fromJson(JSONObject object){
        ForecastDay day = new ForecastDay();
        day.icon = object.optString("icon", "");
        day.text = object.optString("text", "");
        day.englishText = object.optString("englishtext", "");
        day.high = object.optInt("high", 0);
        day.low= object.optInt("low",0);
        // The second icon value comes from the key icon_ns.
        day.iconNs = object.optString("icon_ns", "");
        return day;
    }


    public String getEnglishText() {
        return englishText;
    }

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public int getHigh() {
        return high;
    }

    public int getLow() {
        return low;
    }

}
