/*
 * Stand-in for the app's back end (not part of the app): the SignalR hub "MsgBusHub" of the
 * StandInServer (push.example), in classic SignalR's shapes over server-sent events:
 *   GET  /signalr/negotiate           -> {"ConnectionToken","ConnectionId",...}
 *   GET  /signalr/connect?connectionToken=  an event stream: "data: initialized", then
 *                                       "data: {"C":id,"M":[{"H":"MsgBusHub","M":event,"A":[arg]}]}"
 *   GET  /signalr/start                -> {"Response":"started"}
 *   POST /signalr/send?connectionToken=  form data={"H","M","A","I"} -> {"I":id} or {"I":id,"E":error}
 *   POST /signalr/abort                 ends the stream.
 * Hub methods: Join(userid) ties the connection to a user; SendMessage(json) delivers a private
 * letter (broadCompose to the receiver) or a notice (broadcastMessage to mstoid, 0 = everyone)
 * and keeps it in the forum; Notify(message) sends broadcastMessage to everyone.
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

class HubDomain implements Domain {
    private static final String HUB = "MsgBusHub";
    private static final String END = "";
    private final Map<String, Connection> connections = new ConcurrentHashMap<String, Connection>();
    private final AtomicInteger messageIds = new AtomicInteger();

    private static class Connection {
        final String id;
        volatile String userId = "";
        final BlockingQueue<String> queue = new LinkedBlockingQueue<String>();

        Connection(String id) {
            this.id = id;
        }
    }

    @Override
    public boolean handle(Call c) throws IOException {
        if (!c.path.startsWith("/signalr/")) {
            return false;
        }
        String action = c.path.substring("/signalr/".length());
        Connection connection = connections.get(c.param("connectionToken"));
        if (action.equals("negotiate")) {
            String id = UUID.randomUUID().toString();
            connections.put(id, new Connection(id));
            JSONObject o = new JSONObject(true);
            o.put("Url", "/push.example/signalr");
            o.put("ConnectionToken", id);
            // Here the ConnectionToken is simply the connection id. Classic SignalR instead issues
            // a separate, protected token that carries the id. TryWebSockets is also fixed at
            // false, so clients never try WebSockets, even where a real server would offer them.
            o.put("ConnectionId", id);
            o.put("KeepAliveTimeout", 20.0);
            o.put("DisconnectTimeout", 30.0);
            o.put("TryWebSockets", false);
            o.put("ProtocolVersion", "1.3");
            c.json(o);
        } else if (connection == null) {
            c.send(400, "text/plain; charset=utf-8", "unknown connection".getBytes(StandardCharsets.UTF_8));
        } else if (action.equals("connect") || action.equals("reconnect")) {
            // A reconnect is served exactly like a fresh connect: a new stream opens with
            // "initialized". Any messageId cursor the client sends is ignored. Classic SignalR
            // would use that cursor to replay the messages missed since it. Here a client only
            // gets whatever is still waiting in the connection's queue.
            stream(c, connection);
        } else if (action.equals("start")) {
            c.json(JSON.parseObject("{\"Response\":\"started\"}"));
        } else if (action.equals("send")) {
            JSONObject call = JSON.parseObject(c.param("data"));
            JSONObject answer = new JSONObject(true);
            answer.put("I", call.getString("I"));
            try {
                invoke(connection, call.getString("M"), call.getJSONArray("A"));
            } catch (RuntimeException e) {
                answer.put("E", String.valueOf(e.getMessage()));
            }
            c.json(answer);
        } else if (action.equals("abort")) {
            connections.remove(connection.id);
            connection.queue.add(END);
            c.send(200, "text/plain", new byte[0]);
        } else {
            return false;
        }
        return true;
    }

    private void stream(Call c, Connection connection) throws IOException {
        c.exchange.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        c.exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        c.exchange.sendResponseHeaders(200, 0);
        OutputStream out = c.exchange.getResponseBody();
        try {
            write(out, "initialized");
            while (true) {
                String message = connection.queue.poll(10, TimeUnit.SECONDS);
                if (END.equals(message)) {
                    break;
                }
                // An empty message keeps the stream alive and shows whether the client is gone.
                write(out, message == null ? "{}" : message);
            }
        } catch (IOException | InterruptedException e) {
            // The client went away.
        } finally {
            connections.remove(connection.id);
        }
    }

    private static void write(OutputStream out, String data) throws IOException {
        out.write(("data: " + data + "\n\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private void invoke(Connection connection, String method, JSONArray args) {
        String arg = args == null || args.isEmpty() ? "" : args.getString(0);
        if ("join".equalsIgnoreCase(method)) {
            connection.userId = arg;
        } else if ("sendmessage".equalsIgnoreCase(method)) {
            JSONObject message = JSON.parseObject(arg);
            synchronized (StandInServer.LOCK) {
                if (message.containsKey("receiveuserid")) {
                    JSONObject letter = StandInServer.forum.addLetter(message);
                    push(message.getString("receiveuserid"), "broadCompose", letter.toJSONString());
                } else if (message.containsKey("mstoid")) {
                    StandInServer.forum.addNotice(message);
                    String to = message.getString("mstoid");
                    push("0".equals(to) ? null : to, "broadcastMessage", arg);
                } else {
                    throw new IllegalArgumentException("neither a letter nor a notice");
                }
            }
        } else if ("notify".equalsIgnoreCase(method)) {
            push(null, "broadcastMessage", arg);
        } else {
            throw new IllegalArgumentException("no hub method " + method);
        }
    }

    /** Hands the event to the connections joined as userId (null: every connection). */
    void push(String userId, String event, String arg) {
        JSONObject invocation = new JSONObject(true);
        invocation.put("H", HUB);
        invocation.put("M", event);
        JSONArray args = new JSONArray();
        args.add(arg);
        invocation.put("A", args);
        JSONObject frame = new JSONObject(true);
        frame.put("C", "d-" + messageIds.incrementAndGet());
        JSONArray messages = new JSONArray();
        messages.add(invocation);
        frame.put("M", messages);
        for (Connection connection : connections.values()) {
            if (userId == null || userId.equals(connection.userId)) {
                connection.queue.add(frame.toJSONString());
            }
        }
    }
}
