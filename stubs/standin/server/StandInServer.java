/*
 * Stand-in for the app's back end (not part of the app): a small HTTP server on loopback that
 * answers the app's hosts. The app's URLs "http://<host>/<path>" reach it as
 * "<server>/<host>/<path>" (cn.norratix.wearaday.http.AppUrls.resolve, through the system property
 * "wearaday.server" that start() sets). Requests are routed by the first path segment (the
 * original host) to the domains that serve it, then by path. The catalogue and the seed accounts
 * and forum are read from stubs/standin/server/data; what the app posts is kept in memory and
 * uploads in a temp directory.
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {
    public static final String PROPERTY = "wearaday.server";
    /** The host under which the server's own files (data files and uploads) are served. */
    static final String FILES_HOST = "api.vendor.example";
    /** Everything but the hub runs under this lock, so the domains need no locking of their own. */
    static final Object LOCK = new Object();

    private static String base;
    static File dataDir;
    static File uploadDir;
    static CatalogueDomain catalogue;
    static AccountDomain accounts;
    static ForumDomain forum;
    static HubDomain hub;
    private static final Map<String, Domain[]> hosts = new HashMap<String, Domain[]>();
    private static final AtomicInteger uploads = new AtomicInteger();

    /**
     * Starts the server once (later calls return the same base URL), sets the system property
     * "wearaday.server" to its base URL, e.g. "http://127.0.0.1:41234", and returns it.
     */
    public static synchronized String start() {
        if (base != null) {
            return base;
        }
        String running = System.getProperty(PROPERTY);
        if (running != null && !running.isEmpty()) {
            // Started already in this JVM by another class loader (e.g. the start command's).
            base = running;
            return base;
        }
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            dataDir = findDataDir();
            uploadDir = Files.createTempDirectory("standin-server").toFile();
            catalogue = new CatalogueDomain(load("catalogue.json"));
            accounts = new AccountDomain(load("accounts.json"));
            forum = new ForumDomain(load("forum.json"));
            MiscDomain misc = new MiscDomain();
            hub = new HubDomain();
            hosts.put("api.vendor.example", new Domain[]{catalogue, accounts, forum, misc});
            hosts.put("api.watchfaces.example", new Domain[]{catalogue, accounts});
            hosts.put("api.facestore.example", new Domain[]{accounts});
            hosts.put("api.service.example", new Domain[]{accounts});
            hosts.put("api.facer-service.example", new Domain[]{accounts});
            hosts.put("api.forum-app.example", new Domain[]{accounts});
            hosts.put("api.community.example", new Domain[]{accounts});
            hosts.put("api.upload.example", new Domain[]{accounts});
            hosts.put("api.store.example", new Domain[]{misc});
            hosts.put("help.product.example", new Domain[]{misc});
            hosts.put("push.example", new Domain[]{hub});
            server.createContext("/", StandInServer::dispatch);
            server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "standin-server");
                    t.setDaemon(true);
                    return t;
                }
            }));
            server.start();
        } catch (IOException e) {
            base = null;
            throw new IllegalStateException("stand-in server did not start", e);
        }
        System.setProperty(PROPERTY, base);
        return base;
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange);
            Domain[] domains = hosts.get(call.host);
            if (domains != null) {
                for (Domain domain : domains) {
                    boolean handled;
                    if (domain == hub) {
                        // The hub keeps its event streams open, so it takes the lock only briefly.
                        handled = domain.handle(call);
                    } else {
                        synchronized (LOCK) {
                            handled = domain.handle(call);
                        }
                    }
                    if (handled) {
                        return;
                    }
                }
            }
            call.send(404, "text/plain; charset=utf-8", ("no such path: " + call.host + call.path).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
            exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
        }
    }

    private static File findDataDir() {
        String path = "stubs/standin/server/data";
        File dir = new File(System.getProperty("user.dir"), path);
        try {
            File at = new File(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            while (!dir.isDirectory() && at != null) {
                dir = new File(at, path);
                at = at.getParentFile();
            }
        } catch (Exception e) {
            // No code source: only the working directory is tried.
        }
        if (!dir.isDirectory()) {
            throw new IllegalStateException("no " + path + " from " + System.getProperty("user.dir"));
        }
        return dir;
    }

    /** Reads a data file; each string "files/<name>" in it becomes the URL the server serves it at. */
    private static JSONObject load(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
        return (JSONObject) expand(JSON.parseObject(text));
    }

    private static Object expand(Object value) {
        if (value instanceof JSONObject) {
            JSONObject o = (JSONObject) value;
            for (Map.Entry<String, Object> e : o.entrySet()) {
                e.setValue(expand(e.getValue()));
            }
        } else if (value instanceof JSONArray) {
            JSONArray a = (JSONArray) value;
            for (int i = 0; i < a.size(); i++) {
                a.set(i, expand(a.get(i)));
            }
        } else if (value instanceof String && ((String) value).startsWith("files/")) {
            return url((String) value);
        }
        return value;
    }

    /** "files/x.png" -> "<server>/api.vendor.example/files/x.png". */
    static String url(String relative) {
        return base + "/" + FILES_HOST + "/" + relative;
    }

    /** Keeps an uploaded file in the temp directory and returns the URL it is served at. */
    static String saveUpload(byte[] data, String fileName) throws IOException {
        String name = uploads.incrementAndGet() + "-" + (fileName == null ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_"));
        Files.write(new File(uploadDir, name).toPath(), data);
        return url("files/upload/" + name);
    }

    /**
     * Sends a hub event (e.g. broadAction or broadcastHealthSetting, which nothing the app does
     * sets off) with one JSON argument to the connections joined as userId, or to all when null.
     */
    public static void push(String userId, String event, String json) {
        start();
        hub.push(userId, event, json);
    }

    /** The items of page pageIndex (from 1) of pageSize items. */
    static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        if (pageSize <= 0) {
            pageSize = 12;
        }
        int from = (Math.max(pageIndex, 1) - 1) * pageSize;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(array.getJSONObject(i));
            }
        }
        return list;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
