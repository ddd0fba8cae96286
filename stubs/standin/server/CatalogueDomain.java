/*
 * Stand-in for the app's back end (not part of the app): the store catalogue of the
 * StandInServer. Apps, faces, their categories, special topics, banners, brands and scan codes come
 * from data/catalogue.json; it answers home data, recommendations, lists, details, topic pages and
 * searches with the paging the app asks for, and serves the data files (APKs, face zips, images)
 * and the uploads.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Builds its lists once from the parsed catalogue JSON and answers store requests by exact
 * lower-cased path in handle, returning false for any path it does not match. List answers filter,
 * optionally sort by download count or by createtime, and then cut a page from pageindex and
 * pagesize (defaults 1 and 12) through StandInServer.page. They wrap that page as count and items,
 * where count is the size of the page, not of the whole list. Apps pass through listItem, which
 * drops comments and pictures and adds the developername key with a trailing space. A face id not
 * found in the catalogue is looked up among a user's DIY faces via StandInServer.accounts, and
 * home data takes favourite ids from there too. Missing items get code 1, and topic answers build
 * their own JSON carrying pagesize. Under /files/, names come from the data directory, or from the
 * upload directory for upload/ names, and names containing ".." get 404.
 */
class CatalogueDomain implements Domain {
    final List<JSONObject> apps;
    final List<JSONObject> facers;
    private final JSONArray appCategories;
    private final JSONArray facerCategories;
    private final List<JSONObject> topics;
    private final JSONArray banners;
    private final JSONArray brands;
    private final List<JSONObject> codes;
    private final JSONObject health;

    CatalogueDomain(JSONObject data) {
        apps = StandInServer.objects(data.getJSONArray("apps"));
        facers = StandInServer.objects(data.getJSONArray("facers"));
        appCategories = data.getJSONArray("appcategories");
        facerCategories = data.getJSONArray("facercategories");
        topics = StandInServer.objects(data.getJSONArray("specialtopics"));
        banners = data.getJSONArray("banners");
        brands = data.getJSONArray("brands");
        codes = StandInServer.objects(data.getJSONArray("codes"));
        health = data.getJSONObject("health");
    }

    @Override
    public boolean handle(Call c) throws IOException {
        String p = c.path;
        if (p.startsWith("/files/")) {
            serveFile(c);
        } else if (p.equals("/v2/apps/gethomedata")) {
            homeData(c);
        } else if (p.equals("/v2/apps/recommend")) {
            c.result(0, "", items(appList(page(c, recommended(apps)))));
        } else if (p.equals("/v2/facer/recommend")) {
            c.result(0, "", items(page(c, recommended(facers))));
        } else if (p.equals("/v2/apps/simplelist")) {
            int category = c.intParam("category", 0);
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject app : apps) {
                if (category == 0 || app.getIntValue("categoryid") == category) {
                    found.add(app);
                }
            }
            c.result(0, "", items(appList(page(c, found))));
        } else if (p.equals("/v2/apps/detail")) {
            appDetail(c);
        } else if (p.equals("/v2/facer/get")) {
            JSONObject facer = facer(c.intParam("id", 0));
            if (facer == null) {
                // A user's DIY face is a face of the store too.
                facer = StandInServer.accounts.myFacer(c.intParam("id", 0));
            }
            c.result(facer == null ? 1 : 0, facer == null ? "no such face" : "", facer);
        } else if (p.equals("/v2/facer/getcategory")) {
            JSONObject data = new JSONObject(true);
            data.put("facercategory", facerCategories);
            // The first page of each category: a tab asks for its next page by the faces it holds.
            List<JSONObject> firstPages = new ArrayList<JSONObject>();
            for (int i = 0; i < facerCategories.size(); i++) {
                List<JSONObject> inCategory = filterFacers(c, facerCategories.getJSONObject(i).getIntValue("id"));
                firstPages.addAll(StandInServer.page(inCategory, 1, c.intParam("pagesize", 12)));
            }
            data.put("facer", firstPages);
            c.result(0, "", data);
        } else if (p.equals("/v2/facer/simplefacerlist")) {
            c.result(0, "", items(page(c, filterFacers(c, c.intParam("category", 0)))));
        } else if (p.equals("/v2/specialtopic/getapps") || p.equals("/v2/specialtopic/getfacers")
                || p.equals("/v2/specialtopic/getwebs")) {
            topicItems(c);
        } else if (p.equals("/v2/apps/searchdata")) {
            search(c);
        } else if (p.equals("/v2/wdna/get")) {
            scanCode(c);
        } else {
            return false;
        }
        return true;
    }

    JSONObject app(int id) {
        for (JSONObject app : apps) {
            if (app.getIntValue("id") == id) {
                return app;
            }
        }
        return null;
    }

    JSONObject facer(int id) {
        for (JSONObject facer : facers) {
            if (facer.getIntValue("id") == id) {
                return facer;
            }
        }
        return null;
    }

    /** An app as the lists show it (AppItem reads "developername " with a trailing space). */
    static JSONObject listItem(JSONObject app) {
        JSONObject item = new JSONObject(true);
        for (String key : app.keySet()) {
            if (!key.equals("comments") && !key.equals("pictures")) {
                item.put(key, app.get(key));
            }
        }
        item.put("developername ", app.getString("developername"));
        return item;
    }

    static List<JSONObject> appList(List<JSONObject> apps) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject app : apps) {
            list.add(listItem(app));
        }
        return list;
    }

    private static List<JSONObject> page(Call c, List<JSONObject> all) {
        return StandInServer.page(all, c.intParam("pageindex", 1), c.intParam("pagesize", 12));
    }

    private static JSONObject items(List<JSONObject> items) {
        JSONObject data = new JSONObject(true);
        data.put("count", items.size());
        data.put("items", items);
        return data;
    }

    private static List<JSONObject> recommended(List<JSONObject> all) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject o : all) {
            if (o.getBooleanValue("recommend")) {
                found.add(o);
            }
        }
        return found;
    }

    private static List<JSONObject> byDownloads(List<JSONObject> all, int count) {
        List<JSONObject> sorted = new ArrayList<JSONObject>(all);
        Collections.sort(sorted, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getIntValue("downloadcount") - a.getIntValue("downloadcount");
            }
        });
        return sorted.subList(0, Math.min(sorted.size(), count <= 0 ? sorted.size() : count));
    }

    private void homeData(Call c) throws IOException {
        int appCount = c.intParam("appcount", 10);
        JSONObject data = new JSONObject(true);
        data.put("category", appCategories);
        List<JSONObject> perCategory = new ArrayList<JSONObject>();
        for (int i = 0; i < appCategories.size(); i++) {
            int id = appCategories.getJSONObject(i).getIntValue("id");
            List<JSONObject> inCategory = new ArrayList<JSONObject>();
            for (JSONObject app : apps) {
                if (app.getIntValue("categoryid") == id) {
                    inCategory.add(app);
                }
            }
            perCategory.addAll(byDownloads(inCategory, appCount));
        }
        data.put("apps", appList(perCategory));
        data.put("favoritefaceridlist", StandInServer.accounts.favouriteIds(c.intParam("userid", 0)));
        data.put("hotapp", appList(byDownloads(apps, appCount)));
        data.put("hotfacer", byDownloads(facers, c.intParam("facercount", 10)));
        data.put("storeadvert", banners);
        List<JSONObject> topicInfos = new ArrayList<JSONObject>();
        for (JSONObject topic : topics) {
            JSONObject info = new JSONObject(true);
            for (String key : topic.keySet()) {
                if (!(topic.get(key) instanceof JSONArray)) {
                    info.put(key, topic.get(key));
                }
            }
            topicInfos.add(info);
        }
        data.put("specialtopic", topicInfos);
        List<JSONObject> google = new ArrayList<JSONObject>();
        for (JSONObject app : apps) {
            if (app.getBooleanValue("google")) {
                google.add(app);
            }
        }
        data.put("google", appList(google));
        data.put("health", health);
        data.put("brand", brands);
        c.result(0, "", data);
    }

    private void appDetail(Call c) throws IOException {
        JSONObject app = app(c.intParam("applicationid", 0));
        if (app == null) {
            c.result(1, "no such app", null);
            return;
        }
        JSONArray comments = app.getJSONArray("comments");
        int[] stars = new int[5];
        for (int i = 0; i < comments.size(); i++) {
            int star = comments.getJSONObject(i).getIntValue("star");
            if (star >= 1 && star <= 5) {
                stars[star - 1]++;
            }
        }
        JSONArray pictures = new JSONArray();
        for (int i = 0; i < app.getJSONArray("pictures").size(); i++) {
            JSONObject picture = app.getJSONArray("pictures").getJSONObject(i).clone();
            picture.put("applicationid", app.getIntValue("id"));
            pictures.add(picture);
        }
        JSONObject detail = listItem(app);
        detail.remove("developername ");
        detail.put("commentcounts", comments.size());
        detail.put("curerency", app.getString("currencytype"));
        JSONObject data = new JSONObject(true);
        data.put("applicationdetail", detail);
        data.put("applicationcomment", comments);
        data.put("applicationpicture", pictures);
        data.put("star", stars);
        c.result(0, "", data);
    }

    /** type all|round|rect (facertype 2 round, 1 rect), category 0 = all, order new|hot|all. */
    private List<JSONObject> filterFacers(Call c, int category) {
        String type = c.param("type");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject facer : facers) {
            int shape = facer.getIntValue("facertype");
            if (("round".equals(type) && shape != 2) || ("rect".equals(type) && shape != 1)) {
                continue;
            }
            if (category == 0 || facer.getIntValue("categoryid") == category) {
                found.add(facer);
            }
        }
        if ("hot".equals(c.param("order"))) {
            found = new ArrayList<JSONObject>(byDownloads(found, 0));
        } else if ("new".equals(c.param("order"))) {
            Collections.sort(found, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return b.getString("createtime").compareTo(a.getString("createtime"));
                }
            });
        }
        return found;
    }

    private void topicItems(Call c) throws IOException {
        JSONObject topic = null;
        for (JSONObject t : topics) {
            if (t.getIntValue("id") == c.intParam("specialid", 0)) {
                topic = t;
            }
        }
        List<JSONObject> found = new ArrayList<JSONObject>();
        if (topic != null && c.path.endsWith("getwebs")) {
            found = StandInServer.objects(topic.getJSONArray("webs"));
        } else if (topic != null) {
            boolean forApps = c.path.endsWith("getapps");
            JSONArray ids = topic.getJSONArray(forApps ? "apps" : "facers");
            for (int i = 0; ids != null && i < ids.size(); i++) {
                JSONObject o = forApps ? app(ids.getIntValue(i)) : facer(ids.getIntValue(i));
                if (o != null) {
                    found.add(forApps ? listItem(o) : o);
                }
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("code", topic == null ? 1 : 0);
        answer.put("pagesize", c.intParam("pagesize", 12));
        answer.put("data", items(page(c, found)));
        c.json(answer);
    }

    private void search(Call c) throws IOException {
        String key = c.param("key").toLowerCase();
        List<JSONObject> foundApps = new ArrayList<JSONObject>();
        for (JSONObject app : apps) {
            if (matches(app, key, "name", "englishname", "summary", "describe")) {
                foundApps.add(listItem(app));
            }
        }
        List<JSONObject> foundFacers = new ArrayList<JSONObject>();
        for (JSONObject facer : facers) {
            if (matches(facer, key, "name", "englishname")) {
                foundFacers.add(facer);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("apps", foundApps);
        data.put("facers", foundFacers);
        c.result(0, "", data);
    }

    private static boolean matches(JSONObject o, String key, String... fields) {
        for (String field : fields) {
            String value = o.getString(field);
            if (!key.isEmpty() && value != null && value.toLowerCase().contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** wdan://<code>: message app|facer|link with the app, the face or {url}. */
    private void scanCode(Call c) throws IOException {
        for (JSONObject code : codes) {
            if (code.getString("code").equals(c.param("code"))) {
                String kind = code.getString("message");
                Object data;
                if ("app".equals(kind)) {
                    data = listItem(app(code.getIntValue("id")));
                } else if ("facer".equals(kind)) {
                    data = facer(code.getIntValue("id"));
                } else {
                    JSONObject link = new JSONObject();
                    link.put("url", code.getString("url"));
                    data = link;
                }
                c.result(0, kind, data);
                return;
            }
        }
        c.result(1, "unknown code", null);
    }

    private void serveFile(Call c) throws IOException {
        String name = c.exchange.getRequestURI().getRawPath();
        name = name.substring(name.indexOf("/files/") + "/files/".length());
        File file = name.startsWith("upload/")
                ? new File(StandInServer.uploadDir, name.substring("upload/".length()))
                : new File(new File(StandInServer.dataDir, "files"), name);
        if (name.contains("..") || !file.isFile()) {
            c.send(404, "text/plain", new byte[0]);
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        c.send(200, type, Files.readAllBytes(file.toPath()));
    }
}
