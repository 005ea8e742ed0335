/*
 * Part of the stand-in server (see StandInServer): requests of app A's feature screens that the
 * other handler files don't answer (ArticalPackage/PropertyPackge bodies in, JsonEntityParser
 * bodies out).
 *   24/26 curriculum list {c: last time (0: newest), t} -> lessons tagged "handpick", newest
 *         "createTime" first (HandPickActivity)
 *   24/32 subscribed lessons {c: last time (0: newest)} -> the "lessons" the user subscribed
 *         (24/31), newest "createTime" first (LessonModuleFragment SUBSCIBE)
 *   24/53 news {a: last time (0: newest)} -> {u: [...]} the "articles", newest "time" first
 *         (LessonNewsFragmentNew)
 *   24/36 teacher banner -> {a: [{b: type, c: logo, d: url}]} of "homeBanners" (MasterFragment)
 *   24/86 hand-picked teachers {a: page} -> {u: [...]} "teachers" tagged "select" (MasterFragment)
 *   24/85 teachers by type {a: page, b: type} -> {u: [...]} "teachers" of that "typeId"
 *         (FamousTeaTypeListActivity)
 *   24/59 collect an organisation {a: org id, b: 1 on / 2 off} (shared with B's collectOrgan)
 *   24/60, 24/67, 24/69 collected organisations, lessons, teachers {a: last time} -> {a: [...]}
 *         (CollectionActivity; B's collected sets "orgs", "lessons", "teachers")
 *   34/41 event apply paid from the balance {a: amount, b: event id, c: name, d: phone, e: places}
 *         (the apply dialog sends it for free events: amount 0)
 *   34/32 Alipay order, 34/31 WeChat order, for an event apply {d: 5, h: {a: name, b: phone,
 *         c: places, d: event id}}: the event is applied for once StandInServer.markPaid(order
 *         number) is called
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class AFeatureHandlers {

    /**
     * Page size used by newest: at most 10 items per reply.
     */
    private static final int PAGE = 10;
    /** PropertyPackge's "d" of an event apply order. */
    private static final int EVENT_APPLY = 5;

    private final StandInServer server;
    /** Event apply orders not paid yet, by order number: {iid, event}. */
    final Map<String, JSONObject> orders = new HashMap<>();

    private AFeatureHandlers(StandInServer server) {
        this.server = server;
    }

    /**
     * Registers this class's handlers. It must run after the handler for B's Alipay orders (34/32)
     * is registered, or that handler cannot be chained below.
     */
    static AFeatureHandlers register(final StandInServer server) {
        final AFeatureHandlers h = new AFeatureHandlers(server);
        server.handle(24, 26, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                // A missing "c" reads as 0, which gives the newest page.
                return curriculumList(newest(h.tagged("lessons", "handpick"), "createTime", call.json().optLong("c")));
            }
        });
        server.handle(24, 32, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                // Lessons are kept in data file order here, then filtered and sorted by newest.
                Set<String> mine = server.artical.subscribed(server.artical.iid(call));
                List<JSONObject> lessons = new ArrayList<>();
                for (JSONObject lesson : server.artical.items("lessons")) {
                    if (mine.contains(lesson.optString("lessonId"))) {
                        lessons.add(lesson);
                    }
                }
                return curriculumList(newest(lessons, "createTime", call.json().optLong("c")));
            }
        });
        server.handle(24, 36, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                JSONArray list = new JSONArray();
                for (JSONObject banner : server.artical.items("homeBanners")) {
                    // Banners missing "type" send 0; missing strings send "".
                    list.put(new JSONObject().put("b", banner.optInt("type")).put("c", banner.optString("logo"))
                            .put("d", banner.optString("url")));
                }
                return new JSONObject().put("a", list);
            }
        });
        server.handle(24, 86, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                // A missing page number reads as page 1.
                return teacherList(ArticalHandlers.page(h.tagged("teachers", "select"), call.json().optInt("a", 1)));
            }
        });
        server.handle(24, 85, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                JSONObject body = call.json();
                List<JSONObject> teachers = new ArrayList<>();
                for (JSONObject teacher : server.artical.items("teachers")) {
                    // A missing "b" reads as 0, so it matches teachers that have no "typeId".
                    if (teacher.optInt("typeId") == body.optInt("b")) {
                        teachers.add(teacher);
                    }
                }
                return teacherList(ArticalHandlers.page(teachers, body.optInt("a", 1)));
            }
        });
        server.handle(24, 53, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                JSONArray list = new JSONArray();
                List<JSONObject> articles = h.server.artical.items("articles");
                for (JSONObject article : newest(articles, "time", call.json().optLong("a"))) {
                    // The id is "n" plus the article's 1-based position in the whole list, not in
                    // this page. The third article is "n3" on every page.
                    list.put(new JSONObject().put("a", "n" + (articles.indexOf(article) + 1))
                            .put("b", article.optString("title")).put("c", article.optString("tag"))
                            .put("d", article.optLong("time")).put("e", article.optInt("contentType"))
                            .put("f", article.optString("logoId")).put("g", article.optString("urlMsg"))
                            .put("h", article.optInt("readNum")));
                }
                return new JSONObject().put("u", list);
            }
        });
        server.handle(24, 59, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                JSONObject body = call.json();
                // Only b 1 collects; 2, or any other value or none, uncollects. A missing "a"
                // throws.
                server.bHttp.collect(server.artical.iid(call), "orgs", body.getString("a"), body.optInt("b") == 1);
                return null;
            }
        });
        server.handle(24, 60, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                List<JSONObject> orgs = h.collected(call, "orgs", "organId");
                JSONObject reply = server.artical.orgList(orgs);
                for (int i = 0; i < orgs.size(); i++) {
                    // Relies on orgList keeping the order and length of orgs, so index i of its
                    // "a" array is orgs.get(i).
                    reply.getJSONArray("a").getJSONObject(i).put("l", 1).put("d", orgs.get(i).optLong("createTime"));
                }
                return reply;
            }
        });
        server.handle(24, 67, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                JSONArray list = new JSONArray();
                for (JSONObject lesson : h.collected(call, "lessons", "lessonId")) {
                    // "b" and "c" both carry the lesson id.
                    list.put(new JSONObject().put("b", lesson.optString("lessonId")).put("c", lesson.optString("lessonId"))
                            .put("e", lesson.optString("lessonName")).put("f", lesson.optString("logoId"))
                            .put("g", lesson.optLong("createTime")).put("h", lesson.optString("workRoomName"))
                            .put("i", lesson.optString("periodNum")).put("j", lesson.optInt("currentPrice"))
                            .put("m", lesson.optString("theme")).put("o", lesson.optString("lessonUrl")));
                }
                return new JSONObject().put("a", list);
            }
        });
        server.handle(24, 69, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                JSONArray list = new JSONArray();
                for (JSONObject teacher : h.collected(call, "teachers", "teacherId")) {
                    list.put(new JSONObject().put("b", teacher.optString("teacherId")).put("c", teacher.optString("teacherId"))
                            .put("d", teacher.optString("teacherName")).put("e", teacher.optString("logoId"))
                            .put("f", teacher.optString("desc")).put("g", teacher.optString("url"))
                            .put("i", teacher.optString("tags")).put("j", teacher.optInt("teacherUserId")));
                }
                return new JSONObject().put("a", list);
            }
        });
        server.handle(34, 41, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                JSONObject body = call.json();
                // A missing amount reads as 0 and is accepted.
                if (body.optInt("a") != 0) {
                    // paying an event from the balance: the apply dialog sends it only for free events
                    throw new StandInServer.Failure(StandInServer.ERR_BODY);
                }
                // A missing event id "b" throws.
                server.artical.apply(server.artical.iid(call), body.getString("b"));
                return null;
            }
        });
        // other Alipay orders (B's lessons and tips) go on to the handler registered before
        final StandInServer.Handler lessonOrders = server.handler(34, 32);
        // The earlier handler was read before this call replaces it. If none was registered, every
        // Alipay order goes to order(), which rejects anything but an event apply.
        server.handle(34, 32, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                if (call.json().optInt("d") != EVENT_APPLY && lessonOrders != null) {
                    return lessonOrders.handle(call);
                }
                String number = h.order(call);
                // The amount "a" is copied as sent. For order number N and amount 30, "e" is
                // "out_trade_no=N&total_amount=30&subject=活动报名".
                return new JSONObject().put("a", number)
                        .put("e", "out_trade_no=" + number + "&total_amount=" + call.json().optInt("a") + "&subject=活动报名");
            }
        });
        server.handle(34, 31, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws StandInServer.Failure, JSONException {
                // Nothing is chained here, so a WeChat order other than an event apply fails with
                // ERR_BODY.
                return WalletHandlers.weChatOrder(h.order(call));
            }
        });
        return h;
    }

    /** An unpaid event apply order of the caller; only event applies (d 5) are answered here. */
    private String order(StandInServer.Call call) throws StandInServer.Failure, JSONException {
        JSONObject body = call.json();
        if (body.optInt("d") != EVENT_APPLY || body.optJSONObject("h") == null) {
            throw new StandInServer.Failure(StandInServer.ERR_BODY);
        }
        // 32 hex characters, used as the key markPaid looks up.
        String number = UUID.randomUUID().toString().replace("-", "");
        // A missing event id "d" in "h" throws before anything is stored.
        orders.put(number, new JSONObject().put("iid", server.artical.iid(call))
                .put("event", body.getJSONObject("h").getString("d")));
        return number;
    }

    /**
     * The data file's items under key whose idField the caller collected (B's sets of the same
     * name), in one page: a later page (last time not 0) is empty.
     */
    private List<JSONObject> collected(StandInServer.Call call, String key, String idField) throws StandInServer.Failure, JSONException {
        List<JSONObject> items = new ArrayList<>();
        // Only the first page (last time missing or 0) gets items. A later page is empty, so the
        // client stops asking.
        if (call.json().optLong("a") == 0) {
            for (String id : server.bHttp.ids(server.artical.iid(call), key)) {
                JSONObject item = server.bHttp.find(key, idField, id);
                // Ids whose item is no longer in the data file are skipped.
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    /** The pay provider's notice: the order's event is applied for. */
    boolean markPaid(String number) {
        // Removing under the lock means a second notice for the same number finds nothing, returns
        // false and does not apply twice.
        synchronized (server) {
            JSONObject order = orders.remove(number);
            if (order != null) {
                server.artical.apply(order.optInt("iid"), order.optString("event"));
            }
            return order != null;
        }
    }

    /** The data file's items under key tagged so. */
    private List<JSONObject> tagged(String key, String tag) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : server.artical.items(key)) {
            if (CurriculumHandlers.tagged(item, tag)) {
                found.add(item);
            }
        }
        return found;
    }

    /** One page of the items, newest field first, older than last (when not 0). */
    static List<JSONObject> newest(List<JSONObject> items, final String field, long last) {
        // The comparison is strict, so an item whose time equals last is not repeated. With times
        // 9, 5, 3 and last 9, the page is [5, 3]. Items without the field read as 0 and sort last.
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : items) {
            if (last == 0 || item.optLong(field) < last) {
                found.add(item);
            }
        }
        Collections.sort(found, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                // Descending order. Long.compare avoids the overflow a subtraction could give.
                return Long.compare(b.optLong(field), a.optLong(field));
            }
        });
        // Returns a view of the fresh list "found", capped at PAGE.
        return found.subList(0, Math.min(PAGE, found.size()));
    }

    /** A "lessons" item as a curriculum item (JsonEntityParser.parseCurriculumSortedList / parseCurriculumList). */
    static JSONObject curriculum(JSONObject lesson) throws JSONException {
        // Keys are the ones JsonEntityParser reads; "h" and other unlisted keys are not sent.
        return new JSONObject().put("b", lesson.optString("lessonId")).put("c", lesson.optString("lessonName"))
                .put("d", lesson.optString("logoId")).put("e", lesson.optString("workRoomName"))
                .put("g", lesson.optInt("currentPrice")).put("j", lesson.optLong("createTime"))
                .put("k", lesson.optString("lessonUrl")).put("p", lesson.optString("periodNum"))
                .put("t", lesson.optString("theme")).put("v", lesson.optInt("originalPrice"));
    }

    static JSONObject curriculumList(List<JSONObject> lessons) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject lesson : lessons) {
            list.put(curriculum(lesson));
        }
        return new JSONObject().put("a", list);
    }

    /** "teachers" items as JsonEntityParser.parseTopTeacherList / parseTeacherIdList read them ({u: [...]}). */
    private static JSONObject teacherList(List<JSONObject> teachers) throws JSONException {
        // The letter keys differ from the curriculum item's, so the two builders are not
        // interchangeable.
        JSONArray list = new JSONArray();
        for (JSONObject teacher : teachers) {
            list.put(new JSONObject().put("a", teacher.optString("logoId")).put("b", teacher.optString("url"))
                    .put("c", teacher.optString("teacherName")).put("d", teacher.optString("desc"))
                    .put("e", teacher.optString("typeName")).put("f", teacher.optString("tags"))
                    .put("g", teacher.optString("teacherId")).put("h", teacher.optLong("createTime"))
                    .put("i", teacher.optInt("teacherUserId")));
        }
        return new JSONObject().put("u", list);
    }
}
