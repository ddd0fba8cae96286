/*
 * Holds a weather report parsed from JSON: a temperature unit code, a time value, the current
 * conditions, a location and a forecast list. The forecast list has one ForecastDay per element of
 * the forecast array, in order.
 */
package cn.norratix.wearaday.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherInfo {
    int tempUnits = 0;
    long time = 0L;
    Weather currentConditions;
    /**
     * fromJson always overwrites this default, with an empty string when the location key is
     * missing.
     */
    String location = "Shanghai";
    ArrayList<ForecastDay> forecast = new ArrayList<ForecastDay>();

    public ArrayList<ForecastDay> getForecast() {
        return forecast;
    }

    public static WeatherInfo fromJson(JSONObject obj) {
        WeatherInfo wi = new WeatherInfo();
        wi.tempUnits = obj.optInt("temp_units", 0);
        // The time is read as an int and widened to long, so it stays within the int range.
        wi.time = (long) obj.optInt("time", 0);
        wi.currentConditions = Weather.fromJson(obj.optJSONObject("current_conditions"));
        wi.location = obj.optString("location", "");
        JSONArray forecastAry = obj.optJSONArray("forecast");
        if (forecastAry != null) {
            for (int i = 0, iMax = forecastAry.length(); i < iMax; i++) {
                JSONObject forecastObj = forecastAry.optJSONObject(i);
                ForecastDay forecastDay = ForecastDay.fromJson(forecastObj);
                wi.forecast.add(forecastDay);
            }
        }
        return wi;
    }

    public int getTempUnits() {
        return tempUnits;
    }

    public Weather getCurrentConditions() {
        return currentConditions;
    }

    public String getLocation() {
        return location;
    }

}
