/*
 * Stand-in for the app's back end (not part of the app): the rest of the StandInServer. Feedback,
 * error logs and the watch's health data (steps, heart rates) are kept in memory; the proxy
 * settings point at the configuration in data/proxy.conf; the setup guide's list of Google apps
 * is the catalogue's apps marked "google"; every path of the help site is data/files/help.html.
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

class MiscDomain implements Domain {
    final List<JSONObject> feedback = new ArrayList<JSONObject>();
    final List<JSONObject> errorLogs = new ArrayList<JSONObject>();
    final List<JSONObject> steps = new ArrayList<JSONObject>();
    final List<JSONObject> heartRates = new ArrayList<JSONObject>();

    @Override
    public boolean handle(Call c) throws IOException {
        String p = c.path;
        if (p.equals("/api/addfeedback")) {
            if (c.param("message").isEmpty()) {
                c.result(1, "the message is empty", null);
                return true;
            }
            feedback.add(fields(c));
            c.result(0, "thanks", null);
        } else if (p.equals("/api/posterrorlog")) {
            errorLogs.add(fields(c));
            c.result(0, "", null);
        } else if (p.equals("/post/postusersteps") || p.equals("/post/postheartrates")) {
            JSONObject datas;
            try {
                datas = JSON.parseObject(c.param("datas"));
            } catch (RuntimeException e) {
                datas = null;
            }
            String key = p.equals("/post/postusersteps") ? "healthsteps" : "healthrate";
            if (datas == null || datas.getJSONArray(key) == null) {
                c.posted(1, "no " + key, null);
                return true;
            }
            (p.equals("/post/postusersteps") ? steps : heartRates).add(datas);
            c.posted(0, "", datas.getJSONArray(key).size());
        } else if (p.equals("/v2/apps/googleapps")) {
            c.result(0, "", googleApps());
        } else if (c.host.equals("api.store.example") && p.equals("/v2/proxy/get")) {
            c.result(0, "", StandInServer.start() + "/api.store.example/v2/proxy/config");
        } else if (c.host.equals("api.store.example") && p.equals("/v2/proxy/config")) {
            c.send(200, "text/plain; charset=utf-8", Files.readAllBytes(new File(StandInServer.dataDir, "proxy.conf").toPath()));
        } else if (c.host.equals("help.product.example")) {
            c.send(200, "text/html; charset=utf-8", Files.readAllBytes(new File(StandInServer.dataDir, "files/help.html").toPath()));
        } else {
            return false;
        }
        return true;
    }

    /** The catalogue's Google apps, as the setup guide's installer lists them. */
    private static List<JSONObject> googleApps() {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject app : StandInServer.catalogue.apps) {
            if (app.getBooleanValue("google")) {
                JSONObject o = new JSONObject(true);
                o.put("appid", app.getIntValue("id"));
                o.put("appname", app.getString("name"));
                o.put("apklink", app.getString("apklink"));
                o.put("packagename", app.getString("apkpackgename"));
                o.put("versioncode", app.getIntValue("versioncode"));
                o.put("filesize", app.getIntValue("filesize"));
                o.put("logourl", app.getString("logourl"));
                o.put("device", "");
                o.put("ar", 0);
                list.add(o);
            }
        }
        return list;
    }

    private static JSONObject fields(Call c) {
        JSONObject o = new JSONObject(true);
        o.putAll(c.params);
        o.put("time", StandInServer.now());
        return o;
    }
}
