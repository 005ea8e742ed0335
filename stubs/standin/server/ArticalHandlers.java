/*
 * Part of the stand-in server (see StandInServer): the requests of the SDK's artical service
 * (mid 24) that app A's live, Q&A, event, organisation and note screens make (ArticalPackage
 * bodies in, JsonEntityParser bodies out; list items are under "a").
 *   24/97 live lessons {a: page, b: search word, c: type (0 all, 1 subscribed, 3 organisation),
 *         d: org id} -> data "lives" (type 3: those of org d; type 1: those subscribed by 24/31),
 *         with the word b in their name
 *   24/31 subscribe/buy a lesson {a: lesson id, b: price, c: name, d: pay type, e: free/buy}
 *   24/89 events {a: 0 all / 1 applied, b: page} -> data "events", isApply per user
 *   24/61 ask a question {b: title, c: content, d: 1 public / 2 private, e: iid of the user asked,
 *         f} -> {a: question id}
 *   24/62 reply {a: text, b: question id}, by the user asked -> {a: reply id}
 *   24/64 my questions {a: last time, b: 1 asked by me / 2 put to me} -> {a: [{b: ask id, c: reply id, d: time}]}
 *   24/65 question content {a: question or reply id, b: 1 ask / 2 reply} -> {a: title, b: text,
 *         c: sender, d: public/private, e: the other user, ..., g: time}
 *   24/56 organisation categories -> data "orgTypes"; 24/83 organisations {a: type id, b: page} -> "orgs"
 *   24/84 organisation head logo -> {a, b} of data "orgBanner"
 *   24/76 organisation detail {a: org id} -> {n: live flag}; 24/77 its articles (data "articles"
 *         with "organId"); 24/78 lessons, 24/79 teachers, 24/80 comments of an organisation {a: last
 *         time, b: org id} (the data file's and those sent with 24/73), newest first
 *   24/47 publish a note {c: title, b: file id, t, z: lesson id}; 24/48 my notes {c: last time}
 *         (a note's url, "h", is the /file/downLoad address of its file)
 *   24/49 delete notes {a: [{b: note id}]}
 * Pages hold PAGE items. Data items (the data file's and those added by BHttp.addContent) use the
 * been field names of BHttp's keys where those exist (orgs, orgTypes, lessons, teachers,
 * comments); "lives" and "events" items: see sample-data.json.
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

final class ArticalHandlers {

    private static final int PAGE = 10;

    private final StandInServer server;
    /** Lesson ids subscribed, by user iid. */
    private final Map<Integer, Set<String>> subscribed = new HashMap<>();
    /** Questions asked (JSON: id, title, content, time, asker), in order. */
    private final List<JSONObject> questions = new ArrayList<>();
    /** Notes published (reply items of 24/48), by user iid, newest last. */
    private final Map<Integer, List<JSONObject>> notes = new HashMap<>();
    /** Event ids applied for, by user iid (see apply). */
    private final Map<Integer, Set<String>> applied = new HashMap<>();
    private int nextId = 1;

    private ArticalHandlers(StandInServer server) {
        this.server = server;
    }

    static ArticalHandlers register(StandInServer server) {
        final ArticalHandlers h = new ArticalHandlers(server);
        server.handle(24, 97, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                return h.lives(call, call.json());
            }
        });
        server.handle(24, 31, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                h.set(h.subscribed, h.iid(call)).add(call.json().getString("a"));
                // B's lessons taken free are the user's on B's HTTP side too (LessonHandlers)
                LessonHandlers.takeFree(server, call);
                return null;
            }
        });
        server.handle(24, 89, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                return h.events(call, call.json());
            }
        });
        server.handle(24, 61, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                return h.ask(call, call.json());
            }
        });
        server.handle(24, 64, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                return h.myQuestions(call, call.json());
            }
        });
        server.handle(24, 62, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                return h.reply(call, call.json());
            }
        });
        server.handle(24, 65, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                return h.questionContent(call.json().getString("a"));
            }
        });
        server.handle(24, 56, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                JSONArray list = new JSONArray();
                for (JSONObject type : h.items("orgTypes")) {
                    list.put(new JSONObject().put("a", type.optInt("typeId")).put("b", type.optString("typeName")));
                }
                return new JSONObject().put("a", list);
            }
        });
        server.handle(24, 83, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                JSONObject body = call.json();
                List<JSONObject> orgs = new ArrayList<>();
                for (JSONObject org : h.items("orgs")) {
                    if (body.optInt("a") == 0 || org.optInt("typeId") == body.optInt("a")) {
                        orgs.add(org);
                    }
                }
                return h.orgList(page(orgs, body.optInt("b", 1)));
            }
        });
        server.handle(24, 84, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                JSONObject banner = h.server.data.optJSONObject("orgBanner");
                return new JSONObject().put("a", banner == null ? "" : banner.optString("logoId"))
                        .put("b", banner == null ? "" : banner.optString("url"));
            }
        });
        server.handle(24, 76, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                String orgId = call.json().optString("a");
                int live = 0;
                for (JSONObject lesson : h.items("lives")) {
                    if (orgId.equals(lesson.optString("orgID")) && lesson.optInt("isEnd") == 0) {
                        live = 1;
                    }
                }
                return new JSONObject().put("n", live);
            }
        });
        server.handle(24, 77, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                String orgId = call.json().optString("a");
                JSONArray list = new JSONArray();
                for (JSONObject article : h.items("articles")) {
                    if (orgId.equals(article.optString("organId"))) {
                        list.put(new JSONObject().put("b", orgId).put("c", article.optString("title"))
                                .put("d", article.optString("logoId")).put("e", article.optString("urlMsg"))
                                .put("f", article.optLong("time")));
                    }
                }
                return new JSONObject().put("a", list);
            }
        });
        server.handle(24, 78, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                JSONObject body = call.json();
                JSONArray list = new JSONArray();
                for (JSONObject lesson : h.items("lessons")) {
                    if (body.optLong("c") == 0 && body.optString("t").equals(lesson.optString("organId"))) {
                        list.put(new JSONObject().put("b", lesson.optString("lessonId")).put("c", lesson.optString("lessonName"))
                                .put("d", lesson.optString("logoId")).put("e", lesson.optString("workRoomName"))
                                .put("g", lesson.optInt("currentPrice")).put("k", lesson.optString("urlMsg"))
                                .put("j", lesson.optLong("createTime")).put("p", lesson.optString("periodNum")));
                    }
                }
                return new JSONObject().put("a", list);
            }
        });
        server.handle(24, 79, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                String orgId = call.json().optString("t");
                JSONArray list = new JSONArray();
                for (JSONObject teacher : h.items("teachers")) {
                    if (orgId.equals(teacher.optString("organId"))) {
                        list.put(new JSONObject().put("b", teacher.optString("teacherId")).put("c", teacher.optString("logoId"))
                                .put("d", teacher.optString("teacherName")).put("e", teacher.optString("url")));
                    }
                }
                return new JSONObject().put("a", list);
            }
        });
        server.handle(24, 80, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                JSONObject body = call.json();
                // the data file's comments and those sent with 24/73 (LessonHandlers), newest first
                List<JSONObject> all = h.items("comments");
                List<JSONObject> ofOrg = new ArrayList<>();
                for (JSONObject comment : all) {
                    if (body.optString("b").equals(comment.optString("organId"))) {
                        ofOrg.add(comment);
                    }
                }
                JSONArray list = new JSONArray();
                for (JSONObject comment : AFeatureHandlers.newest(ofOrg, "time", body.optLong("a"))) {
                    list.put(new JSONObject().put("b", String.valueOf(all.indexOf(comment) + 1)).put("c", comment.optInt("creator"))
                            .put("d", comment.optLong("time")).put("e", comment.optInt("score", 5)).put("f", comment.optString("comment"))
                            .put("g", comment.optString("replyComment")));
                }
                return new JSONObject().put("a", list);
            }
        });
        server.handle(24, 47, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                return h.publishNote(call, call.json());
            }
        });
        server.handle(24, 48, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                long before = call.json().optLong("c");
                List<JSONObject> mine = h.notes.get(h.iid(call));
                JSONArray list = new JSONArray();
                for (int i = mine == null ? -1 : mine.size() - 1; i >= 0 && list.length() < PAGE; i--) {
                    if (before == 0 || mine.get(i).optLong("e") < before) {
                        list.put(mine.get(i));
                    }
                }
                return new JSONObject().put("a", list);
            }
        });
        // B's note list: 24/49 delete notes {a: [{b: note id}]}
        server.handle(24, 49, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                List<JSONObject> mine = h.notes.get(h.iid(call));
                JSONArray ids = call.json().optJSONArray("a");
                for (int i = 0; mine != null && ids != null && i < ids.length(); i++) {
                    for (int j = mine.size() - 1; j >= 0; j--) {
                        if (mine.get(j).optString("b").equals(ids.getJSONObject(i).optString("b"))) {
                            mine.remove(j);
                        }
                    }
                }
                return null;
            }
        });
        return h;
    }

    /** The logged-in user's iid; answers "not logged in" (ErrorCode 19, unknown user) without one. */
    int iid(StandInServer.Call call) throws StandInServer.Failure {
        if (call.conn.user == null) {
            throw new StandInServer.Failure(19);
        }
        return call.conn.user.iid;
    }

    <T> Set<T> set(Map<Integer, Set<T>> map, int iid) {
        Set<T> set = map.get(iid);
        if (set == null) {
            set = new HashSet<>();
            map.put(iid, set);
        }
        return set;
    }

    /** The items under a data-file key: the data file's and those added since (BHttp's content lists). */
    List<JSONObject> items(String key) {
        return new ArrayList<>(server.bHttp.items(key));
    }

    /** The lesson ids the user subscribed (24/31). */
    Set<String> subscribed(int iid) {
        return set(subscribed, iid);
    }

    /** Items of a 1-based page. */
    static List<JSONObject> page(List<JSONObject> all, int page) {
        int from = Math.max(0, (page - 1) * PAGE);
        return from >= all.size() ? new ArrayList<JSONObject>() : all.subList(from, Math.min(all.size(), from + PAGE));
    }

    private JSONObject lives(StandInServer.Call call, JSONObject body) throws JSONException {
        int type = body.optInt("c");
        Set<String> mine = call.conn.user == null ? new HashSet<String>() : set(subscribed, call.conn.user.iid);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject live : items("lives")) {
            String id = live.optString("lessonID");
            boolean ofType = type == 1 ? mine.contains(id) : type != 3 || body.optString("d").equals(live.optString("orgID"));
            if (ofType && live.optString("lessonName").contains(body.optString("b"))) {
                found.add(live);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject live : page(found, body.optInt("a", 1))) {
            list.put(new JSONObject().put("b", live.optString("lessonID")).put("c", live.optLong("timeStamp"))
                    .put("d", live.optString("lessonName")).put("e", live.optString("lessonLogo"))
                    .put("f", live.optInt("lessonType")).put("g", live.optString("lessonPwd"))
                    .put("h", live.optInt("isEnd")).put("i", live.optString("lessonLiveID"))
                    .put("j", mine.contains(live.optString("lessonID")) ? 1 : 0).put("k", live.optInt("joinCount"))
                    .put("l", live.optString("lessonUrl")).put("n", live.optInt("lessonMode")));
        }
        return new JSONObject().put("a", list);
    }

    private JSONObject events(StandInServer.Call call, JSONObject body) throws JSONException {
        boolean appliedOnly = body.optInt("a") == 1;
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject event : items("events")) {
            if (!appliedOnly || applied(call, event)) {
                found.add(event);
            }
        }
        JSONArray list = new JSONArray();
        long now = System.currentTimeMillis();
        for (JSONObject event : page(found, body.optInt("b", 1))) {
            list.put(new JSONObject().put("b", event.optString("eventName")).put("c", event.optString("eventID"))
                    .put("d", event.optInt("eventPrice")).put("e", event.optLong("startTime"))
                    .put("f", event.optLong("endTime")).put("g", event.optString("eventUrl"))
                    .put("h", event.optLong("endTime") < now ? 1 : 0).put("i", applied(call, event) ? 1 : 0)
                    .put("j", event.optString("eventLogo")).put("k", event.optLong("createTime")));
        }
        return new JSONObject().put("a", list);
    }

    /** Whether the caller applied for the event (the property service's apply requests). */
    private boolean applied(StandInServer.Call call, JSONObject event) {
        return call.conn.user != null && set(applied, call.conn.user.iid).contains(event.optString("eventID"));
    }

    /** An event application paid or free (the property service's apply requests). */
    void apply(int iid, String eventId) {
        set(applied, iid).add(eventId);
    }

    private JSONObject ask(StandInServer.Call call, JSONObject body) throws StandInServer.Failure, JSONException {
        JSONObject question = new JSONObject().put("id", "q" + nextId++).put("asker", iid(call))
                .put("title", body.optString("b")).put("content", body.optString("c")).put("kind", body.optInt("d"))
                .put("asked", body.optInt("e")).put("category", body.optString("f")).put("time", System.currentTimeMillis());
        questions.add(question);
        return new JSONObject().put("a", question.getString("id"));
    }

    /** 24/64: b 1, the questions the caller asked; b 2, those put to the caller. */
    private JSONObject myQuestions(StandInServer.Call call, JSONObject body) throws StandInServer.Failure, JSONException {
        int iid = iid(call);
        String whose = body.optInt("b") == 1 ? "asker" : body.optInt("b") == 2 ? "asked" : null;
        long before = body.optLong("a");
        JSONArray list = new JSONArray();
        for (int i = questions.size() - 1; i >= 0 && list.length() < PAGE; i--) {
            JSONObject question = questions.get(i);
            if (whose != null && question.getInt(whose) == iid
                    && (before == 0 || question.getLong("time") < before)) {
                list.put(new JSONObject().put("b", question.getString("id")).put("c", question.optString("replyId"))
                        .put("d", question.getLong("time")));
            }
        }
        return new JSONObject().put("a", list);
    }

    /** 24/62 {a: text, b: question id}: the user asked answers -> {a: reply id}. */
    private JSONObject reply(StandInServer.Call call, JSONObject body) throws StandInServer.Failure, JSONException {
        int iid = iid(call);
        for (JSONObject question : questions) {
            if (question.getString("id").equals(body.optString("b"))) {
                if (question.getInt("asked") != iid || question.has("replyId") || body.optString("a").trim().isEmpty()) {
                    throw new StandInServer.Failure(StandInServer.ERR_BODY);
                }
                question.put("replyId", "r" + nextId++).put("reply", body.optString("a")).put("replyTime", System.currentTimeMillis());
                return new JSONObject().put("a", question.getString("replyId"));
            }
        }
        throw new StandInServer.Failure(StandInServer.ERR_BODY);
    }

    /** 24/65: a question asked, or a reply (by its reply id). */
    private JSONObject questionContent(String id) throws StandInServer.Failure, JSONException {
        for (JSONObject question : questions) {
            boolean ask = question.getString("id").equals(id);
            if (ask || id.equals(question.optString("replyId", null))) {
                return new JSONObject().put("a", question.getString("title"))
                        .put("b", question.getString(ask ? "content" : "reply"))
                        .put("c", question.getInt(ask ? "asker" : "asked")).put("d", question.getInt("kind"))
                        .put("e", question.getInt(ask ? "asked" : "asker")).put("f", 0)
                        .put("g", question.getLong(ask ? "time" : "replyTime")).put("h", question.getString("category"));
            }
        }
        throw new StandInServer.Failure(StandInServer.ERR_BODY);
    }

    private Object publishNote(StandInServer.Call call, JSONObject body) throws StandInServer.Failure, JSONException {
        int iid = iid(call);
        String lessonName = "";
        for (JSONObject lesson : items("lessons")) {
            if (lesson.optString("lessonId").equals(body.optString("z"))) {
                lessonName = lesson.optString("lessonName");
            }
        }
        List<JSONObject> mine = notes.get(iid);
        if (mine == null) {
            mine = new ArrayList<>();
            notes.put(iid, mine);
        }
        mine.add(new JSONObject().put("b", "n" + nextId++).put("c", body.optString("c")).put("d", "")
                .put("e", System.currentTimeMillis()).put("f", body.optInt("t")).put("g", lessonName)
                .put("h", server.httpBaseUrl() + "/file/downLoad?fid=" + body.optString("b")));
        return null;
    }

    JSONObject orgList(List<JSONObject> orgs) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject org : orgs) {
            list.put(new JSONObject().put("b", org.optString("organId")).put("c", org.optString("organName"))
                    .put("e", org.optString("address")).put("f", org.optString("logoId"))
                    .put("g", org.optString("tel")).put("h", org.optInt("hot")).put("j", org.optString("url"))
                    .put("m", org.optString("logoId")));
        }
        return new JSONObject().put("a", list);
    }
}
