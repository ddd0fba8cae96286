/*
 * Holds a watch face record parsed from JSON by fromJson, where missing ints read as 0 and missing
 * strings as empty. id is the only field with a setter here, and equality compares ids alone.
 */
package cn.norratix.wearaday.model;

import org.json.JSONObject;

/**
 * 表盘信息
 */
public class WatchFaceInfo extends BaseItem {

    private int id;
    private String createTime;
    private int userId;
    private String name;
    private String uniqueId;

    public static WatchFaceInfo fromJson(JSONObject json) {
        WatchFaceInfo watchFaceInfo = new WatchFaceInfo();
        watchFaceInfo.id = json.optInt("id");
        watchFaceInfo.createTime = json.optString("createtime");
        watchFaceInfo.userId = json.optInt("userid");
        watchFaceInfo.name = json.optString("name");
        watchFaceInfo.uniqueId = json.optString("uniqueid");
        return watchFaceInfo;
    }

    public String getName() {
        return name;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        // Any other type, including null, gives false; two faces with different names but the same
        // id are equal.
        if(o instanceof WatchFaceInfo) {
            WatchFaceInfo info = (WatchFaceInfo) o;
            return id == info.getId();
        }
        return false;
    }
}
