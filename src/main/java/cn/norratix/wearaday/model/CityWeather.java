/*
 * A plain record of public fields with no behaviour; reading code sets and reads the fields
 * directly.
 */
package cn.norratix.wearaday.model;

/**
 * One entry of AppData.cityWeatherList, read by the {c1…} placeholders: a time span with its
 * place and text.
 */
public class CityWeather {
    public long startTime;
    public long endTime;
    public String location;
    public String content;
    public int id;
}
