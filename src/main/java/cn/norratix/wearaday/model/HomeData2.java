/*
 * Builds the home screen model from one JSON object: parse takes the header fields through
 * HomeData.fromJson, then reads the "data" object for six arrays and a health object. Favorite ids
 * are merged into the shared AppData singleton rather than kept here, while app, facer, topic and
 * advert entries become typed objects in this instance's lists. The list setters store the
 * caller's list itself, so later clearLists or add calls act on that same list.
 */
package cn.norratix.wearaday.model;

import cn.norratix.wearaday.AppData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeData2 {
    private HomeData header;
    /**
     * 展示应用
     */
    private ArrayList hotApps = new ArrayList();

    /**
     * 表盘样式
     */
    private ArrayList hotFacers = new ArrayList();

    /**
     * 专题
     */
    private ArrayList specialTopics = new ArrayList();

    /**
     * 广告位
     */
    private ArrayList storeAdverts = new ArrayList();
    private ArrayList googleApps = new ArrayList();
    private ArrayList extraItems = new ArrayList();
    private ArrayList extraList = new ArrayList();
    private JSONObject health;
    private SystemUpdateInfo config = null;

    public HomeData2() {
    }

    /**
     * Empties only the five lists parse fills; header, health, config, extraItems and extraList
     * keep their values. Since setters keep the caller's list, clearing here also empties a list
     * handed in through a setter.
     */
    public void clearLists() {
        this.hotApps.clear();
        this.hotFacers.clear();
        this.specialTopics.clear();
        this.storeAdverts.clear();
        this.googleApps.clear();
    }

    public static HomeData2 parse(JSONObject json) throws JSONException {
        HomeData2 home = new HomeData2();
        HomeData header = HomeData.fromJson(json);
        home.setHeader(header);
        JSONObject data = json.getJSONObject("data");
        JSONArray favoritefaceridlist = data.getJSONArray("favoritefaceridlist");
        JSONArray hotapps = data.getJSONArray("hotapp");
        JSONArray hotfacers = data.getJSONArray("hotfacer");
        JSONArray storeadvert = data.getJSONArray("storeadvert");
        JSONArray specialopic = data.getJSONArray("specialtopic");
        JSONArray googlea = data.getJSONArray("google");
        // Kept as the raw JSONObject; nothing here reads its fields.
        JSONObject health = data.getJSONObject("health");
        home.setHealth(health);
        // All required keys have been fetched by this point, so a missing key throws before the
        // loop below changes favoriteIds.
        int fIds = favoritefaceridlist.length();

        int index;
        // Ids are compared as strings, so a number and its text form count as one: ["7", 7, "9"]
        // adds "7" and "9" once each. Ids already in favoriteIds from earlier calls are skipped
        // too, and none are removed.
        for (index = 0; index < fIds; ++index) {
            if (!AppData.getInstance().favoriteIds.contains(favoritefaceridlist.get(index).toString())) {
                AppData.getInstance().favoriteIds.add(favoritefaceridlist.get(index).toString());
            }
        }

        index = hotapps.length();
        AppItem app;
        // optJSONObject gives null for an entry that is not an object; that value goes to
        // AppItem.fromJson and the result is kept only when non-null, in array order. The loops
        // below follow the same rule.
        for (int i = 0; i < index; ++i) {
            app = AppItem.fromJson(hotapps.optJSONObject(i));
            if (app != null) {
                home.hotApps.add(app);
            }
        }

        int size = hotfacers.length();

        int i;
        for (i = 0; i < size; ++i) {
            Facer facer = Facer.fromJson(hotfacers.optJSONObject(i));
            if (facer != null) {
                home.hotFacers.add(facer);
            }
        }

        size = specialopic.length();

        for (i = 0; i < size; ++i) {
            TopicInfo topic = TopicInfo.fromJson(specialopic.optJSONObject(i));
            if (topic != null) {
                home.specialTopics.add(topic);
            }
        }

        size = storeadvert.length();

        for (i = 0; i < size; ++i) {
            AdBanner advert = AdBanner.fromJson(storeadvert.optJSONObject(i));
            if (advert != null) {
                home.storeAdverts.add(advert);
            }
        }

        size = googlea.length();

        for (i = 0; i < size; ++i) {
            // Entries from "google" go through the same AppItem.fromJson as "hotapp" but land in
            // googleApps.
            app = AppItem.fromJson(googlea.optJSONObject(i));
            if (app != null) {
                home.googleApps.add(app);
            }
        }

        // config stays null and extraItems and extraList stay empty, since parse never fills them.
        return home;
    }

    public void setHeader(HomeData header) {
        this.header = header;
    }

    public void setHotApps(ArrayList hotApps) {
        this.hotApps = hotApps;
    }

    public ArrayList getHotApps() {
        return this.hotApps;
    }

    public void setHotFacers(ArrayList hotFacers) {
        this.hotFacers = hotFacers;
    }

    /**
     * parse adds only Facer objects to this list, which the typed return relies on; a raw list
     * passed to setHotFacers is returned as given.
     */
    public ArrayList<Facer> getHotFacers() {
        return this.hotFacers;
    }

    public void setSpecialTopics(ArrayList specialTopics) {
        this.specialTopics = specialTopics;
    }

    public ArrayList<TopicInfo> getSpecialTopics() {
        return this.specialTopics;
    }

    public void setStoreAdverts(ArrayList storeAdverts) {
        this.storeAdverts = storeAdverts;
    }

    public ArrayList<AdBanner> getStoreAdverts() {
        return this.storeAdverts;
    }

    public void setGoogleApps(ArrayList googleApps) {
        this.googleApps = googleApps;
    }

    public ArrayList getGoogleApps() {
        return this.googleApps;
    }

    public HomeData getHeader() {
        return this.header;
    }

    public JSONObject getHealth() {
        return this.health;
    }

    public void setHealth(JSONObject health) {
        this.health = health;
    }
}
