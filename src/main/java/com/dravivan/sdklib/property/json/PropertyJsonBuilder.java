/*
 * Builds the small JSON request bodies this SDK sends, one static method per request shape, each
 * filling a fresh org.json JSONObject with single-letter keys and returning its text. Calls share
 * no state. The only outside reads are the product id from YueyunConfigs and the current user's
 * name from YueyunClient. Each method catches JSONException, logs it through YLog under TAG and
 * returns an empty string, so callers get either JSON object text or "". Other exceptions are not
 * caught and reach the caller, such as NumberFormatException from the Integer.parseInt calls.
 */
package com.dravivan.sdklib.property.json;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static builders, and each call creates its own JSONObject, so a result never depends
 * on an earlier call to this class.
 */
public class PropertyJsonBuilder {
    /**
     * Log tag used by every catch block below, taken from the simple class name.
     */
    public static final String TAG = PropertyJsonBuilder.class.getSimpleName();

    /**
     * Sends either value or intValue, never both, under a key chosen by type, so the receiver can
     * tell text from numbers by the key alone.
     */
    public static String buildTypedIntParams(int organizeID , int facilityId , int type , String value , int intValue){
        try {
            JSONObject object = new JSONObject();
            object.put("a",organizeID);
            object.put("b",facilityId);
            object.put("d",type);
            // Types 1 and 6 send value as text under "e", type 3 sends it under "g", and every
            // other type sends intValue under "f". For example, type 2 with intValue 7 gives
            // {"a":organizeID,"b":facilityId,"d":2,"f":7}.
            if(type == 1 || type == 6){
                object.put("e",value);
            }else if(type == 3){
                object.put("g",value);
            }else{
                object.put("f",intValue);
            }

            return object.toString();
        }catch (JSONException e){
            YLog.e(TAG, " exp:" + e.toString());
            return "";
        }
    }


    /**
     * navID stays a long, so ids beyond the int range keep all their digits in the JSON.
     */
    public static String buildLongIntParams(long navID , int priseType){
        try {
            JSONObject object = new JSONObject();
            object.put("a",navID);
            object.put("b",priseType);

            return object.toString();
        }catch (JSONException e){
            YLog.e(TAG, " exp:" + e.toString());
            return "";
        }
    }

    public static String buildCodedParams(int organizeID , int facilityId , String code , int receCode){
        try {
            JSONObject object = new JSONObject();
            object.put("a",organizeID);
            object.put("b",facilityId);
            // When code is null or empty, "c" is left out entirely rather than sent as an empty
            // string.
            if(!TextUtils.isEmpty(code)){
                object.put("c",code);
            }
            object.put("d",receCode);

            return object.toString();
        }catch (JSONException e){
            YLog.e(TAG, " exp:" + e.toString());
            return "";
        }
    }

    public static String buildProductIdParams(){
        try {
            JSONObject object = new JSONObject();
            // PRODUCT_ID is held as text and parsed on each call. A non-numeric value throws
            // NumberFormatException, which the JSONException handler does not catch.
            object.put("a", Integer.parseInt(YueyunConfigs.PRODUCT_ID));

            return object.toString();
        }catch (JSONException e){
            YLog.e(TAG, "createOrganize exp:" + e.toString());
            return "";
        }
    }

    public static String buildOrganizeParams(int organize,String organizeName){
        try {
            JSONObject object = new JSONObject();
            object.put("c",organize);
            // The user name is read from the client's self info when this line runs, so the body
            // reflects whatever self info is held at that moment.
            object.put("f", YueyunClient.getSelfInfo().getUserName());
            object.put("g",organizeName);

            return object.toString();
        }catch (JSONException e){
            YLog.e(TAG, "createOrganize exp:" + e.toString());
            return "";
        }
    }

    public static String buildStringIntParams(String value , int queryType){
        try {
            JSONObject object = new JSONObject();
            // The string goes under "h" and the int under "a", so this body's keys do not follow
            // the a-first order used by most builders here.
            object.put("h",value);
            object.put("a",queryType);

            return object.toString();
        }catch (JSONException e){
            YLog.e(TAG, " exp:" + e.toString());
            return "";
        }
    }

    public static String buildIntParam(int organizeID){
        try {
            JSONObject object = new JSONObject();
            object.put("a",organizeID);

            return object.toString();
        }catch (JSONException e){
            YLog.e(TAG, "createOrganize exp:" + e.toString());
            return "";
        }
    }

    /**
     * Uses the same key scheme as buildTypedIntParams, but the numeric case parses value itself,
     * and a non-empty title adds "c".
     */
    public static String buildTypedValueParams(int organizeID , int facilityID , String title , int valueType  ,String value){
        try {
            JSONObject object = new JSONObject();
            object.put("a",organizeID);
            object.put("b",facilityID);
            if(!TextUtils.isEmpty(title)){
                object.put("c",title);
            }
            object.put("d",valueType);
            if(valueType == 1 || valueType == 6){
                object.put("e",value);
            }else if(valueType == 3){
                object.put("g",value);
            }else {
                // For example, valueType 2 with value "15" gives "f":15. A value such as "abc", or
                // a null value, throws NumberFormatException out of the method.
                object.put("f",Integer.parseInt(value));
            }
            return object.toString();
        }catch (JSONException e){
            YLog.e(TAG, " exp:" + e.toString());
            return "";
        }
    }


    /**
     * Fixes "d" at 5 and nests desc, title, userId and companyName as an object under "h". The
     * facility name appears at the top level as "c" only when it is non-empty.
     */
    public static String buildNestedPayParams(int organizeId , int facilityId , String faciltyName , String companyName , String desc , String title , int userId){
        try {
            JSONObject object = new JSONObject();
            object.put("a",organizeId);
            object.put("b",facilityId);
            if(!TextUtils.isEmpty(faciltyName)){
                object.put("c",faciltyName);
            }
            object.put("d",5);
            JSONObject objectValue = new JSONObject();
            objectValue.put("a",desc);
            objectValue.put("b",title);
            objectValue.put("c" ,userId);
            objectValue.put("d" ,companyName);
            object.put("h",objectValue);

            return object.toString();
        }catch (JSONException e){
            YLog.e(TAG, " exp:" + e.toString());
            return "";
        }
    }


    /**
     * Has the same shape as buildNestedPayParams except that there is no top-level "c". The
     * facility name moves into the nested object as "d", the slot that holds the company name in
     * the pay variant.
     */
    public static String buildNestedInfoParams(int organizeId , int facilityId , String faciltyName , String desc , String title , int userId){
        try {
            JSONObject object = new JSONObject();
            object.put("a",organizeId);
            object.put("b",facilityId);
            object.put("d",5);
            JSONObject objectValue = new JSONObject();
            objectValue.put("a",desc);
            objectValue.put("b",title);
            objectValue.put("c" ,userId);
            objectValue.put("d" ,faciltyName);
            object.put("h",objectValue);

            return object.toString();
        }catch (JSONException e){
            YLog.e(TAG, " exp:" + e.toString());
            return "";
        }
    }

    /**
     * Takes a long, so ids wider than an int are kept exactly.
     */
    public static String buildLongParam(long navId ){
        try {
            JSONObject object = new JSONObject();
            object.put("a",navId );

            return object.toString();
        }catch (JSONException e){
            YLog.e(TAG, " exp:" + e.toString());
            return "";
        }
    }

    /**
     * String counterpart of buildLongParam: the id is sent as a JSON string, giving {"a":"42"}
     * rather than {"a":42}.
     */
    public static String buildStringParam(String navId ){
        try {
            JSONObject object = new JSONObject();
            object.put("a",navId );

            return object.toString();
        }catch (JSONException e){
            YLog.e(TAG, " exp:" + e.toString());
            return "";
        }
    }

    public static String buildRewardCoinParams(int value , int userRewardCoin , String photoString){
        try {
            JSONObject object = new JSONObject();
            object.put("a",value );
            object.put("d",userRewardCoin );
            // With userRewardCoin 1, photoString must be a decimal int, so "20" gives "e":20, and
            // a non-numeric string throws NumberFormatException. With any other flag, photoString
            // is sent unchanged as text under "f".
            if(userRewardCoin == 1){
                object.put("e",Integer.parseInt(photoString));
            }else{
                object.put("f",photoString );
            }

            return object.toString();
        }catch (JSONException e){
            YLog.e(TAG, "getrewardUCoinString exp:" + e.toString());
            return "";
        }
    }

    public static String buildWxBindPhoneParams(long wxNid , String data){
        try {
            JSONObject object = new JSONObject();
            // The id goes out as a number under "a" and the data text under "c". Key "b" is not
            // used in this body.
            object.put("a",wxNid );
            object.put("c",data );

            return object.toString();
        }catch (JSONException e){
            YLog.e(TAG, "getWXBindPhoneString exp:" + e.toString());
            return "";
        }
    }

    public static String buildPhoneBindWxParams( String phone){
        try {
            JSONObject object = new JSONObject();
            // The phone is sent as a JSON string, so leading zeros or a plus sign survive
            // unchanged.
            object.put("a",phone);

            return object.toString();
        }catch (JSONException e){
            YLog.e(TAG, "getPhoneBindWXString exp:" + e.toString());
            return "";
        }
    }

    /**
     * Uses the same key as buildPhoneBindWxParams but with a numeric value, so the JSON holds a
     * number rather than a quoted string.
     */
    public static String buildPhoneBindWxIdParams( long phone){
        try {
            JSONObject object = new JSONObject();
            object.put("a",phone);

            return object.toString();
        }catch (JSONException e){
            YLog.e(TAG, "getPhoneBindWXString exp:" + e.toString());
            return "";
        }
    }

    public static String buildContactStateParams( List<UserEntity> contactStateList){
        try {
            JSONObject object = new JSONObject();
            JSONArray phoneArray = new JSONArray();
            // Each cell phone is sent as a number; a null or non-numeric phone is logged and
            // skipped. A null list throws, while an empty list gives {"a":[]}.
            for(UserEntity entity : contactStateList){
                long cellPhone;
                try {
                    // Parsing before building the contact object means an entry is added only once
                    // its phone is known to be numeric, so a bad entry leaves nothing partial in
                    // the array.
                    cellPhone = Long.parseLong(entity.getCellPhone());
                } catch (NumberFormatException ex) {
                    YLog.e(TAG, "buildContactStateParams skip exp:" + ex.toString());
                    continue;
                }
                JSONObject contactObject = new JSONObject();
                contactObject.put("b",cellPhone);
                contactObject.put("c" ,entity.getUserName());
                phoneArray.put(contactObject);
            }
            // With entries whose phones are "123" and "x1", only the first survives, giving
            // {"a":[{"b":123,"c":name}]}. If every entry is skipped, the array is still written,
            // empty.
            object.put("a" ,phoneArray);

            return object.toString();
        }catch (JSONException e){
            YLog.e(TAG, "getPhoneBookContactState exp:" + e.toString());
            return "";
        }
    }

    /**
     * Takes a long; for a number that fits an int, it gives the same text as
     * buildPublishCircleIntParams.
     */
    public static String buildPublishCircleParams(long orderId){
        try {
            JSONObject object = new JSONObject();
            object.put("a",orderId);

            return object.toString();
        }catch (JSONException e){
            YLog.e(TAG, "getBuyPublishCirlce exp:" + e.toString());
            return "";
        }
    }

    /**
     * Int overload of buildPublishCircleParams: the body shape and key are identical, and only the
     * accepted range differs.
     */
    public static String buildPublishCircleIntParams(int orderId){
        try {
            JSONObject object = new JSONObject();
            object.put("a",orderId);

            return object.toString();
        }catch (JSONException e){
            YLog.e(TAG, "getBuyPublishCirlce exp:" + e.toString());
            return "";
        }
    }

    public static String buildWxBindPhoneStrParams(String payId){
        try {
            JSONObject object = new JSONObject();
            // The id is sent as text exactly as given, with no parsing or emptiness check.
            object.put("a",payId);

            return object.toString();
        }catch (JSONException e){
            YLog.e(TAG, "getWxBindPhone exp:" + e.toString());
            return "";
        }
    }

    /**
     * All five fields are written unconditionally, with no emptiness checks. The three strings are
     * sent as given and are not parsed, unlike the typed builders above.
     */
    public static String buildPublishCircleExtParams(int userId , String payId , String rate , String ext , int extInt){
        try {
            JSONObject object = new JSONObject();
            object.put("a",userId);
            object.put("b",payId);
            object.put("c",rate);
            object.put("d",ext);
            object.put("e",extInt);

            return object.toString();
        }catch (JSONException e){
            YLog.e(TAG, "getBuyPublishCirlce exp:" + e.toString());
            return "";
        }
    }
}
