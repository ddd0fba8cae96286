/*
 * Collects device and app version details through setters and writes them out as a one-line JSON
 * object with toJsonString.
 */
package cn.norratix.wearaday.model;

public class DeviceInfo {
    private int appVersionCode;
    private String appVersionName;
    private String brand;
    private String model;
    private int raleaseVersionCode;
    private String releaseVersion;

    /**
     * Writes "key":"value" followed by a comma. Every value, including the int codes, is quoted,
     * so the JSON holds only strings; e.g. code 5 becomes "5".
     */
    private String formatPair(String key, String value) {
        return "\"" + key + "\":\"" + value + "\",";
    }

    public String getReleaseVersion() {
        return this.releaseVersion;
    }


    public void setAppVersionCode(final int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(final String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getModel() {
        return this.model;
    }

    public void setReleaseVersionCode(final int raleaseVersionCode) {
        this.raleaseVersionCode = raleaseVersionCode;
    }

    public void setReleaseVersion(final String releaseVersion) {
        this.releaseVersion = releaseVersion;
    }

    public String getBrand() {
        return this.brand;
    }

    public void setModel(final String model) {
        this.model = model;
    }

    /**
     * Keys come out in a fixed order. Brand is appended without formatPair because it is the last
     * pair and must not end with a comma. A null String field prints as the text "null" inside
     * quotes, e.g. "model":"null".
     */
    public String toJsonString() {
        return new StringBuffer()
                .append("{")
                .append(formatPair("releaseVersion", "" + releaseVersion))
                .append(formatPair("raleaseVersionCode", "" + raleaseVersionCode))
                .append(formatPair("model", "" + model))
                .append(formatPair("appVersionCode", "" + appVersionCode))
                .append(formatPair("appVersionName", "" + appVersionName))
                .append("\"brand\":\"" + brand + "\"")
                .append("}").toString();
    }

    public void setBrand(final String brand) {
        this.brand = brand;
    }
}
