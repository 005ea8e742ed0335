/*
 * Part of the stand-in server (see StandInServer): the circle requests of the SDK's circle
 * service (mid 38; CircleJsonBuilder bodies in, CircleJsonParser bodies out). Posts are the "circles"
 * content that B's HTTP side shows too (CircleBeen fields), so a post published here shows there.
 *   38/3  list {c: 1 all / 2 of user g / 3 collected, f: before time (0 newest), g: user}
 *         -> {q: [{a: id, b: content, c: id, d: time, e: creator, s: [{a: file id, t: type}],
 *         f: praises, g: comments, h: praised, i: collected, j: label}]}
 *   38/11 one post {a: id} -> a post as above; 38/14 may publish? -> {a: true}
 *   38/1  publish {a: content, b: text file, c: label, s: [{t, a}]}: the post's url (k) is the
 *         /file/downLoad address of its text file; 38/2 delete own {f: id}
 *   38/5  praise, 38/6 collect {a: id, b: 1 on / 2 off}
 *   38/9  comments {q: id, f: before time} -> {c: [{a: id, b: time, c: user, d: replied user, e: text}]}
 *   38/15 comment {f: id (a post's, or a news article's), h: text, b: replied comment id}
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

final class CircleHandlers {

    private static final int PAGE = 10;

    private final StandInServer server;
    /** Post ids praised / collected, by user iid. */
    private final Map<Integer, Set<String>> praised = new HashMap<>();
    private final Map<Integer, Set<String>> collected = new HashMap<>();
    /** Comments (reply items of 38/9 plus "post"), in order. */
    private final List<JSONObject> comments = new ArrayList<>();
    private int nextId = 1;

    private CircleHandlers(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        final CircleHandlers h = new CircleHandlers(server);
        server.handle(38, 3, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                return h.list(h.iid(call), call.json());
            }
        });
        server.handle(38, 11, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                return h.shown(h.post(call.json().optString("a")), h.iid(call));
            }
        });
        server.handle(38, 14, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                return new JSONObject().put("a", h.iid(call) > 0);
            }
        });
        server.handle(38, 1, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                return h.publish(call, call.json());
            }
        });
        server.handle(38, 2, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                JSONObject post = h.post(call.json().optString("f"));
                if (post.optInt("creator") != h.iid(call)) {
                    throw new StandInServer.Failure(StandInServer.ERR_BODY);
                }
                h.server.bHttp.items("circles").remove(post);
                return null;
            }
        });
        StandInServer.Handler mark = new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                JSONObject body = call.json();
                JSONObject post = h.post(body.optString("a"));
                String id = post.optString("circleId");
                int vote = body.optInt("b");
                Set<String> set = h.set(call.cid == 5 ? h.praised : h.collected, h.iid(call));
                boolean changed = vote == 1 ? set.add(id) : set.remove(id);
                if (changed && call.cid == 5) {
                    post.put("zanNum", post.optInt("zanNum") + (vote == 1 ? 1 : -1));
                }
                return null;
            }
        };
        server.handle(38, 5, mark);
        server.handle(38, 6, mark);
        server.handle(38, 9, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                JSONObject body = call.json();
                long before = body.optLong("f");
                JSONArray list = new JSONArray();
                for (int i = h.comments.size() - 1; i >= 0 && list.length() < PAGE; i--) {
                    JSONObject comment = h.comments.get(i);
                    if (comment.getString("post").equals(body.optString("q")) && (before == 0 || comment.getLong("b") < before)) {
                        list.put(comment);
                    }
                }
                return new JSONObject().put("c", list);
            }
        });
        server.handle(38, 15, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                return h.comment(h.iid(call), call.json());
            }
        });
    }

    private int iid(StandInServer.Call call) throws StandInServer.Failure {
        if (call.conn.user == null) {
            throw new StandInServer.Failure(19);
        }
        return call.conn.user.iid;
    }

    private Set<String> set(Map<Integer, Set<String>> map, int iid) {
        Set<String> set = map.get(iid);
        if (set == null) {
            set = new HashSet<>();
            map.put(iid, set);
        }
        return set;
    }

    private JSONObject post(String id) throws StandInServer.Failure {
        for (JSONObject post : server.bHttp.items("circles")) {
            if (post.optString("circleId").equals(id)) {
                return post;
            }
        }
        throw new StandInServer.Failure(StandInServer.ERR_BODY);
    }

    private JSONObject list(int iid, JSONObject body) throws JSONException {
        int type = body.optInt("c");
        long before = body.optLong("f");
        List<JSONObject> posts = new ArrayList<>(server.bHttp.items("circles"));
        JSONArray list = new JSONArray();
        // newest first
        posts.sort((x, y) -> Long.compare(y.optLong("time"), x.optLong("time")));
        for (JSONObject post : posts) {
            boolean wanted = type == 2 ? post.optInt("creator") == body.optInt("g")
                    : type != 3 || set(collected, iid).contains(post.optString("circleId"));
            if (wanted && (before == 0 || post.optLong("time") < before) && list.length() < PAGE) {
                list.put(shown(post, iid));
            }
        }
        return new JSONObject().put("q", list);
    }

    private JSONObject shown(JSONObject post, int iid) throws JSONException {
        String id = post.optString("circleId");
        String content = post.optString("title") + (post.optString("desc").isEmpty() ? "" : "\n" + post.optString("desc"));
        JSONArray files = new JSONArray();
        JSONArray fileJson = post.optJSONArray("fileJson");
        for (int i = 0; fileJson != null && i < fileJson.length(); i++) {
            JSONObject file = fileJson.getJSONObject(i);
            files.put(new JSONObject().put("a", file.optString("a")).put("t", file.optInt("t", 2)));
        }
        int commentCount = post.optInt("commonNum");
        return new JSONObject().put("a", id).put("b", content).put("c", id).put("d", post.optLong("time"))
                .put("e", post.optInt("creator")).put("s", files).put("f", post.optInt("zanNum"))
                .put("g", commentCount).put("h", set(praised, iid).contains(id) ? 1 : 0)
                .put("i", set(collected, iid).contains(id) ? 1 : 0).put("j", post.optString("topicName"))
                .put("k", post.optString("url"));
    }

    private Object publish(StandInServer.Call call, JSONObject body) throws StandInServer.Failure, JSONException {
        StandInServer.User user = call.conn.user;
        int iid = iid(call);
        JSONArray files = new JSONArray();
        JSONArray attachs = body.optJSONArray("s");
        for (int i = 0; attachs != null && i < attachs.length(); i++) {
            files.put(new JSONObject().put("a", attachs.getJSONObject(i).optString("a")).put("t", attachs.getJSONObject(i).optInt("t")));
        }
        server.bHttp.addContent("circles", new JSONObject().put("circleId", "c" + nextId++)
                .put("title", body.optString("a")).put("desc", "").put("topicName", body.optString("c"))
                .put("creator", iid).put("creatorName", user.name).put("time", String.valueOf(System.currentTimeMillis()))
                .put("fileJson", files).put("zanNum", 0).put("commonNum", 0)
                .putOpt("url", body.has("b") ? server.httpBaseUrl() + "/file/downLoad?fid=" + body.optString("b") : null));
        return null;
    }

    private Object comment(int iid, JSONObject body) throws StandInServer.Failure, JSONException {
        String id = body.optString("f");
        // a news article (24/53, 24/87) is commented on by its id, "n" and its place in "articles" + 1
        boolean article = false;
        for (int i = 0; i < server.bHttp.items("articles").size(); i++) {
            article |= ("n" + (i + 1)).equals(id);
        }
        JSONObject post = article ? null : post(id);
        int replied = 0;
        for (JSONObject comment : comments) {
            if (comment.getString("a").equals(body.optString("b"))) {
                replied = comment.getInt("c");
            }
        }
        comments.add(new JSONObject().put("post", id).put("a", "m" + nextId++)
                .put("b", System.currentTimeMillis()).put("c", iid).put("d", replied).put("e", body.optString("h")));
        if (post != null) {
            post.put("commonNum", post.optInt("commonNum") + 1);
        }
        return null;
    }
}
