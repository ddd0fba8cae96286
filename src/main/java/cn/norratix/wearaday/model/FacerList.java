/*
 * Parses a face-listing reply into categories and per-category face lists. The org.json input is
 * re-parsed with fastjson to walk data.facercategory and data.facer, and each entry is converted
 * back to org.json for Category.fromJson and Facer.fromJson. Along the way each face is marked as
 * a favorite if its id is in AppData.favoriteIds, and it is appended to the shared AppData.facers
 * when not already there. Calling fromJson therefore changes app-wide state.
 */
package cn.norratix.wearaday.model;

import cn.norratix.wearaday.AppData;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacerList {
    private List categories;
    private List facers;
    
    public FacerList() {
        super();
    }
    
    /**
     * A null input returns a FacerList whose categories and facers are null. The reply must hold a
     * data object with both arrays. Only JSONException is caught; in that case the list comes back
     * with null fields, while AppData.facers may already hold some of the parsed faces.
     */
    public static FacerList fromJson(final JSONObject jsonObject) {
        final FacerList list = new FacerList();
        if (jsonObject != null) {
            try {
                com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSON.parseObject(jsonObject.toString()).getJSONObject("data");
                JSONArray categoryArray = data.getJSONArray("facercategory");
                List<Category> categoryItems = new ArrayList<Category>();
                if (categoryItems != null) {
                    for (int i = 0; i < categoryArray.size(); ++i) {
                        com.alibaba.fastjson.JSONObject categoryJson = categoryArray.getJSONObject(i);
                        categoryItems.add(Category.fromJson(new JSONObject(categoryJson.toJSONString())));
                    }
                }
                JSONArray facerArray = data.getJSONArray("facer");
                ArrayList<Facer> facerItems = new ArrayList<Facer>();
                for (int j = 0; j < facerArray.size(); ++j) {
                    String facerJson = facerArray.getJSONObject(j).toJSONString();
                    Facer facer = Facer.fromJson(new JSONObject(facerJson));
                    int size = 0;
                    // Favorite ids are strings, so the int id is compared as text, e.g. id 42
                    // matches "42".
                    if (AppData.getInstance().favoriteIds != null && AppData.getInstance().favoriteIds.size() > 0) {
                        size = AppData.getInstance().favoriteIds.size();
                        for (int k = 0; k < size; ++k) {
                            if (((String)AppData.getInstance().favoriteIds.get(k)).equals(String.valueOf(facer.getId()))) {
                                facer.setFavorite(true);
                            }
                        }
                    }
                    // facerItems keeps every parsed face, including ones already present in
                    // AppData.facers.
                    facerItems.add(facer);
                    // Adds to the shared AppData list only when no facer with that id is already
                    // there.
                    if (!AppData.getInstance().facers.contains(facer)) {
                        AppData.getInstance().facers.add(facer);
                    }
                }
                list.setCategories(categoryItems);
                // facers ends up as a list of lists, one per category, not a flat list of Facer.
                list.setFacers(groupByCategory(categoryItems, facerItems));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return list;
        }
        return list;
    }
    
    /**
     * Returns one list per category, in category order. A facer whose categoryId is not one of
     * the category ids is left out. If two categories share an id, both get
     * the same list.
     */
    public static List groupByCategory(final List list, final List list2) {
        final List list3 = new ArrayList();
        final HashMap<Integer, ArrayList<Facer>> hashMap = new HashMap<Integer, ArrayList<Facer>>();
        for (int i = 0; i < list.size(); ++i) {
            hashMap.put(((Category)list.get(i)).getId(), new ArrayList<Facer>());
        }
        // Example: categories with ids 1 and 2 and faces whose categoryIds are 2, 1, 2, 9 give
        // [[second], [first, third]]. The fourth face is dropped, and each group keeps input
        // order.
        for (int j = 0; j < list2.size(); ++j) {
            final Facer facer = (Facer)list2.get(j);
            final ArrayList<Facer> group = hashMap.get(facer.getCategoryId());
            if (group != null) {
                group.add(facer);
            }
        }
        for (int k = 0; k < list.size(); ++k) {
            list3.add(hashMap.get(((Category)list.get(k)).getId()));
        }
        return list3;
    }
    
    public List getCategories() {
        return this.categories;
    }
    
    public void setCategories(final List categories) {
        this.categories = categories;
    }
    
    public List getFacers() {
        return this.facers;
    }
    
    public void setFacers(final List facers) {
        this.facers = facers;
    }
}
