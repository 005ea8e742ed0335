/*
 * Serializes organization-related requests into compact JSON strings. Each static builder fills a
 * fresh org.json JSONObject with one-letter keys taken from its arguments and returns its text;
 * buildContentIdsBody is the exception and returns a bare JSONArray. The builders share no state
 * except the log tag and, for content bodies, the user name read from the auth service at call
 * time. Optional strings are usually added only when TextUtils.isEmpty is false, so null and ""
 * both leave the key out. On JSONException most builders log and return "", those from
 * buildEntityTimeBody onward print the trace and return null, and the two page builders still
 * return the object's text.
 */
package com.dravivan.sdklib.organize.parser;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.org.entities.LeaveMsgBean;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgLeaveMsgEntity;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrganizeContent;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static builders and caches nothing, so each call builds and discards its own
 * JSONObject.
 */
public class OrganizeRequestJson {
    /**
     * Tag passed to YLog on failure; it is the class's simple name, "OrganizeRequestJson".
     */
    public final static String logTag = OrganizeRequestJson.class.getSimpleName();

    /**
     * Puts the name under n, the picture key under c, the type under t and the body id under m.
     * org.json removes a key whose value is put as null, so a null argument gives an object
     * without that key rather than a JSON null.
     */
    public static String buildCreateOrganizeBody(String orgName, String picKey, String type, String bodyId) {
        JSONObject params = new JSONObject();
        try {
            params.put("n", orgName);
            params.put("c", picKey);
            params.put("t", type);
            params.put("m", bodyId);
        } catch (JSONException e) {
            YLog.e(logTag, "createOrganize exp:" + e.toString());
            // Failure yields an empty string rather than null; only the builders near the end of
            // the class return null.
            return "";
        }
        return params.toString();
    }

    /**
     * Puts the reference id under a, its type under b, the text under c and the image ids under d.
     * imgIds is sent as one string, not as a JSON array.
     */
    public static String buildOrgContentCommentBody(String refId, String refIdType, String content, String imgIds) {
        JSONObject params = new JSONObject();
        try {
            params.put("a", refId);
            params.put("b", refIdType);
            params.put("c", content);
            params.put("d", imgIds);
        } catch (JSONException e) {
            YLog.e(logTag, "reqOrgContentComment exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * fileSize is an int, so it cannot express sizes above 2147483647 bytes; it is written as a
     * JSON number under c.
     */
    public static String buildOrgShareFileBody(String orgId, String taskId, String fileName, int fileSize, String signId) {
        JSONObject params = new JSONObject();
        try {
            params.put("z", orgId);
            params.put("d", taskId);
            params.put("n", fileName);
            params.put("c", fileSize);
            params.put("a", signId);
        } catch (JSONException e) {
            YLog.e(logTag, "orgShareFile exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * Single-key body with the org id under z, the key every org-scoped builder in this class uses
     * for the org id.
     */
    public static String buildQueryOrganizeDetailBody(String orgId) {
        JSONObject params = new JSONObject();
        try {
            params.put("z", orgId);
        } catch (JSONException e) {
            YLog.e(logTag, "queryOrganizeDetail exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * type goes under c, and timeStamp goes under t as a long, keeping its full 64-bit value in
     * the JSON number.
     */
    public static String buildOrganizeListBody(int type, long timeStamp) {
        JSONObject params = new JSONObject();
        try {
            params.put("c", type);
            params.put("t", timeStamp);
        } catch (JSONException e) {
            YLog.e(logTag, "getOrganizeList exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * Wraps each id in its own object inside the array under c, so ["a","b"] gives
     * {"c":[{"z":"a"},{"z":"b"}]}. An empty list gives an empty array. A null list throws
     * NullPointerException, which the JSONException handler does not catch.
     */
    public static String buildOrganizeIdsBody(List<String> orgIds) {
        JSONObject params = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for(int i=0; i<orgIds.size(); i++) {
                JSONObject tempObj = new JSONObject();
                tempObj.put("z", orgIds.get(i));
                jsonArray.put(tempObj);
            }
            params.put("c", jsonArray);
        } catch (JSONException e) {
            YLog.e(logTag, "getOrganizeList exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * Same single z key as the detail and user-list bodies.
     */
    public static String buildAddOrganizeBody(String orgId) {
        JSONObject params = new JSONObject();
        try {
            params.put("z", orgId);
        } catch (JSONException e) {
            YLog.e(logTag, "addOrganize exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * Writes the org id under z and the numeric org type under c.
     */
    public static String buildCreateOrganizeByTypeBody(String orgId, int orgType) {
        JSONObject params = new JSONObject();
        try {
            params.put("z", orgId);
            params.put("c", orgType);
        } catch (JSONException e) {
            YLog.e(logTag, "createOrganize exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * Only the org id is sent; any filtering is left to the receiver of this body.
     */
    public static String buildOrganizeUserListBody(String orgId) {
        JSONObject params = new JSONObject();
        try {
            params.put("z", orgId);
        } catch (JSONException e) {
            YLog.e(logTag, "getOrganizeUserList exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * joinType goes under c; compare buildInviteOrganizeBody, which writes the fixed value 3
     * there.
     */
    public static String buildApplyOrganizeBody(String orgId, String inviterJid, String inviterName, int joinType) {
        JSONObject params = new JSONObject();
        try {
            //org_id,inviter_jid,inviter_name
            params.put("z", orgId);
            params.put("x", inviterJid);
            params.put("n", inviterName);
            params.put("c", joinType);
        } catch (JSONException e) {
            YLog.e(logTag, "applyOrganize exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * agree is written as the raw int under a; no conversion from a boolean happens here.
     */
    public static String buildProcApplyOrganizeBody(String orgId, String applyJid, int agree, int joinType) {
        JSONObject params = new JSONObject();
        try {
            //org_id,apply_jid,agree
            params.put("z", orgId);
            params.put("n", applyJid);
            params.put("a", agree);
            params.put("c", joinType);
        } catch (JSONException e) {
            YLog.e(logTag, "procApplyOrganize exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * Unlike the apply body, c is always 3 here, and the invitee list is a single preformatted
     * string under t rather than a JSON array.
     */
    public static String buildInviteOrganizeBody(String orgId, String inviterJid, String inviterName, String inviteList) {
        JSONObject params = new JSONObject();
        try {
            //org_id,inviter_jid,inviter_name
            params.put("z", orgId);
            params.put("x", inviterJid);
            params.put("n", inviterName);
            params.put("c", 3);
            params.put("t", inviteList);
        } catch (JSONException e) {
            YLog.e(logTag, "inviteOrganize exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * Writes the same keys and values as buildProcApplyOrganizeBody; only the order of the put
     * calls differs.
     */
    public static String buildProcApplyOrganizeByIdBody(String orgId, String applyJid, int agree, int joinType) {
        JSONObject params = new JSONObject();
        try {
            //org_id,apply_jid,agree
            params.put("z", orgId);
            params.put("a", agree);
            params.put("n", applyJid);
            params.put("c", joinType);
        } catch (JSONException e) {
            YLog.e(logTag, "procApplyOrganize exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * u, r, n and z are always written. cur, lastTime, picId and fileId are added under c, k, p
     * and f only when non-empty.
     */
    public static String buildContentReqBody(int type, int contentType, int contentCount, String orgId, String cur, String lastTime
            , String picId, String fileId, List<FileParam> fileInfos){
        JSONObject params = new JSONObject();
        int i = 0;
        try {
            params.put("u", type);
            params.put("r", contentType);
            params.put("n", contentCount);
            params.put("z", orgId);
            if(!TextUtils.isEmpty(cur)) {
                params.put("c", cur);
            }
            if(!TextUtils.isEmpty(lastTime)) {
                params.put("k", lastTime);
            }
            if(!TextUtils.isEmpty(picId)) {
                params.put("p", picId);
            }
            if(!TextUtils.isEmpty(fileId)) {
                params.put("f", fileId);
            }
            JSONArray jsonArray = new JSONArray();
            // The null check in the loop condition lets a null list skip the loop without a
            // separate branch. Null entries are skipped, so the array can be shorter than the
            // list.
            for(i=0; null != fileInfos && i<fileInfos.size(); i++) {
                FileParam fileInfo = fileInfos.get(i);
                if( null == fileInfo) {
                    continue;
                }
                JSONObject tmpParam = new JSONObject();
                tmpParam.put("t", fileInfo.getFileType());
                tmpParam.put("l", fileInfo.getDuration());
                tmpParam.put("a", fileInfo.getFileId());
                jsonArray.put(tmpParam);
            }
            // The array is attached whenever the list is non-empty, even if every entry was null:
            // a list holding one null gives "s": []. A null or empty list leaves s out entirely.
            if( null != fileInfos && !fileInfos.isEmpty()) {
                params.put("s", jsonArray);
            }
        } catch (JSONException e) {
            YLog.e(logTag, "getContentReqBody exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * Only z and r are mandatory; fileKey and bodyId are added under c and b only when non-empty.
     */
    public static String buildContentReqSimpleBody(int contentType, String orgId, String fileKey, List<FileParam> fileInfos, String bodyId){
        JSONObject params = new JSONObject();
        try {
            params.put("z", orgId);
            params.put("r", contentType);
            if(!TextUtils.isEmpty(fileKey)) {
                params.put("c", fileKey);
            }
            if(!TextUtils.isEmpty(bodyId)) {
                params.put("b", bodyId);
            }
        } catch (JSONException e) {
            YLog.e(logTag, "getContentReqBody exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * content must be non-null; its getters supply every field except n.
     */
    public static String buildOrganizeContentBody(OrganizeContent content){
        JSONObject params = new JSONObject();
        try {
            params.put("z", content.getOrgId());
            params.put("r", content.getScope());
            if(!TextUtils.isEmpty(content.getName())) {
                params.put("c", content.getName());
            }
            // Cover id and theme are written unconditionally; unlike the name and text body id,
            // they are not checked for emptiness.
            params.put("l", content.getCoverId());
            params.put("m", content.getTheme());
            // The author name comes from the auth service's getSelfName() at the moment of
            // building, not from content, so YueyunClient's auth service must be available when
            // this runs.
            params.put("n", YueyunClient.getAuthService().getSelfName());
            if(!TextUtils.isEmpty(content.getTxtBodyId())) {
                params.put("b", content.getTxtBodyId());
            }
        } catch (JSONException e) {
            YLog.e(logTag, "getContentReqBody exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * Identifies the organization to delete by the z key alone.
     */
    public static String buildDelOrgBody(String orgId){
        JSONObject params = new JSONObject();
        try {
            params.put("z", orgId);
        } catch (JSONException e) {
            YLog.e(logTag, "delOrg exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * pageContent and type are both optional strings; passing empty ones yields just {"z": orgId}.
     */
    public static String buildDelOrgDetailBody(String orgId, String pageContent, String type){
        JSONObject params = new JSONObject();
        try {
            params.put("z", orgId);
            if (!TextUtils.isEmpty(pageContent)) {
                params.put("c", pageContent);
            }
            if (!TextUtils.isEmpty(type)) {
                params.put("t", type);
            }
        } catch (JSONException e) {
            YLog.e(logTag, "delOrg exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * isHotReq maps to t as 1 for true and 2 for false. orgTopicId goes under e only when it is
     * zero or more, so -1 leaves the topic out while 0 is still sent.
     */
    public static String buildOrgContentListBody(String orgId, int page, int orgTopicId, boolean isHotReq){
        JSONObject params = new JSONObject();
        try {
            params.put("z", orgId);
            params.put("f", page);
            params.put("t", isHotReq?1:2);
            if(orgTopicId >= 0) {
                params.put("e", orgTopicId);
            }
        } catch (JSONException e) {
            YLog.e(logTag, "getOrgContentList exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * The search text goes under c and the type under p.
     */
    public static String buildSearchOrgBody(String name, int type){
        JSONObject params = new JSONObject();
        try {
            params.put("c", name);
            params.put("p", type);
        } catch (JSONException e) {
            YLog.e(logTag, "getSearchOrg exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * memberId is an int under i, the same key buildOrgMembersSubjectBody uses for each user id.
     */
    public static String buildOrgMemberDetailBody(String orgId, int memberId){
        JSONObject params = new JSONObject();
        try {
            params.put("z", orgId);
            params.put("i", memberId);
        } catch (JSONException e) {
            YLog.e(logTag, "getOrgMemberDetail exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * Each user id becomes its own object in the array under c, so [7, 9] gives
     * "c":[{"i":7},{"i":9}]. userIds must be non-null.
     */
    public static String buildOrgMembersSubjectBody(String orgId, List<Integer> userIds){
        JSONObject params = new JSONObject();
        try {
            params.put("z", orgId);

            JSONArray jsonArray = new JSONArray();
            for(int i=0; i<userIds.size(); i++) {
                JSONObject tempObject = new JSONObject();
                tempObject.put("i", userIds.get(i));
                jsonArray.put(tempObject);
            }
            params.put("c", jsonArray);
        } catch (JSONException e) {
            YLog.e(logTag, "getOrgMembersSubject exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * Writes the folder name under a, then the parent id, limitRight and salarySign as JSON
     * numbers under b, v and c.
     */
    public static String buildCreateShareFolderBody(String orgId, String fileName, int parentId
            , int limitRight, int salarySign){
        JSONObject params = new JSONObject();
        try {
            params.put("z", orgId);
            params.put("a", fileName);
            params.put("b", parentId);
            params.put("v", limitRight);
            params.put("c", salarySign);
        } catch (JSONException e) {
            YLog.e(logTag, "getCreateShareFolder exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * Shares the v and c keys with buildCreateShareFolderBody, but names the folder by a string
     * dirId under d and its parent by an int under b.
     */
    public static String buildUpdateFolderRightBody(String orgId, String dirId, int parentDirId, int limitRight
            , int salarySign){
        JSONObject params = new JSONObject();
        try {
            params.put("z", orgId);
            params.put("d", dirId);
            params.put("b", parentDirId);
            params.put("v", limitRight);
            params.put("c", salarySign);
        } catch (JSONException e) {
            YLog.e(logTag, "getUpdateFolderRight exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    public static String buildListDirBody(String orgId){
        JSONObject params = new JSONObject();
        try {
            params.put("z", orgId);
        } catch (JSONException e) {
            YLog.e(logTag, "getListDir exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * The org and folder ids under z and d together identify the folder.
     */
    public static String buildDelDirBody(String orgId, String dirId){
        JSONObject params = new JSONObject();
        try {
            params.put("z", orgId);
            params.put("d", dirId);
        } catch (JSONException e) {
            YLog.e(logTag, "getDelDir exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * Paged listing: the org and folder ids plus the page number under p.
     */
    public static String buildListDirPagedBody(String orgId, String dirId, int page){
        JSONObject params = new JSONObject();
        try {
            params.put("z", orgId);
            params.put("d", dirId);
            params.put("p", page);
        } catch (JSONException e) {
            YLog.e(logTag, "getListDir exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * Directory and file ids are both strings; z, d and f together identify the file.
     */
    public static String buildDelFileBody(String orgId, String dirId, String fileId){
        JSONObject params = new JSONObject();
        try {
            params.put("z", orgId);
            params.put("d", dirId);
            params.put("f", fileId);
        } catch (JSONException e) {
            YLog.e(logTag, "getDelFiel exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * Uses the z and d folder keys plus the file name under n and the int size under c, the same n
     * and c layout as buildOrgShareFileBody.
     */
    public static String buildUploadShareFileKeyBody(String orgId, String dirId, String fileName, int fileSize){
        JSONObject params = new JSONObject();
        try {
            params.put("z", orgId);
            params.put("d", dirId);
            params.put("n", fileName);
            params.put("c", fileSize);
        } catch (JSONException e) {
            YLog.e(logTag, "getUploadShareFileKey exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * Same key set as buildDelFileBody.
     */
    public static String buildDownloadShareFileKeyBody(String orgId, String dirId, String fileId){
        JSONObject params = new JSONObject();
        try {
            params.put("z", orgId);
            params.put("d", dirId);
            params.put("f", fileId);
        } catch (JSONException e) {
            YLog.e(logTag, "getDownloadShareFileKey exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * timeStamp stays a string under a, whereas buildSignListBody converts its timestamp to an
     * int.
     */
    public static String buildSignBody(String orgId, String dirId, String timeStamp){
        JSONObject params = new JSONObject();
        try {
            params.put("z", orgId);
            params.put("d", dirId);
            params.put("a", timeStamp);
        } catch (JSONException e) {
            YLog.e(logTag, "getSignBody exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    public static String buildSignListBody(String timeStamp, String orgId, int page){
        JSONObject params = new JSONObject();
        try {
            params.put("z", orgId);
            if(!TextUtils.isEmpty(timeStamp)) {
                // parseInt turns the string into a JSON number, so "123" becomes 123. A
                // non-numeric string, or one above 2147483647, throws NumberFormatException, which
                // escapes because only JSONException is caught.
                params.put("d", Integer.parseInt(timeStamp));
            }
            params.put("p", page);
        } catch (JSONException e) {
            YLog.e(logTag, "getSignListBody exp:" + e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * title and txtFileId are put unconditionally; content is put only when non-empty.
     */
    public static String buildLeaveMsgBody(String orgId, String title, String content, String txtFileId, List<FileParam> fileParams){
        JSONObject params = new JSONObject();
        try {
            params.put("z", orgId);
            params.put("k", title);
            if(!TextUtils.isEmpty(content)) {
                params.put("p", content);
            }
            params.put("f", txtFileId);
            // Attachments go under s as {t: type, a: id} objects, without the duration that
            // buildContentReqBody adds. Null entries are skipped, and a null or empty list omits
            // s.
            if(fileParams != null && !fileParams.isEmpty()){
                JSONArray jsonArray = new JSONArray();
                for (int i = 0;i < fileParams.size();i++) {
                    FileParam fileParam = fileParams.get(i);
                    if (null == fileParam) {
                        continue;
                    }
                    JSONObject tmpParam = new JSONObject();
                    tmpParam.put("t", fileParam.getFileType());
                    tmpParam.put("a", fileParam.getFileId());
                    jsonArray.put(tmpParam);
                }
                params.put("s", jsonArray);
            }
        } catch (JSONException e) {
            // Unlike most builders here, this one logs the failure at debug level.
            YLog.d(logTag, "getLeaveMsgBody exp:"+e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * leaveMsgEntity and its reply bean must both be non-null. The message id goes under d, and
     * the reply's title, content and text file id go under k, p and f, all unconditionally.
     */
    public static String buildLeaveReplyBody(OrgLeaveMsgEntity leaveMsgEntity){
        JSONObject params = new JSONObject();
        try {
            params.put("d", leaveMsgEntity.getMsgId());
            LeaveMsgBean replyBean = leaveMsgEntity.getReplyBean();
            params.put("k", replyBean.getMsgTitle());
            params.put("p", replyBean.getMsgContent());
            params.put("f", replyBean.getTxtFileId());
            List<FileParam> fileParams = replyBean.getAttachs();
            if(fileParams != null && !fileParams.isEmpty()){
                JSONArray jsonArray = new JSONArray();
                for (int i = 0;i < fileParams.size();i++) {
                    FileParam fileParam = fileParams.get(i);
                    if (null == fileParam) {
                        continue;
                    }
                    JSONObject tmpParam = new JSONObject();
                    tmpParam.put("t", fileParam.getFileType());
                    tmpParam.put("a", fileParam.getFileId());
                    jsonArray.put(tmpParam);
                }
                // Reply attachments use key y, while buildLeaveMsgBody puts the same object shape
                // under s.
                params.put("y", jsonArray);
            }
        } catch (JSONException e) {
            YLog.d(logTag, "getLeaveReplayBody exp:"+e.toString());
            return "";
        }
        return params.toString();
    }

    /**
     * Returns a top-level JSON array of {"c": id} objects rather than an object; two contents with
     * ids 4 and 5 give [{"c":4},{"c":5}]. Entries must be non-null, and a null or empty list
     * returns null.
     */
    public static String buildContentIdsBody(List<OrganizeContent> contentList){
        if(null == contentList || contentList.isEmpty()) {
            return null;
        }
        JSONObject obj;
        JSONArray array = new JSONArray();
        try {
            for(OrganizeContent content : contentList) {
                obj = new JSONObject();
                obj.put("c", content.getId());
                array.put(obj);
            }
            if(array.length() == 0) {
                return null;
            }
        } catch (JSONException e) {
            YLog.d(logTag, "contentIds exp:"+e.toString());
            // A JSONException yields "", which differs from the null returned for an empty list.
            return "";
        }
        return array.toString();
    }

    /**
     * If put fails, the exception is only logged and the object's text, "{}", is still returned.
     */
    public static String buildPageBody(int pageIndex){
        JSONObject object = new JSONObject();
        try {
            object.put("p", pageIndex);
        } catch (JSONException e) {
            YLog.e(e);
        }
        return object.toString();
    }

    /**
     * Produces exactly the same output as buildPageBody for the same index.
     */
    public static String buildPageNumberBody(int pageIndex){
        JSONObject object = new JSONObject();
        try {
            object.put("p", pageIndex);
        } catch (JSONException e) {
            YLog.e(e);
        }
        return object.toString();
    }

    /**
     * From here on, builders print the stack trace and return null on JSONException, because the
     * return inside the try is skipped.
     */
    public static String buildEntityTimeBody(String orgId, String entityId,long time) {
        try {
            JSONObject object = new JSONObject();
            object.put("z", orgId);
            object.put("e", entityId);
            object.put("t", time);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The category int goes under c next to the org id.
     */
    public static String buildCategoryBody(String orgId,int category) {
        try {
            JSONObject object = new JSONObject();
            object.put("z", orgId);
            object.put("c", category);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * expire is written as a long under e next to the org id.
     */
    public static String buildExpireBody(String orgId,long expire) {
        try {
            JSONObject object = new JSONObject();
            object.put("z", orgId);
            object.put("e", expire);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Wraps one string under d; a null data removes the key and gives "{}".
     */
    public static String buildDataBody(String data) {
        try {
            JSONObject object = new JSONObject();
            object.put("d", data);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same shape as buildDataBody: the key is also written under d.
     */
    public static String buildDataKeyBody(String key) {
        try {
            JSONObject object = new JSONObject();
            object.put("d", key);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Collects each entity's message id as {"d": id} in the array under a. The list and its
     * entries must be non-null, and an empty list gives {"a":[]}.
     */
    public static String buildLeaveMsgIdsBody(List<OrgLeaveMsgEntity> leaveMsgEntities) {
        try {
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();
            for(OrgLeaveMsgEntity reply: leaveMsgEntities) {
                JSONObject replyObj = new JSONObject();
                replyObj.put("d", reply.getMsgId());
                array.put(replyObj);
            }
            object.put("a", array);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * isMyReply maps to b as 1 for true and 2 for false, the same encoding buildOrgContentListBody
     * uses for t.
     */
    public static String buildLongIntFlagBody(long id,int pageNum,boolean isMyReply) {
        try {
            JSONObject object = new JSONObject();
            object.put("a", id);
            object.put("c", pageNum);
            object.put("b", isMyReply?1:2);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as buildLongIntFlagBody, except the org id string takes key z in place of the page
     * number under c.
     */
    public static String buildLongStringFlagBody(long id,String orgId,boolean isMyReply) {
        try {
            JSONObject object = new JSONObject();
            object.put("a", id);
            object.put("z", orgId);
            object.put("b", isMyReply?1:2);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
