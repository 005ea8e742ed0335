/*
 * Builds the JSON request bodies the SDK sends, one static method per request shape, each filling
 * a fresh org.json JSONObject with single-letter keys and returning its toString(). No mutable
 * state is shared between calls; beyond their arguments, methods read only
 * YueyunConfigs.PRODUCT_ID and the signed-in user's details from YueyunClient, so they can be
 * called in any order. List inputs become JSONArrays of small per-item objects. On a JSONException
 * most methods log through YLog and return an empty string, four return null instead, and two list
 * builders also return null when filtering leaves nothing to send, so callers must check for both.
 */
package com.dravivan.sdklib.classjson;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.classes.entities.AfficheEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.AlbumPicEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassCircleEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.GrowingAlbumEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.HomeWorkEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility holder: every method is static and builds its JSONObject as a local, so no instance is
 * ever needed.
 */
public class RequestBodies {
    /**
     * Log tag passed to YLog in every catch block below.
     */
    public static final String TAG = RequestBodies.class.getSimpleName();

    // organization
    public static String buildCreateOrganizeBody(int type, String name, String cellPhone, String principal, int orgClassificationID, int orgSubClassificationID) {
        // Keys a–e and g carry the caller's arguments; f and h describe the signed-in creator,
        // read from YueyunClient's auth service at call time, so a user must be logged in before
        // this runs.
        JSONObject object = new JSONObject();

        try {
            object.put("a", type);
            object.put("g", name);
            object.put("b", cellPhone);
            object.put("c", principal);
            object.put("d", orgClassificationID);
            object.put("e", orgSubClassificationID);
            // 创建人信息
            object.put("f", YueyunClient.getAuthService().getSelfName());
            // The creator phone is sent as a JSON number: Long.parseLong turns "12345" into 12345,
            // and a leading zero is lost ("0123" becomes 123). A null or empty phone omits h
            // entirely; a non-numeric phone throws NumberFormatException, which the JSONException
            // catch does not handle, so it reaches the caller.
            String mCellPhone = YueyunClient.getAuthService().getSelfInfo().getCellPhone();
            if (!TextUtils.isEmpty(mCellPhone)) {
                object.put("h", Long.parseLong(mCellPhone));
            }
        } catch (JSONException e) {
            // On JSON failure the partial object is discarded and the caller gets an empty string
            // rather than null.
            YLog.e(TAG, "createOrganize exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * Writes type under a and param under the one key that type selects, e.g.
     * buildSingleFieldBody(3, "7") yields {"a":3,"d":7} while type 1 yields {"a":1,"b":"7"}.
     */
    public static String buildSingleFieldBody(int type, String param) {
        JSONObject object = new JSONObject();
        try {
            object.put("a", type);
            // A type outside 1–5 matches no case, so only a is sent.
            switch (type) {
                case 1:
                    object.put("b", param);
                    break;
                case 2:
                    object.put("c", param);
                    break;
                // Types 3 and 4 need a decimal int string; Integer.parseInt throws
                // NumberFormatException for anything else, and that exception is not caught here.
                case 3:
                    object.put("d", Integer.parseInt(param));
                    break;
                case 4:
                    object.put("e", Integer.parseInt(param));
                    break;
                case 5:
                    object.put("f", param);
                    break;
            }
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * Wraps param under key p alone; a null param makes JSONObject.put drop the key, giving {}.
     */
    public static String buildStringBody(String param) {
        JSONObject object = new JSONObject();
        try {
            object.put("p", param);
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * Unlike the builders that parse it, this one puts YueyunConfigs.PRODUCT_ID under b as the raw
     * string, so the server receives b as a JSON string here and as a number elsewhere.
     */
    public static String buildProductBody(String type, String productId, int orgId) {
        JSONObject object = new JSONObject();
        try {
            object.put("c", type);
            object.put("a", productId);
            object.put("b", YueyunConfigs.PRODUCT_ID);
            object.put("d", orgId);
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * Pairs an int id under a with a string value under b.
     */
    public static String buildIdAndValueBody(int id, String value) {
        JSONObject object = new JSONObject();
        try {
            object.put("a", id);
            object.put("b", value);
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * Same output shape as buildStringValueBody: one string under a.
     */
    public static String buildValueBody(String param) {
        JSONObject object = new JSONObject();
        try {
            object.put("a", param);
        } catch (JSONException e) {
            YLog.e(TAG, "CreateAlbum exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * Puts timestamp under a and updateType under b; buildSyncClassCircleBody takes the same two
     * values in the opposite parameter order but produces the same keys.
     */
    public static String buildSyncAlbumBody(long timestamp, int updateType) {
        JSONObject object = new JSONObject();
        try {
            object.put("a", timestamp);
            object.put("b", updateType);
        } catch (JSONException e) {
            YLog.e(TAG, "SyncAlbum exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * Sends content under b, extra under e, and one {"a":fileId,"b":1} object per picture under a,
     * with b fixed at 1 for every picture. An empty list still sends "a":[], and a null list
     * throws NullPointerException from the loop.
     */
    public static String buildPubAlbumPicsBody(String content, String extra, List<AlbumPicEntity> albumPicEntities) {
        JSONObject object = new JSONObject();
        try {
            object.put("b", content);
            object.put("e", extra);

            JSONArray jsonArray = new JSONArray();
            for (AlbumPicEntity e : albumPicEntities) {
                JSONObject j = new JSONObject();
                j.put("a", e.getFileId());
                j.put("b", 1);

                jsonArray.put(j);
            }

            object.put("a", jsonArray);
        } catch (JSONException e) {
            YLog.e(TAG, "PubAlbumPics exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * The album id goes under b and the timestamp under d; no a or c key is set.
     */
    public static String buildAlbumPicsQueryBody(String albumId, long timestamp) {
        JSONObject object = new JSONObject();
        try {
            object.put("d", timestamp);
            object.put("b", albumId);
        } catch (JSONException e) {
            YLog.e(TAG, "GetAlbumPics exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * Parameter order is (updateType, timestamp) but keys match buildSyncAlbumBody: timestamp
     * under a, updateType under b.
     */
    public static String buildSyncClassCircleBody(int updateType, long timestamp) {
        JSONObject object = new JSONObject();
        try {
            object.put("a", timestamp);
            object.put("b", updateType);
        } catch (JSONException e) {
            YLog.e(TAG, "SyncClassCircle exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * Each circle becomes {"b":id,"c":timestamp} in array a, in list order; an empty list sends
     * {"a":[]}, unlike the class and affiche list builders, which return null then.
     */
    public static String buildClassCircleBatchBody(List<ClassCircleEntity> classCircleEntities) {
        JSONObject object = new JSONObject();
        try {

            JSONArray jsonArray = new JSONArray();
            for (ClassCircleEntity e : classCircleEntities) {
                JSONObject j = new JSONObject();
                j.put("b", e.getId());
                j.put("c", e.getTimestamp());

                jsonArray.put(j);
            }

            object.put("a", jsonArray);
        } catch (JSONException e) {
            YLog.e(TAG, "ClassCircleBatch exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * Single key b holding the circle id.
     */
    public static String buildPraiseBody(String classCircleId) {
        JSONObject object = new JSONObject();
        try {
            object.put("b", classCircleId);
        } catch (JSONException e) {
            YLog.e(TAG, "PraiseClassCircle exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * Circle id under b and timestamp under c, the same layout the batch builders use for each
     * array item.
     */
    public static String buildCirclePraiseIdsBody(String circleID, long timestamp) {
        JSONObject object = new JSONObject();
        try {
            object.put("b", circleID);
            object.put("c", timestamp);
        } catch (JSONException e) {
            YLog.e(TAG, "GetCirclePraiseIds exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * Sends the two fields under b and c and, when the signed-in user has a phone, that phone as a
     * number under h. The phone here comes from YueyunClient.getSelfInfo() rather than the auth
     * service used by buildCreateOrganizeBody.
     */
    public static String buildFieldsWithPhoneBody(String filed1, String filed2) {
        JSONObject object = new JSONObject();
        try {
            object.put("b", filed1);
            object.put("c", filed2);
            //用户Phone
            String mCellPhone = YueyunClient.getSelfInfo().getCellPhone();
            if (!TextUtils.isEmpty(mCellPhone)) {
                object.put("h", Long.parseLong(mCellPhone));
            }
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * Same as buildFieldsWithPhoneBody with an extra int type under a.
     */
    public static String buildTypedFieldsWithPhoneBody(int type, String filed1, String filed2) {
        JSONObject object = new JSONObject();
        try {
            object.put("a", type);
            object.put("b", filed1);
            object.put("c", filed2);
            //用户Phone
            String mCellPhone = YueyunClient.getSelfInfo().getCellPhone();
            if (!TextUtils.isEmpty(mCellPhone)) {
                object.put("h", Long.parseLong(mCellPhone));
            }
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * Single string under c.
     */
    public static String buildFieldCBody(String param) {
        JSONObject object = new JSONObject();
        try {
            object.put("c", param);
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * a holds the string and b the int, e.g. ("x", 2) gives {"a":"x","b":2}.
     */
    public static String buildStringIntBody(String param1, int param2) {
        JSONObject object = new JSONObject();
        try {
            object.put("a", param1);
            object.put("b", param2);
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    public static String buildStringValueBody(String param1) {
        JSONObject object = new JSONObject();
        try {
            object.put("a", param1);
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * PRODUCT_ID is parsed to an int on each call, so it must be a decimal string in int range; c
     * carries the caller's long.
     */
    public static String buildProductLongBody(long param1) {
        JSONObject object = new JSONObject();
        try {
            object.put("b", Integer.parseInt(YueyunConfigs.PRODUCT_ID));
            object.put("c", param1);
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * Int variant of buildProductLongBody; both produce keys b and c.
     */
    public static String buildProductIntBody(int param1) {
        JSONObject object = new JSONObject();
        try {
            object.put("b", Integer.parseInt(YueyunConfigs.PRODUCT_ID));
            object.put("c", param1);
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * Only classes with a non-zero create time are sent, each as {"b":classID,"d":createTime}. If
     * every class is skipped, or the list is empty, the method returns null instead of a body, so
     * callers must treat null as nothing to send. A null list throws from the loop.
     */
    public static String buildClassListBody(List<ClassEntity> classEntities) {
        JSONObject object = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (ClassEntity e : classEntities) {
                JSONObject j = new JSONObject();
                j.put("b", e.getClassID());
                // b is already set on j before this check, but a skipped j is never added, so
                // skipped classes leave no trace in the array.
                long createTime = e.getCreateTime();
                if (createTime == 0) {
                    continue;
                }
                j.put("d", createTime);

                jsonArray.put(j);
            }

            // Null here means no usable entries, distinct from the empty string returned on
            // JSONException.
            if (jsonArray.length() == 0) {
                return null;
            }

            object.put("a", jsonArray);
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * Single int under e.
     */
    public static String buildFieldEBody(int param1) {
        JSONObject object = new JSONObject();
        try {
            object.put("e", param1);
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * Keys run b, c, d, f with no e; param4 is parsed and sent as a number under f.
     */
    public static String buildFourFieldBody(String param1, int param2, String param3, String param4) {
        JSONObject object = new JSONObject();
        try {
            object.put("b", param1);
            object.put("c", param2);
            object.put("d", param3);
            // A null or non-numeric param4 throws NumberFormatException, which the JSONException
            // catch does not handle.
            object.put("f", Long.parseLong(param4));
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * Single long under b.
     */
    public static String buildLongBody(long param1) {
        JSONObject object = new JSONObject();
        try {
            object.put("b", param1);
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * The string goes under e and the int under k.
     */
    public static String buildStringIntKBody(String param1, int param2) {
        JSONObject object = new JSONObject();
        try {
            object.put("e", param1);
            object.put("k", param2);
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * id under a, type under b.
     */
    public static String buildAfficheIdBody(long id, int type) {
        JSONObject object = new JSONObject();
        try {
            object.put("a", id);
            object.put("b", type);
        } catch (JSONException e) {
            YLog.e(TAG, "getGetAfficheIDString exp:" + e.toString());
            return "";
        }


        return object.toString();
    }

    /**
     * isRead goes under a and contentId under b, the reverse of the parameter order.
     */
    public static String buildContentReadBody(String contentId, int isRead) {
        JSONObject object = new JSONObject();
        try {
            object.put("b", contentId);
            object.put("a", isRead);
        } catch (JSONException e) {
            YLog.e(TAG, "getContentIsReadString exp:" + e.toString());
            return "";
        }


        return object.toString();
    }

    /**
     * Long content id under b and isRead under c; the string variant above uses a for isRead.
     */
    public static String buildLongIntReadBody(long contentId, int isRead) {
        JSONObject object = new JSONObject();
        try {
            object.put("b", contentId);
            object.put("c", isRead);
        } catch (JSONException e) {
            YLog.e(TAG, "getContentIsReadString exp:" + e.toString());
            return "";
        }


        return object.toString();
    }

    /**
     * Long content id under a and isRead under b.
     */
    public static String buildAlbumIntReadBody(long contentId, int isRead) {
        JSONObject object = new JSONObject();
        try {
            object.put("a", contentId);
            object.put("b", isRead);
        } catch (JSONException e) {
            YLog.e(TAG, "getContentIsReadString exp:" + e.toString());
            return "";
        }


        return object.toString();
    }

    /**
     * Passing -1 as orgId leaves b out, so the body holds only the parsed product id under a; any
     * other value, including 0, is sent.
     */
    public static String buildProductOptionalBody(int orgId) {
        JSONObject object = new JSONObject();
        try {
            object.put("a", Integer.parseInt(YueyunConfigs.PRODUCT_ID));
            if (orgId != -1) {
                object.put("b", orgId);
            }
        } catch (JSONException e) {
            YLog.e(TAG, "getContentIsReadString exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * Takes no input: a is the fixed int 16 and b the parsed product id.
     */
    public static String buildTeacherDataBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("a", 16);
            object.put("b", Integer.parseInt(YueyunConfigs.PRODUCT_ID));
        } catch (JSONException e) {
            YLog.e(TAG, "getTeacherDataString exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * Single int under a.
     */
    public static String buildIntBody(int value) {
        JSONObject object = new JSONObject();
        try {
            object.put("a", value);
        } catch (JSONException e) {
            YLog.e(TAG, "getContentIsReadString exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * Reads subject under k, an optional file list under f and content under p from the entity. A
     * null or empty file list omits f rather than sending an empty array.
     */
    public static String buildHomeWorkBody(HomeWorkEntity homeWorkEntity) {
        List<FileParam> fps = homeWorkEntity.getFiles();
        JSONObject object = new JSONObject();
        try {
            object.put("k", homeWorkEntity.getSubject());

            if (fps != null && !fps.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                // Iterates by index so null elements can be skipped; if every element is null, f
                // is still sent as an empty array.
                for (int i = 0; i < fps.size(); i++) {
                    FileParam fp = fps.get(i);
                    if (fp != null) {
                        JSONObject j = new JSONObject();
                        j.put("a", fp.getFileId());
                        j.put("b", fp.getFileType());

                        jsonArray.put(j);
                    }
                }

                object.put("f", jsonArray);
            }

            object.put("p", homeWorkEntity.getContent());
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * published goes under a; content and pictureDescribe are added only when non-empty, and files
     * only when the list has entries, as {"a":fileId,"b":fileType} objects under d.
     */
    public static String buildPubClassCircleBody(String published, String content, String pictureDescribe, List<FileParam> fps) {
        JSONObject object = new JSONObject();
        try {
            object.put("a", published);

            if (!TextUtils.isEmpty(content)) {
                object.put("b", content);
            }

            if (!TextUtils.isEmpty(pictureDescribe)) {
                object.put("c", pictureDescribe);
            }

            // If the list holds only nulls, d is still sent as an empty array.
            if (fps != null && !fps.isEmpty()) {
                JSONArray jsonArray = new JSONArray();

                for (int i = 0; i < fps.size(); i++) {
                    FileParam fp = fps.get(i);
                    if (fp != null) {
                        JSONObject j = new JSONObject();
                        j.put("a", fp.getFileId());
                        j.put("b", fp.getFileType());

                        jsonArray.put(j);
                    }
                }

                object.put("d", jsonArray);
            }
        } catch (JSONException e) {
            // The two class-circle publish builders log with YLog.d while the rest use YLog.e; the
            // result is still an empty string.
            YLog.d(TAG, "getPubClassCircleBody exp:" + e.toString());
            return "";
        }

        return object.toString();

    }

    /**
     * Produces the same keys under the same conditions as buildPubClassCircleBody, including the
     * optional b, c and d.
     */
    public static String buildPubClassCircleWithFilesBody(String published, String content, String pictureDescribe, List<FileParam> fps) {
        JSONObject object = new JSONObject();
        try {
            object.put("a", published);

            if (!TextUtils.isEmpty(content)) {
                object.put("b", content);
            }

            if (!TextUtils.isEmpty(pictureDescribe)) {
                object.put("c", pictureDescribe);
            }

            if (fps != null && !fps.isEmpty()) {
                JSONArray jsonArray = new JSONArray();

                for (int i = 0; i < fps.size(); i++) {
                    FileParam fp = fps.get(i);
                    if (fp != null) {
                        JSONObject j = new JSONObject();
                        j.put("a", fp.getFileId());
                        j.put("b", fp.getFileType());

                        jsonArray.put(j);
                    }
                }

                object.put("d", jsonArray);
            }
        } catch (JSONException e) {
            YLog.d(TAG, "getPubClassCircleBody exp:" + e.toString());
            return "";
        }

        return object.toString();

    }

    /**
     * Each homework becomes {"b":id,"c":timestamp} in array a; unlike buildAfficheListBody no
     * entry is filtered, and an empty list yields {"a":[]}.
     */
    public static String buildHomeWorkListBody(List<HomeWorkEntity> homeWorkEntities) {
        JSONObject object = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (HomeWorkEntity e : homeWorkEntities) {
                JSONObject j = new JSONObject();
                j.put("b", e.getId());
                j.put("c", e.getTimestamp());

                jsonArray.put(j);
            }

            object.put("a", jsonArray);
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * Affiches with a zero timestamp are dropped, and if none remain the method returns null
     * instead of a body. For example, two affiches with timestamps 0 and 5 yield a single entry
     * {"b":id,"c":5}.
     */
    public static String buildAfficheListBody(List<AfficheEntity> afficheEntities) {
        JSONObject object = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (AfficheEntity e : afficheEntities) {
                JSONObject j = new JSONObject();
                j.put("b", e.getId());
                long timestamp = e.getTimestamp();
                if (timestamp == 0) {
                    continue;
                }
                j.put("c", timestamp);

                jsonArray.put(j);
            }

            if (jsonArray.length() == 0) {
                return null;
            }

            object.put("a", jsonArray);
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * contentId goes under a, timestamp under b, and each integer is wrapped as its own object
     * {"i":v} in array u, so [3, 4] becomes "u":[{"i":3},{"i":4}]. The integers list must be
     * non-null.
     */
    public static String buildIntegerListBody(String contentId, long timestamp, List<Integer> integers) {
        JSONObject object = new JSONObject();

        try {
            object.put("a", contentId);
            object.put("b", timestamp);

            JSONArray jsonArray = new JSONArray();
            for (Integer v : integers) {
                JSONObject j = new JSONObject();
                j.put("i", v);

                jsonArray.put(j);
            }

            object.put("u", jsonArray);
        } catch (JSONException e) {
            YLog.e(TAG, "getContentIsReadString exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * Returns null on JSONException, unlike the empty string most builders here return.
     */
    public static String buildDetailBody(String afficheID) {
        JSONObject object = new JSONObject();
        try {
            object.put("b", afficheID);
        } catch (JSONException e) {
            YLog.e(TAG, "getAfficheDetailString exp:" + e.toString());
            return null;
        }

        return object.toString();
    }

    /**
     * Publish time under h is optional and left out when null or empty; every other argument is
     * written unconditionally under a through g. Failure returns null.
     */
    public static String buildAfficheDetailBody(String afficheID, long timestamp, int priority,
                                                String title, String content, int signatureType,
                                                String publisher, String publishTime) {
        JSONObject object = new JSONObject();
        try {
            object.put("a", afficheID);
            object.put("b", timestamp);
            object.put("c", priority);
            object.put("d", title);
            object.put("e", content);
            object.put("f", signatureType);
            object.put("g", publisher);
            if (!TextUtils.isEmpty(publishTime)) {
                object.put("h", publishTime);
            }
        } catch (JSONException e) {
            YLog.e(TAG, "getAfficheDetailString exp:" + e.toString());
            return null;
        }

        return object.toString();
    }

    /**
     * classCreator is parsed to an int under n, and the parsed product id goes under m. Managers
     * become [{"l":name},...] under k; a null manager list throws NullPointerException from the
     * loop.
     */
    public static String buildClassInfoBody(String classCreator, String className, int classState,
                                            String invitationCode, String institution, String grade,
                                            long beginTime, String forumName, long endTime,
                                            String root, String rootCell,
                                            List<String> manager, String headTeacher) {

        JSONObject object = new JSONObject();

        try {
            object.put("a", className);
            object.put("b", classState);
            object.put("c", invitationCode);
            object.put("d", institution);
            object.put("e", grade);
            object.put("f", beginTime);
            object.put("g", forumName);
            object.put("h", endTime);
            object.put("i", root);
            object.put("j", rootCell);

            JSONArray jsonArray = new JSONArray();
            for (String m : manager) {
                JSONObject j = new JSONObject();
                j.put("l", m);

                jsonArray.put(j);
            }
            object.put("k", jsonArray);

            object.put("m", Integer.parseInt(YueyunConfigs.PRODUCT_ID));
            // A non-numeric classCreator throws NumberFormatException after a through m are
            // already set; it escapes the JSONException catch.
            object.put("n", Integer.parseInt(classCreator));
            object.put("o", headTeacher);
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());
            return "";
        }

        return object.toString();

    }

    /**
     * Student id under b and content under e; files go under a as {"a":fileId,"b":fileType} only
     * when the list is non-null and non-empty.
     */
    public static String buildGrowingAlbumBody(GrowingAlbumEntity growingAlbumEntity) {
        List<FileParam> fps = growingAlbumEntity.getFiles();
        JSONObject object = new JSONObject();

        try {
            object.put("b", growingAlbumEntity.getStudentID());
            object.put("e", growingAlbumEntity.getContent());
            if (fps != null && !fps.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < fps.size(); i++) {
                    FileParam fp = fps.get(i);
                    if (fp != null) {
                        JSONObject j = new JSONObject();
                        j.put("a", fp.getFileId());
                        j.put("b", fp.getFileType());

                        jsonArray.put(j);
                    }
                }

                object.put("a", jsonArray);
            }
        } catch (JSONException e) {
            YLog.e(TAG, "createOrganize exp:" + e.toString());
            return "";
        }

        return object.toString();
    }

    /**
     * int under a, long under b; null on JSONException.
     */
    public static String buildIntLongBody(int value1, long value2) {
        JSONObject object = new JSONObject();

        try {
            object.put("a", value1);
            object.put("b", value2);
        } catch (JSONException e) {
            YLog.e(TAG, "getAfficheDetailString exp:" + e.toString());
            return null;
        }

        return object.toString();
    }

    /**
     * Unlike the other file-list builders, each file object keys its id under e, not a, with the
     * type still under b; the array goes under d, and content under c is optional. Returns null on
     * JSONException.
     */
    public static String buildFileListBody(int type, String eventID, String content, List<FileParam> fps) {
        JSONObject object = new JSONObject();
        try {
            object.put("a", type);
            object.put("b", eventID);
            if (!TextUtils.isEmpty(content)) {
                object.put("c", content);
            }
            if (fps != null && !fps.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < fps.size(); i++) {
                    FileParam fp = fps.get(i);
                    if (fp != null) {
                        JSONObject j = new JSONObject();
                        j.put("e", fp.getFileId());
                        j.put("b", fp.getFileType());

                        jsonArray.put(j);
                    }
                }

                object.put("d", jsonArray);
            }
        } catch (JSONException e) {
            YLog.e(TAG, "getAfficheDetailString exp:" + e.toString());
            return null;
        }
        return object.toString();
    }
}
