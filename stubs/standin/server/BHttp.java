/*
 * Part of the stand-in server (see StandInServer): the HTTP API of app B's Retrofit HttpService
 * (paths under /pgapp/, replies {"code": 0, "msg": ..., "data": ...}) and the same paths that
 * app A reads through OkHttpUtils (A looks for "ret" instead of "code": every reply carries both).
 * Read-only content comes from named arrays of the data file (keys in README); what a user does
 * (zan, collects, sign-ins and points, exchanges, work-clock posts, orders, appointments) is kept
 * here. The user is the one the "token" header names, "PEIGENGAPP2020:<iid>" (B's
 * Constans.getToken after a login through the protocol side); a path that needs the user answers
 * code 401 without a known one. Lists are paged by "page" (1-based) and "pageSize" (default 10),
 * and whole when no page is asked.
 * Nothing is paid until StandInServer.markPaid(orderId) is called (the pay provider's notice).
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

final class BHttp implements HttpHandler {

    static final String TOKEN_PREFIX = "PEIGENGAPP2020:";
    static final int ERR_NO_USER = 401;
    static final int ERR_NOT_FOUND = 404;
    /** Refused: already signed today, not enough points, already exchanged. */
    static final int ERR_REFUSED = 2;
    /** B's status for an appointment that is booked already. */
    static final int ERR_BOOKED = 12;
    static final int PAGE_SIZE = 10;
    private static final long DAY = 24L * 3600 * 1000;

    interface Route {
        Object answer(Req req) throws StandInServer.Failure, JSONException;
    }

    /** One request: its query, JSON body and the user its token names (or null). */
    final class Req {
        final Map<String, String> query = new HashMap<>();
        JSONObject body = new JSONObject();
        StandInServer.User user;

        String q(String name) {
            String value = query.get(name);
            return value != null ? value : body.optString(name, null);
        }

        /** The user, required. */
        StandInServer.User user() throws StandInServer.Failure {
            if (user == null) {
                throw new StandInServer.Failure(ERR_NO_USER, "未登录");
            }
            return user;
        }

        Mine mine() throws StandInServer.Failure {
            return BHttp.this.mine(user());
        }

        /** Whether the user (if any) has id in the named set. */
        boolean has(String set, String id) {
            return user != null && BHttp.this.mine(user).set(set).contains(id);
        }
    }

    /** What one user did: id sets ("zan", "circles", "lessons", "teachers", "orgs" collected, "paid", "exchanged"), sign-ins, points. */
    static final class Mine {
        final Map<String, Set<String>> sets = new HashMap<>();
        final TreeMap<String, Long> signs = new TreeMap<>();
        int points;

        Set<String> set(String name) {
            Set<String> set = sets.get(name);
            if (set == null) {
                set = new LinkedHashSet<>();
                sets.put(name, set);
            }
            return set;
        }
    }

    private final StandInServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, List<JSONObject>> content = new HashMap<>();
    private final Map<Integer, Mine> mines = new HashMap<>();
    /** Orders by id: {id, iid, itemId, paid}. */
    private final Map<String, JSONObject> orders = new HashMap<>();
    /** Made-up RTC/RTM tokens by room and user. */
    private final Map<String, String> rtcTokens = new HashMap<>();

    BHttp(StandInServer server) {
        this.server = server;
        homePaths();
        lessonsPaths();
        teachersPaths();
        circlesPaths();
        minePaths();
        orgsPaths();
        otherPaths();
    }

    private void homePaths() {
        list("/pgapp/home/getHomeRollContent", "homeBanners", null);
        list("/pgapp/home/getHomeModalType", "homeModals", null);
        list("/pgapp/home/getHeadNewsList", "articles", "headNews");
        list("/pgapp/home/getWeekNewLessons", "lessons", "weekNew");
        list("/pgapp/home/getThemeLessons", "lessons", "theme");
        list("/pgapp/home/getRecommendTeacherVideos", "videos", "recommend");
        route("/pgapp/home/searchLessonByKeyWord", r -> page(r, search(items("lessons"), r.q("keyWord"), "lessonName", "theme", "typeName")));
        route("/pgapp/article/getArticleList", r -> page(r, sorted(items("articles"), "time")));
        list("/pgapp/school/getSchoolList", "schools", null);
        list("/pgapp/school/getRecommendSchools", "schools", "recommend");
        list("/pgapp/school/getRecommendSchoolArticles", "articles", "recSchool");
        list("/pgapp/school/getSchoolArticles", "articles", "school");
        list("/pgapp/videoLesson/teacherVideos", "videos", null);
    }

    private void lessonsPaths() {
        route("/pgapp/lesson/getLatestLessons", r -> page(r, sorted(items("lessons"), "createTime")));
        list("/pgapp/school/getPeiGengSchoolLessons", "lessons", "schoolLesson");
        list("/pgapp/school/getRecPeiGengSchoolLessons", "lessons", "recSchoolLesson");
        list("/pgapp/school/getTeacherLessons", "lessons", "teacherLesson");
        list("/pgapp/school/getRecTeacherLessons", "lessons", "recTeacherLesson");
        list("/pgapp/videoLesson/getLiveLessons", "lessons", "live");
        list("/pgapp/trainingCamp/getTrainLessonList", "lessons", "train");
        route("/pgapp/trainingCamp/getLessonMsg", r -> page(r, is(items("lessons"), "lessonId", r.q("lessonId"))));
        route("/pgapp/trainingCamp/getLessonPeriods", r -> page(r, is(items("lessonPeriods"), "lessonId", r.q("lessonId"))));
        route("/pgapp/lesson/getLessonSecondCategory", r -> page(r, where(items("lessonCategories"), "firstCategoryID", r.q("typeId"))));
        route("/pgapp/lesson/getLessonsByCategory", r -> page(r, sorted(where(where(items("lessons"), "typeId", r.q("typeId")), "categoryId", r.q("categoryId")), "createTime")));
        route("/pgapp/lesson/getUserSubscribeLessons", r -> page(r, owned(r.mine(), null)));
        route("/pgapp/trainingCamp/geUserStudyPlan", r -> page(r, owned(r.mine(), "train")));
        route("/pgapp/lesson/getUserCollectLessons", r -> page(r, collected(r.mine(), "lessons", "lessons", "lessonId")));
    }

    private void teachersPaths() {
        list("/pgapp/famousTeacher/getRecAnswerTeachers", "teachers", "recAnswer");
        route("/pgapp/famousTeacher/getAnswerTeachers", r -> page(r, search(tagged("teachers", "answer"), r.q("teacherName"), "teacherName")));
        route("/pgapp/famousTeacher/searchTeacher", r -> page(r, search(items("teachers"), r.q("teacherName"), "teacherName")));
        list("/pgapp/famousTeacher/getSelectTeachers", "teachers", "select");
        route("/pgapp/famousTeacher/getFamousTeacherByType", r -> page(r, where(items("teachers"), "typeId", r.q("typeId"))));
        list("/pgapp/famousTeacher/getHotRollTeacherList", "teachers", "hot");
        route("/pgapp/famousTeacher/getAnswerTeacherDetail", r -> copy(found("teachers", "teacherId", r.q("teacherId")))
                .put("collect", r.has("teachers", r.q("teacherId"))));
        route("/pgapp/famousTeacher/getUserCollectTeacherList", r -> page(r, collected(r.mine(), "teachers", "teachers", "teacherId")));
        route("/pgapp/onlineLesson/getTeacherOnlineLessons", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject item : slots(is(items("appointments"), "teacherId", r.q("teacherId")))) {
                String date = r.q("dateMsg");
                if (date == null || date.equals(format("yyyy-MM-dd", item.optLong("startTime")))) {
                    list.add(item);
                }
            }
            return page(r, list);
        });
        route("/pgapp/onlineLesson/getUserLinkAppointments", r -> {
            boolean finished = "1".equals(r.q("finishStatus"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject item : slots(is(items("appointments"), "appointmentUserId", String.valueOf(r.user().iid)))) {
                if ((item.optLong("endTime") < System.currentTimeMillis()) == finished) {
                    list.add(item);
                }
            }
            return page(r, list);
        });
    }

    private void circlesPaths() {
        list("/pgapp/shareCircle/getRecommendTopics", "topics", "recommend");
        route("/pgapp/shareCircle/getTopicList", r -> page(r, search(items("topics"), r.q("topicName"), "topicName", "desc")));
        // type 1 latest, 2 followed (tagged "follow"), 3 hot; a title searches
        route("/pgapp/shareCircle/getCircleContentList", r -> {
            List<JSONObject> list;
            String type = r.q("type");
            if (r.q("title") != null) {
                list = search(items("circles"), r.q("title"), "title", "desc", "topicName");
            } else if ("2".equals(type)) {
                list = tagged("circles", "follow");
            } else {
                list = sorted(items("circles"), "3".equals(type) ? "zanNum" : "time");
            }
            List<JSONObject> shown = new ArrayList<>();
            for (JSONObject item : list) {
                String id = item.optString("circleId");
                shown.add(copy(item).put("zanStatus", r.has("zan", id)).put("collect", r.has("circles", id)));
            }
            return page(r, shown);
        });
        route("/pgapp/shareCircle/circleZan", r -> {
            JSONObject circle = found("circles", "circleId", r.q("circleId"));
            if (mark(r.mine().set("zan"), circle.optString("circleId"), r.q("command"))) {
                circle.put("zanNum", circle.optInt("zanNum") + ("1".equals(r.q("command")) ? 1 : -1));
            }
            return null;
        });
        route("/pgapp/shareCircle/circleCollect", r -> {
            mark(r.mine().set("circles"), found("circles", "circleId", r.q("circleId")).optString("circleId"), r.q("command"));
            return null;
        });
        route("/pgapp/shareCircle/getUserCollectCircleList", r -> {
            List<JSONObject> shown = new ArrayList<>();
            for (JSONObject item : collected(r.mine(), "circles", "circles", "circleId")) {
                shown.add(copy(item).put("collect", true).put("zanStatus", r.has("zan", item.optString("circleId"))));
            }
            return page(r, shown);
        });
    }

    private void minePaths() {
        route("/pgapp/userAsset/getUserAssetMsg", r -> new JSONObject().put("point", r.mine().points));
        route("/pgapp/userSign/getUserSignRecord", r -> signRecord(r.mine(), r.q("yearMonth")));
        route("/pgapp/userSign/userClock", r -> {
            Mine mine = r.mine();
            long now = System.currentTimeMillis();
            if (mine.signs.containsKey(format("yyyy-MM-dd", now))) {
                throw new StandInServer.Failure(ERR_REFUSED, "今天已签到");
            }
            mine.signs.put(format("yyyy-MM-dd", now), now);
            int earned = server.data.optInt("signPoints", 5);
            mine.points += earned;
            return signRecord(mine, format("yyyy-MM", now)).put("point", earned);
        });
        list("/pgapp/homeWorkClock/getTags", "clockTags", null);
        route("/pgapp/homeWorkClock/getHomeWorkClockList", r -> page(r, sorted(items("clockWorks"), "time")));
        route("/pgapp/homeWorkClock/getHomeWorkClockListByTag", r -> page(r, sorted(is(items("clockWorks"), "tagId", r.q("tagId")), "time")));
        route("/pgapp/homeWorkClock/publishHomeWorkClock", r -> {
            StandInServer.User user = r.user();
            JSONObject work = new JSONObject();
            for (String key : new String[]{"tagId", "tag", "content", "imgId", "posterImg"}) {
                work.putOpt(key, r.body.opt(key));
            }
            addContent("clockWorks", work.put("creatorId", user.iid).put("creatorName", user.name)
                    .put("time", System.currentTimeMillis()));
            return null;
        });
        route("/pgapp/pointExchange/getLessonList", r -> {
            List<JSONObject> shown = new ArrayList<>();
            for (JSONObject item : items("pointLessons")) {
                shown.add(copy(item).put("exchangeStatus", r.has("exchanged", item.optString("lessonId"))));
            }
            return page(r, shown);
        });
        route("/pgapp/pointExchange/getUserExchangeLessonList", r -> {
            List<JSONObject> shown = new ArrayList<>();
            for (JSONObject item : collected(r.mine(), "exchanged", "pointLessons", "lessonId")) {
                shown.add(copy(item).put("exchangeStatus", true));
            }
            return page(r, shown);
        });
        route("/pgapp/pointExchange/userExchangeLesson", r -> {
            Mine mine = r.mine();
            JSONObject gift = found("pointLessons", "lessonId", r.q("goodsId"));
            if (mine.set("exchanged").contains(gift.optString("lessonId"))) {
                throw new StandInServer.Failure(ERR_REFUSED, "已兑换");
            }
            if (mine.points < gift.optInt("point")) {
                throw new StandInServer.Failure(ERR_REFUSED, "积分不足");
            }
            mine.points -= gift.optInt("point");
            mine.set("exchanged").add(gift.optString("lessonId"));
            return copy(gift).put("exchangeStatus", true);
        });
    }

    private void orgsPaths() {
        list("/pgapp/organ/getOrganTypes", "orgTypes", null);
        route("/pgapp/organ/getOrgansByType", r -> page(r, where(items("orgs"), "typeId", r.q("typeId"))));
        route("/pgapp/organ/searchOrgan", r -> page(r, search(items("orgs"), r.q("organName"), "organName", "address")));
        route("/pgapp/organ/getOrganBanner", r -> server.data.optJSONObject("orgBanner"));
        route("/pgapp/organ/getOrganDetail", r -> copy(found("orgs", "organId", r.q("organId")))
                .put("collect", r.has("orgs", r.q("organId"))));
        route("/pgapp/organ/getOrganLessons", r -> page(r, is(items("lessons"), "organId", r.q("organId"))));
        route("/pgapp/organ/getOrganTeachers", r -> page(r, is(items("teachers"), "organId", r.q("organId"))));
        route("/pgapp/organ/getOrganComments", r -> page(r, sorted(is(items("comments"), "organId", r.q("organId")), "time")));
        route("/pgapp/organ/collectOrgan", r -> {
            mark(r.mine().set("orgs"), found("orgs", "organId", r.q("organId")).optString("organId"), r.q("command"));
            return null;
        });
        route("/pgapp/organ/getUserCollectOrgans", r -> page(r, collected(r.mine(), "orgs", "orgs", "organId")));
    }

    private void otherPaths() {
        route("/pgapp/pay/aliPayAppointment", this::order);
        route("/pgapp/pay/wxPayAppointment", this::order);
        // B posts {userId, roomName, permission} with its token; A gets ?uid=&channelName=
        route("/pgapp/rtc/getRtcToken", r -> {
            String room = r.q("roomName") != null ? r.q("roomName") : r.q("channelName");
            String uid = r.user != null ? String.valueOf(r.user.iid) : r.q("uid");
            if (room == null || uid == null) {
                throw new StandInServer.Failure(ERR_NO_USER, "未登录");
            }
            return new JSONObject().put("fid", room).put("token", madeUp("rtc:" + room + ":" + uid));
        });
        route("/pgapp/rtm/getRtmToken", r -> {
            if (r.q("uid") == null) {
                throw new StandInServer.Failure(ERR_NO_USER, "未登录");
            }
            return new JSONObject().put("token", madeUp("rtm:" + r.q("uid")));
        });
        route("/pgapp/qiniu/getUploadToken", r -> new JSONObject().put("fid", UUID.randomUUID().toString())
                .put("token", QiniuHttp.token(r.user().iid)));
        route("/pgapp/getWelcomePhoto", r -> server.data.optJSONObject("welcomePhoto"));
        // "a" for A (0: free), "accountValue" for B (0: free)
        route("/pgapp/getPhoneStatus", r -> {
            int registered = server.users.containsKey(r.q("phone")) ? 1 : 0;
            return new JSONObject().put("a", registered).put("accountValue", registered);
        });
        // A: a == 0 when no account has this WeChat id bound (AuthHandlers' 19/28); B: accountValue == 2
        route("/pgapp/getWxUnionIdStatus", r -> {
            boolean registered = server.wxUsers.containsKey(r.q("unionId"));
            return new JSONObject().put("a", registered ? 1 : 0).put("accountValue", registered ? 1 : 2);
        });
    }

    /** An order for a lesson or an appointment ({lessonId}); it is paid by markPaid. */
    private Object order(Req r) throws StandInServer.Failure, JSONException {
        StandInServer.User user = r.user();
        String itemId = r.q("lessonId");
        JSONObject appointment = find("appointments", "appointmentId", itemId);
        if (appointment != null && appointment.optInt("status") == 1) {
            throw new StandInServer.Failure(ERR_BOOKED, "已被预约");
        }
        String id = newOrder(user, itemId);
        if (appointment != null && appointment.optInt("currentPrice") == 0) {
            markPaid(id); // a free appointment is booked at once
        }
        // In this stub the prepay id is the order id itself, and appId, partnerid and sign are
        // empty strings. A real WeChat Pay prepay reply carries the app id, the merchant's partner
        // id and a signature over these fields, and the WeChat SDK needs them to open a payment.
        // So no payment can start from this reply, and the order is paid only when markPaid is
        // called.
        return new JSONObject().put("appId", "").put("partnerid", "").put("prepayid", id)
                .put("packageMsg", "Sign=WXPay").put("noncestr", UUID.randomUUID().toString().replace("-", ""))
                .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("sign", "");
    }

    /**
     * Appointments as shown: one with "dayOffset" is a slot that many days from today, at the time
     * of day of its "startTime" (its "endTime" moved with it).
     */
    private static List<JSONObject> slots(List<JSONObject> items) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject item : items) {
            if (item.has("dayOffset")) {
                Calendar start = Calendar.getInstance();
                start.setTimeInMillis(item.optLong("startTime"));
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DATE, item.optInt("dayOffset"));
                for (int field : new int[]{Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND}) {
                    day.set(field, start.get(field));
                }
                long shift = day.getTimeInMillis() - item.optLong("startTime");
                item = copy(item).put("startTime", day.getTimeInMillis()).put("endTime", item.optLong("endTime") + shift);
            }
            list.add(item);
        }
        return list;
    }

    /** An unpaid order of the user for a lesson or an appointment id; its id. */
    String newOrder(StandInServer.User user, String itemId) throws JSONException {
        String id = UUID.randomUUID().toString().replace("-", "");
        orders.put(id, new JSONObject().put("id", id).put("iid", user.iid).put("itemId", itemId).put("paid", false));
        return id;
    }

    /** The id of an unpaid order of the user for the item (null if none), as a test reads it. */
    String openOrder(int iid, String itemId) {
        String found = null;
        for (JSONObject order : orders.values()) {
            if (order.optInt("iid") == iid && itemId.equals(order.optString("itemId")) && !order.optBoolean("paid")) {
                found = order.optString("id");
            }
        }
        return found;
    }

    /** A free lesson taken: it becomes the user's as a paid one does. */
    void own(StandInServer.User user, String lessonId) {
        mine(user).set("paid").add(lessonId);
    }

    /** The pay provider's notice: the order's lesson becomes the user's, or its appointment is booked. */
    boolean markPaid(String orderId) {
        synchronized (server) {
            JSONObject order = orders.get(orderId);
            if (order == null || order.optBoolean("paid")) {
                return false;
            }
            try {
                order.put("paid", true);
                StandInServer.User user = userById(order.optInt("iid"));
                String itemId = order.optString("itemId");
                JSONObject appointment = find("appointments", "appointmentId", itemId);
                if (appointment != null) {
                    appointment.put("status", 1).put("appointmentUserId", user.iid).put("appointmentUserName", user.name);
                } else {
                    mine(user).set("paid").add(itemId);
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return true;
        }
    }

    /** Adds an item to a content list (e.g. a circle published through the protocol side). */
    void addContent(String key, JSONObject item) {
        items(key).add(item);
    }

    /** Marks or unmarks an id in a user's set (e.g. "lessons"/"teachers" collected through the protocol side). */
    void collect(int iid, String set, String id, boolean on) {
        Set<String> ids = mine(userById(iid)).set(set);
        if (on) {
            ids.add(id);
        } else {
            ids.remove(id);
        }
    }

    /** The ids in a user's set (e.g. "orgs" collected through the protocol side). */
    Set<String> ids(int iid, String set) {
        return mine(userById(iid)).set(set);
    }

    /** Whether the user paid for or exchanged the lesson. */
    boolean owns(int iid, String lessonId) {
        Mine mine = mine(userById(iid));
        return mine.set("paid").contains(lessonId) || mine.set("exchanged").contains(lessonId);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject();
        try {
            Route route = routes.get(exchange.getRequestURI().getPath());
            if (route == null) {
                throw new StandInServer.Failure(ERR_NOT_FOUND, "no such path");
            }
            Req req = new Req();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    req.query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                req.body = new JSONObject(body);
            }
            Object data;
            synchronized (server) {
                req.user = userByToken(exchange.getRequestHeaders().getFirst("token"));
                data = route.answer(req);
            }
            reply.put("code", 0).put("ret", 0).put("msg", "成功").putOpt("data", data);
        } catch (StandInServer.Failure f) {
            put(reply, f.code, String.valueOf(f.body));
        } catch (JSONException | RuntimeException e) {
            System.err.println("stand-in server: bad request " + exchange.getRequestURI() + ": " + e);
            put(reply, StandInServer.ERR_BODY, String.valueOf(e));
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void put(JSONObject reply, int code, String msg) {
        try {
            reply.put("code", code).put("ret", code).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void route(String path, Route route) {
        routes.put(path, route);
    }

    private void list(String path, final String key, final String tag) {
        route(path, r -> page(r, tagged(key, tag)));
    }

    private StandInServer.User userByToken(String token) {
        if (token == null || !token.startsWith(TOKEN_PREFIX)) {
            return null;
        }
        try {
            return userById(Integer.parseInt(token.substring(TOKEN_PREFIX.length())));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private StandInServer.User userById(int iid) {
        for (StandInServer.User user : server.users.values()) {
            if (user.iid == iid) {
                return user;
            }
        }
        return null;
    }

    private Mine mine(StandInServer.User user) {
        Mine mine = mines.get(user.iid);
        if (mine == null) {
            mine = new Mine();
            JSONArray users = server.data.optJSONArray("users");
            for (int i = 0; users != null && i < users.length(); i++) {
                if (user.account.equals(users.optJSONObject(i).optString("account"))) {
                    mine.points = users.optJSONObject(i).optInt("points");
                }
            }
            mines.put(user.iid, mine);
        }
        return mine;
    }

    private JSONObject signRecord(Mine mine, String yearMonth) throws JSONException {
        long now = System.currentTimeMillis();
        JSONArray dates = new JSONArray();
        for (Map.Entry<String, Long> sign : mine.signs.entrySet()) {
            if (yearMonth == null || sign.getKey().startsWith(yearMonth)) {
                dates.put(new JSONObject().put("signDate", sign.getKey()).put("signTime", sign.getValue()));
            }
        }
        boolean today = mine.signs.containsKey(format("yyyy-MM-dd", now));
        int series = 0;
        for (long day = today ? now : now - DAY; mine.signs.containsKey(format("yyyy-MM-dd", day)); day -= DAY) {
            series++;
        }
        return new JSONObject().put("todaySignStatus", today).put("point", mine.points)
                .put("totalSignNum", mine.signs.size()).put("seriesSignNum", series).put("signDateArr", dates);
    }

    /** Adds (command 1) or removes (command 2) id; true when the set changed. */
    private static boolean mark(Set<String> set, String id, String command) {
        return "1".equals(command) ? set.add(id) : set.remove(id);
    }

    private String madeUp(String key) {
        String token = rtcTokens.get(key);
        if (token == null) {
            token = UUID.randomUUID().toString();
            rtcTokens.put(key, token);
        }
        return token;
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** The content list of a data-file key (its array, plus what was added). */
    List<JSONObject> items(String key) {
        List<JSONObject> list = content.get(key);
        if (list == null) {
            list = new ArrayList<>();
            JSONArray array = server.data.optJSONArray(key);
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(array.optJSONObject(i));
            }
            content.put(key, list);
        }
        return list;
    }

    /** The items whose "lists" array names tag (all when tag is null). */
    private List<JSONObject> tagged(String key, String tag) {
        if (tag == null) {
            return items(key);
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject item : items(key)) {
            JSONArray tags = item.optJSONArray("lists");
            for (int i = 0; tags != null && i < tags.length(); i++) {
                if (tag.equals(tags.optString(i))) {
                    list.add(item);
                    break;
                }
            }
        }
        return list;
    }

    /** The items with field equal to value. */
    private static List<JSONObject> is(List<JSONObject> items, String field, String value) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject item : items) {
            if (item.has(field) && item.optString(field).equals(value)) {
                list.add(item);
            }
        }
        return list;
    }

    /** A filter that a missing, empty or 0 value (all) leaves out. */
    private static List<JSONObject> where(List<JSONObject> items, String field, String value) {
        return value == null || value.isEmpty() || "0".equals(value) ? items : is(items, field, value);
    }

    private static List<JSONObject> search(List<JSONObject> items, String word, String... fields) {
        if (word == null || word.isEmpty()) {
            return items;
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject item : items) {
            for (String field : fields) {
                if (item.optString(field).contains(word)) {
                    list.add(item);
                    break;
                }
            }
        }
        return list;
    }

    /** Highest (newest) first. */
    private static List<JSONObject> sorted(List<JSONObject> items, final String field) {
        List<JSONObject> list = new ArrayList<>(items);
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                Object x = a.opt(field);
                Object y = b.opt(field);
                if (x instanceof Number && y instanceof Number) {
                    return Double.compare(((Number) y).doubleValue(), ((Number) x).doubleValue());
                }
                return b.optString(field).compareTo(a.optString(field));
            }
        });
        return list;
    }

    /** The items of key whose idField is in the user's set, in the order they were added. */
    private List<JSONObject> collected(Mine mine, String set, String key, String idField) {
        List<JSONObject> list = new ArrayList<>();
        for (String id : mine.set(set)) {
            JSONObject item = find(key, idField, id);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    /** Lessons the user paid for or exchanged (with tag, those tagged so). */
    private List<JSONObject> owned(Mine mine, String tag) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject item : tagged("lessons", tag)) {
            String id = item.optString("lessonId");
            if (mine.set("paid").contains(id) || mine.set("exchanged").contains(id)) {
                list.add(item);
            }
        }
        return list;
    }

    JSONObject find(String key, String field, String id) {
        List<JSONObject> list = is(items(key), field, id);
        return list.isEmpty() ? null : list.get(0);
    }

    private JSONObject found(String key, String field, String id) throws StandInServer.Failure {
        JSONObject item = find(key, field, id);
        if (item == null) {
            throw new StandInServer.Failure(ERR_NOT_FOUND, "不存在");
        }
        return item;
    }

    private static JSONObject copy(JSONObject item) throws JSONException {
        return new JSONObject(item.toString());
    }

    /** One page ("page" 1-based, "pageSize" default 10), or all when no page is asked. */
    private static JSONArray page(Req r, List<JSONObject> list) {
        int from = 0;
        int to = list.size();
        if (r.q("page") != null) {
            int page = Math.max(1, Integer.parseInt(r.q("page")));
            int size = r.q("pageSize") == null ? PAGE_SIZE : Integer.parseInt(r.q("pageSize"));
            size = size > 0 ? size : PAGE_SIZE;
            from = Math.min(list.size(), (page - 1) * size);
            to = Math.min(list.size(), from + size);
        }
        return new JSONArray(list.subList(from, to));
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
