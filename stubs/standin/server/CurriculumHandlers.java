/*
 * Part of the stand-in server (see StandInServer): the artical requests (mid 24) of app A's lesson
 * tabs (LessonFragmentNew and its home/module pages), read from the data file (JsonEntityParser
 * bodies out; list items are under "a"). Lessons are the "lessons" items; a lesson's `lists` tags
 * it for a list, its "lessonUrl" is the page A opens for it.
 *   24/55  lesson classes -> "lessonCategories" {a: categoryId, b: categoryName}
 *   24/75  banner         -> lessons tagged "banner"   {b: id, c: name, d: logo, e: url, f: time}
 *   24/43  handpicked     -> lessons tagged "handpick" (curriculum items, below)
 *   24/39  class room     -> lessons tagged "classroom" (curriculum items, with "s" their order)
 *   24/101 lessons of a class {c: time cursor (0: the newest; else those older), t: categoryId,
 *          f: type (0: any; else the lessons of that "typeId")}: a page, newest "createTime" first
 *   24/87  headlines      -> "articles" tagged "headNews" {h: id ("n" + index + 1, as in 24/53), c: title, d: logo, e: url, f: time}
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class CurriculumHandlers {

    private CurriculumHandlers() {
    }

    static void register(final StandInServer server) {
        server.handle(24, 55, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                JSONArray list = new JSONArray();
                JSONArray classes = server.data.optJSONArray("lessonCategories");
                for (int i = 0; classes != null && i < classes.length(); i++) {
                    JSONObject each = classes.getJSONObject(i);
                    list.put(new JSONObject().put("a", each.optInt("categoryId")).put("b", each.optString("categoryName")));
                }
                return new JSONObject().put("a", list);
            }
        });
        server.handle(24, 75, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                return lessons(server, "banner");
            }
        });
        server.handle(24, 43, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                return lessons(server, "handpick");
            }
        });
        server.handle(24, 39, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                return lessons(server, "classroom");
            }
        });
        server.handle(24, 101, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                JSONObject body = call.json();
                List<JSONObject> found = new ArrayList<>();
                JSONArray lessons = server.data.optJSONArray("lessons");
                for (int i = 0; lessons != null && i < lessons.length(); i++) {
                    JSONObject each = lessons.getJSONObject(i);
                    if (each.optInt("categoryId") == body.optInt("t") && (body.optInt("f") == 0 || each.optInt("typeId") == body.optInt("f"))) {
                        found.add(each);
                    }
                }
                return AFeatureHandlers.curriculumList(AFeatureHandlers.newest(found, "createTime", body.optLong("c")));
            }
        });
        server.handle(24, 87, new StandInServer.Handler() {
            @Override
            public Object handle(StandInServer.Call call) throws JSONException {
                JSONArray list = new JSONArray();
                JSONArray articles = server.data.optJSONArray("articles");
                for (int i = 0; articles != null && i < articles.length(); i++) {
                    JSONObject each = articles.getJSONObject(i);
                    if (tagged(each, "headNews")) {
                        list.put(new JSONObject().put("h", "n" + (i + 1)).put("c", each.optString("title"))
                                .put("d", each.optString("logoId")).put("e", each.optString("urlMsg"))
                                .put("f", each.optLong("time")));
                    }
                }
                return new JSONObject().put("a", list);
            }
        });
    }

    static boolean tagged(JSONObject item, String tag) {
        JSONArray lists = item.optJSONArray("lists");
        for (int i = 0; lists != null && i < lists.length(); i++) {
            if (tag.equals(lists.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /** The lessons tagged so, as curriculum items. */
    private static JSONObject lessons(StandInServer server, String tag) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray lessons = server.data.optJSONArray("lessons");
        int index = 0;
        for (int i = 0; lessons != null && i < lessons.length(); i++) {
            JSONObject each = lessons.getJSONObject(i);
            if (!tagged(each, tag)) {
                continue;
            }
            if ("banner".equals(tag)) {
                list.put(new JSONObject().put("b", each.optString("lessonId")).put("c", each.optString("lessonName"))
                        .put("d", each.optString("logoId")).put("e", each.optString("lessonUrl"))
                        .put("f", each.optLong("createTime")));
            } else {
                list.put(AFeatureHandlers.curriculum(each).put("s", index));
            }
            index++;
        }
        return new JSONObject().put("a", list);
    }
}
