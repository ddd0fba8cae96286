/*
 * Current weather read from a JSON reply: temperature, daily high and low, humidity, condition
 * text and icons, plus sunrise and sunset times that the getters return in milliseconds.
 */
package cn.norratix.wearaday.model;

import org.json.JSONObject;

public class Weather {
    String englishText = "";
    int high;
    String icon = "";
    String iconNs = "";
    int low;
    int temperature;
    String text = "";

    int humidity;
    long sunrise;
    long sunset;

    /**
     * Absent keys give 0 for numbers, "" for icon, "Clear" for both texts and "01" for icon_ns.
     */
    public static Weather fromJson(JSONObject jsonObject) {
        Weather info = new Weather();
        info.temperature = jsonObject.optInt("temp", 0);
        info.icon = jsonObject.optString("icon", "");
        info.text = jsonObject.optString("text", "Clear");
        info.englishText = jsonObject.optString("englishtext", "Clear");
        info.humidity = jsonObject.optInt("humidity", 0);
        info.high = jsonObject.optInt("high", 0);
        info.low = jsonObject.optInt("low", 0);
        info.iconNs = jsonObject.optString("icon_ns", "01");
        info.sunrise = jsonObject.optLong("sunrise", 0);
        info.sunset = jsonObject.optLong("sunset", 0);
        return info;
    }

    public String getEnglishText() {
        return this.englishText;
    }

    public int getTemperature() {
        return this.temperature;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getText() {
        return this.text;
    }

    public int getHumidity() {
        return this.humidity;
    }

    public int getHigh() {
        return high;
    }

    public int getLow() {
        return low;
    }

    // sunrise is given in seconds
    public long getSunriseMillis() {
        return sunrise * 1000L;
    }

    /**
     * Uses the same conversion as sunrise, e.g. 60 becomes 60000; a missing sunset stays 0.
     */
    public long getSunsetMillis() {
        return sunset * 1000L;
    }
}
