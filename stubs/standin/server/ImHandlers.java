/*
 * Part of the stand-in server (see StandInServer): friends and profile (mid 19; the SDK's friend
 * RequestParamBuilder bodies in, SearchUserParser bodies out), feedback (18/12) and chat relay
 * (mid 21).
 *   19/1  search {a: account or name}                    -> {u: [{i: iid, n: name, f: head flag}]}
 *   19/8, 19/9 a user's basic / extra info (tiid: user)   -> {u: [{i, n, f}]}
 *   19/15 users' basic info {a: [iid]}                  -> {u: [{i, n, f}]} (those who exist)
 *   19/2  invite (tiid: user) {a: source, b: message}; pushed to that user as 19/3 from the inviter
 *         (kept for a user not logged in, sent at the next login: see below)
 *   19/4  reply to an invite (tiid: inviter) {a: 1 agreed, b, c}: both become friends and the inviter
 *         gets 19/22 {a: 1, b: iid} (kept as an invite is); err 19 without an invite. 19/18 add a user straight (tiid; from a
 *         QR code, a shared invite or the phone book): the same without an invite; err 19 for no user
 *   19/5  delete a friend (tiid); the other gets 19/6
 *   19/10 own profile {s, b, g: signature}, 19/13 own nick {n}, 18/12 feedback {a: text} (kept)
 *   19/19 own head portrait changed (after its file upload): the user's head flag f becomes 1
 *   21/6..13, 21/32..39 a single-chat message (text, file, picture, voice, video, location, face,
 *         custom) to tiid: answered to the sender and relayed, as it came, to tiid's connections
 *         (kept for a user not logged in, sent at the first request of that user's client once its next
 *         login is done and its database open: 18/11, or the group sync 23/9 when it syncs)
 *   21/14..21, 21/40..47 the same in a group chat to tiid: relayed to the group's other members,
 *         with tiid the group (see GroupHandlers)
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ImHandlers {

    private static final int ERR_NO_USER = 19;

    private final StandInServer server;
    /** Friend iids by user iid (both ways). */
    private final Map<Integer, Set<Integer>> friends = new HashMap<>();
    /** Invites not answered yet: inviter iids by invited iid. */
    private final Map<Integer, Set<Integer>> invites = new HashMap<>();
    private final Map<Integer, String> signatures = new HashMap<>();
    /** Users who set a head portrait. */
    private final Set<Integer> heads = new HashSet<>();
    /** Chat messages and invites kept for users not logged in: {tiid, mid, cid, fiid, body} by user iid. */
    private final Map<Integer, List<Object[]>> offline = new HashMap<>();
    /** Feedback texts, by user iid. */
    final Map<Integer, Set<String>> feedback = new HashMap<>();

    private ImHandlers(StandInServer server) {
        this.server = server;
    }

    static ImHandlers register(final StandInServer server) {
        final ImHandlers h = new ImHandlers(server);
        server.handle(19, 1, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                String word = call.json().optString("a");
                JSONArray found = new JSONArray();
                for (StandInServer.User user : server.users.values()) {
                    if (!word.isEmpty() && (user.account.equals(word) || user.name.contains(word))) {
                        found.put(h.userJson(user));
                    }
                }
                return new JSONObject().put("u", found);
            }
        });
        StandInServer.Handler info = new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                return new JSONObject().put("u", new JSONArray().put(h.userJson(h.user(call.toIId))));
            }
        };
        server.handle(19, 8, info);
        server.handle(19, 9, info);
        server.handle(19, 15, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                JSONArray iids = call.json().optJSONArray("a");
                JSONArray found = new JSONArray();
                for (int i = 0; iids != null && i < iids.length(); i++) {
                    StandInServer.User user = server.user(iids.optInt(i));
                    if (user != null) {
                        found.put(h.userJson(user));
                    }
                }
                return new JSONObject().put("u", found);
            }
        });
        server.handle(19, 2, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                int from = h.self(call).iid;
                h.user(call.toIId);
                set(h.invites, call.toIId).add(from);
                h.deliver(call.toIId, call.toIId, 19, 3, from, call.json().toString());
                return null;
            }
        });
        StandInServer.Handler accept = new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                int self = h.self(call).iid;
                if (!set(h.invites, self).remove(call.toIId) && (call.cid != 18 || server.user(call.toIId) == null)) {
                    throw new StandInServer.Failure(ERR_NO_USER);
                }
                set(h.friends, self).add(call.toIId);
                set(h.friends, call.toIId).add(self);
                h.deliver(call.toIId, call.toIId, 19, 22, self, new JSONObject().put("a", 1).put("b", self).toString());
                return null;
            }
        };
        server.handle(19, 4, accept);
        server.handle(19, 18, accept);
        server.handle(19, 5, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                int self = h.self(call).iid;
                set(h.friends, self).remove(call.toIId);
                set(h.friends, call.toIId).remove(self);
                server.push(call.toIId, 19, 6, self, new JSONObject().put("a", self));
                return null;
            }
        });
        server.handle(19, 10, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                StandInServer.User self = h.self(call);
                if (call.json().has("g")) {
                    h.signatures.put(self.iid, call.json().getString("g"));
                }
                return null;
            }
        });
        server.handle(19, 13, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                h.self(call).name = call.json().getString("n");
                return null;
            }
        });
        server.handle(19, 19, call -> {
            h.heads.add(h.self(call).iid);
            return null;
        });
        server.handle(18, 12, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                StandInServer.User self = h.self(call);
                Set<String> texts = h.feedback.get(self.iid);
                if (texts == null) {
                    texts = new HashSet<>();
                    h.feedback.put(self.iid, texts);
                }
                texts.add(call.json().getString("a"));
                return null;
            }
        });
        StandInServer.Handler relay = new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                int from = h.self(call).iid;
                h.user(call.toIId);
                h.deliver(call.toIId, call.toIId, 21, call.cid, from, call.data);
                return null;
            }
        };
        StandInServer.Handler groupRelay = new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure {
                int from = h.self(call).iid;
                List<Integer> members = server.groups.members(call.toIId);
                if (!members.remove(Integer.valueOf(from))) {
                    throw new StandInServer.Failure(StandInServer.ERR_BODY);
                }
                for (int iid : members) {
                    h.deliver(iid, call.toIId, 21, call.cid, from, call.data);
                }
                return null;
            }
        };
        for (int cid = 6; cid <= 13; cid++) {
            server.handle(21, cid, relay);
            server.handle(21, cid + 26, relay);
            server.handle(21, cid + 8, groupRelay);
            server.handle(21, cid + 34, groupRelay);
        }
        return h;
    }

    /** A chat message, invite or membership pushed to a user now, or kept until the user's next login. */
    void deliver(int iid, int toIId, int mid, int cid, int fromIId, String body) {
        if (!server.push(iid, toIId, mid, cid, fromIId, body)) {
            List<Object[]> kept = offline.get(iid);
            if (kept == null) {
                kept = new ArrayList<>();
                offline.put(iid, kept);
            }
            kept.add(new Object[]{toIId, mid, cid, fromIId, body});
        }
    }

    /** Sends a user who just logged in what was kept for them. */
    void loggedIn(int iid) {
        List<Object[]> kept = offline.remove(iid);
        for (int i = 0; kept != null && i < kept.size(); i++) {
            Object[] m = kept.get(i);
            deliver(iid, (Integer) m[0], (Integer) m[1], (Integer) m[2], (Integer) m[3], (String) m[4]);
        }
    }

    /** Whether two users are friends (for other handlers). */
    boolean friends(int a, int b) {
        return set(friends, a).contains(b);
    }

    private StandInServer.User self(StandInServer.Call call) throws StandInServer.Failure {
        if (call.conn.user == null) {
            throw new StandInServer.Failure(ERR_NO_USER);
        }
        return call.conn.user;
    }

    private StandInServer.User user(int iid) throws StandInServer.Failure {
        for (StandInServer.User user : server.users.values()) {
            if (user.iid == iid) {
                return user;
            }
        }
        throw new StandInServer.Failure(ERR_NO_USER);
    }

    private JSONObject userJson(StandInServer.User user) throws JSONException {
        return new JSONObject().put("i", user.iid).put("n", user.name).put("f", heads.contains(user.iid) ? 1 : 0)
                .putOpt("g", signatures.get(user.iid));
    }

    private static Set<Integer> set(Map<Integer, Set<Integer>> map, int iid) {
        Set<Integer> set = map.get(iid);
        if (set == null) {
            set = new HashSet<>();
            map.put(iid, set);
        }
        return set;
    }
}
