/*
 * Part of the stand-in server (see StandInServer): the relay of the Agora RTM stand-in
 * (stubs/io/agora/rtm), at /rtm/<request> on every HTTP port. A login opens a session for a user
 * id (a new login of the same id ends the old session); a channel message goes to the channel's
 * other members, a peer message to the peer's session; joins and leaves reach the other members
 * as events. Each client fetches its events with "poll". Channel attributes come from the data
 * file's "rtmAttributes" object ({"<channel>": {"<key>": "<value>"}}).
 * Requests are JSON bodies ({"session", "uid", "token", "channel", "peer", "text"}); replies are
 * {"code": 0, "msg": ..., "data": ...}.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Clients here get messages, joins, leaves and member counts by draining a per-session event queue
 * with "poll", whereas Agora's RTM SDK delivers them to listener callbacks as they arrive; every
 * request of a relay runs under that relay's lock.
 */
final class RtmHttp implements HttpHandler {

    static final int ERR_FAILURE = 1;
    static final int ERR_NO_SESSION = 401;
    private static final Map<StandInServer, RtmHttp> RELAYS = new WeakHashMap<>();

    /** A logged-in user and the events waiting for its next poll. */
    private static final class Session {
        final String id = UUID.randomUUID().toString();
        final String uid;
        final List<JSONObject> events = new ArrayList<>();

        Session(String uid) {
            this.uid = uid;
        }
    }

    private final JSONObject data;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Set<Session>> channels = new HashMap<>();

    private RtmHttp(JSONObject data) {
        this.data = data;
    }

    /** Serves the relay of server (one per server, shared by its HTTP ports) on http. */
    static void register(HttpServer http, StandInServer server) {
        synchronized (RELAYS) {
            RtmHttp relay = RELAYS.get(server);
            if (relay == null) {
                relay = new RtmHttp(server.data);
                RELAYS.put(server, relay);
            }
            http.createContext("/rtm/", relay);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject();
        try {
            String request = exchange.getRequestURI().getPath().substring("/rtm/".length());
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
            Object answer;
            synchronized (this) {
                answer = answer(request, body.isEmpty() ? new JSONObject() : new JSONObject(body));
            }
            reply.put("code", 0).put("msg", "成功").putOpt("data", answer);
        } catch (StandInServer.Failure f) {
            put(reply, f.code, String.valueOf(f.body));
        } catch (JSONException | RuntimeException e) {
            put(reply, StandInServer.ERR_BODY, String.valueOf(e));
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private Object answer(String request, JSONObject body) throws StandInServer.Failure, JSONException {
        String channel = body.optString("channel");
        switch (request) {
            case "login": {
                String uid = body.optString("uid");
                // Any non-empty token is accepted and none is verified, unlike Agora, which checks
                // the token when the project has an app certificate.
                if (uid.isEmpty() || body.optString("token").isEmpty()) {
                    throw new StandInServer.Failure(ERR_FAILURE, "no user or token");
                }
                for (Session old : new ArrayList<>(sessions.values())) {
                    if (old.uid.equals(uid)) {
                        end(old);
                    }
                }
                Session session = new Session(uid);
                sessions.put(session.id, session);
                return new JSONObject().put("session", session.id);
            }
            case "logout":
                end(session(body));
                return null;
            case "join": {
                Session session = session(body);
                if (members(channel).add(session)) {
                    tell(channel, session, new JSONObject().put("type", "joined").put("uid", session.uid));
                }
                count(channel);
                return null;
            }
            case "leave":
                leave(session(body), channel);
                return null;
            case "send": {
                Session session = session(body);
                if (!members(channel).contains(session)) {
                    throw new StandInServer.Failure(ERR_FAILURE, "not joined " + channel);
                }
                tell(channel, session, new JSONObject().put("type", "message").put("uid", session.uid)
                        .put("text", body.optString("text")));
                return null;
            }
            case "peer": {
                Session from = session(body);
                for (Session to : sessions.values()) {
                    if (to.uid.equals(body.optString("peer"))) {
                        to.events.add(new JSONObject().put("type", "peer").put("uid", from.uid).put("text", body.optString("text")));
                        return null;
                    }
                }
                throw new StandInServer.Failure(ERR_FAILURE, "peer offline");
            }
            case "members": {
                JSONArray uids = new JSONArray();
                for (Session member : members(channel)) {
                    uids.put(member.uid);
                }
                return uids;
            }
            // Attributes are only read here, from the data file, and no request sets or deletes
            // them, while Agora RTM lets clients add, update and delete channel attributes.
            case "attributes": {
                JSONArray list = new JSONArray();
                JSONObject attributes = data.optJSONObject("rtmAttributes");
                attributes = attributes == null ? null : attributes.optJSONObject(channel);
                for (Iterator<String> keys = attributes == null ? null : attributes.keys(); keys != null && keys.hasNext(); ) {
                    String key = keys.next();
                    list.put(new JSONObject().put("key", key).put("value", attributes.optString(key)));
                }
                return list;
            }
            case "poll": {
                Session session = session(body);
                JSONArray events = new JSONArray(session.events);
                session.events.clear();
                return events;
            }
            default:
                throw new StandInServer.Failure(StandInServer.ERR_BODY, "unknown request " + request);
        }
    }

    private Session session(JSONObject body) throws StandInServer.Failure {
        Session session = sessions.get(body.optString("session"));
        if (session == null) {
            throw new StandInServer.Failure(ERR_NO_SESSION, "not logged in");
        }
        return session;
    }

    private Set<Session> members(String channel) {
        Set<Session> members = channels.get(channel);
        if (members == null) {
            members = new LinkedHashSet<>();
            channels.put(channel, members);
        }
        return members;
    }

    /** Ends a session: it leaves its channels. */
    private void end(Session session) throws JSONException {
        sessions.remove(session.id);
        for (String channel : new ArrayList<>(channels.keySet())) {
            leave(session, channel);
        }
    }

    private void leave(Session session, String channel) throws JSONException {
        if (members(channel).remove(session)) {
            tell(channel, session, new JSONObject().put("type", "left").put("uid", session.uid));
            count(channel);
        }
    }

    /** Queues event, for channel, to its members other than from. */
    private void tell(String channel, Session from, JSONObject event) throws JSONException {
        event.put("channel", channel);
        for (Session member : members(channel)) {
            if (member != from) {
                member.events.add(new JSONObject(event.toString()));
            }
        }
    }

    private void count(String channel) throws JSONException {
        for (Session member : members(channel)) {
            member.events.add(new JSONObject().put("type", "count").put("channel", channel).put("count", members(channel).size()));
        }
    }

    private static void put(JSONObject reply, int code, String msg) {
        try {
            reply.put("code", code).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
