/*
 * Turns compact JSON responses, whose fields are keyed mostly by single letters, into SDK entity
 * objects and lists. Every method is static and keeps no state: it rejects null or empty text with
 * TextUtils.isEmpty, parses it with org.json, reads fields mostly through opt accessors so that
 * absent keys become "", 0 or 0L, and copies them into entities through setters. List parsers find
 * one array under a fixed key ("a", "u", "b" or "data") and turn each element, in array order,
 * into a new entity. A JSONException is printed, and in most list parsers it makes the whole
 * result null rather than partial. A few methods fill an object passed in by the caller instead of
 * returning one.
 */
package com.dravivan.sdklib.json.parser;

import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.yueyunsdk.artical.entities.AnswerRecordEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.Artical;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ArticalComment;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CategoryEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CommentBase;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ErrorTopicEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.EventEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.HomeRecommendEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ImpartOrgEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonClassifyEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonLeaveEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonMusic;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonNewsEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LiveBroadCastEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.NoteEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.OrgStewardComment;
import com.dravivan.sdklib.yueyunsdk.artical.entities.TopTeacherEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestion;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestionContentEntity;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgArtical;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述: json转换实体类
 */

public class JsonEntityParser {


    /**
     * Copies two fields of a detail response into the caller's Artical: key e becomes the content
     * id and key t the publish time. The local org is never assigned, so the value returned is
     * null on every path and the caller gets the parsed data only through old. old must be
     * non-null whenever json is non-empty. Malformed JSON is printed and leaves old untouched,
     * because the parse fails before either setter runs.
     */
    public static OrgArtical parseArticalDetail(String json, Artical old) {
        OrgArtical org = null;
        if (TextUtils.isEmpty(json)) {
            return org;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            old.setContentId(jsonObject.optString("e"));
            // optLong gives 0 when t is absent, so a response without a time overwrites the
            // publish time with 0 rather than keeping the earlier value.
            old.setPubTime(jsonObject.optLong("t"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return org;
    }
    /**
     * 解析文章列表
     *
     * @param json
     * @return
     */
    public static List<Artical> parseArticalList(String json) {
        // Returns null, not an empty list, for empty input, for a missing or empty array under a,
        // and for any parse failure, so callers must null-check rather than test the size. Each
        // array element becomes one OrgArtical, stored through the Artical type, in array order.
        List<Artical> articalList = null;
        if (TextUtils.isEmpty(json)) {
            return articalList;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("a");

            // A missing key and an empty array both end here, so {} and {"a":[]} produce the same
            // null result.
            if (jsonArray == null || jsonArray.length() == 0) { // 没有文章
                return articalList;
            }

            articalList = new ArrayList<>();

            for (int index = 0; index < jsonArray.length(); index++) {
                OrgArtical artical = new OrgArtical();

                // getJSONObject throws when an element is not an object, for example a bare string
                // inside the array; the catch then drops the whole list, entries already built
                // included.
                JSONObject articalJson = jsonArray.getJSONObject(index);

                artical.setContentId(articalJson.optString("c"));
                artical.setPublisherId(articalJson.optInt("i"));
                artical.setPubTime(articalJson.optLong("t"));
                artical.setTitle(articalJson.optString("h"));
                //判断文章是否有详情
                if (articalJson.isNull("d")) {
                    artical.setIsHasDetail(1);
                } else {
                    artical.setIsHasDetail(articalJson.optInt("d"));
                }
                artical.setLogo(articalJson.optString("l"));
                artical.setUrl(articalJson.optString("u"));
                artical.setContentType(articalJson.optInt("v"));
                artical.setCommentCount(articalJson.optInt("a"));
                artical.setPhotoCount(articalJson.optString("b"));
                // z is read as a string, so a numeric org id such as 12 arrives as "12", and an
                // absent z gives "".
                artical.setOrgID(articalJson.optString("z"));

                articalList.add(artical);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Returning null here discards any partly filled list, so a caller never sees a
            // truncated article list.
            return null;
        }
        return articalList;
    }

    /**
     * 解析文章
     *
     * @param json
     * @return
     */
    public static Artical parseArtical(String json) {
        // Reads one article object with the same key layout as each element in parseArticalList,
        // but with no array wrapper. The OrgArtical is created only after the text parses, so
        // malformed input leaves artical null and that null is returned after the catch;
        // well-formed input always yields an entity, even {} with all defaults.
        Artical artical = null;
        if (TextUtils.isEmpty(json)) {
            return artical;
        }

        try {
            JSONObject articalJson = new JSONObject(json);
            artical = new OrgArtical();

            artical.setContentId(articalJson.optString("c"));
            artical.setPublisherId(articalJson.optInt("i"));
            artical.setPubTime(articalJson.optLong("t"));
            artical.setTitle(articalJson.optString("h"));
            //判断文章是否有详情
            if (articalJson.isNull("d")) {
                artical.setIsHasDetail(1);
            } else {
                artical.setIsHasDetail(articalJson.optInt("d"));
            }
            artical.setLogo(articalJson.optString("l"));
            artical.setUrl(articalJson.optString("u"));
            artical.setPhotoCount(articalJson.optString("b"));
            artical.setCommentCount(articalJson.optInt("a"));
            artical.setContentType(articalJson.optInt("v"));
            artical.setOrgID(articalJson.optString("z"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return artical;
    }

    /**
     * 应用发表评论信息
     *
     * @param comment
     * @param json
     */
    public static void applyCommentInfo(ArticalComment comment, String json) {
        // Writes the id from key a and the timestamp from key c into the caller's comment; comment
        // must be non-null for non-empty json. Empty input returns before touching it, malformed
        // JSON is printed and leaves it unchanged, and absent keys write "" and 0.
        if (TextUtils.isEmpty(json)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            // The timestamp sits under c in this response, while parseCommentBaseList reads it
            // from f and parseCommentBaseDataList from b, so each response shape needs its own
            // parser.
            long timestamp = jsonObject.optLong("c");

            comment.setCommentId(jsonObject.optString("a"));
            comment.setTimestamp(timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 从返回json数据总解析出评论
     *
     * @param json
     * @return
     */
    public static List<CommentBase> parseCommentBaseList(String json) {
        // Unlike most list parsers here, an empty array under a yields an empty list instead of
        // null; only empty input, a missing array or malformed JSON give null. The list is created
        // after the parse and nothing later in the loop throws JSONException, so the catch never
        // leaves a partial list behind.
        List<CommentBase> commentBaseList = null;

        if (TextUtils.isEmpty(json)) {
            return commentBaseList;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);

            JSONArray jsonArray = jsonObject.optJSONArray("a");
            if (jsonArray == null) {
                return commentBaseList;
            }

            commentBaseList = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); index++) {
                CommentBase baseComment = new CommentBase();

                JSONObject commentJson = jsonArray.optJSONObject(index);
                baseComment.setCommentId(commentJson.optString("a"));
                // Each comment keeps only its id (a) and timestamp (f); absent values become ""
                // and 0.
                baseComment.setTimestamp(commentJson.optLong("f"));
                commentBaseList.add(baseComment);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return commentBaseList;

    }

    /**
     * 获取全部课程
     *
     * @param json
     * @return
     */
    public static List<CurriculumEntity> parseCurriculumList(String json) {
        // Maps each object in array a to a CurriculumEntity with the shared course key layout: b
        // id, c name, d logo, e publisher name, f related user, g price, h join count, j time, k
        // lesson url, n hot value, p class hour, z type, r exam flag, t label, v original price, w
        // new-tip flag. The result is null for empty input, a missing or empty array, or any
        // JSONException, including one from a non-object element.
        List<CurriculumEntity> curriculumEntities = null;
        if (TextUtils.isEmpty(json)) {
            return curriculumEntities;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);

            JSONArray jsonArray = jsonObject.optJSONArray("a");
            if (jsonArray == null || jsonArray.length() == 0) { // 没有课程
                return curriculumEntities;
            }

            curriculumEntities = new ArrayList<>();

            for (int index = 0; index < jsonArray.length(); index++) {
                CurriculumEntity entity = new CurriculumEntity();
                JSONObject childJson = jsonArray.getJSONObject(index);

                entity.setCurriculumID(childJson.optString("b"));
                entity.setCurriculumName(childJson.optString("c"));
                entity.setLogoID(childJson.optString("d"));
                entity.setPubFromName(childJson.optString("e"));
                entity.setAboutUserID(childJson.optInt("f"));
                entity.setPrice(childJson.optInt("g"));
                entity.setJoinCount(childJson.optInt("h"));
                entity.setLessonUrl(childJson.optString("k"));
                entity.setTimeStamp(childJson.optLong("j"));
                entity.setCurriculunHot(childJson.optInt("n"));
                entity.setClassHour(childJson.optString("p"));
                // No sort key is read here; every entry is marked with -1, whereas
                // parseCurriculumSortedList reads a real position from key s.
                entity.setCurriculumSort(-1);
                entity.setCurriculumType(childJson.optInt("z"));
                entity.setIsHasExam(childJson.optInt("r"));
                entity.setLabel(childJson.optString("t"));
                entity.setOriginalPrice(childJson.optInt("v"));
                entity.setNewTip(childJson.optInt("w"));

                curriculumEntities.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return curriculumEntities;
    }

    /**
     * 课程自定义排序
     *
     * @param json
     * @return
     */
    public static List<CurriculumEntity> parseCurriculumSortedList(String json) {
        // Same key layout and null rules as parseCurriculumList, except the sort position comes
        // from key s. An entry without s gets 0, not -1, so an absent key and an explicit 0 look
        // the same: {"s":3} gives 3 while {} gives 0.
        List<CurriculumEntity> curriculumEntities = null;
        if (TextUtils.isEmpty(json)) {
            return curriculumEntities;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);

            JSONArray jsonArray = jsonObject.optJSONArray("a");
            if (jsonArray == null || jsonArray.length() == 0) { // 没有课程
                return curriculumEntities;
            }

            curriculumEntities = new ArrayList<>();

            for (int index = 0; index < jsonArray.length(); index++) {
                CurriculumEntity entity = new CurriculumEntity();
                JSONObject childJson = jsonArray.getJSONObject(index);

                entity.setCurriculumID(childJson.optString("b"));
                entity.setCurriculumName(childJson.optString("c"));
                entity.setLogoID(childJson.optString("d"));
                entity.setPubFromName(childJson.optString("e"));
                entity.setAboutUserID(childJson.optInt("f"));
                entity.setPrice(childJson.optInt("g"));
                entity.setJoinCount(childJson.optInt("h"));
                entity.setLessonUrl(childJson.optString("k"));
                entity.setTimeStamp(childJson.optLong("j"));
                entity.setCurriculunHot(childJson.optInt("n"));
                entity.setClassHour(childJson.optString("p"));
                entity.setCurriculumSort(childJson.optInt("s"));
                entity.setCurriculumType(childJson.optInt("z"));
                entity.setIsHasExam(childJson.optInt("r"));
                entity.setLabel(childJson.optString("t"));
                entity.setOriginalPrice(childJson.optInt("v"));
                entity.setNewTip(childJson.optInt("w"));

                curriculumEntities.add(entity);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return curriculumEntities;
    }

    /**
     * 课程笔记
     *
     * @param json
     * @return
     */
    public static List<NoteEntity> parseNoteList(String json) {
        // Builds NoteEntity objects from array a: b note id, c title, d intro, e time, f type, g
        // course name, h url. The result is null for empty input, a missing or empty array, or any
        // parse error, such as an element that is not an object.
        List<NoteEntity> noteEntities = null;
        if (TextUtils.isEmpty(json)) {
            return noteEntities;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("a");
            if (jsonArray == null || jsonArray.length() == 0) {
                return noteEntities;
            }
            noteEntities = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); index++) {
                NoteEntity noteEntity = new NoteEntity();
                JSONObject noteJson = jsonArray.getJSONObject(index);
                noteEntity.setNoteID(noteJson.optString("b"));
                noteEntity.setTitle(noteJson.optString("c"));
                noteEntity.setIntro(noteJson.optString("d"));
                noteEntity.setTimeStamp(noteJson.optLong("e"));
                noteEntity.setType(noteJson.optInt("f"));
                noteEntity.setCurriculumName(noteJson.optString("g"));
                noteEntity.setUrl(noteJson.optString("h"));
                noteEntities.add(noteEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return noteEntities;
    }

    /**
     * 答题记录
     *
     * @param json
     * @return
     */
    public static List<AnswerRecordEntity> parseAnswerRecordList(String json) {
        // Builds answer records from array a: b exam id, c class name, d answered count, e correct
        // count, f score, g time. The counts and score are copied as given; nothing here checks
        // that the correct count stays within the answered count.
        List<AnswerRecordEntity> answerRecordEntities = null;
        if (TextUtils.isEmpty(json)) {
            return answerRecordEntities;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("a");

            if (jsonArray == null || jsonArray.length() == 0) {
                return answerRecordEntities;
            }
            answerRecordEntities = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); index++) {
                AnswerRecordEntity answerRecordEntity = new AnswerRecordEntity();
                JSONObject answerRecordJson = jsonArray.getJSONObject(index);
                answerRecordEntity.setExamID(answerRecordJson.optString("b"));
                answerRecordEntity.setClassesName(answerRecordJson.optString("c"));
                answerRecordEntity.setAnswerSum(answerRecordJson.optInt("d"));
                answerRecordEntity.setAnswerSuccessSum(answerRecordJson.optInt("e"));
                answerRecordEntity.setScore(answerRecordJson.optInt("f"));
                answerRecordEntity.setTimeStamp(answerRecordJson.optLong("g"));

                answerRecordEntities.add(answerRecordEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return answerRecordEntities;
    }

    /**
     * 错题本
     *
     * @param json
     * @return
     */
    public static List<ErrorTopicEntity> parseErrorTopicList(String json) {
        // Builds error-topic entries from array a. The four option texts sit under d, e, f and g,
        // the correct answer under h and the user's answer under i, all read as strings, so a
        // numeric answer such as 2 arrives as "2". The analysis id and type come from j and k, the
        // price from l as an int, the url from m and the audio id from n.
        List<ErrorTopicEntity> errorTopicEntities = null;
        if (TextUtils.isEmpty(json)) {
            return errorTopicEntities;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("a");
            if (jsonArray == null || jsonArray.length() == 0) {
                return errorTopicEntities;
            }
            errorTopicEntities = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); index++) {
                ErrorTopicEntity errorTopicEntity = new ErrorTopicEntity();
                JSONObject errorTopicJson = jsonArray.getJSONObject(index);
                errorTopicEntity.setTestQuestionsID(errorTopicJson.optString("b"));
                errorTopicEntity.setTopicTitle(errorTopicJson.optString("c"));
                errorTopicEntity.setOptionOne(errorTopicJson.optString("d"));
                errorTopicEntity.setOptionTwo(errorTopicJson.optString("e"));
                errorTopicEntity.setOptionThree(errorTopicJson.optString("f"));
                errorTopicEntity.setOptionFour(errorTopicJson.optString("g"));
                errorTopicEntity.setCorrectAnswer(errorTopicJson.optString("h"));
                errorTopicEntity.setUserAnswer(errorTopicJson.optString("i"));
                errorTopicEntity.setAnalysisID(errorTopicJson.optString("j"));
                errorTopicEntity.setAnalysisType(errorTopicJson.optInt("k"));
                errorTopicEntity.setPrice(errorTopicJson.optInt("l"));
                errorTopicEntity.setUrl(errorTopicJson.optString("m"));
                errorTopicEntity.setAudioID(errorTopicJson.optString("n"));
                errorTopicEntities.add(errorTopicEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return errorTopicEntities;
    }

    /**
     * 分类ID，名称
     *
     * @param json
     * @return
     */
    public static List<CategoryEntity> parseCategoryList(String json) {
        // Reads categories from array a with an int id under b, the name under c and a course type
        // under d. parseCategoryIdList reads the same entity from a and b instead, and
        // parseCategoryNameList reads only c, so the three parsers are not interchangeable.
        List<CategoryEntity> list = null;
        if (TextUtils.isEmpty(json)) {
            return list;
        }

        try {
            JSONObject allJson = new JSONObject(json);
            JSONArray arrayJson = allJson.optJSONArray("a");

            if (arrayJson == null || arrayJson.length() == 0) {
                return list;
            }

            list = new ArrayList<>();
            for (int index = 0; index < arrayJson.length(); index++) {
                CategoryEntity entity = new CategoryEntity();
                JSONObject childJson = arrayJson.getJSONObject(index);
                entity.setCategoryID(childJson.optInt("b"));
                entity.setCategoryName(childJson.optString("c"));
                entity.setCurriculumType(childJson.optInt("d"));
                list.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    /**
     * 解析文章分享地址list
     *
     * @param json
     * @return
     */
    public static List<ContentArtical> parseContentArticalDataList(String json) {
        // Reads share entries from the array under data, each with a logo (a), url (b) and title
        // (c). An empty array returns an empty list, not null; only empty input, a missing array
        // or malformed JSON give null, and because the list is created after the parse, the catch
        // never hands back a partial one.
        List<ContentArtical> shareContentArticalList = null;
        if (TextUtils.isEmpty(json)) {
            return shareContentArticalList;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray == null)
                return shareContentArticalList;

            shareContentArticalList = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                ContentArtical shareContentArtical = new ContentArtical();

                JSONObject itemJsonObject = jsonArray.optJSONObject(i);
                shareContentArtical.setLogo(itemJsonObject.optString("a"));
                shareContentArtical.setUrl(itemJsonObject.optString("b"));
                shareContentArtical.setTitle(itemJsonObject.optString("c"));

                shareContentArticalList.add(shareContentArtical);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shareContentArticalList;
    }

    /**
     * 解析评论ID和时间戳
     *
     * @param json
     * @return
     */
    public static List<CommentBase> parseCommentBaseDataList(String json) {
        // Same shape as parseContentArticalDataList: array under data, empty array gives an empty
        // list, null only for empty input, a missing array or malformed JSON. Each element gives a
        // comment id from a and a timestamp from b.
        List<CommentBase> commentBaseList = null;
        if (TextUtils.isEmpty(json)) {
            return commentBaseList;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray == null)
                return commentBaseList;

            commentBaseList = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                CommentBase commentBase = new CommentBase();

                JSONObject itemJsonObject = jsonArray.optJSONObject(i);
                commentBase.setCommentId(itemJsonObject.optString("a"));
                commentBase.setTimestamp(itemJsonObject.optLong("b"));

                commentBaseList.add(commentBase);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return commentBaseList;
    }

    /**
     * 解析课程音乐列表
     *
     * @param json
     * @return
     */
    public static List<LessonMusic> parseLessonMusicList(String json) {
        // Expects the whole text to be a JSON array, not an object, so input such as {"a":[]}
        // makes the JSONArray constructor throw and the method return null. [] returns null as
        // well. Each element gives title a, file id b, content id d, time e, and a lesson id under
        // the full key id.
        List<LessonMusic> resultList = null;
        if (TextUtils.isEmpty(json)) {
            return resultList;
        }
        try {
            JSONArray jsonArray = new JSONArray(json);

            if (jsonArray.length() == 0) {
                return resultList;
            }
            resultList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                LessonMusic lessonMusicEntity = new LessonMusic();

                JSONObject itemJsonObject = jsonArray.getJSONObject(i);
                lessonMusicEntity.setTitle(itemJsonObject.optString("a"));
                lessonMusicEntity.setFileID(itemJsonObject.optString("b"));
                lessonMusicEntity.setContentID(itemJsonObject.optString("d"));
                lessonMusicEntity.setTime(itemJsonObject.optLong("e"));
                lessonMusicEntity.setLessonID(itemJsonObject.optString("id"));

                resultList.add(lessonMusicEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return resultList;
    }

    /**
     * 解析课程留言列表
     *
     * @param json
     * @return
     */
    public static List<LessonLeaveEntity> parseLessonLeaveList(String json) {
        // Builds lesson messages from array a and returns null for empty input, a missing or empty
        // array, or any parse error. The message id, content and author name come from a, b and c,
        // the message author's user id and time from h and t, and the praise count from g.
        List<LessonLeaveEntity> lessonLeaveEntityList = null;
        if (TextUtils.isEmpty(json)) {
            return lessonLeaveEntityList;
        }
        try {
            JSONObject allObj = new JSONObject(json);
            JSONArray arrayObj = allObj.optJSONArray("a");
            if (arrayObj == null || arrayObj.length() == 0) {
                return lessonLeaveEntityList;
            }
            lessonLeaveEntityList = new ArrayList<>();
            for (int index = 0; index < arrayObj.length(); index++) {
                LessonLeaveEntity entity = new LessonLeaveEntity();
                JSONObject childJson = arrayObj.getJSONObject(index);
                entity.setLeaveID(childJson.optString("a"));
                entity.setLeaveContent(childJson.optString("b"));
                entity.setLeaveName(childJson.optString("c"));
                // The reply id comes from e and the reply content from d, the reverse of their
                // letter order; the reply time is f and the replying user's id is i.
                entity.setReplyID(childJson.optString("e"));
                entity.setReplyContent(childJson.optString("d"));
                entity.setReplyTime(childJson.optLong("f"));
                entity.setReplyUserID(childJson.optInt("i"));
                entity.setLeavePraiseCount(childJson.optInt("g"));
                entity.setLeaveUserID(childJson.optInt("h"));
                entity.setLeaveTime(childJson.optLong("t"));
                lessonLeaveEntityList.add(entity);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return lessonLeaveEntityList;
    }

    /**
     * 获得标签
     *
     * @param json
     * @return
     */
    public static List<String> parseStringList(String json) {
        // Collects plain strings: the array sits under b, not a, and the string is each element's
        // c value. An element without c adds "", so the list length equals the array length; an
        // element that is not an object throws and makes the result null.
        List<String> resultList = null;
        if (TextUtils.isEmpty(json)) {
            return resultList;
        }
        try {
            JSONObject allObj = new JSONObject(json);
            JSONArray arrayObj = allObj.optJSONArray("b");
            if (arrayObj == null || arrayObj.length() == 0) {
                return resultList;
            }
            resultList = new ArrayList<>();
            for (int i = 0; i < arrayObj.length(); i++) {
                String title = arrayObj.getJSONObject(i).optString("c");
                resultList.add(title);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return resultList;
    }

    /**
     * 大咖分享
     *
     * @param json
     * @return
     */
    public static List<TopTeacherEntity> parseTopTeacherList(String json) {
        // Reads teachers from the array under u: a logo, b url, c name, d title, e bound course
        // name, f label, g content id, h time, and i an int user id. Null for empty input, a
        // missing or empty array, or any parse error.
        List<TopTeacherEntity> resultList = null;
        if (TextUtils.isEmpty(json)) {
            return resultList;
        }
        try {
            JSONObject allObj = new JSONObject(json);
            JSONArray arrayObj = allObj.optJSONArray("u");
            if (arrayObj == null || arrayObj.length() == 0) {
                return resultList;
            }
            resultList = new ArrayList<>();
            for (int index = 0; index < arrayObj.length(); index++) {
                TopTeacherEntity entity = new TopTeacherEntity();
                JSONObject childJson = arrayObj.getJSONObject(index);
                entity.setLogoID(childJson.optString("a"));
                entity.setUrl(childJson.optString("b"));
                entity.setTeacherName(childJson.optString("c"));
                entity.setTeacherTitle(childJson.optString("d"));
                entity.setBindCourseName(childJson.optString("e"));
                entity.setTeacherLabel(childJson.optString("f"));
                entity.setContentID(childJson.optString("g"));
                entity.setTimeStamp(childJson.optLong("h"));
                entity.setTeacherUserIID(childJson.optInt("i"));

                resultList.add(entity);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return resultList;
    }

    /**
     * 获取老师个人信息
     *
     * @param json
     * @return
     */
    public static List<TopTeacherEntity> parseTeacherSimpleList(String json) {
        // Reads a short teacher list from array a with only three keys: b id, c name, d logo. The
        // other TopTeacherEntity fields are not set by this parser.
        List<TopTeacherEntity> resultList = null;
        if (TextUtils.isEmpty(json)) {
            return resultList;
        }
        try {
            JSONObject allObj = new JSONObject(json);
            JSONArray arrayObj = allObj.optJSONArray("a");
            if (arrayObj == null || arrayObj.length() == 0) {
                return resultList;
            }
            resultList = new ArrayList<>();
            for (int index = 0; index < arrayObj.length(); index++) {
                TopTeacherEntity entity = new TopTeacherEntity();
                JSONObject childJson = arrayObj.getJSONObject(index);
                entity.setId(childJson.optString("b"));
                entity.setTeacherName(childJson.optString("c"));
                entity.setLogoID(childJson.optString("d"));
                resultList.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return resultList;
    }

    /**
     * 首页推荐
     *
     * @param json
     * @return
     */
    public static List<HomeRecommendEntity> parseHomeRecommendList(String json) {
        // Uses the same u array and letters a to h as parseTopTeacherList, but e goes into the
        // course name and f into the label, and no user id is read.
        List<HomeRecommendEntity> resultList = null;
        if (TextUtils.isEmpty(json)) {
            return resultList;
        }
        try {
            JSONObject allObj = new JSONObject(json);
            JSONArray arrayObj = allObj.optJSONArray("u");
            if (arrayObj == null || arrayObj.length() == 0) {
                return resultList;
            }
            resultList = new ArrayList<>();
            for (int index = 0; index < arrayObj.length(); index++) {
                HomeRecommendEntity entity = new HomeRecommendEntity();
                JSONObject childJson = arrayObj.getJSONObject(index);
                entity.setLogoID(childJson.optString("a"));
                entity.setUrl(childJson.optString("b"));
                entity.setTeacherName(childJson.optString("c"));
                entity.setTeacherTitle(childJson.optString("d"));
                entity.setCurriculumName(childJson.optString("e"));
                entity.setLable(childJson.optString("f"));
                entity.setContentID(childJson.optString("g"));
                entity.setTimeStamp(childJson.optLong("h"));
                resultList.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return resultList;
    }

    /**
     * 首页推荐
     *
     * @param json
     * @return
     */
    public static List<HomeRecommendEntity> parseHomeRecommendTypeList(String json) {
        // Reads recommendation slots from array a: b type and e photo type as ints, c logo and d
        // url as strings. An absent type reads as 0.
        List<HomeRecommendEntity> resultList = null;
        if (TextUtils.isEmpty(json)) {
            return resultList;
        }
        try {
            JSONObject allObj = new JSONObject(json);
            JSONArray arrayObj = allObj.optJSONArray("a");
            if (arrayObj == null || arrayObj.length() == 0) {
                return resultList;
            }
            resultList = new ArrayList<>();
            for (int index = 0; index < arrayObj.length(); index++) {
                HomeRecommendEntity entity = new HomeRecommendEntity();
                JSONObject childJson = arrayObj.getJSONObject(index);
                entity.setType(childJson.optInt("b"));
                entity.setLogoID(childJson.optString("c"));
                entity.setUrl(childJson.optString("d"));
                entity.setPhotoType(childJson.optInt("e"));
                resultList.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return resultList;
    }


    /**
     * 机构展示
     *
     * @param json
     * @return
     */
    public static List<ImpartOrgEntity> parseImpartOrgList(String json) {
        // Reads organisations from array a: b id, c name, d creation time, e location, f logo, g
        // contact number as a string, h hot value, j url. Null for empty input, a missing or empty
        // array, or any parse error.
        List<ImpartOrgEntity> resultList = null;
        if (TextUtils.isEmpty(json)) {
            return resultList;
        }
        try {
            JSONObject allObj = new JSONObject(json);
            JSONArray arrayObj = allObj.optJSONArray("a");
            if (arrayObj == null || arrayObj.length() == 0) {
                return resultList;
            }
            resultList = new ArrayList<>();
            for (int index = 0; index < arrayObj.length(); index++) {
                ImpartOrgEntity entity = new ImpartOrgEntity();
                JSONObject childJson = arrayObj.getJSONObject(index);
                entity.setOrgID(childJson.optString("b"));
                entity.setOrgName(childJson.optString("c"));
                entity.setOrgCreateTime(childJson.optLong("d"));
                entity.setOrgLocation(childJson.optString("e"));
                entity.setOrgLogo(childJson.optString("f"));
                entity.setContactNumber(childJson.optString("g"));
                entity.setOrgHot(childJson.optInt("h"));
                entity.setOrgUrl(childJson.optString("j"));
                // Unlike the opt reads above, getString and getInt throw JSONException when k, l
                // or m is absent, or when l is not numeric, so one organisation lacking any of
                // them turns the whole result into null. parseImpartOrgDetailList reads the same
                // keys with opt and tolerates their absence.
                entity.setDescFileID(childJson.getString("k"));
                entity.setIsCollection(childJson.getInt("l"));
                entity.setSmallLogo(childJson.getString("m"));
                resultList.add(entity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return resultList;
    }

    /**
     * 文章阅读信息
     *
     * @param json
     * @return
     */
    public static List<ContentArtical> parseContentArticalReadList(String json) {
        // Reads article read-info from the array under u: a content id, b title, c label, d
        // publish time, e content type, f logo, g url.
        List<ContentArtical> resultList = null;
        if (TextUtils.isEmpty(json)) {
            return resultList;
        }
        try {
            JSONObject allObj = new JSONObject(json);
            JSONArray arrayObj = allObj.optJSONArray("u");
            if (arrayObj == null || arrayObj.length() == 0) {
                return resultList;
            }
            resultList = new ArrayList<>();

            for (int index = 0; index < arrayObj.length(); index++) {
                ContentArtical contentArtical = new ContentArtical();
                JSONObject childJson = arrayObj.getJSONObject(index);
                contentArtical.setContentId(childJson.optString("a"));
                contentArtical.setTitle(childJson.optString("b"));
                contentArtical.setLabel(childJson.optString("c"));
                contentArtical.setPubTime(childJson.optLong("d"));
                contentArtical.setContentType(childJson.optInt("e"));
                contentArtical.setLogo(childJson.optString("f"));
                contentArtical.setUrl(childJson.optString("g"));
                // getInt throws when h is absent or not numeric, so a single entry without a read
                // count makes the whole result null instead of a 0 count.
                contentArtical.setReadNum(childJson.getInt("h"));

                resultList.add(contentArtical);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return resultList;
    }

    /**
     * 课程积分列表
     *
     * @param json
     * @return
     */
    public static List<CurriculumEntity> parseCurriculumPointsList(String json) {
        // Reads courses with their points from array a using the shared course letters (b, c, d,
        // e, f, g, h, j, k, n, p, t, v, w), plus points from m. The type (z), sort, and exam flag
        // (r) are not read here.
        List<CurriculumEntity> resultList = null;
        if (TextUtils.isEmpty(json)) {
            return resultList;
        }
        try {
            JSONObject allObj = new JSONObject(json);
            JSONArray arrayObj = allObj.optJSONArray("a");
            if (arrayObj == null || arrayObj.length() == 0) {
                return resultList;
            }
            resultList = new ArrayList<>();
            for (int index = 0; index < arrayObj.length(); index++) {
                CurriculumEntity entity = new CurriculumEntity();
                JSONObject childJson = arrayObj.getJSONObject(index);
                entity.setCurriculumID(childJson.optString("b"));
                entity.setCurriculumName(childJson.optString("c"));
                entity.setLogoID(childJson.optString("d"));
                entity.setPubFromName(childJson.optString("e"));
                entity.setAboutUserID(childJson.optInt("f"));
                entity.setPrice(childJson.optInt("g"));
                entity.setJoinCount(childJson.optInt("h"));
                entity.setLessonUrl(childJson.optString("k"));
                // Points come from m as an int; {"m":"15"} also gives 15, since optInt converts
                // numeric strings, while an absent or non-numeric m gives 0.
                entity.setPoints(childJson.optInt("m"));
                entity.setTimeStamp(childJson.optLong("j"));
                entity.setCurriculunHot(childJson.optInt("n"));
                entity.setOriginalPrice(childJson.optInt("v"));
                entity.setNewTip(childJson.optInt("w"));
                entity.setLabel(childJson.optString("t"));
                entity.setClassHour(childJson.optString("p"));
                resultList.add(entity);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return resultList;
    }

    /**
     * 分类名列表
     *
     * @param json
     * @return
     */
    public static List<CategoryEntity> parseCategoryNameList(String json) {
        // Keeps only each category's name from c; ids and types are not set, so entries cannot be
        // matched back by id.
        List<CategoryEntity> resultList = null;
        if (TextUtils.isEmpty(json))
            return resultList;

        try {
            JSONObject allObj = new JSONObject(json);
            JSONArray arrayObj = allObj.optJSONArray("a");
            if (arrayObj == null || arrayObj.length() == 0) {
                return resultList;
            }
            resultList = new ArrayList<>();
            for (int index = 0; index < arrayObj.length(); index++) {
                CategoryEntity entity = new CategoryEntity();
                JSONObject childJson = arrayObj.getJSONObject(index);
                entity.setCategoryName(childJson.optString("c"));
                resultList.add(entity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return resultList;
    }

    /**
     * 课程分类
     *
     * @param json
     * @return
     */
    public static List<LessonClassifyEntity> parseLessonClassifyList(String json) {
        // Reads course categories from array a: an int id under a, title b, description c, logo d.
        List<LessonClassifyEntity> resultList = null;
        if (TextUtils.isEmpty(json)) {
            return resultList;
        }
        try {
            JSONObject allObj = new JSONObject(json);
            JSONArray arrayObj = allObj.optJSONArray("a");
            if (arrayObj == null || arrayObj.length() == 0) {
                return resultList;
            }
            resultList = new ArrayList<>();
            for (int index = 0; index < arrayObj.length(); index++) {
                LessonClassifyEntity entity = new LessonClassifyEntity();
                JSONObject childJson = arrayObj.getJSONObject(index);
                // Every entry gets lesson type 2 regardless of the JSON, so all entries from this
                // parser share one type.
                entity.setLessonType(2);
                entity.setLessonCategoryID(childJson.optInt("a"));
                entity.setLessonCategoryTitle(childJson.optString("b"));
                entity.setLessonCategoryDesc(childJson.optString("c"));
                entity.setLessonCategoryLogo(childJson.optString("d"));
                resultList.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return resultList;
    }

    /**
     * 大咖分享
     *
     * @param json
     * @return
     */
    public static List<TopTeacherEntity> parseTeacherIdList(String json) {
        // Reads the u array like parseTopTeacherList, but key g goes into the id instead of the
        // content id and key e (bound course name) is skipped. Null for empty input, a missing or
        // empty array, or any parse error.
        List<TopTeacherEntity> resultList = null;
        if (TextUtils.isEmpty(json)) {
            return resultList;
        }
        try {
            JSONObject allObj = new JSONObject(json);
            JSONArray arrayObj = allObj.optJSONArray("u");
            if (arrayObj == null || arrayObj.length() == 0) {
                return resultList;
            }
            resultList = new ArrayList<>();
            for (int index = 0; index < arrayObj.length(); index++) {
                TopTeacherEntity entity = new TopTeacherEntity();
                JSONObject childJson = arrayObj.getJSONObject(index);
                entity.setLogoID(childJson.optString("a"));
                entity.setUrl(childJson.optString("b"));
                entity.setTeacherName(childJson.optString("c"));
                entity.setTeacherTitle(childJson.optString("d"));
                entity.setTeacherLabel(childJson.optString("f"));
                entity.setId(childJson.optString("g"));
                entity.setTimeStamp(childJson.optLong("h"));
                entity.setTeacherUserIID(childJson.optInt("i"));

                resultList.add(entity);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return resultList;
    }


    /**
     * 机构详情
     *
     * @param json
     * @return
     */
    public static List<ImpartOrgEntity> parseImpartOrgDetailList(String json) {
        // Same keys b to m as parseImpartOrgList, but read entirely with opt, so an organisation
        // without k, l or m gets "", 0 and "" rather than failing the whole list.
        List<ImpartOrgEntity> resultList = null;
        if (TextUtils.isEmpty(json)) {
            return resultList;
        }
        try {
            JSONObject allObj = new JSONObject(json);
            JSONArray arrayObj = allObj.optJSONArray("a");
            if (arrayObj == null || arrayObj.length() == 0) {
                return resultList;
            }
            resultList = new ArrayList<>();
            for (int index = 0; index < arrayObj.length(); index++) {
                ImpartOrgEntity entity = new ImpartOrgEntity();
                JSONObject childJson = arrayObj.getJSONObject(index);
                entity.setOrgID(childJson.optString("b"));
                entity.setOrgName(childJson.optString("c"));
                entity.setOrgCreateTime(childJson.optLong("d"));
                entity.setOrgLocation(childJson.optString("e"));
                entity.setOrgLogo(childJson.optString("f"));
                entity.setContactNumber(childJson.optString("g"));
                entity.setOrgHot(childJson.optInt("h"));
                entity.setOrgUrl(childJson.optString("j"));
                entity.setDescFileID(childJson.optString("k"));
                entity.setIsCollection(childJson.optInt("l"));
                entity.setSmallLogo(childJson.optString("m"));
                resultList.add(entity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return resultList;
    }

    /**
     * 可选字符串
     *
     * @param json
     * @return
     */
    public static String parseOptionalString(String json) {
        // Returns null for empty input, malformed JSON, or an object with no keys, such as {}.
        // Otherwise it returns the value of a as a string: {"a":7} gives "7", and {"b":1} gives ""
        // because a is absent.
        String result = null;
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            JSONObject allObj = new JSONObject(json);
            if (allObj.length() == 0) {
                return result;
            }
            result = allObj.optString("a");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取用户问题详情
     *
     * @param json
     * @return
     */
    public static UserQuestionContentEntity parseUserQuestionContent(String json, Pair<String, Integer> stringIntegerPair) {
        // Both json and the pair must be present, or null comes back at once. The pair supplies
        // the content id (first) and type (second) that the JSON lacks. The object's keys fill
        // title a, content b, report id c, state d, un-report id e, like count f, time g, category
        // h and url i. {} returns null, and malformed JSON also returns null because the entity is
        // created only after the parse.
        UserQuestionContentEntity result = null;
        if (TextUtils.isEmpty(json) || stringIntegerPair == null) {
            return result;
        }
        try {
            JSONObject allObj = new JSONObject(json);
            if (allObj.length() == 0) {
                return result;
            }
            result = new UserQuestionContentEntity();
            result.setContentId(stringIntegerPair.first);
            result.setType(stringIntegerPair.second);
            result.setTitle(allObj.optString("a"));
            result.setTitle(allObj.optString("a"));
            result.setContrnt(allObj.optString("b"));
            result.setReportId(allObj.optInt("c"));
            result.setState(allObj.optInt("d"));
            result.setUnReportId(allObj.optInt("e"));
            result.setZanNum(allObj.optInt("f"));
            result.setTime(allObj.optLong("g"));
            result.setCategory(allObj.optString("h"));
            result.setUrl(allObj.optString("i"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 用户问题列表
     *
     * @param json
     * @return
     */
    public static List<UserQuestion> parseUserQuestionList(String json) {
        // Reads question links from array a: ask id b, reply id c, time d. Null for empty input, a
        // missing or empty array, or any parse error.
        List<UserQuestion> result = null;

        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            JSONObject allObj = new JSONObject(json);
            JSONArray arrayObj = allObj.optJSONArray("a");
            if (arrayObj == null || arrayObj.length() == 0) {
                return result;
            }
            result = new ArrayList<>();
            for (int index = 0; index < arrayObj.length(); index++) {
                UserQuestion entity = new UserQuestion();
                JSONObject childJson = arrayObj.getJSONObject(index);
                entity.setAskQuestionId(childJson.optString("b"));
                entity.setReplyQuestionId(childJson.optString("c"));
                entity.setTime(childJson.optLong("d"));
                result.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * 分类ID，名称
     *
     * @param json
     * @return
     */
    public static List<CategoryEntity> parseCategoryIdList(String json) {
        // Here key a names both the outer array and, inside each element, the int category id,
        // with the name under b.
        List<CategoryEntity> result = null;
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            JSONObject allObj = new JSONObject(json);
            JSONArray arrayObj = allObj.optJSONArray("a");
            if (arrayObj == null || arrayObj.length() == 0) {
                return result;
            }
            result = new ArrayList<>();
            for (int index = 0; index < arrayObj.length(); index++) {
                CategoryEntity entity = new CategoryEntity();
                JSONObject childJson = arrayObj.getJSONObject(index);
                entity.setCategoryID(childJson.optInt("a"));
                entity.setCategoryName(childJson.optString("b"));
                result.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * 我的收藏课程
     *
     * @param json
     * @return
     */
    public static List<CurriculumEntity> parseCollectedCurriculumList(String json) {
        // Favourite courses use their own key layout, not the shared one: b course id, c
        // collection id, d sort position, e name, f logo, g time, h publisher name, i class hour,
        // j price, k hot value, l type, m label, n join count, o lesson url. Reusing
        // parseCurriculumList here would put fields in the wrong setters.
        List<CurriculumEntity> resultList = null;
        if (TextUtils.isEmpty(json)) {
            return resultList;
        }
        try {
            JSONObject allObj = new JSONObject(json);
            JSONArray arrayObj = allObj.optJSONArray("a");
            if (arrayObj == null || arrayObj.length() == 0) {
                return resultList;
            }
            resultList = new ArrayList<>();
            for (int index = 0; index < arrayObj.length(); index++) {
                CurriculumEntity entity = new CurriculumEntity();
                JSONObject childJson = arrayObj.getJSONObject(index);
                entity.setCurriculumID(childJson.optString("b"));
                entity.setCollectionID(childJson.optString("c"));
                entity.setCurriculumSort(childJson.optInt("d"));
                entity.setCurriculumName(childJson.optString("e"));
                entity.setLogoID(childJson.optString("f"));
                entity.setTimeStamp(childJson.optLong("g"));
                entity.setPubFromName(childJson.optString("h"));
                entity.setClassHour(childJson.optString("i"));
                entity.setPrice(childJson.optInt("j"));
                entity.setCurriculunHot(childJson.optInt("k"));
                entity.setCurriculumType(childJson.optInt("l"));
                entity.setLabel(childJson.optString("m"));
                entity.setJoinCount(childJson.optInt("n"));
                entity.setLessonUrl(childJson.optString("o"));

                resultList.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return resultList;
    }

    /**
     * 文章老师列表
     *
     * @param json
     * @return
     */
    public static List<TopTeacherEntity> parseContentTeacherList(String json) {
        // Teachers attached to content, from array a: b content id, c collection id, d name, e
        // logo, f title, g url, h time, i label, j int user id.
        List<TopTeacherEntity> result = null;
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            JSONObject allObj = new JSONObject(json);
            JSONArray arrayObj = allObj.optJSONArray("a");
            if (arrayObj == null || arrayObj.length() == 0) {
                return result;
            }
            result = new ArrayList<>();
            for (int index = 0; index < arrayObj.length(); index++) {
                TopTeacherEntity entity = new TopTeacherEntity();
                JSONObject childJson = arrayObj.getJSONObject(index);
                entity.setContentID(childJson.optString("b"));
                entity.setCollectionID(childJson.optString("c"));
                entity.setTeacherName(childJson.optString("d"));
                entity.setLogoID(childJson.optString("e"));
                entity.setTeacherTitle(childJson.optString("f"));
                entity.setUrl(childJson.optString("g"));
                entity.setTimeStamp(childJson.optLong("h"));
                entity.setTeacherLabel(childJson.optString("i"));
                entity.setTeacherUserIID(childJson.optInt("j"));
                result.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * 获取课程类型
     *
     * @param json
     * @return
     */
    public static List<CurriculumEntity> parseCurriculumLessonList(String json) {
        // A short course list from array a: b id, c name, d logo, e lesson url, f time, g int
        // type, h collection id.
        List<CurriculumEntity> result = null;
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            JSONObject allObj = new JSONObject(json);
            JSONArray arrayObj = allObj.optJSONArray("a");
            if (arrayObj == null || arrayObj.length() == 0) {
                return result;
            }
            result = new ArrayList<>();
            for (int index = 0; index < arrayObj.length(); index++) {
                CurriculumEntity entity = new CurriculumEntity();
                JSONObject childJson = arrayObj.getJSONObject(index);
                entity.setCurriculumID(childJson.optString("b"));
                entity.setCurriculumName(childJson.optString("c"));
                entity.setLogoID(childJson.optString("d"));
                entity.setLessonUrl(childJson.optString("e"));
                entity.setTimeStamp(childJson.optLong("f"));
                entity.setCurriculumType(childJson.optInt("g"));
                entity.setCollectionID(childJson.optString("h"));

                result.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * 机构列表
     *
     * @param json
     * @return
     */
    public static List<ImpartOrgEntity> parseOrgArticalList(String json) {
        // Organisations in short form from array a: b id, c name, d logo, e url, and f a long
        // creation time; location, contact and the other fields are not set.
        List<ImpartOrgEntity> result = null;
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            JSONObject allObj = new JSONObject(json);
            JSONArray arrayObj = allObj.optJSONArray("a");
            if (arrayObj == null || arrayObj.length() == 0) {
                return result;
            }
            result = new ArrayList<>();
            for (int index = 0; index < arrayObj.length(); index++) {
                ImpartOrgEntity entity = new ImpartOrgEntity();
                JSONObject childJson = arrayObj.getJSONObject(index);
                entity.setOrgID(childJson.optString("b"));
                entity.setOrgName(childJson.optString("c"));
                entity.setOrgLogo(childJson.optString("d"));
                entity.setOrgUrl(childJson.optString("e"));
                entity.setOrgCreateTime(childJson.optLong("f"));
                result.add(entity);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * 获取课程积分
     *
     * @param json
     * @return
     */
    public static List<CurriculumEntity> parseCurriculumPointsSimpleList(String json) {
        // Same course letters as parseCurriculumPointsList, with points from m, but it also reads
        // the type from z and skips the original price (v), new-tip flag (w) and label (t).
        List<CurriculumEntity> resultList = null;
        if (TextUtils.isEmpty(json)) {
            return resultList;
        }
        try {
            JSONObject allObj = new JSONObject(json);
            JSONArray arrayObj = allObj.optJSONArray("a");
            if (arrayObj == null || arrayObj.length() == 0) {
                return resultList;
            }
            resultList = new ArrayList<>();
            for (int index = 0; index < arrayObj.length(); index++) {
                CurriculumEntity entity = new CurriculumEntity();
                JSONObject childJson = arrayObj.getJSONObject(index);
                entity.setCurriculumID(childJson.optString("b"));
                entity.setCurriculumName(childJson.optString("c"));
                entity.setLogoID(childJson.optString("d"));
                entity.setPubFromName(childJson.optString("e"));
                entity.setAboutUserID(childJson.optInt("f"));
                entity.setPrice(childJson.optInt("g"));
                entity.setJoinCount(childJson.optInt("h"));
                entity.setLessonUrl(childJson.optString("k"));
                entity.setPoints(childJson.optInt("m"));
                entity.setTimeStamp(childJson.optLong("j"));
                entity.setCurriculunHot(childJson.optInt("n"));
                entity.setCurriculumType(childJson.optInt("z"));
                entity.setClassHour(childJson.optString("p"));
                resultList.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return resultList;
    }

    /**
     * 获取老师简单信息
     *
     * @param json
     * @return
     */
    public static List<TopTeacherEntity> parseTeacherBasicList(String json) {
        // Another short teacher form from array a; note the order differs from
        // parseTeacherSimpleList: here c is the logo and d the name, with b the id and e the url.
        List<TopTeacherEntity> resultList = null;
        if (TextUtils.isEmpty(json)) {
            return resultList;
        }
        try {
            JSONObject allObj = new JSONObject(json);
            JSONArray arrayObj = allObj.optJSONArray("a");
            if (arrayObj == null || arrayObj.length() == 0) {
                return resultList;
            }
            resultList = new ArrayList<>();
            for (int index = 0; index < arrayObj.length(); index++) {
                TopTeacherEntity entity = new TopTeacherEntity();
                JSONObject childJson = arrayObj.getJSONObject(index);
                entity.setId(childJson.optString("b"));
                entity.setLogoID(childJson.optString("c"));
                entity.setTeacherName(childJson.optString("d"));
                entity.setUrl(childJson.optString("e"));
                resultList.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return resultList;
    }


    /**
     * 获取课程评价
     *
     * @param json
     * @return
     */
    public static List<OrgStewardComment> parseOrgStewardCommentList(String json) {
        // Course reviews from array a: b comment id, c int user id, d time, e int score, f text, g
        // reply id. Null for empty input, a missing or empty array, or any parse error.
        List<OrgStewardComment> resultList = null;
        if (TextUtils.isEmpty(json)) {
            return resultList;
        }
        try {
            JSONObject allObj = new JSONObject(json);
            JSONArray arrayObj = allObj.optJSONArray("a");
            if (arrayObj == null || arrayObj.length() == 0) {
                return resultList;
            }
            resultList = new ArrayList<>();
            for (int index = 0; index < arrayObj.length(); index++) {
                OrgStewardComment entity = new OrgStewardComment();
                JSONObject childJson = arrayObj.getJSONObject(index);
                entity.setCommentId(childJson.optString("b"));
                entity.setCommentUserID(childJson.optInt("c"));
                entity.setTimestamp(childJson.optLong("d"));
                entity.setScore(childJson.optInt("e"));
                entity.setCommentContent(childJson.optString("f"));
                entity.setReplyID(childJson.optString("g"));
                resultList.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return resultList;
    }


    /**
     * 管家回复评价
     *
     * @param json
     * @return
     */
    public static OrgStewardComment parseOrgStewardReply(String json) {
        // Reads one reply object: name a, content b, praise count c, time d, reply id e. The
        // entity is built before parsing, but the catch returns null, so malformed input still
        // yields null rather than an empty entity.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        OrgStewardComment entity = null;
        try {
            entity = new OrgStewardComment();
            JSONObject childJson = new JSONObject(json);
            entity.setReplyName(childJson.optString("a"));
            entity.setReplyContent(childJson.optString("b"));
            entity.setReplyPraise(childJson.optInt("c"));
            entity.setReplyTimeStamp(childJson.optLong("d"));
            entity.setReplyID(childJson.optString("e"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return entity;
    }

    /**
     * 获取字符串键值对
     *
     * @param json
     * @return
     */
    public static Pair<String, String> parseStringPair(String json) {
        // Builds a pair from keys a and b of one object. Malformed JSON leaves result null; absent
        // keys give "" values, so {} yields ("", "").
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Pair<String, String> result = null;
        try {
            JSONObject allObj = new JSONObject(json);
            String first = allObj.optString("a");
            String second = allObj.optString("b");
            result = new Pair<String, String>(first, second);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 新闻列表
     *
     * @param json
     * @return
     */
    public static List<LessonNewsEntity> parseLessonNewsList(String json) {
        // News items from array a; the content id comes from h, title c, logos d, url e, time f
        // and int type g. Null for empty input, a missing or empty array, or any parse error.
        List<LessonNewsEntity> resultList = null;
        if (TextUtils.isEmpty(json)) {
            return resultList;
        }
        try {
            JSONObject allObj = new JSONObject(json);
            JSONArray arrayObj = allObj.optJSONArray("a");
            if (arrayObj == null || arrayObj.length() == 0) {
                return resultList;
            }
            resultList = new ArrayList<>();
            for (int index = 0; index < arrayObj.length(); index++) {
                LessonNewsEntity entity = new LessonNewsEntity();
                JSONObject childJson = arrayObj.getJSONObject(index);
                entity.setNewsContentId(childJson.optString("h"));
                entity.setNewsTitle(childJson.optString("c"));
                entity.setLogos(childJson.optString("d"));
                entity.setUrl(childJson.optString("e"));
                entity.setNewsTime(childJson.optLong("f"));
                entity.setNewsType(childJson.optInt("g"));
                resultList.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return resultList;
    }


    /**
     * 获取课程详情
     *
     * @param json
     * @return
     */
    public static CurriculumEntity parseCurriculumDetail(String json) {
        // Reads a single course object with the shared course letters b, c, d, e, f, g, j, k, z
        // and v; join count, hot value, class hour and label are not read. As in
        // parseOrgStewardReply, the entity created before the parse is dropped in favour of null
        // on malformed JSON.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        CurriculumEntity entity = null;
        try {
            entity = new CurriculumEntity();
            JSONObject childJson = new JSONObject(json);
            entity.setCurriculumID(childJson.optString("b"));
            entity.setCurriculumName(childJson.optString("c"));
            entity.setLogoID(childJson.optString("d"));
            entity.setPubFromName(childJson.optString("e"));
            entity.setAboutUserID(childJson.optInt("f"));
            entity.setPrice(childJson.optInt("g"));
            entity.setLessonUrl(childJson.optString("k"));
            entity.setTimeStamp(childJson.optLong("j"));
            entity.setCurriculumType(childJson.optInt("z"));
            entity.setOriginalPrice(childJson.optInt("v"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return entity;
    }

    /**
     * 我的活动
     *
     * @param json
     * @return
     */
    public static List<EventEntity> parseEventList(String json) {
        // Events from array a: b name, c id, d int price, e start and f end as longs, g url, h and
        // i int flags, j logo, k creation time. Start and end are copied as given; nothing checks
        // their order.
        List<EventEntity> resultList = null;
        if (TextUtils.isEmpty(json)) {
            return resultList;
        }
        try {
            JSONObject allObj = new JSONObject(json);
            JSONArray arrayObj = allObj.optJSONArray("a");
            if (arrayObj == null || arrayObj.length() == 0) {
                return resultList;
            }
            resultList = new ArrayList<>();
            for (int index = 0; index < arrayObj.length(); index++) {
                EventEntity entity = new EventEntity();
                JSONObject childJson = arrayObj.getJSONObject(index);
                entity.setEventName(childJson.optString("b"));
                entity.setEventID(childJson.optString("c"));
                entity.setEventPrice(childJson.optInt("d"));
                entity.setStartTime(childJson.optLong("e"));
                entity.setEndTime(childJson.optLong("f"));
                entity.setEventUrl(childJson.optString("g"));
                entity.setIsUpTo(childJson.optInt("h"));
                entity.setIsApply(childJson.optInt("i"));
                entity.setEventLogo(childJson.optString("j"));
                entity.setCreateTime(childJson.optLong("k"));
                resultList.add(entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return resultList;
    }

    /**
     * 机构直播课列表
     *
     * @param json
     * @return
     */
    public static List<LiveBroadCastEntity> parseLiveBroadCastList(String json) {
        // Live lessons from array a: b lesson id, c time, d name, e logo, f type, g password as a
        // string, h end flag, i live id, j subscription flag, k join count, l url, n mode. Null
        // for empty input, a missing or empty array, or any parse error.
        List<LiveBroadCastEntity> result = null;
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            JSONObject allObj = new JSONObject(json);
            JSONArray arrayObj = allObj.optJSONArray("a");
            if (arrayObj == null || arrayObj.length() == 0) {
                return result;
            }
            result = new ArrayList<>();
            for (int index = 0; index < arrayObj.length(); index++) {
                LiveBroadCastEntity entity = new LiveBroadCastEntity();
                JSONObject childJson = arrayObj.getJSONObject(index);
                entity.setLessonID(childJson.optString("b"));
                entity.setTimeStamp(childJson.optLong("c"));
                entity.setLessonName(childJson.optString("d"));
                entity.setLessonLogo(childJson.optString("e"));
                entity.setLessonType(childJson.optInt("f"));
                entity.setLessonPwd(childJson.optString("g"));
                entity.setIsEnd(childJson.optInt("h"));
                entity.setLessonLiveID(childJson.optString("i"));
                entity.setIsSub(childJson.optInt("j"));
                entity.setJoinCount(childJson.optInt("k"));
                entity.setLessonUrl(childJson.optString("l"));
                entity.setLessonMode(childJson.optInt("n"));
                result.add(entity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * 是否是自己的直播课
     *
     * @param json
     * @return
     */
    public static ImpartOrgEntity parseOwnLiveFlag(String json) {
        // Only key n is read, into a fresh ImpartOrgEntity, so every other organisation field
        // stays unset; an absent n gives 0. Malformed JSON returns null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ImpartOrgEntity impartOrgEntity = null;

        try {
            impartOrgEntity = new ImpartOrgEntity();
            JSONObject jsonObject = new JSONObject(json);
            impartOrgEntity.setIsIxitLiveVideo(jsonObject.optInt("n"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return impartOrgEntity;
    }

    /**
     * 解析直播课ID
     *
     * @param json
     * @return
     */
    public static LiveBroadCastEntity parseLiveBroadCast(String json) {
        // Reads the lesson id from a and the live id from b. The entity is created after the
        // parse, so malformed input leaves it null and the method returns that null from after the
        // catch.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        LiveBroadCastEntity liveBroadCastEntity = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            liveBroadCastEntity = new LiveBroadCastEntity();
            liveBroadCastEntity.setLessonID(jsonObject.optString("a"));
            liveBroadCastEntity.setLessonLiveID(jsonObject.optString("b"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return liveBroadCastEntity;
    }
}
