/*
 * Builds the JSON request strings for articles, notes, comments, lessons, questions, stewards and
 * live broadcasts. Every method is static and keeps no state. Each one puts its arguments into a
 * fresh org.json JSONObject under short single-letter keys and returns that object's string form.
 * On failure it prints the stack trace and returns null. Most methods catch only JSONException,
 * but some catch any Exception. Callers must treat a null result as no request. The same letter
 * stands for different fields in different requests, so keys must be checked against each request
 * kind, not assumed across methods.
 */
package com.dravivan.sdklib.module.artical.remote;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.Artical;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ArticalComment;
import com.dravivan.sdklib.yueyunsdk.artical.entities.NoteEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.common.entities.OrgPublishFileParam;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticalPackage {

    /**
     * Returns null for a null or empty list. Otherwise it returns an object whose "c" array holds
     * one entry per article, with "a" the content id and "b" the publish time. Only articles with
     * a non-empty id and a non-zero publish time are included. For example, three articles, one of
     * them with publish time 0, give a two-entry array.
     */
    public static String createReqArticalList(List<Artical> articalList) {

        if (null == articalList || articalList.size() == 0) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray array = new JSONArray();
            for (Iterator<Artical> iterator = articalList.iterator(); iterator.hasNext(); ) {
                Artical artical = iterator.next();
                JSONObject jobj = new JSONObject();
                String id = artical.getContentId();
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                jobj.put("a", id);
                long pubtime = artical.getPubTime();
                // The entry already has "a" set at this point, but it is dropped along with its
                // object, so the array never holds an entry missing "b".
                if (pubtime == 0){
                    continue;
                }
                jobj.put("b", pubtime);
                array.put(jobj);
            }
            // If every article was filtered out, the method returns null rather than an empty
            // array, the same as for empty input.
            if(array.length() == 0){
                return null;
            }
            jsonObject.put("c", array);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the per-item layout of createReqArticalList without the "c" wrapper. A null cid leaves
     * out key "a", because JSONObject.put removes the key when the value is null.
     */
    public static String createReqArticalOne(String cid, long pubtime) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("b", pubtime);
            jsonObject.put("a", cid);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * The deleted content id goes under "d" and the content id under "a"; either key is absent
     * when its argument is null.
     */
    public static String createReqArticalDel(String delContentId, String contentId){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("d", delContentId);
            jsonObject.put("a", contentId);
            return jsonObject.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Serializes an attachment list as an object with an array under "d", and returns null for
     * null or empty input. Each entry carries "b" file type, "c" word, "d" file id, "e" duration,
     * and "j"/"k" picture width and height.
     */
    public static String createContents(List<FileParam> resources) {
        if (null != resources && resources.size() > 0) {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONArray array = new JSONArray();

                for (int i = 0; i < resources.size(); i++) {
                    // Every element must be an OrgPublishFileParam. A ClassCastException here is
                    // not a JSONException, so it propagates to the caller instead of returning
                    // null.
                    OrgPublishFileParam fileParam = (OrgPublishFileParam)resources.get(i);

                    JSONObject obj = new JSONObject();
                    obj.put("b", fileParam.getFileType());
                    obj.put("c", fileParam.getWord());
                    obj.put("d", fileParam.getFileId());
                    obj.put("e", fileParam.getDuration());
                    
                    // 图片添加
                    obj.put("j", fileParam.getPicW());
                    obj.put("k", fileParam.getPicH());
                    // "u" holds the thumbnail's file id and is added only when a video thumbnail
                    // param exists. Entries without one lack the key entirely.
                    if(null != fileParam.getVideoThumbFileParam()) {
                        obj.put("u", fileParam.getVideoThumbFileParam().getFileId());
                    }

                    array.put(obj);
                }
                if(null != resources && !resources.isEmpty()) {
                    jsonObject.put("d", array);
                }
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 构造文章发布json
     *
     * @param type
     * @param cont
     * @param title
     * @param info
     * @return
     */
    public static String createReqArticalPub(int type, String cont, String title, String info, int publishType,
                                             String pubScope, String parent, String examInfo) {

        // Text-only publish request with these keys: "t" type, "c" content, "a" title, "b" info,
        // "k" publish type, "e" scope, "f" parent, "n" exam info. Null string arguments are left
        // out, not written as JSON null.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("t", type);
            jsonObject.put("c", cont);
            jsonObject.put("a", title);
            jsonObject.put("b", info);
            jsonObject.put("k", publishType);
            jsonObject.put("e", pubScope);
            jsonObject.put("f", parent);
            jsonObject.put("n", examInfo);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds the same keys as the text overload, except that info "b" is replaced by an attachment
     * array under "d". The array uses createContents' per-entry layout, including the optional
     * "u". resources must be non-null and contain only OrgPublishFileParam. An empty list gives an
     * empty "d" array, not null.
     */
    public static String createReqArticalPub(int type, String cont, String title, List<FileParam> resources, int publishType,
                                             String pubScope, String parent, String examInfo){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("t", type);
            jsonObject.put("c", cont);
            jsonObject.put("a", title);

            JSONArray array = new JSONArray();
            for (Iterator<FileParam> iterator = resources.iterator(); iterator.hasNext(); ) {
                FileParam fileParam = iterator.next();
                JSONObject obj = new JSONObject();
                OrgPublishFileParam filePa = (OrgPublishFileParam) fileParam;

                obj.put("b", filePa.getFileType());
                obj.put("c", filePa.getWord());
                obj.put("d", filePa.getFileId());
                obj.put("e", filePa.getDuration());
                
                // 图片添加
                obj.put("j", filePa.getPicW());
                obj.put("k", filePa.getPicH());
                if(null != filePa.getVideoThumbFileParam()) {
                    obj.put("u", filePa.getVideoThumbFileParam().getFileId());
                }

                array.put(obj);
            }
            jsonObject.put("d", array);
            jsonObject.put("k", publishType);
            jsonObject.put("e", pubScope);
            jsonObject.put("f", parent);
            jsonObject.put("n", examInfo);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 构造笔记发布JSON
     *
     * @param content
     * @param resources
     * @param parent
     * @return
     */
    public static String createReqNotePubJson(String content, List<OrgPublishFileParam> resources, String parent) {

        // Note publish request with "c" content, a "d" attachment array and "n" the current user's
        // name from YueyunClient.getSelfInfo(). The value of "t" depends on parent. A null or
        // empty parent gives t=2 and no "z". Any other parent gives t=1 and z set to that parent;
        // for example, parent "p1" gives t=1, z="p1".
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("c", content);


            JSONArray array = new JSONArray();
            for (Iterator<OrgPublishFileParam> iterator = resources.iterator(); iterator.hasNext(); ) {
                OrgPublishFileParam fileParam = iterator.next();
                JSONObject obj = new JSONObject();

                obj.put("b", fileParam.getFileType());
                obj.put("c", fileParam.getWord());
                obj.put("d", fileParam.getFileId());
                obj.put("e", fileParam.getDuration());
                // 图片添加
                obj.put("j", fileParam.getPicW());
                obj.put("k", fileParam.getPicH());
                if(null != fileParam.getVideoThumbFileParam()) {
                    obj.put("u", fileParam.getVideoThumbFileParam().getFileId());
                }

                array.put(obj);
            }
            // The array is put even when empty, so a note without attachments still sends an empty
            // "d" array.
            jsonObject.put("d", array);
            jsonObject.put("n", YueyunClient.getSelfInfo().getUserName());
            if (TextUtils.isEmpty(parent)) {
                jsonObject.put("t", 2);
            } else {
                jsonObject.put("t", 1);
                jsonObject.put("z", parent);
            }

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Attachment-free variant: the title goes under "b" and the content under "c". The rules for
     * "n", "t" and "z" match createReqNotePubJson, so an empty parentId gives t=2 and a non-empty
     * one gives t=1 plus z.
     */
    public static String createReqNotePubJsonNew(String content, String title, String parentId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("c", content);
            jsonObject.put("b", title);
            jsonObject.put("n", YueyunClient.getSelfInfo().getUserName());
            if (TextUtils.isEmpty(parentId)) {
                jsonObject.put("t", 2);
            } else {
                jsonObject.put("t", 1);
                jsonObject.put("z", parentId);
            }

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds only an object with the "d" attachment array. Unlike the publish builders, its
     * entries never carry "u", even when a thumbnail exists. Each element is cast to
     * OrgPublishFileParam, so the list may hold only that type.
     */
    public static String createReqNoteContentPubJsonNew(List<FileParam> resources){
        try {
            JSONObject jsonObject = new JSONObject();

            JSONArray array = new JSONArray();
            for (Iterator<FileParam> iterator = resources.iterator(); iterator.hasNext(); ) {
                OrgPublishFileParam fileParam = (OrgPublishFileParam) iterator.next();
                JSONObject obj = new JSONObject();

                obj.put("b", fileParam.getFileType());
                obj.put("c", fileParam.getWord());
                obj.put("d", fileParam.getFileId());
                obj.put("e", fileParam.getDuration());
                // 图片添加
                obj.put("j", fileParam.getPicW());
                obj.put("k", fileParam.getPicH());
                array.put(obj);
            }
            jsonObject.put("d", array);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gives the same output as createReqNoteContentPubJsonNew, but the list is already typed as
     * OrgPublishFileParam, so no cast is needed. An empty list gives an empty "d" array, and
     * resources must be non-null.
     */
    public static String createReqNoteContentPubJson(List<OrgPublishFileParam> resources){
        try {
            JSONObject jsonObject = new JSONObject();

            JSONArray array = new JSONArray();
            for (Iterator<OrgPublishFileParam> iterator = resources.iterator(); iterator.hasNext(); ) {
                OrgPublishFileParam fileParam = iterator.next();
                JSONObject obj = new JSONObject();

                obj.put("b", fileParam.getFileType());
                obj.put("c", fileParam.getWord());
                obj.put("d", fileParam.getFileId());
                obj.put("e", fileParam.getDuration());
                // 图片添加
                obj.put("j", fileParam.getPicW());
                obj.put("k", fileParam.getPicH());
                array.put(obj);
            }
            jsonObject.put("d", array);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 发布评论
     *
     * @param parentId
     * @param name
     * @param conent
     * @param msgId
     * @return
     */
    public static String createPubComment(String parentId, String name, String conent, String msgId, String rspTo) {
        // Keys are "d" parent id, "b" name, "c" content, "e" message id and "a" the id being
        // replied to. A null rspTo simply leaves out "a". This method catches Exception, so any
        // runtime failure while building also ends in null.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("d", parentId);
            jsonObject.put("b", name);
            jsonObject.put("c", conent);
            jsonObject.put("e", msgId);
            jsonObject.put("a", rspTo);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取评论id
     *
     * @param parentId
     * @param qryTime
     * @return
     */
    public static String createGetCommentIds(String parentId, long qryTime) {
        // Always sends a fixed t=2 alongside the parent id "d" and the query time "c"; callers
        // cannot choose another t.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("d", parentId);
            jsonObject.put("c", qryTime);
            jsonObject.put("t", 2);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取笔记列表
     *
     * @param qryTime
     * @return
     */
    public static String createNoteList(long qryTime) {
        // The query time is the only field, under "c".
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("c", qryTime);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除笔记消息
     *
     * @param al
     * @return
     */
    public static String createDeleteNote(List<NoteEntity> al) {
        // Produces an array under "a" with one entry per note, in list order, each holding the
        // note id under "b". An empty list gives an empty array, and a note with a null id becomes
        // an empty object.
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            for (NoteEntity entity : al) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("b", entity.getNoteID());
                jsonArray.put(jsonObject1);
            }

            jsonObject.put("a", jsonArray);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取评论明细
     *
     * @param al
     * @return
     */
    public static String createGetCommentDetails(List<ArticalComment> al) {
        // Same shape as createDeleteNote, except each entry holds the comment id under "d" instead
        // of "b".
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            for (ArticalComment articalComment : al) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("d", articalComment.getCommentId());
                jsonArray.put(jsonObject1);
            }

            jsonObject.put("a", jsonArray);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 搜索索引  待完善
     *
     * @param qry
     * @param page
     * @return
     */
    public static String createArticleSearch(String qry, long page, int type) {
        // Keys are "a" query, "b" page and "c" type; the page is sent as a long number.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", qry);
            jsonObject.put("b", page);
            jsonObject.put("c", type);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 请求作业列表
     *
     * @param qry
     * @return
     */
    public static String createMyAnswerRecordList(String qry, long page) {
        // "a" is written only for a non-empty query, so null and "" give the same result. For
        // example, ("", 3) gives just "b":3.
        try {
            JSONObject jsonObject = new JSONObject();

            if (!TextUtils.isEmpty(qry)) {
                jsonObject.put("a", qry);
            }

            jsonObject.put("b", page);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 请求错题列表
     *
     * @param qry
     * @return
     */
    public static String createErrorTopicList(String qry, int page) {
        // Unlike createMyAnswerRecordList, the query is put without a check. An empty string is
        // sent as "a":"", and only null drops the key.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", qry);
            jsonObject.put("b", page);

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 请求内容点赞
     *
     * @param articleId
     * @return
     */
    public static String createReqContentPraise(String articleId) {
        // The article id goes under "d". The output has the same shape as getLeavePraise.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("d", articleId);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 内容举报
     *
     * @param articleId
     * @return
     */
    public static String createArticleReport(String articleId) {
        // Holds the same kind of id as createReqContentPraise, but under "a" instead of "d".
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", articleId);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取课表
     *
     * @param currentTime
     * @return
     */
    public static String getCurricilumListString(long currentTime, int type) {
        // Keys are "c" current time and "t" type; both are always present.
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("c", currentTime);
            jsonObject.put("t", type);

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取购买课程页面json
     *
     * @param appId
     * @param payType
     * @param giveMe
     * @param giveCount 送给我/送给他人：0送给自己 1送给他人
     * @param openId    分享者id
     * @return
     */
    public static String getBuyLession(String appId, int payType, String giveMe, int giveCount, int openId) {
        // Keys run "a" to "e" in parameter order: appId, payType, giveMe, giveCount, openId. A
        // null appId or giveMe drops its key.
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("a", appId);
            jsonObject.put("b", payType);
            jsonObject.put("c", giveMe);
            jsonObject.put("d", giveCount);
            jsonObject.put("e", openId);

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取我答题的课表
     *
     * @param key
     * @param teacher
     * @param time
     * @param school
     * @return
     */
    public static String getCurricilumListString(String key, String teacher, String time, String school) {
        // This overload shares its name with the time/type overload but builds a different shape.
        // It always adds a fixed e=2 after the four string fields, and null strings drop their
        // keys.
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("a", key); //课程名称
            jsonObject.put("d", teacher); //老师名称
            jsonObject.put("b", time);
            jsonObject.put("c", school);
            jsonObject.put("e", 2);

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取补听课表
     *
     * @param eventId
     * @param currentTime
     * @return
     */
    public static String getLeaveCurriculumList(String eventId, long currentTime, int type) {
        // Adds the event id under "d" to the "c" time and "t" type pair built by
        // getCurricilumListString(long, int).
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("d", eventId);
            jsonObject.put("c", currentTime);
            jsonObject.put("t", type);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /***
     * 点赞
     */

    public static String getLeavePraise(String id) {
        // Gives output identical to createReqContentPraise for the same id: a single "d" key.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("d", id);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取课表中的课程明细
     *
     * @param curriculumId
     * @return
     */
    public static String getCurriculumHourString(final String curriculumId) {
        // The curriculum id goes under "a"; a null id yields an empty object.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", curriculumId);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取已购买课程列表
     *
     * @param
     * @return
     */
    public static String getPurchasedLessonList(final long pageId, final int flag) {
        // A flag of -1 means no flag, and "a" is left out. For example, (5, -1) gives only c=5,
        // while (5, 0) gives c=5 and a=0.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("c", pageId);
            if (flag != -1) {
                jsonObject.put("a", flag);
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取首页推荐消息 （俗称：发现）
     *
     * @param updateTimeId
     * @return
     */
    public static String getHomeRecommendString(final long updateTimeId) {
        // The update time id goes under "t".
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("t", updateTimeId);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取新闻资讯
     *
     * @param updateTimeId
     * @return
     */
    public static String getNewsInformationString(final long updateTimeId) {
        // Holds the same kind of value as getHomeRecommendString, but under "a".
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", updateTimeId);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取新闻资讯 搜索
     *
     * @param searchString
     * @param nPage
     * @return
     */
    public static String getSearchNewsInformationString(final String searchString, final int nPage) {
        // Keys are "c" search text and "p" page. getSearchCurriculumString and createSeachContent
        // build the same shape.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("c", searchString);
            jsonObject.put("p", nPage);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 搜索课程
     *
     * @param searchString
     * @param nPage
     * @return
     */
    public static String getSearchCurriculumString(final String searchString, final int nPage) {
        // Identical arguments give the same string as getSearchNewsInformationString, because the
        // keys and value types match.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("c", searchString);
            jsonObject.put("p", nPage);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取资源分类名称
     *
     * @param nType
     * @return
     */
    public static String getCategoryString(final int nType) {
        // The type is the only field, under "t".
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("t", nType);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 其他分类课堂
     *
     * @param timeId
     * @param nPage
     * @param nOdrType
     * @return
     */
    public static String getOtherClassRoomString(final long timeId, final int nPage, final int nOdrType) {
        // Keys are "c" time id, "t" page number and "f" order type. Here "t" carries the page,
        // whereas elsewhere in this class it carries a type or a time.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("c", timeId);
            jsonObject.put("t", nPage);
            jsonObject.put("f", nOdrType);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询用户一段时间内上课详情
     *
     * @param yearmm
     * @param type
     * @return
     */
    public static String getAppearHour(final String yearmm, final int type) {
        // The type goes under "a" and the year-month string under "c", the reverse of the
        // parameter order.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", type);
            jsonObject.put("c", yearmm);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 精彩之选
     *
     * @param classId
     * @return
     */
    public static String createHandpickTeacher(int classId) {
        // The class id goes under "a". This builder catches Exception, not just JSONException.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", classId);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 收藏机构列表
     *
     * @param updateId
     * @return
     */
    public static String createCollectionMasterList(long updateId) {
        // The update id goes under "a" as a long.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", updateId);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 搜索栏
     */
    public static String createSeachContent(String key, int pageNum) {
        // Keys are "c" key and "p" page number, the same shape as getSearchCurriculumString.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("c", key);
            jsonObject.put("p", pageNum);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 搜索机构名称
     *
     * @param key
     * @param pageNum
     * @return
     */
    public static String createSeachOrganzation(String key, int pageNum) {
        // Organization search uses different keys from createSeachContent: the query goes under
        // "a" and the page under "c".
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", key);
            jsonObject.put("c", pageNum);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 名师介绍列表 (待补充)
     *
     * @param type
     * @return
     */
    public static String createFamousTeatcherList(int type, int pageNum) {
        // Keys are "a" type and "b" page number.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", type);
            jsonObject.put("b", pageNum);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 提问题
     *
     * @param title
     * @param content
     * @param coureseType
     * @param charge
     * @param priceType
     * @return
     */
    public static String createAskQuestion(String title, String content, int coureseType, int charge, String priceType) {
        // Keys are "b" title, "c" content, "d" course type, "e" charge and "f" price type. Price
        // type is a string, so it is sent as a JSON string, not a number.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("b", title);
            jsonObject.put("c", content);
            jsonObject.put("d", coureseType);
            jsonObject.put("e", charge);
            jsonObject.put("f", priceType);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 回复提问
     *
     * @param questionId
     * @param content
     * @return
     */
    public static String createReplyUserQuestion(String questionId, String content) {
        // Keys are "a" question id and "b" reply content.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", questionId);
            jsonObject.put("b", content);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * //拉取机构列表json
     *
     * @return
     */
    public static String createOrganizationList(int type, int num) {
        // Keys are "a" type and "b" count.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", type);
            jsonObject.put("b", num);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 删除家长端提问
     */
    public static String createDeleteMyquestion(int type, String questionId) {
        // The output reverses the parameter order: questionId goes under "a" and type under "b".
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", questionId);
            jsonObject.put("b", type);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * //拉取我的提问
     *
     * @return
     */
    public static String createMyquestion(int type, long time, int num) {
        // Keys are "a" time, "b" type and "c" count, which is not the parameter order of type,
        // time, count.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", time);
            jsonObject.put("b", type);
            jsonObject.put("c", num);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * //热门主题详情
     *
     * @param questionId
     * @param page
     * @return
     */
    public static String createQuestionContent(String questionId, int page) {
        // Keys are "a" question id and "b" page.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", questionId);
            jsonObject.put("b", page);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 评论管家
     *
     * @param steardID
     * @param sendName
     * @param content
     * @param best
     * @return
     */
    public static String createOrgStewardComment(String steardID, String sendName, String content, int best) {
        // Keys are "a" steward id, "b" sender name, "c" content and "d" the int best value.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", steardID);
            jsonObject.put("b", sendName);
            jsonObject.put("c", content);
            jsonObject.put("d", best);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 教学管家详情
     *
     * @param str
     * @return
     */
    public static String createOrgStewardDetail(String str) {
        // The single string argument goes under "a".
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", str);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 我的课程
     *
     * @param time
     * @param type
     * @return
     */
    public static String createOrgStewardLessonList(long time, String type) {
        // Keys are "c" time and "t" type. Type is a String here, so "t" is a JSON string, unlike
        // the int "t" in getCurricilumListString.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("c", time);
            jsonObject.put("t", type);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 我的管家  评论管家
     *
     * @param time
     * @return
     */
    public static String createOrgStewaedCommentList(long time, String studentID) {
        // Keys are "a" time and "b" student id; a null student id leaves out "b".
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", time);
            jsonObject.put("b", studentID);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除管家评论
     *
     * @param replayID
     * @return
     */
    public static String createOrgSrewardReply(String replayID) {
        // The reply id goes under "a". createOrgStewardReplyParise builds the same shape.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", replayID);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 管家收藏
     */
    public static String createOrgStewardCollection(String stewardID, int type) {
        // Keys are "a" steward id and "b" int type.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", stewardID);
            jsonObject.put("b", type);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * //管家评论点赞
     *
     * @param replopID
     * @return
     */
    public static String createOrgStewardReplyParise(String replopID) {
        // Gives output identical to createOrgSrewardReply for the same id.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", replopID);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * //增加热门主题
     *
     * @param type
     * @param page
     * @return
     */
    public static String createHotEventList(int type, int page) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", type);
            jsonObject.put("b", page);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * //获取直播列表
     *
     * @param flag 0：拉取最新消息1:下拉拉取更多
     * @param id   发布日期
     * @return
     */
    public static String createLiveBroadcastList(int flag, String id, int page, String roomId) {
        // "a" flag and "c" page are always written. "b" and "d" are written only when id and
        // roomId are non-empty. For example, (0, "", 1, null) gives only a=0 and c=1.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", flag);
            if (!TextUtils.isEmpty(id)) {
                jsonObject.put("b", id);
            }

            jsonObject.put("c", page);
            if (!TextUtils.isEmpty(roomId)) {
                jsonObject.put("d", roomId);
            }

            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Keys are "a" file id and "b" user id; null arguments drop their keys.
     */
    public static String creatRelevFilId(String fileID, String userID) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", fileID);
            jsonObject.put("b", userID);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Same "a"/"b" layout as creatRelevFilId, but "b" here is the numeric type, not a user id
     * string.
     */
    public static String createSendLiveState(String fileID, int type) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("a", fileID);
            jsonObject.put("b", type);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

}
