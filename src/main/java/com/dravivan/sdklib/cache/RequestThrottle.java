/*
 * Decides whether a request, identified by a function id and a key parameter, should be sent
 * again, by comparing the time since it was last recorded with a per-id minimum interval. Records
 * live in a static map keyed by the function id concatenated with the key parameter. The
 * singleton's constructor seeds that map from RequestLogStore, and recordRequest writes tracked
 * ids back to the store. reset empties the map and drops the instance, so the next getInstance
 * reloads persisted records.
 */
package com.dravivan.sdklib.cache;

import com.dravivan.sdklib.core.cache.model.RequestRecord;
import com.dravivan.sdklib.core.cache.store.RequestLogStore;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 算法：　首先，当前请求需要记录　请求函数id 即cmd *
 * 上次请求参数
 *
 * 定义每个请求的时间间隔，用一个map存起来
 *
 * 一个内存一个磁盘
 *
 */

public class RequestThrottle {

    private static RequestThrottle instance;
    private static Map<String,RequestRecord> records = new HashMap<>();
    // minimum interval in ms between two requests of the same function id
    private static Map<Integer,Long> intervals = new HashMap<>();
    // function ids whose request records are also persisted
    private static int[] trackedIds = {
            268435968,
            385875977,
            318767120,
            335544340,
            335544335,
            335544338,
            369098759,
            369098787,
            369098793,
            369098762,
            369098779,
            553648190,
            385875975,
            385875983,
            553648155,
            369098757,
            352322048,
    };

    static {
        // 24*7*60*60*1000 = 604,800,000 is one week, 24*60*60*1000 = 86,400,000 one day,
        // 60*60*1000 one hour, 30*60*1000 and 10*60*1000 thirty and ten minutes; the ids given
        // intervals here are exactly those in trackedIds.
        intervals.put(268435968, 24 * 7 * 60 * 60 * 1000L);
        intervals.put(385875977, 24 * 7 * 60 * 60 * 1000L);
        intervals.put(318767120, 24 * 7 * 60 * 60 * 1000L);
        intervals.put(385875975, 24 * 60 * 60 * 1000L);
        intervals.put(385875983, 24 * 60 * 60 * 1000L);
        intervals.put(553648155, 24 * 60 * 60 * 1000L);
        intervals.put(553648190, 24 * 60 * 60 * 1000L);
        intervals.put(369098759, 24 * 60 * 60 * 1000L);
        intervals.put(369098779, 30 * 60 * 1000L);
        intervals.put(369098757, 24 * 60 * 60 * 1000L);
        intervals.put(335544340, 10 * 60 * 1000L);
        intervals.put(335544335, 10 * 60 * 1000L);
        intervals.put(335544338, 10 * 60 * 1000L);
        intervals.put(369098762, 60 * 60 * 1000L);
        intervals.put(369098787, 10 * 60 * 1000L);
        intervals.put(369098793, 10 * 60 * 1000L);
        intervals.put(352322048, 30 * 60 * 1000L);
    }

    public synchronized static RequestThrottle getInstance(){
        if(instance==null){
            instance = new RequestThrottle();
        }
        return instance;
    }

    private RequestThrottle(){
        List<RequestRecord> list = RequestLogStore.getInstance().getRecords();
        if(list!=null){
            for(RequestRecord record : list){
                // Same key form as recordRequest and needRequest: e.g. funcId 335544340 with
                // keyParam "abc" gives "335544340abc".
                String key  = record.getFuncId()+record.getKeyParam();
                records.put(key,record);
            }
        }
    }

    public void recordRequest(int funcId, long time, String keyParam){

        YLog.d("addOrUpdateLog funcId:"+funcId+" time:"+time+" key:"+keyParam);
        RequestRecord record = new RequestRecord();
        record.setFuncId(funcId);
        record.setTime(time);
        record.setKeyParam(keyParam);

        // Overwrites any earlier record with the same key, so only the latest time per id and key
        // is kept in memory.
        records.put(funcId+keyParam,record);
        if(isTracked(record.getFuncId())){
            RequestLogStore.getInstance().saveRecord(record);
        }
    }

    public boolean needRequest(int funcId,String keyParam){
        YLog.d("needReq funcId:"+funcId+" keyParam:"+keyParam);
        if(keyParam==null){
            keyParam="";
        }
        Long interval = intervals.get(funcId);
        if(interval == null){
            // An id with no configured interval gets 0, so a recorded request still needs sending
            // unless the current time is earlier than its recorded time.
            interval = 0L;
        }

        RequestRecord record = records.get(funcId+keyParam);
        boolean diss = false;
        if(record!=null){
            long cInterval = DateUtil.currentTime() - record.getTime();
            // False only when a record exists, its key parameter matches and less than the
            // interval has passed; e.g. interval 600,000, recorded at T, asked at T + 300,000
            // gives false, at T + 600,000 gives true.
            if(keyParam.equals(record.getKeyParam()) && cInterval < interval){
               diss = false;
            }else{
                diss=true;
            }
        }else{
            diss = true;
        }

        return diss;
    }

    private boolean isTracked(int funcId){
        for(int i=0;i<trackedIds.length;i++){
            if(funcId == trackedIds[i])
                return true;
        }
        return false;
    }

    public static void reset(){
        records.clear();
        instance = null;
    }
}
