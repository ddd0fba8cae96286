/*
 * Builds the home screen data from a server reply: the app categories and, for each category, the
 * apps in it. fromJson parses the reply with fastjson and converts each category and app back to
 * an org.json object for its own parser. It then groups the apps with groupAppsByCategory. Each
 * parsed app is also added once to the shared activeDownloads list of AppData.
 */
package cn.norratix.wearaday.model;

import cn.norratix.wearaday.AppData;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeData {

  private List categories;
  private List appsByCategory;

  public static HomeData fromJson(JSONObject object) {
    HomeData data = new HomeData();
    if (object != null) {
      try {
        // Round-trips through text: the org.json object is printed and reparsed by fastjson, which
        // is then used to walk the data node.
        com.alibaba.fastjson.JSONObject node = com.alibaba.fastjson.JSON.parseObject(object.toString());
        com.alibaba.fastjson.JSONObject dataNode = node.getJSONObject("data");
        JSONArray root;
        int i;
        root = dataNode.getJSONArray("category");
        List categories = new ArrayList();
        if (categories != null) {
          for (i = 0; i < root.size(); i++) {
            com.alibaba.fastjson.JSONObject category = root.getJSONObject(i);
            categories.add(AppCategory.fromJson(new JSONObject(category.toJSONString())));
          }
        }
        root = dataNode.getJSONArray("apps");
        List apps = new ArrayList();
        for (i = 0; i < root.size(); i++) {
          com.alibaba.fastjson.JSONObject app = root.getJSONObject(i);
          String jsonApp = app.toJSONString();
          AppItem appItem = AppItem.fromJson(new JSONObject(jsonApp));
          apps.add(appItem);
          // contains relies on AppItem's equals to skip apps already in the list.
          if (!AppData.getInstance().activeDownloads.contains(appItem)) {
            AppData.getInstance().activeDownloads.add(appItem);
          }
        }

        // Both setters run only after both loops succeed, so any exception leaves categories and
        // appsByCategory null in the returned object.
        data.setCategories(categories);
        data.setAppsByCategory(groupAppsByCategory(categories, apps));
      } catch (JSONException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return data;
  }

  /**
   * Returns one list per category, in category order. A category with no apps gets an empty list.
   * An app whose category id matches no listed category is left out.
   */
  public static List groupAppsByCategory(List categories, List apps) {
    List result = new ArrayList();
    Map map = new HashMap();

    int i;

    // Example: categories with ids 3 and 5, and apps in categories 5, 3, 9 and 5, give [[second
    // app], [first app, fourth app]], and the app in category 9 is dropped. Two categories with
    // the same id both get the same list, because the later put replaces the earlier one.
    for (i = 0; i < categories.size(); i++) {
      AppCategory category = (AppCategory) categories.get(i);
      map.put(category.getId(), new ArrayList<String>());
    }

    for (i = 0; i < apps.size(); i++) {
      AppItem app = (AppItem) apps.get(i);
      List<AppItem> appItems = (List<AppItem>) map.get(app.getCategoryId());
      if (appItems != null) {
        appItems.add(app);
      }
    }

    for (i = 0; i < categories.size(); i++) {
      AppCategory category = (AppCategory) categories.get(i);

      List items = (List) map.get(category.getId());
      result.add(items);
    }

    return result;
  }

  public List getCategories() {
    return categories;
  }

  public void setCategories(List categories) {
    this.categories = categories;
  }

  public List getAppsByCategory() {
    return appsByCategory;
  }

  public void setAppsByCategory(List appsByCategory) {
    this.appsByCategory = appsByCategory;
  }

}
