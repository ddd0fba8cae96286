/*
 * Stand-in for the app's back end (not part of the app): the community forum of the
 * StandInServer. Boards, topic types, levels and seed topics come from data/forum.json; new topics,
 * replies, quote replies, photos, daily sign-ins, reply notices and private letters (the last two
 * arrive through the hub) are kept in memory and served back, with the paging and search the app
 * asks for.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ForumDomain implements Domain {
    private static final Pattern IMAGE = Pattern.compile("<img[^>]*src=\"?([^\"\\s>]+)");
    private final JSONArray levels;
    private final int signInCredits;
    private final List<JSONObject> forums;
    private final JSONArray topicTypes;
    private final List<JSONObject> topics = new ArrayList<JSONObject>();
    private final List<JSONObject> posts = new ArrayList<JSONObject>();
    private final List<JSONObject> messages = new ArrayList<JSONObject>();
    private final List<JSONObject> letters = new ArrayList<JSONObject>();
    private int nextTopicId;
    private int nextPostId;

    ForumDomain(JSONObject data) {
        levels = data.getJSONArray("levels");
        signInCredits = data.getIntValue("signincredits");
        forums = StandInServer.objects(data.getJSONArray("forums"));
        topicTypes = data.getJSONArray("topictypes");
        for (JSONObject seed : StandInServer.objects(data.getJSONArray("topics"))) {
            JSONObject topic = newTopic(seed.getIntValue("fid"), seed.getIntValue("typeid"), seed.getIntValue("posterid"),
                    seed.getString("title"), seed.getString("message"), seed.getString("postdatetime"));
            topic.put("displayorder", seed.getIntValue("displayorder"));
            topic.put("highlight", seed.getString("highlight"));
            topic.put("digest", seed.getIntValue("digest"));
            for (JSONObject reply : StandInServer.objects(seed.getJSONArray("replies"))) {
                newPost(topic, reply.getIntValue("posterid"), reply.getString("message"), 0, "", reply.getString("postdatetime"));
            }
        }
        for (JSONObject notice : StandInServer.objects(data.getJSONArray("notices"))) {
            JSONObject message = new JSONObject(true);
            message.put("mstype", 1);
            message.put("msfrom", "系统通知");
            message.put("mstoid", 0);
            message.put("message", notice.getString("message"));
            addNotice(message).put("postdatetime", notice.getString("postdatetime"));
        }
    }

    @Override
    public boolean handle(Call c) throws IOException {
        String p = c.path;
        if (p.equals("/v2/topic/getforumlist")) {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject forum : forums) {
                list.add(forumJson(forum));
            }
            c.result(0, "", list);
        } else if (p.equals("/v2/topic/getdatalist")) {
            dataList(c);
        } else if (p.equals("/v2/topic/gettopiclist")) {
            String key = c.param("key").toLowerCase();
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject topic : sortedTopics(c.intParam("fid", 0))) {
                if (key.isEmpty() || topic.getString("title").toLowerCase().contains(key)
                        || mainPost(topic).getString("message").toLowerCase().contains(key)) {
                    found.add(bundle(topic));
                }
            }
            c.result(0, "", items(found.size(), page(c, found)));
        } else if (p.equals("/v2/topic/getpostdetaillist")) {
            postDetail(c);
        } else if (p.equals("/v2/topic/getpostpagelist")) {
            JSONObject topic = topic(c.intParam("tid", 0));
            List<JSONObject> replies = topic == null ? new ArrayList<JSONObject>() : replies(topic, c);
            c.result(topic == null ? 1 : 0, topic == null ? "no such topic" : "", items(replies.size(), page(c, replies)));
        } else if (p.equals("/v2/topic/sigin")) {
            signIn(c);
        } else if (p.equals("/v2/topic/gettopictype")) {
            c.result(0, "", topicTypes);
        } else if (p.equals("/v2/topic/getmessagepagelist") || p.equals("/v2/topic/getsysytemmessagepagelist")) {
            int to = p.equals("/v2/topic/getmessagepagelist") ? c.intParam("userid", -1) : 0;
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject message : messages) {
                if (message.getIntValue("msgtoid") == to) {
                    found.add(0, message);
                }
            }
            List<JSONObject> shown = page(c, found);
            c.result(0, "", items(found.size(), copies(shown)));
            for (JSONObject message : shown) {
                message.put("new", 0);
            }
        } else if (p.equals("/v2/topic/getprivateletterlist")) {
            letterList(c);
        } else if (p.equals("/v2/topic/getuserprivateletter")) {
            int me = c.intParam("userid", 0);
            int other = c.intParam("receiveuserid", 0);
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject letter : letters) {
                if (between(letter, me, other)) {
                    found.add(0, letter);
                }
            }
            List<JSONObject> shown = page(c, found);
            c.result(0, "", items(found.size(), copies(shown)));
            for (JSONObject letter : shown) {
                if (letter.getIntValue("receiveuserid") == me) {
                    letter.put("status", 1);
                }
            }
        } else if (p.equals("/v2/topic/getmytopiclist")) {
            List<JSONObject> mine = new ArrayList<JSONObject>();
            for (JSONObject topic : topics) {
                if (topic.getIntValue("posterid") == c.intParam("uid", 0)) {
                    mine.add(0, topicJson(topic));
                }
            }
            c.result(0, "", items(mine.size(), page(c, mine)));
        } else if (p.equals("/post/posttopic")) {
            postTopic(c);
        } else if (p.equals("/post/postreply")) {
            postReply(c);
        } else if (p.equals("/post/uploadpic")) {
            JSONArray urls = new JSONArray();
            for (Map.Entry<String, byte[]> file : c.files.entrySet()) {
                urls.add(StandInServer.saveUpload(file.getValue(), c.fileNames.get(file.getKey())));
            }
            boolean ok = StandInServer.accounts.user(c.intParam("userid", 0)) != null && !urls.isEmpty();
            c.posted(ok ? 0 : 1, ok ? "uploaded" : "please log in and pick a picture", ok ? urls : null);
        } else {
            return false;
        }
        return true;
    }

    /** Adds level, levelcredits (next level's credits), currentlevelcredits and leveltitle. */
    void putLevel(JSONObject info, int credits) {
        JSONObject level = levels.getJSONObject(0);
        JSONObject next = level;
        for (int i = 0; i < levels.size(); i++) {
            if (credits >= levels.getJSONObject(i).getIntValue("credits")) {
                level = levels.getJSONObject(i);
                next = levels.getJSONObject(Math.min(i + 1, levels.size() - 1));
            }
        }
        info.put("level", level.getIntValue("level"));
        info.put("levelcredits", next.getIntValue("credits"));
        info.put("currentlevelcredits", credits);
        info.put("leveltitle", level.getString("title"));
    }

    private static List<JSONObject> page(Call c, List<JSONObject> all) {
        return StandInServer.page(all, c.intParam("pageindex", 1), c.intParam("pagesize", 12));
    }

    private static JSONObject items(int count, List<JSONObject> items) {
        JSONObject data = new JSONObject(true);
        data.put("count", count);
        data.put("items", items);
        return data;
    }

    private static List<JSONObject> copies(List<JSONObject> list) {
        List<JSONObject> copies = new ArrayList<JSONObject>();
        for (JSONObject o : list) {
            copies.add(o.clone());
        }
        return copies;
    }

    private JSONObject newTopic(int fid, int typeId, int posterId, String title, String message, String time) {
        JSONObject topic = new JSONObject(true);
        topic.put("tid", ++nextTopicId);
        topic.put("fid", fid);
        topic.put("typeid", typeId);
        topic.put("posterid", posterId);
        topic.put("title", title);
        topic.put("postdatetime", time);
        topic.put("displayorder", 0);
        topic.put("highlight", "");
        topic.put("digest", 0);
        topic.put("views", 0);
        topic.put("key", "topic-" + topic.getIntValue("tid"));
        topics.add(topic);
        newPost(topic, posterId, message, 0, "", time);
        return topic;
    }

    private JSONObject newPost(JSONObject topic, int posterId, String message, int parentId, String quote, String time) {
        JSONObject post = new JSONObject(true);
        post.put("pid", ++nextPostId);
        post.put("tid", topic.getIntValue("tid"));
        post.put("fid", topic.getIntValue("fid"));
        post.put("parentid", parentId);
        post.put("layer", postsOf(topic).size());
        post.put("posterid", posterId);
        post.put("title", topic.getString("title"));
        post.put("message", message);
        post.put("quotecontent", quote);
        post.put("postdatetime", time);
        posts.add(post);
        return post;
    }

    private JSONObject topic(int tid) {
        for (JSONObject topic : topics) {
            if (topic.getIntValue("tid") == tid) {
                return topic;
            }
        }
        return null;
    }

    private JSONObject forum(int fid) {
        for (JSONObject forum : forums) {
            if (forum.getIntValue("fid") == fid) {
                return forum;
            }
        }
        return null;
    }

    private List<JSONObject> postsOf(JSONObject topic) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject post : posts) {
            if (post.getIntValue("tid") == topic.getIntValue("tid")) {
                list.add(post);
            }
        }
        return list;
    }

    private JSONObject mainPost(JSONObject topic) {
        return postsOf(topic).get(0);
    }

    private JSONObject lastPost(JSONObject topic) {
        List<JSONObject> list = postsOf(topic);
        return list.get(list.size() - 1);
    }

    /** The replies (all posts but the first), of posterId only when given, newest first when orderState is 1. */
    private List<JSONObject> replies(JSONObject topic, Call c) {
        int posterId = c.intParam("posterid", 0);
        List<JSONObject> list = new ArrayList<JSONObject>();
        List<JSONObject> all = postsOf(topic);
        for (JSONObject post : all.subList(1, all.size())) {
            if (posterId == 0 || post.getIntValue("posterid") == posterId) {
                list.add(postJson(post));
            }
        }
        if (c.intParam("orderstate", 0) == 1) {
            Collections.reverse(list);
        }
        return list;
    }

    /** Pinned first (displayorder), then the latest activity first; fid 0 means every board. */
    private List<JSONObject> sortedTopics(int fid) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject topic : topics) {
            if (fid == 0 || topic.getIntValue("fid") == fid) {
                list.add(topic);
            }
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int order = b.getIntValue("displayorder") - a.getIntValue("displayorder");
                if (order == 0) {
                    order = lastPost(b).getString("postdatetime").compareTo(lastPost(a).getString("postdatetime"));
                }
                // Times are to the second: of two posts in one second, the later has the higher id.
                return order != 0 ? order : lastPost(b).getIntValue("pid") - lastPost(a).getIntValue("pid");
            }
        });
        return list;
    }

    private String name(int uid) {
        JSONObject user = StandInServer.accounts.user(uid);
        if (user == null) {
            return "";
        }
        return user.getString("nickname").isEmpty() ? user.getString("username") : user.getString("nickname");
    }

    private String avatar(int uid) {
        JSONObject user = StandInServer.accounts.user(uid);
        return user == null ? "" : user.getString("avatar");
    }

    private JSONObject userInfo(int uid) {
        JSONObject user = StandInServer.accounts.user(uid);
        return user == null ? new JSONObject() : StandInServer.accounts.userInfo(user);
    }

    private static List<String> pictures(String message) {
        List<String> list = new ArrayList<String>();
        Matcher m = IMAGE.matcher(message);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list;
    }

    private JSONObject forumJson(JSONObject forum) {
        JSONObject o = new JSONObject(true);
        int fid = forum.getIntValue("fid");
        List<JSONObject> inForum = sortedTopics(fid);
        int postCount = 0;
        int today = 0;
        JSONObject last = null;
        for (JSONObject post : posts) {
            if (post.getIntValue("fid") == fid) {
                postCount++;
                today += post.getString("postdatetime").startsWith(StandInServer.today()) ? 1 : 0;
                if (last == null || post.getString("postdatetime").compareTo(last.getString("postdatetime")) >= 0) {
                    last = post;
                }
            }
        }
        o.put("fid", fid);
        o.put("parentid", 0);
        o.put("layer", 0);
        o.put("pathlist", "");
        o.put("parentidlist", "");
        o.put("subforumcount", 0);
        o.put("name", forum.getString("name"));
        o.put("status", 1);
        o.put("colcount", 1);
        o.put("displayorder", forum.getIntValue("displayorder"));
        o.put("templateid", 0);
        o.put("topics", inForum.size());
        o.put("curtopics", inForum.size());
        o.put("posts", postCount);
        o.put("todayposts", today);
        o.put("lasttid", last == null ? 0 : last.getIntValue("tid"));
        o.put("lasttitle", last == null ? "" : last.getString("title"));
        o.put("lastpost", last == null ? "" : last.getString("postdatetime"));
        o.put("lastposterid", last == null ? 0 : last.getIntValue("posterid"));
        o.put("lastposter", last == null ? "" : name(last.getIntValue("posterid")));
        o.put("logourl", forum.getString("logourl"));
        o.put("summary", forum.getString("summary"));
        o.put("lastposterheadpic", last == null ? "" : avatar(last.getIntValue("posterid")));
        return o;
    }

    private JSONObject topicJson(JSONObject topic) {
        JSONObject main = mainPost(topic);
        JSONObject last = lastPost(topic);
        List<String> pictures = pictures(main.getString("message"));
        String text = main.getString("message").replaceAll("<[^>]*>", "").trim();
        JSONObject o = new JSONObject(true);
        o.put("tid", topic.getIntValue("tid"));
        o.put("fid", topic.getIntValue("fid"));
        o.put("iconid", 0);
        o.put("typeid", topic.getIntValue("typeid"));
        o.put("readperm", 0);
        o.put("price", 0);
        o.put("poster", name(topic.getIntValue("posterid")));
        o.put("posterid", topic.getIntValue("posterid"));
        o.put("title", topic.getString("title"));
        o.put("attention", 0);
        o.put("postdatetime", topic.getString("postdatetime"));
        o.put("lastpost", last.getString("postdatetime"));
        o.put("lastpostid", last.getIntValue("pid"));
        o.put("lastposter", name(last.getIntValue("posterid")));
        o.put("lastposterid", last.getIntValue("posterid"));
        o.put("views", topic.getIntValue("views"));
        o.put("replies", postsOf(topic).size() - 1);
        o.put("displayorder", topic.getIntValue("displayorder"));
        o.put("highlight", topic.getString("highlight"));
        o.put("digest", topic.getIntValue("digest"));
        o.put("rate", 0);
        o.put("hide", 0);
        o.put("attachment", pictures.isEmpty() ? 0 : 1);
        o.put("moderated", 0);
        o.put("closed", 0);
        o.put("magic", 0);
        o.put("identify", 0);
        o.put("special", 0);
        o.put("sumary", text.length() > 100 ? text.substring(0, 100) : text);
        o.put("logourl", pictures.isEmpty() ? "" : pictures.get(0));
        o.put("key", topic.getString("key"));
        o.put("originalurl", "");
        o.put("isedited", 0);
        o.put("isrecommend", topic.getIntValue("digest"));
        o.put("iscream", topic.getIntValue("digest"));
        o.put("avatar", avatar(topic.getIntValue("posterid")));
        return o;
    }

    private JSONObject postJson(JSONObject post) {
        JSONObject o = new JSONObject(true);
        for (String key : post.keySet()) {
            o.put(key, post.get(key));
        }
        int uid = post.getIntValue("posterid");
        o.put("poster", name(uid));
        o.put("ip", "");
        o.put("lastedit", "");
        o.put("invisible", 0);
        o.put("usesig", 0);
        o.put("htmlon", 1);
        o.put("smileyoff", 0);
        o.put("parseurloff", 0);
        o.put("bbcodeoff", 0);
        o.put("attachment", pictures(post.getString("message")).isEmpty() ? 0 : 1);
        o.put("rate", 0);
        o.put("ratetimes", 0);
        o.put("extcredits1", 0);
        o.put("avatar", avatar(uid));
        o.put("adminid", 0);
        o.put("medal", "");
        o.put("needreplycontent", "");
        JSONObject info = userInfo(uid);
        o.put("credits", info.getIntValue("credits"));
        o.put("groupid", info.getIntValue("groupid"));
        o.put("joindate", info.getString("joindate"));
        o.put("level", info.getIntValue("level"));
        return o;
    }

    private JSONObject bundle(JSONObject topic) {
        JSONObject o = new JSONObject(true);
        o.put("topic", topicJson(topic));
        o.put("posts", postJson(mainPost(topic)));
        o.put("piclist", pictures(mainPost(topic).getString("message")));
        return o;
    }

    private void dataList(Call c) throws IOException {
        JSONObject forum = forum(c.intParam("fid", 0));
        if (forum == null) {
            c.result(1, "no such board", null);
            return;
        }
        int uid = c.intParam("userid", 0);
        JSONObject user = StandInServer.accounts.user(uid);
        List<JSONObject> bundles = new ArrayList<JSONObject>();
        for (JSONObject topic : page(c, sortedTopics(forum.getIntValue("fid")))) {
            bundles.add(bundle(topic));
        }
        JSONObject data = new JSONObject(true);
        data.put("forum", forumJson(forum));
        data.put("user", userInfo(uid));
        data.put("siginsate", user != null && StandInServer.today().equals(user.getString("lastsign")));
        data.put("topicinfo", bundles);
        c.result(0, "", data);
    }

    private void postDetail(Call c) throws IOException {
        JSONObject topic = null;
        for (JSONObject t : topics) {
            if (t.getString("key").equals(c.param("key"))) {
                topic = t;
            }
        }
        if (topic == null) {
            c.result(1, "no such topic", null);
            return;
        }
        topic.put("views", topic.getIntValue("views") + 1);
        int uid = c.intParam("userid", 0);
        boolean replied = false;
        List<JSONObject> all = postsOf(topic);
        for (JSONObject post : all.subList(1, all.size())) {
            replied |= uid != 0 && post.getIntValue("posterid") == uid;
        }
        JSONObject detail = new JSONObject(true);
        detail.put("topic", topicJson(topic));
        detail.put("posts", postJson(mainPost(topic)));
        JSONObject data = new JSONObject(true);
        data.put("user", userInfo(topic.getIntValue("posterid")));
        data.put("topicdetail", detail);
        data.put("commnets", page(c, replies(topic, c)));
        data.put("allreadyreply", replied ? 1 : 0);
        c.result(0, "", data);
    }

    private void signIn(Call c) throws IOException {
        JSONObject user = StandInServer.accounts.user(c.intParam("userid", 0));
        JSONObject data = new JSONObject(true);
        if (user == null) {
            data.put("message", "please log in");
            c.result(1, "", data);
            return;
        }
        String today = StandInServer.today();
        boolean again = today.equals(user.getString("lastsign"));
        int gained = 0;
        if (!again) {
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DAY_OF_MONTH, -1);
            String before = new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime());
            user.put("signdays", before.equals(user.getString("lastsign")) ? user.getIntValue("signdays") + 1 : 1);
            user.put("lastsign", today);
            gained = signInCredits;
            user.put("credits", user.getIntValue("credits") + gained);
        }
        data.put("message", again ? "already signed in today" : "signed in");
        data.put("experience", gained);
        data.put("day", user.getIntValue("signdays"));
        putLevel(data, user.getIntValue("credits"));
        c.result(again ? 1 : 0, "", data);
    }

    /** Answers 1 for an unknown user, 99 for a user without a nickname, else null (may post). */
    private Integer refusal(Call c, JSONObject user) throws IOException {
        if (user == null) {
            c.posted(1, "please log in", null);
            return 1;
        }
        if (user.getString("nickname") == null || user.getString("nickname").isEmpty()) {
            c.posted(99, "please set a nickname first", null);
            return 99;
        }
        return null;
    }

    private void postTopic(Call c) throws IOException {
        JSONObject user = StandInServer.accounts.user(c.intParam("userid", 0));
        if (refusal(c, user) != null) {
            return;
        }
        JSONObject forum = forum(c.intParam("fid", 0));
        if (forum == null || c.param("title").isEmpty() || c.param("message").isEmpty()) {
            c.posted(1, forum == null ? "no such board" : "title and text are needed", null);
            return;
        }
        JSONObject topic = newTopic(forum.getIntValue("fid"), c.intParam("typeid", 0), user.getIntValue("uid"),
                c.param("title"), c.param("message"), StandInServer.now());
        c.posted(0, "posted", topic.getString("key"));
    }

    private void postReply(Call c) throws IOException {
        JSONObject user = StandInServer.accounts.user(c.intParam("userid", 0));
        if (refusal(c, user) != null) {
            return;
        }
        JSONObject topic = topic(c.intParam("tid", 0));
        if (topic == null || c.param("message").isEmpty()) {
            c.posted(1, topic == null ? "no such topic" : "the reply is empty", null);
            return;
        }
        JSONObject post = newPost(topic, user.getIntValue("uid"), c.param("message"), c.intParam("parentid", 0),
                c.param("quotecontent"), StandInServer.now());
        c.posted(0, "replied", post.getIntValue("pid"));
    }

    /** The latest letter of each conversation of the user, newest first. */
    private void letterList(Call c) throws IOException {
        int me = c.intParam("userid", 0);
        Map<Integer, JSONObject> latest = new LinkedHashMap<Integer, JSONObject>();
        for (int i = letters.size() - 1; i >= 0; i--) {
            JSONObject letter = letters.get(i);
            int other = letter.getIntValue("senduserid") == me ? letter.getIntValue("receiveuserid") : letter.getIntValue("senduserid");
            if (between(letter, me, other) && !latest.containsKey(other)) {
                latest.put(other, letter);
            }
        }
        List<JSONObject> found = new ArrayList<JSONObject>(latest.values());
        c.result(0, "", items(found.size(), copies(page(c, found))));
    }

    private static boolean between(JSONObject letter, int a, int b) {
        int from = letter.getIntValue("senduserid");
        int to = letter.getIntValue("receiveuserid");
        return (from == a && to == b) || (from == b && to == a);
    }

    /**
     * Keeps a private letter sent through the hub (PrivateLetter.toJson keys) and returns it with
     * the capitalized keys the hub's broadCompose carries.
     */
    JSONObject addLetter(JSONObject sent) {
        JSONObject letter = new JSONObject(true);
        letter.put("id", letters.size() + 1);
        letter.put("status", 0);
        int from = sent.getIntValue("senduserid");
        int to = sent.getIntValue("receiveuserid");
        letter.put("senduserid", from);
        letter.put("receiveuserid", to);
        letter.put("senduserip", "127.0.0.1");
        letter.put("datetime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        letter.put("sendmessage", sent.getString("sendmessage"));
        letter.put("sendheadpic", StandInServer.accounts.user(from) != null ? avatar(from) : sent.getString("sendheadpic"));
        letter.put("sendnickname", StandInServer.accounts.user(from) != null ? name(from) : sent.getString("sendnickname"));
        letter.put("receiveheadpic", StandInServer.accounts.user(to) != null ? avatar(to) : sent.getString("receiveheadpic"));
        letter.put("receivenickname", StandInServer.accounts.user(to) != null ? name(to) : sent.getString("receivenickname"));
        letters.add(letter);
        JSONObject pushed = new JSONObject(true);
        String[] keys = {"Id", "Status", "SendUserId", "ReceiveUserId", "SendUserIP", "DateTime", "SendMessage",
                "SendHeadPic", "SendNickName", "ReceiveHeadPic", "ReceiveNickName"};
        for (String key : keys) {
            pushed.put(key, letter.get(key.toLowerCase()));
        }
        return pushed;
    }

    /**
     * Keeps a notice sent through the hub (MessageNotice.toJson keys) in the inbox of mstoid (0:
     * the system notices) and returns the stored message.
     */
    JSONObject addNotice(JSONObject notice) {
        JSONObject message = new JSONObject(true);
        int to = notice.getIntValue("mstoid");
        message.put("pmid", messages.size() + 1);
        message.put("msgfrom", notice.getString("msfrom"));
        message.put("msgfromid", notice.getIntValue("msfromid"));
        message.put("msgto", to == 0 ? "" : name(to));
        message.put("msgtoid", to);
        message.put("subject", notice.getString("topictitle"));
        message.put("message", notice.getString("message"));
        message.put("postdatetime", StandInServer.now());
        message.put("topickey", notice.getString("topickey"));
        message.put("mstype", notice.getIntValue("mstype"));
        message.put("mstypename", notice.getIntValue("mstype") == 1 ? "system" : "reply");
        message.put("pid", notice.getIntValue("postid"));
        message.put("folder", 0);
        message.put("new", 1);
        messages.add(message);
        return message;
    }
}
