/*
 * Stand-in for the app's back end (not part of the app): the accounts of the StandInServer.
 * Register, login, user info, nickname and avatar; each user's favourite faces in their
 * categories, DIY face uploads and app download records. Seed users come from data/accounts.json;
 * all changes are kept in memory.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class AccountDomain implements Domain {
    private final List<JSONObject> users;
    private final List<JSONObject> categories;
    private final List<JSONObject> favourites;
    private final List<JSONObject> myFacers = new ArrayList<JSONObject>();
    private final List<JSONObject> appLogs = new ArrayList<JSONObject>();
    private int nextUserId;
    private int nextCategoryId;
    private int nextFacerId = 1000;

    AccountDomain(JSONObject data) {
        users = StandInServer.objects(data.getJSONArray("users"));
        categories = StandInServer.objects(data.getJSONArray("favouritecategories"));
        favourites = StandInServer.objects(data.getJSONArray("favourites"));
        myFacers.addAll(StandInServer.objects(data.getJSONArray("myfacers")));
        for (JSONObject user : users) {
            nextUserId = Math.max(nextUserId, user.getIntValue("uid"));
        }
        for (JSONObject category : categories) {
            nextCategoryId = Math.max(nextCategoryId, category.getIntValue("id"));
        }
    }

    @Override
    public boolean handle(Call c) throws IOException {
        String p = c.path;
        if (p.equals("/api/registe")) {
            register(c);
        } else if (p.equals("/v1/account/login")) {
            JSONObject user = login(c.param("email"), c.param("password"));
            c.result(user == null ? 1 : 0, user == null ? "wrong email or password" : "ok", user == null ? null : userInfo(user));
        } else if (p.equals("/v2/account/get")) {
            JSONObject user = user(c.intParam("uid", 0));
            c.result(user == null ? 1 : 0, user == null ? "no such user" : "ok", user == null ? null : userInfo(user));
        } else if (p.equals("/post/saveuserinfo")) {
            JSONObject user = user(c.intParam("userid", 0));
            if (user == null) {
                c.posted(1, "please log in", null);
                return true;
            }
            user.put("nickname", c.param("nickname"));
            user.put("phone", c.param("phone"));
            user.put("gender", c.intParam("gender", -1));
            c.posted(0, "saved", null);
        } else if (p.equals("/post/saveusernickname")) {
            JSONObject user = user(c.intParam("userid", 0));
            if (user == null || c.param("nickname").isEmpty()) {
                c.posted(1, user == null ? "please log in" : "the nickname is empty", null);
                return true;
            }
            user.put("nickname", c.param("nickname"));
            c.posted(0, "saved", null);
        } else if (p.equals("/api/uploadheadpic")) {
            JSONObject user = user(c.intParam("userid", 0));
            if (user == null || !c.files.containsKey("img")) {
                c.posted(1, user == null ? "please log in" : "no picture", null);
                return true;
            }
            user.put("avatar", StandInServer.saveUpload(c.files.get("img"), c.fileNames.get("img")));
            c.posted(0, "ok", user.getString("avatar"));
        } else if (p.equals("/v2/facer/getmyfavoritecategorylist")) {
            c.result(0, "", categories(c.intParam("userid", 0)));
        } else if (p.equals("/post/adduserfacercategory")) {
            addCategory(c);
        } else if (p.equals("/post/remarkdownloadfacerlog")) {
            remarkFacer(c);
        } else if (p.equals("/post/removedownloadfacerlog")) {
            int userId = c.intParam("userid", 0);
            boolean removed = removeFavourite(userId, c.intParam("facerid", 0));
            c.posted(removed ? 0 : 1, removed ? "removed" : "not in the favourites", null);
        } else if (p.equals("/v2/facer/getmyfavoritefacerhomedata")) {
            int userId = c.intParam("userid", 0);
            List<JSONObject> cats = categories(userId);
            List<JSONObject> facers = new ArrayList<JSONObject>();
            for (JSONObject category : cats) {
                facers.addAll(StandInServer.page(favouriteFacers(userId, category.getIntValue("id")), 1, c.intParam("pagesize", 6)));
            }
            JSONObject data = new JSONObject(true);
            data.put("category", cats);
            data.put("facers", facers);
            c.result(0, "", data);
        } else if (p.equals("/v2/facer/getmyfavoritefacerlist")) {
            List<JSONObject> facers = favouriteFacers(c.intParam("userid", 0), c.intParam("categoryid", 0));
            c.result(0, "", items(facers.size(), StandInServer.page(facers, c.intParam("pageindex", 1), c.intParam("pagesize", 6))));
        } else if (p.equals("/v2/facer/getmyfacerlist")) {
            List<JSONObject> mine = new ArrayList<JSONObject>();
            for (JSONObject facer : myFacers) {
                if (facer.getIntValue("userid") == c.intParam("userid", 0)) {
                    mine.add(facer);
                }
            }
            c.result(0, "", items(mine.size(), StandInServer.page(mine, c.intParam("pageindex", 1), c.intParam("pagesize", 6))));
        } else if (p.equals("/v2/facer/removemywatchface")) {
            JSONObject facer = myFacer(c.intParam("fid", 0));
            boolean mine = facer != null && facer.getIntValue("userid") == c.intParam("uid", 0);
            if (mine) {
                myFacers.remove(facer);
            }
            c.result(mine ? 0 : 1, mine ? "removed" : "no such face", null);
        } else if (p.equals("/post/makemyfacer")) {
            makeFacer(c);
        } else if (p.equals("/api/remarkdownloadapplog") || p.equals("/api/removedownloadapplog")) {
            appLog(c, p.equals("/api/remarkdownloadapplog"));
        } else if (p.equals("/v1/apps/getmyapplication")) {
            c.result(0, "", myApps(c.intParam("userid", 0), c.param("uniqueid")));
        } else {
            return false;
        }
        return true;
    }

    JSONObject user(int uid) {
        for (JSONObject user : users) {
            if (user.getIntValue("uid") == uid) {
                return user;
            }
        }
        return null;
    }

    private JSONObject login(String name, String password) {
        for (JSONObject user : users) {
            boolean named = name.equalsIgnoreCase(user.getString("email")) || name.equalsIgnoreCase(user.getString("username"));
            if (named && !name.isEmpty() && password.equals(user.getString("password"))) {
                return user;
            }
        }
        return null;
    }

    /** A user as UserInfo reads it, without the password. */
    JSONObject userInfo(JSONObject user) {
        JSONObject info = new JSONObject(true);
        for (String key : new String[]{"uid", "username", "email", "avatar", "nickname", "joindate", "gender", "phone",
                "signature", "credits", "signdays"}) {
            info.put(key, user.get(key));
        }
        info.put("adminid", 0);
        info.put("groupid", 10);
        info.put("sightml", "");
        info.put("realname", "");
        info.put("idcard", "");
        info.put("score", user.getIntValue("credits"));
        info.put("signdays", user.getIntValue("signdays"));
        StandInServer.forum.putLevel(info, user.getIntValue("credits"));
        return info;
    }

    private void register(Call c) throws IOException {
        String email = c.param("email");
        String password = c.param("password");
        if (email.isEmpty() || password.isEmpty()) {
            c.posted(1, "email and password are needed", null);
            return;
        }
        for (JSONObject user : users) {
            if (email.equalsIgnoreCase(user.getString("email"))) {
                c.posted(1, "this email is already registered", null);
                return;
            }
        }
        JSONObject user = new JSONObject(true);
        user.put("uid", ++nextUserId);
        user.put("username", email.contains("@") ? email.substring(0, email.indexOf('@')) : email);
        user.put("email", email);
        user.put("password", password);
        // The nickname starts as the user name; the app lets it be changed while the two match.
        user.put("nickname", user.getString("username"));
        user.put("avatar", "");
        user.put("gender", -1);
        user.put("phone", "");
        user.put("signature", "");
        user.put("joindate", StandInServer.today());
        user.put("credits", 0);
        users.add(user);
        c.posted(0, "registered", null);
    }

    /** The user's categories, the default one (id 0, for faces kept in no category) first. */
    private List<JSONObject> categories(int userId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONObject fallback = new JSONObject(true);
        fallback.put("id", 0);
        fallback.put("userid", userId);
        fallback.put("name", "Default");
        fallback.put("createtime", "");
        fallback.put("uniqueid", "");
        list.add(fallback);
        for (JSONObject category : categories) {
            if (category.getIntValue("userid") == userId) {
                list.add(category);
            }
        }
        return list;
    }

    private void addCategory(Call c) throws IOException {
        int userId = c.intParam("userid", 0);
        String name = c.param("categoryname");
        if (user(userId) == null || name.isEmpty()) {
            c.posted(1, user(userId) == null ? "please log in" : "the name is empty", null);
            return;
        }
        JSONObject category = new JSONObject(true);
        category.put("id", ++nextCategoryId);
        category.put("userid", userId);
        category.put("name", name);
        category.put("createtime", StandInServer.now());
        category.put("uniqueid", c.param("uniqueid"));
        categories.add(category);
        c.posted(0, "added", category.getIntValue("id"));
    }

    private void remarkFacer(Call c) throws IOException {
        int userId = c.intParam("userid", 0);
        int facerId = c.intParam("facerid", 0);
        if (user(userId) == null || facer(facerId) == null) {
            c.posted(1, user(userId) == null ? "please log in" : "no such face", null);
            return;
        }
        removeFavourite(userId, facerId);
        JSONObject favourite = new JSONObject(true);
        favourite.put("userid", userId);
        favourite.put("facerid", facerId);
        favourite.put("categoryid", c.intParam("categoryid", 0));
        favourites.add(favourite);
        c.posted(0, "collected", null);
    }

    private boolean removeFavourite(int userId, int facerId) {
        boolean removed = false;
        for (Iterator<JSONObject> it = favourites.iterator(); it.hasNext(); ) {
            JSONObject favourite = it.next();
            if (favourite.getIntValue("userid") == userId && favourite.getIntValue("facerid") == facerId) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    JSONArray favouriteIds(int userId) {
        JSONArray ids = new JSONArray();
        for (JSONObject favourite : favourites) {
            if (favourite.getIntValue("userid") == userId) {
                ids.add(favourite.getIntValue("facerid"));
            }
        }
        return ids;
    }

    private List<JSONObject> favouriteFacers(int userId, int categoryId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject favourite : favourites) {
            if (favourite.getIntValue("userid") == userId && favourite.getIntValue("categoryid") == categoryId) {
                JSONObject found = facer(favourite.getIntValue("facerid"));
                if (found == null) {
                    continue;
                }
                JSONObject facer = found.clone();
                facer.put("favoritecategoryid", categoryId);
                list.add(facer);
            }
        }
        return list;
    }

    private JSONObject facer(int id) {
        JSONObject facer = StandInServer.catalogue.facer(id);
        return facer != null ? facer : myFacer(id);
    }

    JSONObject myFacer(int id) {
        for (JSONObject facer : myFacers) {
            if (facer.getIntValue("id") == id) {
                return facer;
            }
        }
        return null;
    }

    /** A DIY face: a new one, or the user's face of the same name replaced. Data is its id. */
    private void makeFacer(Call c) throws IOException {
        int userId = c.intParam("userid", 0);
        String name = c.param("name");
        if (user(userId) == null || !c.files.containsKey("file")) {
            c.posted(1, user(userId) == null ? "please log in" : "no face file", null);
            return;
        }
        JSONObject facer = null;
        for (JSONObject mine : myFacers) {
            if (mine.getIntValue("userid") == userId && mine.getString("name").equals(name)) {
                facer = mine;
            }
        }
        if (facer == null) {
            facer = new JSONObject(true);
            facer.put("id", ++nextFacerId);
            facer.put("userid", userId);
            facer.put("name", name);
            facer.put("englishname", name);
            facer.put("categoryid", 0);
            facer.put("resourcefrom", 1);
            facer.put("consumptionstate", 0);
            facer.put("downloadcount", 0);
            myFacers.add(facer);
        }
        String picture = c.files.containsKey("img") ? StandInServer.saveUpload(c.files.get("img"), c.fileNames.get("img")) : "";
        facer.put("facertype", c.intParam("facertype", 2));
        facer.put("sourceurl", StandInServer.saveUpload(c.files.get("file"), c.fileNames.get("file")));
        facer.put("filesize", c.files.get("file").length);
        facer.put("icon", picture);
        facer.put("previewpicture", picture);
        facer.put("isshared", c.intParam("isshared", 0));
        facer.put("createtime", StandInServer.now());
        c.posted(0, "uploaded", String.valueOf(facer.getIntValue("id")));
    }

    private void appLog(Call c, boolean remark) throws IOException {
        JSONObject app = StandInServer.catalogue.app(c.intParam("appid", 0));
        if (app == null) {
            c.posted(1, "no such app", null);
            return;
        }
        int userId = c.intParam("userid", 0);
        String uniqueId = c.param("uniqueid");
        boolean known = false;
        for (Iterator<JSONObject> it = appLogs.iterator(); it.hasNext(); ) {
            JSONObject log = it.next();
            if (log.getIntValue("appid") == app.getIntValue("id") && owns(log, userId, uniqueId)) {
                known = true;
                if (!remark) {
                    it.remove();
                }
            }
        }
        if (remark && !known) {
            JSONObject log = new JSONObject(true);
            log.put("userid", userId);
            log.put("uniqueid", uniqueId);
            log.put("appid", app.getIntValue("id"));
            appLogs.add(log);
            app.put("downloadcount", app.getIntValue("downloadcount") + 1);
        }
        c.posted(0, "ok", null);
    }

    /** A record is the user's when logged in, else the device's. */
    private static boolean owns(JSONObject log, int userId, String uniqueId) {
        return userId != 0 ? log.getIntValue("userid") == userId : uniqueId.equals(log.getString("uniqueid"));
    }

    private List<JSONObject> myApps(int userId, String uniqueId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject log : appLogs) {
            if (owns(log, userId, uniqueId)) {
                list.add(CatalogueDomain.listItem(StandInServer.catalogue.app(log.getIntValue("appid"))));
            }
        }
        return list;
    }

    private static JSONObject items(int count, List<JSONObject> items) {
        JSONObject data = new JSONObject(true);
        data.put("count", count);
        data.put("items", items);
        return data;
    }
}
