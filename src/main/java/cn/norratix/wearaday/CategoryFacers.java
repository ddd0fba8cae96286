/*
 * Turns a server response into favourite-face groups. The data.category array becomes
 * WatchFaceInfo entries, and data.facers becomes Facer entries, each marked favourite and mirrored
 * into AppData's facers and collectedFacers lists. groupFacersByCategory buckets the faces by
 * favourite category id, and parseCategories wraps each category with its bucket in server order.
 * The org.json input is passed to fastjson as a string, and each element comes back the same way.
 */
package cn.norratix.wearaday;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.model.WatchFaceInfo;

public class CategoryFacers
{
  private WatchFaceInfo category;
  private List<Facer> facers;

  public static List<CategoryFacers> parseCategories(JSONObject json)
  {
    Map groupedFacers = new HashMap();
    com.alibaba.fastjson.JSONObject dataObject = null;
    List result = null;
    com.alibaba.fastjson.JSONArray arrDt;

    if (json != null)
    {
      try
      {
         dataObject = com.alibaba.fastjson.JSON.parseObject(json.toString())
                 .getJSONObject("data");
         arrDt = dataObject.getJSONArray("category");
        result = new ArrayList();
        if (result != null)
        {
          for (int i = 0; i < arrDt.size(); ++i) {
            com.alibaba.fastjson.JSONObject obj = arrDt.getJSONObject(i);
            result.add(WatchFaceInfo.fromJson(new JSONObject(obj.toJSONString())));
          }
        }

         arrDt = dataObject.getJSONArray("facers");
        List facers = new ArrayList();
        for (int i = 0; i < arrDt.size(); ++i)
        {
           dataObject = arrDt.getJSONObject(i);
          Facer facer = Facer.fromJson(new JSONObject(dataObject.toJSONString()));
          facer.setFavorite(true);
          facers.add(facer);

          // Move the facer to the end of the shared list
          AppData.getInstance().facers.remove(facer);
          AppData.getInstance().facers.add(facer);

          if (!(AppData.getInstance().collectedFacers.contains(facer)))
            AppData.getInstance().collectedFacers.add(facer);
        }

        groupedFacers = groupFacersByCategory(result, facers);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    // Null is returned when json is null, when the category array is empty, or when a
    // JSONException is thrown before any category is read. If the exception comes later, the
    // categories are still returned, but groupedFacers is still the empty map, so each category
    // gets null facers.
    List resultArr = null;
    if ((result != null) && (result.size() > 0))
    {
      resultArr = new ArrayList();
      for (int i = 0; i < result.size(); ++i) {
        CategoryFacers categoryFacers = new CategoryFacers();
        WatchFaceInfo info = (WatchFaceInfo)result.get(i);
        categoryFacers.setCategory(info);
        categoryFacers.setFacers((List)groupedFacers.get(Integer.valueOf(info.getId())));
        resultArr.add(categoryFacers);
      }
    }
    return resultArr;
  }

  /**
   * Example: categories 1 and 2 with faces whose favourite category ids are 1, 3 and 1 give {1:
   * [first, third], 2: []}. The face with id 3 matches no category and is dropped.
   */
  public static Map<Integer, List<Facer>> groupFacersByCategory(List<WatchFaceInfo> categories, List<Facer> facers)
  {
    Map groups = new HashMap();

    for (int i = 0; i < categories.size(); ++i) {
      groups.put(categories.get(i).getId(), new ArrayList());
    }
    for (int i = 0; i < facers.size(); ++i) {
      Facer facer = facers.get(i);
      List arr = (List)groups.get(facer.getFavoriteCategoryId());
      if (arr != null)
        arr.add(facer);
    }
    return groups;
  }

  public WatchFaceInfo getCategory() {
    return this.category;
  }

  public void setCategory(WatchFaceInfo category) {
    this.category = category;
  }

  public void setFacers(List<Facer> facers) {
    this.facers = facers;
  }

  public List<Facer> getFacers() {
    return this.facers;
  }
}
