/*
 * Part of the stand-in server (see StandInServer): the SDK requests of app B's lesson screens that
 * take a lesson (ArticalPackage / PropertyPackge bodies in, ArticalServiceProcess /
 * PropertyParser bodies out). The lessons are BHttp's "lessons" items; what a user takes is
 * BHttp's state (getUserSubscribeLessons, geUserStudyPlan).
 *   24/31 (ArticalHandlers) take a lesson {a: lessonId, b: price, ...}: a free one of "lessons"
 *         becomes the user's
 *   24/27 comment a lesson period {a: lessonId, d: periodId, b: text, c: sender name}
 *   24/29 comments of a period {d: periodId, c: before time (0 newest)} -> {a: [{a: id, b: text,
 *         c: name, g: praises, h: sender, t: time}]}, newest first, PAGE a page
 *   24/30 praise a comment {d: comment id}, once a user (err 2 again)
 *   24/73 comment an organisation {a: organ id, b: text, c: sender name, d: score}: a "comments"
 *         item (getOrganComments)
 *   34/32 Alipay order      {a: price, b: product, d: buy type, e: lessonId (g: tip target when
 *                           d is 3)} -> {a: order id,
 *                           e: order string}; unpaid until StandInServer.markPaid(order id)
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class LessonHandlers {

    private static final int PAGE = 10;
    private static final int ERR_REFUSED = 2;

    /** Lesson-period comments, oldest first, with "praisedBy" (user ids) kept beside the reply fields. */
    private final List<JSONObject> comments = new ArrayList<>();

    private LessonHandlers() {
    }

    static void register(final StandInServer server) {
        final LessonHandlers h = new LessonHandlers();
        server.handle(24, 27, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                JSONObject body = call.json();
                if (body.optString("b").trim().isEmpty() || body.optString("d").isEmpty()) {
                    throw new StandInServer.Failure(StandInServer.ERR_BODY);
                }
                h.comments.add(new JSONObject().put("a", UUID.randomUUID().toString().replace("-", ""))
                        .put("b", body.optString("b")).put("c", body.optString("c")).put("g", 0).put("h", user(call).iid)
                        .put("t", System.currentTimeMillis()).put("period", body.optString("d")).put("praisedBy", new JSONArray()));
                return null;
            }
        });
        server.handle(24, 29, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                JSONObject body = call.json();
                long before = body.optLong("c");
                JSONArray page = new JSONArray();
                for (int i = h.comments.size() - 1; i >= 0 && page.length() < PAGE; i--) {
                    JSONObject comment = h.comments.get(i);
                    if (comment.optString("period").equals(body.optString("d")) && (before == 0 || comment.optLong("t") < before)) {
                        JSONObject shown = new JSONObject(comment.toString());
                        shown.remove("period");
                        shown.remove("praisedBy");
                        page.put(shown);
                    }
                }
                return new JSONObject().put("a", page);
            }
        });
        server.handle(24, 30, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                String id = call.json().optString("d");
                int iid = user(call).iid;
                for (JSONObject comment : h.comments) {
                    if (comment.optString("a").equals(id)) {
                        JSONArray by = comment.getJSONArray("praisedBy");
                        for (int i = 0; i < by.length(); i++) {
                            if (by.getInt(i) == iid) {
                                throw new StandInServer.Failure(ERR_REFUSED);
                            }
                        }
                        by.put(iid);
                        comment.put("g", comment.optInt("g") + 1);
                        return null;
                    }
                }
                throw new StandInServer.Failure(StandInServer.ERR_BODY);
            }
        });
        server.handle(24, 73, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                JSONObject body = call.json();
                if (body.optString("b").isEmpty()) {
                    throw new StandInServer.Failure(StandInServer.ERR_BODY);
                }
                server.bHttp.addContent("comments", new JSONObject().put("comment", body.optString("b"))
                        .put("creator", user(call).iid).put("creatorName", body.optString("c")).put("replyComment", "")
                        .put("time", System.currentTimeMillis()).put("organId", body.optString("a")).put("score", body.optInt("d")));
                return null;
            }
        });
        server.handle(34, 32, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                JSONObject body = call.json();
                // buy type 3 is a tip to the teacher in "g"; else "e" is the lesson bought
                String itemId = body.optInt("d") == 3 ? body.optString("g") : lesson(server, body.optString("e")).optString("lessonId");
                String order = server.bHttp.newOrder(user(call), itemId);
                // The order string here holds only the order id and the amount. A real Alipay
                // app-payment order string is signed by the merchant server and carries the app id
                // and the other request fields. It stays unpaid until StandInServer.markPaid.
                return new JSONObject().put("a", order).put("b", "").put("c", "").put("d", "")
                        .put("e", "out_trade_no=" + order + "&total_amount=" + body.optInt("a"));
            }
        });
    }

    static void takeFree(StandInServer server, StandInServer.Call call) throws StandInServer.Failure, JSONException {
        JSONObject lesson = server.bHttp.find("lessons", "lessonId", call.json().optString("a"));
        if (lesson != null && lesson.optInt("currentPrice") == 0) {
            server.bHttp.own(user(call), lesson.optString("lessonId"));
        }
    }

    private static StandInServer.User user(StandInServer.Call call) throws StandInServer.Failure {
        if (call.conn.user == null) {
            throw new StandInServer.Failure(StandInServer.ERR_BODY);
        }
        return call.conn.user;
    }

    private static JSONObject lesson(StandInServer server, String lessonId) throws StandInServer.Failure {
        JSONObject lesson = server.bHttp.find("lessons", "lessonId", lessonId);
        if (lesson == null) {
            throw new StandInServer.Failure(StandInServer.ERR_BODY);
        }
        return lesson;
    }
}
