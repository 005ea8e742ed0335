/*
 * Turns JSON text from organization server responses and pushes into entity objects:
 * organizations, member ids, join and invite entries, published content, shared folders and files,
 * sign-ins, leave messages, articles and comments. Every public method first rejects null or empty
 * text, then builds a JSONObject (a JSONArray in parseContentReadCounts) and reads fixed short
 * keys through opt getters, so an absent key becomes "", 0 or null rather than an error. Some
 * methods return a new object or list, while others append to a list or fill an entity that the
 * caller passes in. parseOrgContentList hands each array element to the private
 * parseOrganizeContent. No mutable state is shared; the synchronized methods serialize only
 * against each other on the class lock.
 */
package com.dravivan.sdklib.organize.parser;

import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.database.dao2.DaoProvider;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ArticalComment;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.common.entities.OrgPublishFileParam;
import com.dravivan.sdklib.yueyunsdk.common.entities.sharefile.ShareFile;
import com.dravivan.sdklib.yueyunsdk.common.entities.sharefile.ShareFileDir;
import com.dravivan.sdklib.yueyunsdk.org.entities.ApplyEntry;
import com.dravivan.sdklib.yueyunsdk.org.entities.LeaveMsgBean;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgArtical;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgEntity;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgLeaveMsgEntity;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgMemberEntry;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrganizeContent;
import com.dravivan.sdklib.yueyunsdk.org.entities.SignEntry;
import com.dravivan.sdklib.yueyunsdk.org.entities.UrlEntry;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件说明：组织 响应 解析
 */
public class OrgResponseParser {

    /**
     * Log tag passed to YLog by most methods; parseOrgIdTimePair and parseOrgEntity log the
     * exception without it.
     */
    private static final String TAG = OrgResponseParser.class.getSimpleName();

    /**
     * Reads "z" as the org id and "t" as a long. Missing keys give "" and 0L, so any well-formed
     * object yields a pair; null comes back only for empty or malformed text. Example:
     * {"z":"g1","t":5} gives ("g1", 5).
     */
    public static synchronized Pair<String, Long> parseOrgIdTimePair(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(response);
            String orgId = jsonObject.optString("z");
            long time = jsonObject.optLong("t");
            return new Pair<>(orgId, time);
        } catch (JSONException e) {
            YLog.e(e);
        }

        return null;
    }

    /**
     * 解析 服务器返回查询组织信息
     *
     * @return {@link OrgEntity}
     */
    public static OrgEntity parseOrgEntity(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        // Stays null if the JSONObject constructor throws, so malformed text returns null; once
        // the entity exists, the opt getters cannot throw and it is always returned.
        OrgEntity entity = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            entity = new OrgEntity();
            entity.setOrgId(jsonObject.optString("z"));
            entity.setOrgName(jsonObject.optString("n"));
            entity.setLogoId(jsonObject.optString("t"));
            // "i" is read as an int creator id and "d" as an int type; a missing key leaves 0.
            entity.setCreater(jsonObject.optInt("i"));
            entity.setType(jsonObject.optInt("d"));
            entity.setAuth(jsonObject.optString("a"));
            entity.setAuthUrl(jsonObject.optString("u"));
            entity.setSubject(jsonObject.optString("c"));
            entity.setSubCount(jsonObject.optInt("b"));
        } catch (JSONException e) {
            YLog.e(e);
        }

        return entity;
    }

    /**
     * 解析 组织Id List
     */
    public static synchronized List<String> parseOrganizeIds(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        JSONObject jsonObject;
        // Result is null for malformed text or when "a" is not an array; otherwise it lists the
        // non-empty "z" values in array order.
        List<String> ids = null;
        try {
            jsonObject = new JSONObject(response);
            long t = jsonObject.optLong("t");
            JSONArray arrayList = jsonObject.optJSONArray("a");
            if (arrayList == null) {
                return null;
            }

            ids = new ArrayList<>();
            JSONObject o;
            String id;
            for (int i = 0; i < arrayList.length(); i++) {
                o = arrayList.optJSONObject(i);
                id = o.optString("z");
                // Blank ids are skipped. Example: "a":[{"z":"o1"},{"z":""}] gives ["o1"].
                if (!TextUtils.isEmpty(id)) {
                    ids.add(id);
                }
            }
        } catch (JSONException e) {
            YLog.e(TAG, "parseOrganizesIds exp:" + e.toString());
        }

        return ids;
    }

    /**
     * 解析 请求加入 或 主动退出组织 通知
     *
     * @return {@link ApplyEntry}
     */
    public static ApplyEntry parseJoinApplyEntry(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        // The entry is created before the text is parsed, so the catch must return null
        // explicitly; otherwise a blank entry would be returned for malformed text.
        ApplyEntry entry = null;
        try {
            entry = new ApplyEntry();
            JSONObject jsonObject = new JSONObject(response);
            entry.setOrgId(jsonObject.optString("z"));
            // Only the org id and join type are set; every other ApplyEntry field keeps its
            // default.
            entry.setJoinType(jsonObject.optInt("c"));
        } catch (JSONException e) {
            YLog.e(TAG, "parserDelOrganizeUserPush exp:" + e.toString());
            return null;
        }

        return entry;
    }

    /**
     * Appends one int per element of array "m" (key "i", 0 if absent) to the caller's idList,
     * which must be non-null. The list is never cleared; empty input, a missing "m" or malformed
     * text leave it as it was.
     */
    public static synchronized void parseOrganizeUserIds(String response, List<Integer> idList) {
        if (TextUtils.isEmpty(response)) {
            return;
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            JSONArray array = jsonObject.optJSONArray("m");
            if (array == null) {
                return;
            }

            for (int i = 0; i < array.length(); i++) {
                idList.add(array.optJSONObject(i).optInt("i"));
            }
        } catch (JSONException e) {
            YLog.e(TAG, "parserGetOrganizeUserList exp:" + e.toString());
        }
    }

    /**
     * 解析 服务器推送 申请组织审批
     */
    @Deprecated
    public static ApplyEntry parseApplyOrganizeEntry(String response) {
        if (TextUtils.isEmpty(response)) {
            YLog.e(TAG, "parserApplyOrganizePush resp is null");
            return null;
        }

        // Assigned only after the JSON is parsed, so malformed text returns null. The org name is
        // read from "x" here, while "n" holds the nickname.
        ApplyEntry entry = null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            entry = new ApplyEntry();
            entry.setOrgId(jsonObject.optString("z"));
            entry.setUserId(jsonObject.optInt("i"));
            entry.setNickName(jsonObject.optString("n"));
            entry.setOrgName(jsonObject.optString("x"));
        } catch (JSONException e) {
            YLog.e(TAG, "parserApplyOrganizePush exp:" + e.toString());
        }

        return entry;
    }

    /**
     * 解析 服务器推送 邀请组织审批
     *
     * @return ApplyEntry 实例
     */
    public static ApplyEntry parseInviteOrganizeEntry(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        // Same null-on-malformed pattern as above. In this push "t" is a logo id string and "c" is
        // the int join type.
        ApplyEntry entry = null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            entry = new ApplyEntry();
            entry.setOrgId(jsonObject.optString("z"));
            entry.setOrgName(jsonObject.optString("x"));
            entry.setNickName(jsonObject.optString("n"));
            entry.setLogoId(jsonObject.optString("t"));
            entry.setJoinType(jsonObject.optInt("c"));
        } catch (JSONException e) {
            YLog.e(TAG, "parserInviteOrganizePush exp:" + e.toString());
        }

        return entry;
    }

    /**
     * 解析 内容详情
     */
    public static String parseContentDetail(String response) {
        if (TextUtils.isEmpty(response)) {
            YLog.e(TAG, "parserContentDetail resp is null");
            return null;
        }

        JSONObject jsonObject;
        // Returns the string under "p"; a missing key gives "", not null. Null comes back only for
        // empty or malformed text.
        String idList = null;
        try {
            jsonObject = new JSONObject(response);
            idList = jsonObject.optString("p");
        } catch (JSONException e) {
            YLog.e(TAG, "parserContentDetail exp:" + e.toString());
        }

        return idList;
    }


    /**
     * Builds one content item from an object that the caller must supply non-null. The push flag
     * picks between two key layouts that reuse letters: in a push "n" is the org name, "a" the
     * content id and "h" the link; otherwise "c" is the content id, "a" the link and "n" the name.
     * "u", "i" and "t" mean style, publisher id and timestamp in both layouts. Attachments from
     * "s", "a" and "b" are all appended to the same getAttachs() list, in that order.
     */
    private static OrganizeContent parseOrganizeContent(JSONObject jsonObject, boolean push) {
        OrganizeContent content;
        content = new OrganizeContent();
        content.setStyle(jsonObject.optInt("u"));
        content.setPublishUserId(jsonObject.optInt("i"));
        content.setTimeStamp(jsonObject.optLong("t"));

        if (push) {
            content.setOrgnizeName(jsonObject.optString("n"));
            content.setContentId(jsonObject.optString("a"));
            content.setLinkUrl(jsonObject.optString("h"));
        } else {
            content.setScope(jsonObject.optInt("r"));
            content.setName(jsonObject.optString("n"));
            content.setPariseCount(jsonObject.optInt("e"));
            content.setDelete(jsonObject.optInt("dt"));

            // In this layout "f" is the int read count, and it is read again below as a string for
            // fContent.
            int count = jsonObject.optInt("f");
            content.setReadCount(count);
            // The read-count time is set to now only when the object actually carries "f" or "e".
            // Absent counts therefore do not look freshly fetched. Example: {"e":3} gives
            // readCount 0, praise count 3 and a timestamp.
            if (jsonObject.has("f") ||
                    jsonObject.has("e")) {
                content.setReadCountTime(DateUtil.currentTime());
            }
            content.setContentId(jsonObject.optString("c"));
            content.setLinkUrl(jsonObject.optString("a"));
            // "b" is read here as an int price; the same key is also checked below as a string
            // text-body id.
            content.setPrice(jsonObject.optInt("b"));
            content.setLogoId(jsonObject.optString("m"));
            content.setIndex(jsonObject.optInt("d"));
            content.setScope(jsonObject.optInt("r"));
        }

        // These three keys are read in both layouts; "f" becomes its text form here even when it
        // was a number.
        content.setfContent(jsonObject.optString("f"));
        content.setContent(jsonObject.optString("k"));
        content.setHaveMore(jsonObject.optInt("g"));

        // Only an array value counts. Each element gives a FileParam with type "t", duration "l"
        // and id "a", added to the content's attachment list.
        Object objMap = jsonObject.opt("s");
        if (null != objMap && objMap instanceof JSONArray) {
            JSONArray jsonArrayMap = (JSONArray) objMap;
            for (int j = 0; j < jsonArrayMap.length(); j++) {
                FileParam fParam = new FileParam();
                JSONObject jsonContent = jsonArrayMap.optJSONObject(j);
                fParam.setFileType(jsonContent.optInt("t"));
                fParam.setDuration(jsonContent.optInt("l"));
                fParam.setFileId(jsonContent.optString("a"));
                content.getAttachs().add(fParam);
            }
        }

        // Each link entry is stamped with the content id, so this loop must run after the content
        // id is set above.
        JSONArray arrayUrl = jsonObject.optJSONArray("x");
        if (null != arrayUrl) {
            for (int j = 0; j < arrayUrl.length(); j++) {
                JSONObject obj = arrayUrl.optJSONObject(j);

                UrlEntry entry = new UrlEntry();
                entry.setContentId(content.getContentId());
                entry.setTitle(obj.optString("c"));
                entry.setLogo(obj.optString("t"));
                entry.setUrl(obj.optString("h"));

                content.getUrlList().add(entry);
            }
        }

        /* 附件列表 */
        Object objFiles = jsonObject.opt("a");
        // "a" is used as a file list only when it holds an array. In the non-push layout it is a
        // link string, and in a push it is the content id, so this block is skipped in those
        // cases. Each element maps "b".."f" to type, word, id, duration and index.
        if (null != objFiles && objFiles instanceof JSONArray) {
            JSONArray jsonArrayFiles = (JSONArray) objFiles;
            for (int j = 0; j < jsonArrayFiles.length(); j++) {
                OrgPublishFileParam fParam = new OrgPublishFileParam();
                JSONObject jsonFileParam = jsonArrayFiles.optJSONObject(j);
                fParam.setFileType(jsonFileParam.optInt("b"));
                fParam.setWord(jsonFileParam.optString("c"));
                fParam.setFileId(jsonFileParam.optString("d"));
                fParam.setDuration(jsonFileParam.optInt("e"));
                fParam.setIndex(jsonFileParam.optInt("f"));
                content.getAttachs().add(fParam);
            }
        }

        // 文章详情
        if (!TextUtils.isEmpty(jsonObject.optString("b"))) {
            // A non-empty "b" string also becomes a type-7 attachment added last. Example:
            // "b":"x1" sets txtBodyId "x1" and appends FileParam(id "x1", type 7).
            content.setTxtBodyId(jsonObject.optString("b"));
            FileParam fParam = new FileParam();
            fParam.setFileId(jsonObject.optString("b"));
            fParam.setFileType(7);
            content.getAttachs().add(fParam);
        }

        return content;
    }

    /**
     * 解析 组织内容
     */
    public static synchronized void parseOrgContentList(String response, List<OrganizeContent> list, int scope) {
        if (TextUtils.isEmpty(response)) {
            YLog.e(TAG, "parserOrgContentList resp is null");
            return;
        }

        JSONArray jsonArray = null;
        try {
            // The top-level "z" org id is stamped on every parsed item, because the elements
            // themselves are read in the non-push layout, which has no org id.
            JSONObject jsonObject = new JSONObject(response);
            String orgId = jsonObject.optString("z");

            jsonArray = jsonObject.optJSONArray("c");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    OrganizeContent content = parseOrganizeContent(jsonArray.optJSONObject(i), false);
                    content.setOrgnizeId(orgId);
                    // The caller's scope overrides any "r" value parsed from the element.
                    content.setScope(scope);
                    // Items are appended to the caller's non-null list without clearing it;
                    // nothing is appended for empty text, a missing "c" or malformed text.
                    list.add(content);
                }
            }
        } catch (JSONException e) {
            YLog.e(TAG, "parserOrgContentList exp:" + e.toString());
        }
    }

    /**
     * 解析 帐号审批结果推送
     *
     * @return 帐号审批结果推送信息
     */
    public static synchronized ApplyEntry parseOrgResultPush(String response) {
        if (TextUtils.isEmpty(response)) {
            YLog.e(TAG, "parserOrgResultPush resp is null");
            return null;
        }

        JSONObject jsonObject;
        // Null on malformed text because the entry is created after parsing. Here "i" is the user
        // id and "p" the processing user id; "a" is the int ack and "c" the join type.
        ApplyEntry entry = null;
        try {
            jsonObject = new JSONObject(response);
            entry = new ApplyEntry();
            entry.setOrgId(jsonObject.optString("z"));
            entry.setUserId(jsonObject.optInt("i"));
            entry.setProcUserId(jsonObject.optInt("p"));
            entry.setAck(jsonObject.optInt("a"));
            entry.setJoinType(jsonObject.optInt("c"));
        } catch (JSONException e) {
            YLog.e(TAG, "parserOrgResultPush exp:" + e.toString());
        }

        return entry;
    }

    /**
     * 解析 用户接收邀请审批结果
     *
     * @return {@link ApplyEntry }
     */
    public static synchronized ApplyEntry parseOrgInviteAnsResult(String response) {
        if (TextUtils.isEmpty(response)) {
            YLog.e(TAG, "parserOrgInviteAnsResultPush resp is null");
            return null;
        }

        JSONObject jsonObject;
        ApplyEntry entry;
        try {
            jsonObject = new JSONObject(response);
            // After a successful parse the entry is always returned with all four keys copied;
            // missing keys leave "" or 0.
            entry = new ApplyEntry();
            entry.setOrgId(jsonObject.optString("z"));
            entry.setAck(jsonObject.optInt("a"));
            entry.setUserId(jsonObject.optInt("i"));
            entry.setJoinType(jsonObject.optInt("c"));
            // Type is fixed at 60 for entries from this parser, while parseOrgApplyAnsResult sets
            // 70, so the two results can be told apart.
            entry.setType(60);
        } catch (JSONException e) {
            YLog.e(TAG, "parserOrgInviteAnsResultPush exp:" + e.toString());
            return null;
        }

        return entry;
    }

    /**
     * 【管理员】审批用户申请加入组织结果
     *
     * @return {@link ApplyEntry }
     */
    public static synchronized ApplyEntry parseOrgApplyAnsResult(String response) {
        if (TextUtils.isEmpty(response)) {
            YLog.e(TAG, "parserOrgApplyAnsResultPush resp is null");
            return null;
        }

        JSONObject jsonObject;
        ApplyEntry entry;
        try {
            jsonObject = new JSONObject(response);
            entry = new ApplyEntry();
            entry.setOrgId(jsonObject.optString("z"));
            entry.setLogoId(jsonObject.optString("t"));
            entry.setOrgName(jsonObject.optString("n"));
            // Unlike parseOrgResultPush, "p" goes to the user id here. "d" is kept as a string
            // timestamp.
            entry.setUserId(jsonObject.optInt("p"));
            entry.setAck(jsonObject.optInt("a"));
            entry.setJoinType(jsonObject.optInt("c"));
            entry.setTimeStamp(jsonObject.optString("d"));
            // Fixed type 70, the counterpart of the 60 set in parseOrgInviteAnsResult.
            entry.setType(70);
        } catch (JSONException e) {
            YLog.e(TAG, "parserOrgApplyAnsResultPush exp:" + e.toString());
            return null;
        }

        return entry;
    }

    /**
     * 解析 组织信息删除推送
     *
     * @return {@link ApplyEntry }
     */
    public static synchronized ApplyEntry parseOrgDeleteEntry(String response) {
        if (TextUtils.isEmpty(response)) {
            YLog.e(TAG, "parserOrgDelPush resp is null");
            return null;
        }

        ApplyEntry entry;
        JSONObject jsonObject;
        try {
            // Created before parsing, so the catch returns null rather than a blank entry. Only
            // "z" and the int "i" are copied.
            entry = new ApplyEntry();
            jsonObject = new JSONObject(response);
            entry.setOrgId(jsonObject.optString("z"));
            entry.setUserId(jsonObject.optInt("i"));
        } catch (JSONException e) {
            YLog.e(TAG, "parserOrgDelPush exp:" + e.toString());
            return null;
        }

        return entry;
    }

    /**
     * 解析 批量获取组织信息
     *
     * @return List<OrgEntity>
     */
    public static List<OrgEntity> parseBatchOrgInfo(String response) {
        if (TextUtils.isEmpty(response)) {
            YLog.e(TAG, "parseBatchGetOrgInfo resp is null");
            return null;
        }

        JSONObject jsonObject;
        JSONArray array;
        List<OrgEntity> orgEntities = null;
        try {
            // Created before parsing, so a response without an "a" array gives an empty list, not
            // null.
            orgEntities = new ArrayList<>();
            jsonObject = new JSONObject(response);
            array = jsonObject.optJSONArray("a");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws when an element is not an object. The catch then
                    // returns null and drops any entries already parsed.
                    JSONObject childrens = array.getJSONObject(i);
                    OrgEntity orgEntity = new OrgEntity();
                    orgEntity.setOrgId(childrens.optString("z"));
                    orgEntity.setOrgName(childrens.optString("n"));
                    orgEntity.setLogoId(childrens.optString("t"));
                    orgEntity.setType(childrens.optInt("d"));
                    orgEntity.setCreater(childrens.optInt("i"));
                    orgEntities.add(orgEntity);
                }
            }
        } catch (JSONException e) {
            YLog.e(TAG, "parseBatchGetOrgInfo exp:" + e.toString());
            return null;
        }
        return orgEntities;
    }

    /**
     * Returns the string under "c" ("" if absent). Null comes back only for empty or malformed
     * text.
     */
    public static String parseOrgDeleteId(String response) {
        if (TextUtils.isEmpty(response)) {
            YLog.e(TAG, "parserOrgDelPush resp is null");
            return null;
        }

        JSONObject jsonObject;
        String id = null;
        try {
            jsonObject = new JSONObject(response);
            id = jsonObject.optString("c");
        } catch (JSONException e) {
            YLog.e(TAG, "parserOrgDelPush exp:" + e.toString());
        }

        return id;
    }

    /**
     * 解析 批量获取子账户信息
     *
     * @return List<OrgMemberEntry>
     */
    public static List<OrgMemberEntry> parseBatchMemberInfo(String response) {
        if (TextUtils.isEmpty(response)) {
            YLog.e(TAG, "parseBatchGetMemberInfo resp is null");
            return null;
        }

        JSONObject jsonObject;
        JSONArray array;
        List<OrgMemberEntry> orgEntities = null;
        try {
            // Same shape as parseBatchOrgInfo but reads array "m". An absent "m" gives an empty
            // list, and any non-object element makes the whole result null.
            orgEntities = new ArrayList<>();
            jsonObject = new JSONObject(response);
            array = jsonObject.optJSONArray("m");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject childrens = array.getJSONObject(i);
                    OrgMemberEntry orgEntity = new OrgMemberEntry();
                    orgEntity.setUserId(childrens.optInt("i"));
                    orgEntity.setName(childrens.optString("n"));
                    // "d" fills the title, "t" the subject head string and "f" the int subject
                    // flag.
                    orgEntity.setTitle(childrens.optString("d"));
                    orgEntity.setSubjectHead(childrens.optString("t"));
                    orgEntity.setSubjectFlag(childrens.optInt("f"));
                    orgEntity.setUrl(childrens.optString("a"));
                    orgEntities.add(orgEntity);
                }
            }
        } catch (JSONException e) {
            YLog.e(TAG, "parseBatchGetMemberInfo exp:" + e.toString());
            return null;
        }

        return orgEntities;
    }

    /**
     * Writes the "d" value into the given dir's id, so dir must be non-null; empty or malformed
     * text leaves dir unchanged.
     */
    public static String parseCreateFolderId(ShareFileDir dir, String response) {
        if (TextUtils.isEmpty(response)) {
            YLog.e(TAG, "parserCreateFolder resp is null");
            return null;
        }
        String folderId = null;

        try {
            JSONObject jsonObject = new JSONObject(response);
            dir.setId(jsonObject.optString("d"));
        } catch (JSONException e) {
            YLog.e(TAG, "parserCreateFolder exp:" + e.toString());
        }

        return folderId;
    }

    /**
     * The list is created only when "m" is an array, so a missing "m" gives null. If a later
     * element is not an object, the catch does not reset the list, and the entries parsed so far
     * are returned.
     */
    public static List<ShareFileDir> parseShareFileDirList(String orgId, String response) {
        if (TextUtils.isEmpty(response)) {
            YLog.e(TAG, "parseShareFileDir resp is null");
            return null;
        }

        JSONObject jsonObject;
        JSONArray array;
        List<ShareFileDir> fileDirs = null;
        try {
            jsonObject = new JSONObject(response);
            array = jsonObject.optJSONArray("m");
            ShareFileDir fileDir;
            if (array != null) {
                fileDirs = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    fileDir = new ShareFileDir();
                    JSONObject childrens = array.getJSONObject(i);
                    fileDir.setId(childrens.optString("d"));
                    fileDir.setName(childrens.optString("a"));
                    fileDir.setCreateTime(childrens.optLong("t"));
                    // "b", "v" and "c" are three separate int permission values, copied unchanged.
                    fileDir.setPermissionMem(childrens.optInt("b"));
                    fileDir.setPermissionVip(childrens.optInt("v"));
                    fileDir.setPermissionSub(childrens.optInt("c"));
                    // The org id comes from the argument, not from the response.
                    fileDir.setOrgId(orgId);
                    fileDirs.add(fileDir);
                }
            }
        } catch (JSONException e) {
            YLog.e(TAG, "parseShareFileDir exp:" + e.toString());
        }

        return fileDirs;
    }

    /**
     * Appends one ShareFile per element of "f" to the caller's files list and never clears it. Org
     * and folder ids come from the arguments. Entries added before a non-object element stay in
     * the list when the catch ends the loop.
     */
    public static void parseShareFileList(String orgId, String dirId, String response, List<ShareFile> files) {
        if (TextUtils.isEmpty(response)) {
            YLog.e(TAG, "parseShareFile resp is null");
            return;
        }

        JSONObject jsonObject;
        JSONArray array;
        try {
            jsonObject = new JSONObject(response);
            array = jsonObject.optJSONArray("f");
            ShareFile file;
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject childrens = array.getJSONObject(i);
                    file = new ShareFile();
                    file.setRealFileId(childrens.optString("f"));
                    file.setName(childrens.optString("n"));
                    file.setUploadUserId(childrens.optInt("i"));
                    file.setUploadTimeStamp(childrens.optLong("t"));
                    file.setFileType(childrens.optInt("c"));
                    file.setFileSize(childrens.optLong("s"));
                    file.setOrgId(orgId);
                    file.setDirId(dirId);
                    // Status and type are always set to 1 for files read from this response.
                    file.setStatus(1);
                    file.setType(1);

                    // 优先使用已记录的本地路径
                    String path = DaoProvider.getVersionDao().getFilePath(file.getRealFileId());
                    // The version DAO is queried once per file. Only when it has no path is one
                    // built as <user dir>/orgId/dirId/<name>. Example: orgId "o", dirId "d" and
                    // made name "n1" give "<user dir>/o/d/n1".
                    if (TextUtils.isEmpty(path)) {
                        String fileName = YFileHelper.makeFileName(file.getRealFileId(), file.getFileType());
                        path = YFileHelper.getUserDir() + "/" + orgId + "/" + dirId + "/" + fileName;
                    }
                    file.setLocalPath(path);
                    files.add(file);
                }
            }
        } catch (JSONException e) {
            YLog.e(TAG, "parseShareFile exp:" + e.toString());
        }
    }

    /**
     * Copies "i" into the file's real id and "k" into its key; file must be non-null and is left
     * unchanged for empty or malformed text.
     */
    public static String parseUploadFileKey(ShareFile file, String response) {
        if (TextUtils.isEmpty(response)) {
            YLog.e(TAG, "parserGetUpFileKey resp is null");
            return null;
        }
        String key = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            file.setRealFileId(jsonObject.optString("i"));
            file.setKey(jsonObject.optString("k"));
        } catch (JSONException e) {
            YLog.e(TAG, "parserGetUpFileKey exp:" + e.toString());
        }

        return key;
    }

    public static List<OrgEntity> parseRecommendOrgList(String response) {
        if (TextUtils.isEmpty(response)) {
            YLog.e(TAG, "parseRecommandOrgInfo resp is null");
            return null;
        }

        JSONObject jsonObject;
        JSONArray array;
        List<OrgEntity> orgEntities = null;
        try {
            // An empty list comes back when "a" is absent, and null when parsing fails. Compared
            // with parseBatchOrgInfo, this parser also reads "b" subscriber count, "c" subject and
            // "e" category, but not the creator.
            orgEntities = new ArrayList<>();
            jsonObject = new JSONObject(response);
            array = jsonObject.optJSONArray("a");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject childrens = array.getJSONObject(i);
                    OrgEntity orgEntity = new OrgEntity();
                    orgEntity.setOrgId(childrens.optString("z"));
                    orgEntity.setOrgName(childrens.optString("n"));
                    orgEntity.setLogoId(childrens.optString("t"));
                    orgEntity.setType(childrens.optInt("d"));
                    orgEntity.setSubCount(childrens.optInt("b"));
                    orgEntity.setSubject(childrens.optString("c"));
                    orgEntity.setCate(childrens.optInt("e"));
                    orgEntities.add(orgEntity);
                }
            }
        } catch (JSONException e) {
            YLog.e(TAG, "parseRecommandOrgInfo exp:" + e.toString());
            return null;
        }

        return orgEntities;
    }

    /**
     * Returns "t" as a string ("" if absent), not as a number.
     */
    public static String parseSignResult(String response) {
        if (TextUtils.isEmpty(response)) {
            YLog.e(TAG, "parserSign resp is null");
            return null;
        }

        JSONObject jsonObject;
        String time = null;
        try {
            jsonObject = new JSONObject(response);
            time = jsonObject.optString("t");
        } catch (JSONException e) {
            YLog.e(TAG, "parserSign exp:" + e.toString());
        }

        return time;
    }

    public static List<SignEntry> parseSignList(String response) {
        if (TextUtils.isEmpty(response)) {
            YLog.e(TAG, "parseSignList resp is null");
            return null;
        }

        JSONObject jsonObject;
        JSONArray array;
        List<SignEntry> signEntries = null;
        try {
            // An absent "l" array gives an empty list; a non-object element makes the result null.
            // Each element maps "i" user, "t" time, "d" local text and "a" address.
            signEntries = new ArrayList<>();
            jsonObject = new JSONObject(response);
            array = jsonObject.optJSONArray("l");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject childrens = array.getJSONObject(i);
                    SignEntry entry = new SignEntry();
                    entry.setuId(childrens.optInt("i"));
                    entry.setTime(childrens.optLong("t"));
                    entry.setLocal(childrens.optString("d"));
                    entry.setAddress(childrens.optString("a"));
                    signEntries.add(entry);
                }
            }
        } catch (JSONException e) {
            YLog.e(TAG, "parseRecommandOrgInfo exp:" + e.toString());
            return null;
        }

        return signEntries;
    }

    /**
     * Appends to the caller's list. In this response "c" is the int content count, while other
     * parsers read "c" as the subject string.
     */
    public static void parseSearchCateOrgs(String response, List<OrgEntity> orgEntityList) {
        if (TextUtils.isEmpty(response)) {
            YLog.e(TAG, "parserSearchCate resp is null");
            return;
        }

        JSONObject jsonObject;
        JSONArray array;
        try {
            jsonObject = new JSONObject(response);
            array = jsonObject.optJSONArray("a");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject childrens = array.getJSONObject(i);
                    OrgEntity orgEntity = new OrgEntity();
                    orgEntity.setOrgId(childrens.optString("z"));
                    orgEntity.setOrgName(childrens.optString("n"));
                    orgEntity.setLogoId(childrens.optString("t"));
                    orgEntity.setSubCount(childrens.optInt("b"));
                    orgEntity.setContentCount(childrens.optInt("c"));
                    orgEntityList.add(orgEntity);
                }
            }
        } catch (JSONException e) {
            YLog.e(TAG, "parserSearchCate exp:" + e.toString());
        }
    }

    /**
     * Adds each element's "b" int to prices in array order; missing "b" adds 0. Elements added
     * before a failure remain in the list.
     */
    public static void parsePriceList(String response, List<Integer> prices) {
        if (TextUtils.isEmpty(response)) {
            YLog.e(TAG, "parserPrice resp is null");
            return;
        }

        JSONObject jsonObject;
        JSONArray array;
        try {
            jsonObject = new JSONObject(response);
            array = jsonObject.optJSONArray("a");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject childrens = array.getJSONObject(i);
                    prices.add(childrens.optInt("b"));
                }
            }
        } catch (JSONException e) {
            YLog.e(TAG, "parserPrice exp:" + e.toString());
        }
    }

    /**
     * Empty text is logged at debug level here rather than as an error. Each entry gets only org
     * id "z", message id "d" and publish time "b"; titles and bodies are not filled.
     */
    public static void parseLeaveMsgList(String response, List<OrgLeaveMsgEntity> msgEntityList) {
        if (TextUtils.isEmpty(response)) {
            YLog.d(TAG, "parserLeaveList resp is null");
            return;
        }

        JSONObject jsonObject;
        JSONArray array;
        try {
            jsonObject = new JSONObject(response);
            array = jsonObject.optJSONArray("a");
            if (array == null) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                OrgLeaveMsgEntity leaveMsgEntity = new OrgLeaveMsgEntity();

                JSONObject childrens = array.getJSONObject(i);
                leaveMsgEntity.setOrgId(childrens.optString("z"));
                leaveMsgEntity.setMsgId(childrens.optString("d"));
                leaveMsgEntity.setPubTime(childrens.optLong("b"));

                // Appended to the caller's non-null list, which is never cleared.
                msgEntityList.add(leaveMsgEntity);
            }
        } catch (JSONException e) {
            YLog.e(TAG, "parserLeaveList exp:" + e.toString());
        }
    }

    public static OrgLeaveMsgEntity parseLeaveMsgPush(String response) {
        if (TextUtils.isEmpty(response)) {
            YLog.e(TAG, "parserLeavePush resp is null");
            return null;
        }

        JSONObject jsonObject;
        OrgLeaveMsgEntity leaveMsgEntity = null;
        try {
            leaveMsgEntity = new OrgLeaveMsgEntity();
            jsonObject = new JSONObject(response);
            leaveMsgEntity.setOrgId(jsonObject.optString("z"));
            leaveMsgEntity.setMsgId(jsonObject.optString("d"));
            leaveMsgEntity.setPubTime(jsonObject.optLong("t"));
            // "t" sets both the publish time and the last-handle time, so a new message starts as
            // handled at its own publish time.
            leaveMsgEntity.setLastHandleTime(jsonObject.optLong("t"));

            LeaveMsgBean entity = new LeaveMsgBean();
            // The bean is attached before its fields are filled; later setter calls still reach
            // the same attached object.
            leaveMsgEntity.setSendBean(entity);
            entity.setMsgTitle(jsonObject.optString("k"));
            entity.setTxtFileId(jsonObject.optString("f"));
            entity.setMsgContent(jsonObject.optString("p"));
            // hasDetail depends on "p" content being non-empty. optString never returns null, so a
            // missing "p" gives false.
            entity.setHasDetail(!TextUtils.isEmpty(entity.getMsgContent()));

            JSONArray files = jsonObject.optJSONArray("s");
            if (files != null) {
                // hasAttach is set whenever "s" is an array, even an empty one. Each element adds
                // type "t" and id "a" to the bean's attachment list.
                entity.setHasAttach(true);
                for (int i = 0; i < files.length(); i++) {
                    JSONObject fileObj = files.optJSONObject(i);
                    FileParam fileParam = new FileParam();
                    fileParam.setFileType(fileObj.optInt("t"));
                    fileParam.setFileId(fileObj.optString("a"));
                    entity.getAttachs().add(fileParam);
                }
            }
        } catch (JSONException e) {
            YLog.e(TAG, "parserLeavePush exp:" + e.toString());
            return null;
        }

        return leaveMsgEntity;
    }

    /**
     * Returns "b" as a string ("" if absent); null only for empty or malformed text.
     */
    public static String parseLeaveContent(String response) {
        if (TextUtils.isEmpty(response)) {
            YLog.e(TAG, "parserLeaveContent resp is null");
            return null;
        }

        JSONObject jsonObject = null;
        String content = null;
        try {
            jsonObject = new JSONObject(response);
            content = jsonObject.optString("b");
        } catch (JSONException e) {
            YLog.e(TAG, "parserLeaveContent exp:" + e.toString());
        }

        return content;
    }

    public static OrgLeaveMsgEntity parseLeaveReplay(String response) {
        if (TextUtils.isEmpty(response)) {
            YLog.e(TAG, "parserLeaveReplay resp is null");
            return null;
        }

        JSONObject jsonObject = null;
        OrgLeaveMsgEntity leaveMsgEntity = null;
        try {
            leaveMsgEntity = new OrgLeaveMsgEntity();
            jsonObject = new JSONObject(response);
            // Only the message id and last-handle time are set on the outer entity; org id and
            // publish time keep their defaults.
            leaveMsgEntity.setMsgId(jsonObject.optString("d"));
            leaveMsgEntity.setLastHandleTime(jsonObject.optLong("t"));

            LeaveMsgBean entity = new LeaveMsgBean();
            // The parsed fields go into the reply bean, not the send bean used by
            // parseLeaveMsgPush.
            leaveMsgEntity.setReplyBean(entity);
            entity.setMsgTitle(jsonObject.optString("k"));
            entity.setMsgContent(jsonObject.optString("p"));
            entity.setTxtFileId(jsonObject.optString("f"));

            // Reply attachments come from "y", while pushes use "s". hasAttach follows the same
            // rule: it is set whenever the array exists.
            JSONArray files = jsonObject.optJSONArray("y");
            if (files != null) {
                entity.setHasAttach(true);
                for (int i = 0; i < files.length(); i++) {
                    JSONObject fileObj = files.optJSONObject(i);
                    FileParam fileParam = new FileParam();
                    fileParam.setFileType(fileObj.optInt("t"));
                    fileParam.setFileId(fileObj.optString("a"));
                    entity.getAttachs().add(fileParam);
                }
            }
        } catch (JSONException e) {
            YLog.e(TAG, "parserLeaveReplay exp:" + e.toString());
            return null;
        }

        return leaveMsgEntity;
    }

    /**
     * 解析 获取文章,视频的阅读数及点赞数
     */
    public static void parseContentReadCounts(String response, List<OrganizeContent> contents) {
        if (TextUtils.isEmpty(response)) {
            YLog.e(TAG, "parseContentReadCount resp is null");
            return;
        }

        JSONArray array;
        JSONObject jsonObject;
        try {
            // The whole response is a top-level JSON array, not an object. Each element becomes a
            // new OrganizeContent that holds only content id "a", read count "b", praise count "d"
            // and the current time.
            array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                OrganizeContent content = new OrganizeContent();
                jsonObject = array.getJSONObject(i);
                content.setContentId(jsonObject.optString("a"));
                content.setReadCount(jsonObject.optInt("b"));
                content.setPariseCount(jsonObject.optInt("d"));
                content.setReadCountTime(DateUtil.currentTime());
                // Appended to the caller's list; entries from before a non-object element remain
                // there when the catch ends the loop.
                contents.add(content);
            }
        } catch (JSONException e) {
            YLog.e(TAG, "parseContentReadCount exp:" + e.toString());
        }
    }

    /**
     * Reads "z" org id, "t" publish time and "e" content id; errors are printed to the stack trace
     * instead of YLog, and null is returned.
     */
    public static OrgArtical parseOrgArticalPush(String response) {
        if (TextUtils.isEmpty(response)) {
            YLog.e(TAG, "parserOrgContentPush resp is null");
            return null;
        }

        JSONObject jsonObject;
        OrgArtical artical;
        try {
            jsonObject = new JSONObject(response);
            artical = new OrgArtical();
            artical.setOrgId(jsonObject.optString("z"));
            artical.setPubTime(jsonObject.optLong("t"));
            artical.setContentId(jsonObject.optString("e"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return artical;
    }

    public static List<OrgArtical> parseOrgArticalList(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        List<OrgArtical> list = null;
        try {
            JSONObject object = new JSONObject(response);
            String orgId = object.optString("z");

            // Created before the "c" check, so a response without "c" yields an empty list. The
            // keys differ from parseOrgArticalPush: "e" is the publish time and "a" the content
            // id.
            list = new ArrayList<>();
            JSONArray array = object.optJSONArray("c");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject str = array.getJSONObject(i);
                    OrgArtical orgArtical = new OrgArtical();
                    // Every article takes the top-level "z" org id.
                    orgArtical.setOrgId(orgId);
                    orgArtical.setPubTime(str.optLong("e"));
                    orgArtical.setContentId(str.optString("a"));

                    list.add(orgArtical);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    /**
     * Pairs "z" with the int "a"; missing keys give "" and 0. Null comes back only for empty or
     * malformed text.
     */
    public static Pair<String, Integer> parseOrgIdIntPair(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            String id = jsonObject.optString("z");
            int type = jsonObject.optInt("a");

            return new Pair<>(id, type);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills the caller's entity with message id "d" and "t" as both publish and last-handle time.
     * Exception is caught, not just JSONException, so any failure here, including a null entity,
     * is printed and ignored.
     */
    public static void parseLeaveMsgInfo(String response, OrgLeaveMsgEntity entity) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(response);
            entity.setMsgId(object.optString("d"));
            entity.setPubTime(object.optLong("t"));
            entity.setLastHandleTime(object.optLong("t"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites only the last-handle time. A response without "t" sets it to 0; empty text leaves
     * it unchanged.
     */
    public static void parseLeaveHandleTime(String response, OrgLeaveMsgEntity entity) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(response);
            long t = object.optLong("t");
            entity.setLastHandleTime(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<OrgLeaveMsgEntity> parseOrgLeaveMsgList(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        List<OrgLeaveMsgEntity> list = null;
        try {
            JSONObject object = new JSONObject(response);
            JSONArray array = object.optJSONArray("a");
            if (array != null) {
                // Created only when "a" is an array, so a missing "a" gives null. A non-object
                // element at either level makes the whole result null.
                list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject str = array.getJSONObject(i);
                    OrgLeaveMsgEntity entity = new OrgLeaveMsgEntity();
                    entity.setOrgId(str.optString("z"));
                    entity.setMsgId(str.optString("d"));
                    entity.setPubUserId(str.optInt("i"));
                    entity.setPubTime(str.optLong("b"));
                    entity.setLastHandleTime(str.optLong("p"));
                    // Flags come from int codes. Example: "n":2 marks the message replied, while 1
                    // or a missing key gives false; "c":2 likewise sets hasDetail.
                    entity.setReplyed(str.optInt("n") == 2);
                    entity.setTargetUserId(str.optInt("o"));
                    // Every message from this list is marked read.
                    entity.setReaded(true);

                    LeaveMsgBean bean = new LeaveMsgBean();
                    entity.setSendBean(bean);
                    bean.setMsgTitle(str.optString("k"));
                    bean.setHasDetail(str.optInt("c") == 2);

                    JSONArray array2 = str.optJSONArray("s");
                    List<FileParam> files = null;
                    // An attachment list is built only when "s" exists. It then replaces the
                    // bean's list through setAttachs, and hasAttach is set even when "s" is empty.
                    if (array2 != null) {
                        files = new ArrayList<>();
                        JSONObject obj;
                        FileParam p;
                        for (int j = 0; j < array2.length(); j++) {
                            p = new FileParam();
                            obj = array2.getJSONObject(j);
                            p.setFileId(obj.optString("a"));
                            p.setFileType(obj.optInt("t"));
                            files.add(p);
                        }
                        bean.setHasAttach(true);
                        bean.setAttachs(files);
                    }

                    list.add(entity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    public static List<ArticalComment> parseArticalCommentList(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        List<ArticalComment> list = null;
        try {
            JSONObject json = new JSONObject(response);
            JSONArray array = json.optJSONArray("a");
            if (array != null) {
                // Created only when "a" is an array, so a response without comments yields null
                // rather than an empty list.
                list = new ArrayList<>();
                JSONObject obj;
                ArticalComment comment;
                for (int i = 0; i < array.length(); i++) {
                    comment = new ArticalComment();
                    obj = array.optJSONObject(i);
                    comment.setCommentId(obj.optString("a"));
                    comment.setCommentData(obj.optString("b"));
                    comment.setPubUserNick(obj.optString("c"));
                    comment.setTimestamp(obj.optLong("f"));
                    comment.setPubUserId(obj.optInt("i"));
                    // "e" and "d" give the id and text of the comment being replied to, and "n"
                    // the reply user name; optString leaves them "" when absent.
                    comment.setTargetCommentId(obj.optString("e"));
                    comment.setTargetCommentData(obj.optString("d"));
                    comment.setReplyUserName(obj.optString("n"));

                    list.add(comment);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }
}
