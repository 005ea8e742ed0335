/*
 * Turns JSON text from the server into LessonBeen, TeacherBeen, CircleBeen and OtherBeen objects.
 * Each static parser returns null for empty input and also returns null when a JSONException is
 * thrown, after printing its stack trace. Missing fields fall back to org.json defaults: an empty
 * string, 0, 0L or false. Some parsers read a nested object ("course", "period", "teacher") and
 * others read the top level directly.
 */
package com.ralnelio.sdklib.httputil;

import android.text.TextUtils;

import com.ralnelio.sdklib.been.CircleBeen;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.been.LessonMusicBeen;
import com.ralnelio.sdklib.been.OtherBeen;
import com.ralnelio.sdklib.been.TeacherBeen;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpParse {

    /**
     * 解析主提月课程接口
     * @param data
     * @return
     */
    public static LessonBeen parseLesson(String data) {
        // Null or "" returns null before any parsing, which is the same result a malformed string
        // gives through the catch below.
        if(TextUtils.isEmpty(data)) {
            return null;
        }
        try{
            LessonBeen lessonBeen = new LessonBeen();
            // Text that is not a JSON object throws here, and the method returns null.
            JSONObject jsonObject = new JSONObject(data);
            JSONObject courseObject = jsonObject.optJSONObject("course");
            // 课程Id
            lessonBeen.setLessonId(courseObject.optString("lessonId"));
            // 课程标题
            lessonBeen.setLessonName(courseObject.optString("lessonName"));
            // 主题 logo
            lessonBeen.setLogoId(courseObject.optString("logoId"));
            // 所属课程
            lessonBeen.setWorkRoomName(courseObject.optString("workRoomName"));
            // 现价
            lessonBeen.setCurrentPrice(courseObject.optInt("currentPrice"));
            // 原价
            lessonBeen.setOriginalPrice(courseObject.optInt("originalPrice"));
            // optInt also converts numeric strings, so "index":"3" becomes 3. A missing or
            // non-numeric value gives 0.
            lessonBeen.setIndex(jsonObject.optInt("index"));

            // When "allPeriod" is absent or not an array, setLessonMusics is never called, which
            // is different from setting an empty list.
            JSONArray periodArray = jsonObject.optJSONArray("allPeriod");
            if(periodArray != null) {
                List<LessonMusicBeen> listMusic = new ArrayList<>();
                for(int i = 0; i < periodArray.length(); i++) {
                    LessonMusicBeen musicBeen = new LessonMusicBeen();
                    // getJSONObject throws if an element is not an object. That discards the whole
                    // lesson and returns null, not just the one entry.
                    JSONObject obj = periodArray.getJSONObject(i);
                    // 音乐名称
                    musicBeen.setPeriodName(obj.optString("periodName"));
                    // 音乐id
                    musicBeen.setPeriodId(obj.optString("periodId"));
                    // 发布时间
                    musicBeen.setTime(obj.optLong("time"));
                    // 音乐时长
                    musicBeen.setDuration(obj.optInt("duration"));
                    // 是否免费
                    musicBeen.setFree(obj.optInt("free"));
                    // 类型
                    musicBeen.setPeriodType(obj.optInt("periodType"));
                    // 播出排序
                    musicBeen.setRank(obj.optInt("rank"));
                    // 视频的url
                    musicBeen.setVideoUrl(obj.optString("videoUrl"));
                    // 音乐图片Id
                    musicBeen.setFileID(obj.optString("fid"));
                    // 图文视频对应URL
                    musicBeen.setPeriodContentUrl(obj.optString("periodContentUrl"));
                    // Entries are added in array order, so the list keeps the server's order. The
                    // "rank" field is stored but not used for sorting.
                    listMusic.add(musicBeen);
                }
                lessonBeen.setLessonMusics(listMusic);
            }
            return lessonBeen;
        } catch (JSONException jp){
            jp.printStackTrace();
        }

        return null;
    }

    /**
     * Reads a different shape from parseLesson. The top-level "courseId" is stored as the lesson
     * id, and title, URLs, period id and type come from the nested "period" object.
     */
    public static LessonBeen parseLessonVideo(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            LessonBeen lessonBeen = new LessonBeen();
            JSONObject jsonObject = new JSONObject(data);
            // 课程ID
            lessonBeen.setLessonId(jsonObject.optString("courseId"));
            // 课程名称
            lessonBeen.setWorkRoomName(jsonObject.optString("workRoomName"));
            // Unlike parseLesson, the title here is taken from "periodName", and "webUrl" is
            // stored through setUrlMsg.
            JSONObject periodObject = jsonObject.optJSONObject("period");
            // 课程标题
           lessonBeen.setLessonName(periodObject.optString("periodName"));
            // 视频地址
            lessonBeen.setUrlMsg(periodObject.optString("webUrl"));
            // 文章
            lessonBeen.setArticleUrl(periodObject.optString("articleUrl"));
            // 讲座Id
            lessonBeen.setPeriodId(periodObject.optString("periodId"));
            // 类型
            lessonBeen.setPeriodType(periodObject.optInt("periodType"));
            return lessonBeen;
        } catch (JSONException jp) {
            jp.printStackTrace();
        }
        return null;
    }

    /**
     * 解析名师
     * @param data
     * @return
     */
    public static TeacherBeen parseMaster(String data) {
        // All teacher fields come from the nested "teacher" object. Top-level fields are ignored.
        if(TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            TeacherBeen teacherBeen = new TeacherBeen();
            JSONObject jsonObject = new JSONObject(data);
            JSONObject teacherObject = jsonObject.optJSONObject("teacher");
            teacherBeen.setTeacherId(teacherObject.optString("teacherId"));
            // 教师姓名
            teacherBeen.setTeacherName(teacherObject.optString("teacherName"));
            // 教师头像
            teacherBeen.setLogoId(teacherObject.optString("logoId"));
            teacherBeen.setDesc(teacherObject.optString("desc"));
            // 教师收藏
            teacherBeen.setCollect(teacherObject.optBoolean("collect"));
            // 老师的关联主键Id
            teacherBeen.setTeacherUserId(teacherObject.optInt("teacherUserId"));
            return teacherBeen;
        }catch (JSONException jp) {
            jp.printStackTrace();
        }
        return null;
    }

    /**
     * 匹耕圈
     * @param data
     * @return
     */
    public static CircleBeen parseCircle(String data) {
        // Reads a flat object with no nesting. The "logoId" field is stored as the head logo.
        if(TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            CircleBeen circleBeen = new CircleBeen();
            JSONObject jsonObject = new JSONObject(data);
            // 圈子ID
            circleBeen.setCircleId(jsonObject.optString("circleId"));
            // 标题
            circleBeen.setTitle(jsonObject.optString("title"));
            // 具体描述
            circleBeen.setDesc(jsonObject.optString("desc"));
            // logo
            circleBeen.setHeadLogo(jsonObject.optString("logoId"));
            // 话题ID
            circleBeen.setTopicId(jsonObject.optString("topicId"));
            // 评论Id
            circleBeen.setCommentId(jsonObject.optString("commentId"));
            return circleBeen;
        }catch (JSONException jp) {
            jp.printStackTrace();
        }
        return null;
    }

    /**
     * 其它
     */
    public static OtherBeen parseOther(String data) {
        // Reads a flat object plus an optional "allUrl" array. When the array is absent, setAllUrl
        // is never called.
        if(TextUtils.isEmpty(data)){
            return null;
        }
        try {
            OtherBeen otherBeen = new OtherBeen();
            JSONObject jsonObject = new JSONObject(data);
            otherBeen.setIndex(jsonObject.optInt("index"));
            otherBeen.setDesc(jsonObject.optString("desc")); // 描述
            otherBeen.setTitle(jsonObject.optString("title")); // 标题
            otherBeen.setLogoId(jsonObject.optString("logoId"));
            otherBeen.setUrl(jsonObject.optString("url"));
            JSONArray jsonArray = jsonObject.optJSONArray("allUrl");
            if(jsonArray != null) {
                List<String> allUrl = new ArrayList<>();
                for(int i = 0; i < jsonArray.length(); i++) {
                    // Each element is converted with toString, so non-string entries are kept as
                    // text. For example, 5 becomes "5" and a JSON null becomes "null".
                    String url = jsonArray.get(i).toString();
                    allUrl.add(url);
                }
                otherBeen.setAllUrl(allUrl);
            }
            return otherBeen;
        } catch (JSONException jp) {
            jp.printStackTrace();
        }
        return null;
    }
}
