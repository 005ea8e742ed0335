/*
 * Implements the organization, article, shared-file and leave-message service of the SDK as a
 * lazily created singleton. Request methods build a JSON body, mostly with OrganizeRequestJson,
 * and pass it to the inherited commonSend with a numeric request code and a context object, while
 * query methods read straight from DAOs obtained through DaoProvider. Work that must leave the
 * caller's thread goes through OrgServiceShare.submitTask, and results reach callers either
 * through callbackUICustom, callbackUIImmediately and runOnUIThreadObj or through listeners
 * registered under notifier keys. The list loaders for articles, contents and leave messages share
 * one flow: ask RequestThrottle whether a server round trip is due, fetch ids or summaries if so,
 * re-read the local DAO, then request details for entries still lacking them before replying.
 * Leave messages with photos or long text upload their files first and are sent only from the
 * upload callback.
 */
package com.dravivan.sdklib.org.process;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.protocol.SdkInitializer;
import com.dravivan.sdklib.core.client.ClientCleaner;
import com.dravivan.sdklib.prefs.RequestParam;
import com.dravivan.sdklib.auth.service.AccountManager;
import com.dravivan.sdklib.cache.PushSettings;
import com.dravivan.sdklib.cache.RequestThrottle;
import com.dravivan.sdklib.database.dao2.DaoProvider;
import com.dravivan.sdklib.core.org.db.dao.ContactDao;
import com.dravivan.sdklib.organize.parser.OrganizeRequestJson;
import com.dravivan.sdklib.core.request.batch.BatchRequest;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.artical.entities.Artical;
import com.dravivan.sdklib.yueyunsdk.common.constant.ErrorCode;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.common.entities.sharefile.ShareFile;
import com.dravivan.sdklib.yueyunsdk.common.entities.sharefile.ShareFileDir;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.component.file.PublishFileUploaderTcp;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FTransObserver;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FileTransferParam;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.org.IOrgService;
import com.dravivan.sdklib.yueyunsdk.org.constant.OrgDefine;
import com.dravivan.sdklib.yueyunsdk.org.entities.BrowHistory;
import com.dravivan.sdklib.yueyunsdk.org.entities.DraftEntity;
import com.dravivan.sdklib.yueyunsdk.org.entities.LeaveEntity;
import com.dravivan.sdklib.yueyunsdk.org.entities.LeaveMsgBean;
import com.dravivan.sdklib.yueyunsdk.org.entities.LeaveMsgChangeNotify;
import com.dravivan.sdklib.yueyunsdk.org.entities.LeaveMsgListCallback;
import com.dravivan.sdklib.yueyunsdk.org.entities.NotifyEntry;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgArtical;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgArticalListCallback;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgChangeNotify;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgContentListCallback;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgContentPubEntity;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgEntity;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgLeaveMsgEntity;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgLeaveMsgIdsReqBean;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgMemberEntry;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgUserChangeNotify;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrganizeContent;
import com.dravivan.sdklib.yueyunsdk.org.entities.SearchOrgEntry;
import com.dravivan.sdklib.yueyunsdk.org.entities.TmpNotifyData;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.StringCommonUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class LeaveMsgServiceProcess extends BaseService implements IOrgService, OrgDefine {

    /**
     * Declared volatile so that the double-checked locking in getInstance never hands another
     * thread a reference to a partly constructed instance.
     */
    private static volatile LeaveMsgServiceProcess instance;

    private static final String TAG = LeaveMsgServiceProcess.class.getSimpleName();

    private LeaveMsgServiceProcess() {
    }

    /**
     * Double-checked locking: the unsynchronized first test skips the class lock once the instance
     * exists, and the second test inside the lock stops two threads that both saw null from
     * creating two instances.
     */
    public static LeaveMsgServiceProcess getInstance() {
        if (instance == null) {
            synchronized (LeaveMsgServiceProcess.class) {
                if (instance == null) {
                    instance = new LeaveMsgServiceProcess();
                }
            }
        }
        return instance;
    }

    @Override
    public BaseServiceShare getServiceShare() {
        // Routes the base class to the same OrgServiceShare singleton this service uses for
        // submitTask, the active/pending name sets and the cached values, so both sides share one
        // state.
        return getOrgServiceShare();
    }

    public OrgServiceShare getOrgServiceShare() {
        return OrgServiceShare.getInstance();
    }

    @Override
    public int getServiceId() {
        // Fixed module id 22; reqOrgContentPage sets the same value as mid on a RequestParam.
        return 22;
    }

    /**
     * 过期请求
     * @param orgId
     * @param timestamp
     * @param callback
     */
    private void sendExpireReq(final String orgId, final long timestamp, final INotifyCallBack callback) {
        // Request code 10 with the org id as context; both article loaders send it when the local
        // cache has to be refreshed, and their callbacks then re-read the notice DAO instead of
        // using the response body.
        commonSend(10, OrganizeRequestJson.buildExpireBody(orgId, timestamp), orgId, callback);
    }


    /**
     * 注册组织信息监听
     * @param notify
     */
    @Override
    public void registOrgChangeNotify(INotifyCallBack<OrgChangeNotify> notify) {
        // Registration and removal must pass the same key, here 369124096, and the same listener
        // instance; each regist/unRegist pair below follows that rule with its own key.
        registNotifier(369124096, notify);
    }

    /**
     * 取消组织信息变化监听
     * @param notify
     */
    @Override
    public void unRegistOrgChangeNotify(INotifyCallBack<OrgChangeNotify> notify) {
        unRegistNotifier(369124096, notify);
    }

    @Override
    public void registLeaveMsgChangeNotify(INotifyCallBack<LeaveMsgChangeNotify> changeNotifyINotifyCallBack) {
        // Key 369125120 is also the key transObserver passes to notifyUIObj when a leave-message
        // text file finishes downloading, so listeners registered here receive those UPDATE
        // notifications.
        registNotifier(369125120, changeNotifyINotifyCallBack);
    }

    @Override
    public void unRegistLeaveMsgChangeNotify(INotifyCallBack<LeaveMsgChangeNotify> changeNotifyINotifyCallBack) {
        unRegistNotifier(369125120, changeNotifyINotifyCallBack);
    }

    @Override
    public void registOrgUserChangeNotify(INotifyCallBack<OrgUserChangeNotify> notify) {
        // Listeners for org user changes use key 369123840; removal through
        // unRegistOrgUserChangeNotify needs the same instance.
        registNotifier(369123840, notify);
    }

    @Override
    public void unRegistOrgUserChangeNotify(INotifyCallBack<OrgUserChangeNotify> notify) {
        unRegistNotifier(369123840, notify);
    }

    /**
     * 找到最新的
     * @param orgId
     * @param timestamp
     * @param callback
     */
    @Override
    public void getOrgArticalsDown(final String orgId, final long timestamp, final INotifyCallBack<OrgArticalListCallback> callback) {
        // An empty org id or a null callback ends the call silently, so no reply is ever delivered
        // in those cases.
        if (TextUtils.isEmpty(orgId) || callback == null) {
            return;
        }
        getOrgServiceShare().submitTask(new Runnable() {
            @Override
            public void run() {
                // A timestamp of 0 or less asks for the newest entries; only then, and only when
                // the throttle for key 369098762 and this org says a request is due, is the server
                // asked first. Example: timestamp 0 with throttle due goes sendExpireReq then
                // handleArticalsResult; timestamp 0 with throttle not due, or any positive
                // timestamp, goes straight to loadOrgArticalsLocal.
                if (timestamp <= 0 && RequestThrottle.getInstance().needRequest(369098762, orgId)){
                    sendExpireReq(orgId, timestamp, new INotifyCallBack() {
                        @Override
                        public void notifyCallBack(Object o) {
                            handleResult((UIData) o);
                        }

                        public void handleResult(UIData mData) {
                            handleArticalsResult(mData, orgId, timestamp, callback);
                        }
                    });
                }else {
                    loadOrgArticalsLocal(orgId, timestamp, callback);
                }
            }
        });
    }

    /**
     * 找本地数据
     * @param orgId
     * @param timestamp
     * @param callback
     */
    private void loadOrgArticalsLocal(final String orgId, final long timestamp, final INotifyCallBack<OrgArticalListCallback> callback) {
        getOrgServiceShare().submitTask(new Runnable() {
            @Override
            public void run() {
                // Cached articles relative to timestamp; a null or empty result does not produce
                // an empty reply but a server request, and the reply then comes from
                // handleArticalsResult.
                List<OrgArtical> cached = DaoProvider.getNoticeDao().queryArticals(orgId, timestamp);
                if (cached == null || cached.isEmpty()){
                    sendExpireReq(orgId, timestamp, new INotifyCallBack() {
                        @Override
                        public void notifyCallBack(Object o) {
                            handleResult((UIData) o);
                        }

                        public void handleResult(UIData mData) {
                            handleArticalsResult(mData, orgId, timestamp, callback);
                        }
                    });
                    return;
                }
                // Articles whose URL is empty have no fetched content yet; collecting them decides
                // whether the cached list can be returned as it is or must first be completed
                // through reqArticleListAndReply.
                List<Artical> requestList = new ArrayList<>();
                for (OrgArtical orgArtical : cached) {
                    if (TextUtils.isEmpty(orgArtical.getUrl())){
                        requestList.add(orgArtical);
                    }
                }
                if (requestList.size() == 0){
                    // RefreshType is chosen from timestamp: 0 or less gives REFRESH_UP, any
                    // positive value gives REFRESH_DOWN; the article replies in
                    // handleArticalsResult, loadArticalsFallback and reqArticleListAndReply use
                    // the same rule.
                    OrgArticalListCallback tmp = new OrgArticalListCallback(0, orgId,
                            timestamp <= 0 ? OrgArticalListCallback.RefreshType.REFRESH_UP : OrgArticalListCallback.RefreshType.REFRESH_DOWN, cached);
                    runOnUIThreadObj(callback, tmp);
                }else {
                    reqArticleListAndReply(requestList, orgId, timestamp, callback);
                }
                // A page of exactly 10 cached entries triggers a fire-and-forget content request
                // starting from the pub time of the last entry in the list, running alongside the
                // reply. Example: 10 entries whose last pub time is T call
                // reqUnfetchedArticals(orgId, T); 9 entries skip it.
                if (cached.size() == 10){
                    reqUnfetchedArticals(orgId, cached.get(cached.size() - 1).getPubTime());
                }
            }
        });
    }

    /**
     * 处理返回
     * @param mData
     * @param orgId
     * @param timestamp
     * @param callback
     */
    private void handleArticalsResult(final UIData mData, final String orgId, final long timestamp,final INotifyCallBack<OrgArticalListCallback> callback) {
        // On success the list is re-read from the notice DAO through loadArticalsFallback; on
        // failure the caller gets the server's error code with a null list.
        if (mData.isRspSuccess()){
            loadArticalsFallback(orgId, timestamp, callback);
        }else {
            OrgArticalListCallback tmp =  new OrgArticalListCallback(mData.getErrorCode(), orgId,
                    timestamp <= 0 ? OrgArticalListCallback.RefreshType.REFRESH_UP : OrgArticalListCallback.RefreshType.REFRESH_DOWN, null);
            runOnUIThreadObj(callback, tmp);
        }
    }

    /**
     * 找历史
     * @param orgId
     * @param callback
     */
    @Override
    public void getOrgArticalsUp(final String orgId, INotifyCallBack<OrgArticalListCallback> callback) {
        // Timestamp 0 selects the refresh path of getOrgArticalsDown, including its throttle check
        // and the org id and callback guards.
        getOrgArticalsDown(orgId, 0, callback);
    }

    /**
     * 根据返回，找缓存
     * @param orgId
     * @param timestamp
     * @param callback
     */
    private void loadArticalsFallback(final String orgId, final long timestamp,final INotifyCallBack callback) {
        // Same flow as loadOrgArticalsLocal except that an empty cache replies at once with code 0
        // instead of sending another expire request; calling sendExpireReq here would loop back
        // into this method after each successful response.
        getOrgServiceShare().submitTask(new Runnable() {
            @Override
            public void run() {
                List<OrgArtical> cached = DaoProvider.getNoticeDao().queryArticals(orgId, timestamp);
                if (cached == null || cached.isEmpty()){
                    OrgArticalListCallback tmp = new OrgArticalListCallback(0, orgId,
                            timestamp <= 0 ? OrgArticalListCallback.RefreshType.REFRESH_UP :OrgArticalListCallback.RefreshType.REFRESH_DOWN, cached);
                    runOnUIThreadObj(callback, tmp);
                    return;
                }
                //获取文章详情
                List<Artical> requestList = new ArrayList<>();
                for (OrgArtical orgArtical : cached) {
                    if (TextUtils.isEmpty(orgArtical.getUrl())){
                        requestList.add(orgArtical);
                    }
                }
                if (requestList.size() == 0){
                    //返回结果
                    OrgArticalListCallback tmp = new OrgArticalListCallback(0, orgId,
                            timestamp <= 0 ? OrgArticalListCallback.RefreshType.REFRESH_UP :OrgArticalListCallback.RefreshType.REFRESH_DOWN, cached);
                    runOnUIThreadObj(callback, tmp);
                }else {
                    reqArticleListAndReply(requestList, orgId, timestamp, callback);
                }
                if (cached.size() == 10){
                    reqUnfetchedArticals(orgId, cached.get(cached.size() - 1).getPubTime());
                }
            }
        });
    }

    /**
     * 请求文章内容，并返回
     * @param requestList
     * @param orgId
     * @param timestamp
     * @param callback
     */
    private void reqArticleListAndReply(final List<Artical> requestList, final String orgId, final long timestamp, final INotifyCallBack callback){
        // The success reply is built from a fresh notice DAO query rather than from requestList,
        // so it reflects whatever the DAO holds once the article service has answered; a failure
        // returns the error code with a null list.
        YueyunClient.getArticalService().reqArticleList(requestList, new INotifyCallBack() {
            @Override
            public void notifyCallBack(Object o) {
                handleResult((UIData) o);
            }

            public void handleResult(UIData mData) {
                if (mData.isRspSuccess()){
                    //返回结果
                    List<OrgArtical> temp = DaoProvider.getNoticeDao().queryArticals(orgId, timestamp);
                    OrgArticalListCallback tmp = new OrgArticalListCallback(0, orgId,
                            timestamp <= 0 ? OrgArticalListCallback.RefreshType.REFRESH_UP :OrgArticalListCallback.RefreshType.REFRESH_DOWN, temp);
                    runOnUIThreadObj(callback, tmp);
                }else {
                    OrgArticalListCallback tmp =  new OrgArticalListCallback(mData.getErrorCode(), orgId,
                            timestamp <= 0 ? OrgArticalListCallback.RefreshType.REFRESH_UP :OrgArticalListCallback.RefreshType.REFRESH_DOWN, null);
                    runOnUIThreadObj(callback, tmp);
                }
            }
        });
    }

    /**
     * 请求超过10的逾期部分
     * @param orgId
     * @param timestamp
     */
    private void reqUnfetchedArticals(String orgId, long timestamp) {
        // Queries entries relative to the given pub time and requests content only for those still
        // lacking a URL; nothing is reported back because reqArticleListFor passes a null
        // callback.
        List<OrgArtical> orgArticals = DaoProvider.getNoticeDao().queryArticals(orgId, timestamp);
        if (orgArticals != null && orgArticals.size() > 0){
            reqArticleListFor(orgArticals);
        }
    }

    /**
     * 请求文章内容
     * @param orgArticals
     */
    private void reqArticleListFor(List<OrgArtical> orgArticals) {
        // Only entries with an empty URL are sent to the article service; the others already carry
        // their content.
        List<Artical> tempList = new ArrayList<>();
        for (OrgArtical orgArtical : orgArticals) {
            if (TextUtils.isEmpty(orgArtical.getUrl())){
                tempList.add(orgArtical);
            }
        }
        YueyunClient.getArticalService().reqArticleList(tempList, null);
    }

    /**
     * 创建组织
     *
     * @param name
     * @param subject
     * @param photoId
     * @param notifyCallBack
     */
    @Override
    public void reqCreateOrganize(final String name, final String subject, final String photoId, final INotifyCallBack notifyCallBack) {
        // Runs on the share's task thread; the entity holding name, subject and logo id is the
        // context of request 21, whose body also carries the current user's name from
        // AccountManager.
        getOrgServiceShare().submitTask(new Runnable() {
            @Override
            public void run() {
                OrgEntity entity = new OrgEntity();
                entity.setOrgName(name);
                entity.setSubject(subject);
                entity.setLogoId(photoId);
                sendCreateOrganize(entity, notifyCallBack);
            }
        });
    }

    /**
     * 请求创建组织
     * @param entity
     * @param notifyCallBack
     */
    private void sendCreateOrganize(OrgEntity entity, INotifyCallBack notifyCallBack) {
        commonSend(21,
                OrganizeRequestJson.buildCreateOrganizeBody(entity.getOrgName(), entity.getSubject(), entity.getLogoId(), AccountManager.getInstance().getSelfName()), entity, notifyCallBack);
    }

    /**
     * 检测组织详情是否需要请求
     *  @param orgId
     */
    private void requestOrgDetail(final String orgId) {
        // Four gates must all pass before a detail request (code 7) is queued: a non-empty id
        // other than "0", the throttle for key 369098759, addActiveName accepting the id, and the
        // id not being in the share's sync set. The request has a null callback, so no caller
        // receives its result directly.
        if (TextUtils.isEmpty(orgId) || "0".equals(orgId)){
            return;
        }
        if (!RequestThrottle.getInstance().needRequest(369098759, orgId)){
            return;
        }
        if (!getOrgServiceShare().addActiveName(orgId)){
            return;
        }
        if (getOrgServiceShare().getSyncStrings().contains(orgId)){
            return;
        }
        getOrgServiceShare().submitTask(new Runnable() {
            @Override
            public void run() {
                String content = OrganizeRequestJson.buildQueryOrganizeDetailBody(orgId);
                commonSend(7, content, orgId, null);
            }
        });
    }

    /**
     * 获取是否需要请求组织列表
     * @return
     */
    @Override
    public boolean getIsSyncOrganizeList() {
        // Only reports whether the throttle allows a sync under key 369098757 for the fixed name
        // "syncOrganizeList"; it does not start a sync itself.
        return RequestThrottle.getInstance().needRequest(369098757, "syncOrganizeList");
    }

    /**
     * 同步组织列表
     */
    @Override
    public void syncOrganizeList(final INotifyCallBack callBack) {
        YLog.d("syncOrganizeList..");

        getOrgServiceShare().submitTask(new Runnable() {
            @Override
            public void run() {
                // Two batch items, type 2 then type 1, each sent by sendSingleReq as request 5
                // through reqOrganizeListByType with a start value of 0.
                List<BatchRequest.Item> list = new ArrayList<>();
                list.add(new TypeItem(2));
                list.add(new TypeItem(1));

                BatchRequest callback = new BatchRequest(){

                    @Override
                    public void onItemResult(Object object, int tag, int currentIndex, int result) {
                        // A non-zero result for one type is reported right away under key
                        // 369098757 with that code; the final outcome of the whole sync comes
                        // later from syncOrgIdStates under key 369098758.
                        if (result != 0){
                            callbackUICustom(369098757, result, callBack);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Completion of the type lists chains into the state refresh, so org ids
                        // fetched by the list requests can be included in getOrgIdList.
                        syncOrgIdStates(callBack);
                    }

                    @Override
                    public int sendSingleReq(BatchRequest.Item tag, INotifyCallBack callback) {
                        TypeItem typeItem = (TypeItem) tag;
                        reqOrganizeListByType(typeItem.type, callback);
                        return 2;
                    }
                };
                callback.execute(list);
            }
        });

    }

    /**
     * 获取指定组织类型列表
     * @param type
     * @param notifyCallBack
     */
    private void reqOrganizeListByType(int type, INotifyCallBack notifyCallBack) {
        String content = OrganizeRequestJson.buildOrganizeListBody(type, 0L);
        commonSend(5, content, Integer.valueOf(type), notifyCallBack);
    }

    /**
     * 同步组织状态
     *
     * @param notifyCallBack
     */
    private void syncOrgIdStates(final INotifyCallBack notifyCallBack) {
        getOrgServiceShare().submitTask(new Runnable() {
            @Override
            public void run() {
                List<String> list = getOrgIdList();
                // With no stored org ids there is nothing to refresh, so success (code 0) and the
                // UI notification for key 369125376 are sent straight away, the same pair
                // onComplete sends after a batch.
                if (list == null || list.isEmpty()){

                    callbackUICustom(369098758, 0, notifyCallBack);
                    notifyUI(369125376);
                    return;
                }

                List<BatchRequest.Item> mappers = new ArrayList<>();

                // Ids are split into batches of at most 10, one request 6 per batch. Example: 25
                // ids give batches of 10, 10 and 5; exactly 10 take the first branch as one batch;
                // 20 give two batches and the trailing isEmpty check keeps an empty third batch
                // out.
                if (list.size() <= 10){
                    mappers.add(new IdListItem(list));
                }else {
                    List<String> temp = new ArrayList<>();
                    for (String s : list) {
                        temp.add(s);
                        if (temp.size() == 10){
                            mappers.add(new IdListItem(temp));
                            // A new list is started instead of clearing temp because the full list
                            // now belongs to its IdListItem; clearing it would empty a batch
                            // already queued.
                            temp = new ArrayList<>();
                        }
                    }
                    if (!temp.isEmpty()) {
                        mappers.add(new IdListItem(temp));
                    }
                }

                BatchRequest callback = new BatchRequest(){

                    @Override
                    public void onItemResult(Object object, int tag, int currentIndex, int result) {
                        // Each failed batch reports its code under key 369098758; onComplete
                        // reports code 0 under the same key, so a listener must be ready to see
                        // both.
                        if (result != 0){
                            callbackUICustom(369098758, result, notifyCallBack);
                        }
                    }

                    @Override
                    public void onComplete() {
                        callbackUICustom(369098758, 0, notifyCallBack);
                        notifyUI(369125376);
                    }

                    @Override
                    public int sendSingleReq(BatchRequest.Item tag, INotifyCallBack callback) {
                        YLog.d("check sendSingleReq..");
                        IdListItem idListItem = (IdListItem) tag;
                        reqOrgIds(idListItem.ids, callback);
                        return 2;
                    }
                };
                callback.execute(mappers);
            }
        });

    }

    /**
     * 获取组织ID列表
     * @return
     */
    private List<String> getOrgIdList() {
        // All org ids stored in the org DAO; syncOrgIdStates treats null the same as an empty
        // list.
        return DaoProvider.getOrgDaoInstance().getAllOrgIds();
    }

    /**
     * 按批量ids获取组织详情
     * @param ids
     * @param notifyCallBack
     */
    private void reqOrgIds(List<String> ids, INotifyCallBack notifyCallBack) {
        // Null or empty ids send nothing and the callback is never invoked.
        if (ids == null || ids.size() == 0) return;

        String content = OrganizeRequestJson.buildOrganizeIdsBody(ids);
        commonSend(6, content, ids, notifyCallBack);
    }

    /**
     * 请求加入组织，附带组织ID
     * @param id
     * @param notifyCallBack
     */
    @Override
    public void reqSubOrganize(final String id, final INotifyCallBack notifyCallBack) {
        getOrgServiceShare().submitTask(new Runnable() {
            @Override
            public void run() {
                // Runs on the task thread; the org id is both in the body and the context of
                // request 25.
                String content = OrganizeRequestJson.buildAddOrganizeBody(id);
                commonSend(25, content, id, notifyCallBack);
            }
        });
    }

    /**
     * 退选组织，或删除私有分类
     * @param id
     * @param type
     * @param notifyCallBack
     */
    @Override
    public void reqReleaseRelationship(final String id, final int type, final INotifyCallBack notifyCallBack) {
        getOrgServiceShare().submitTask(new Runnable() {
            @Override
            public void run() {
                // The Pair of id and type is the context of request 26; the type in the body
                // decides whether the call leaves an org or removes a private category.
                String content = OrganizeRequestJson.buildCategoryBody(id, type);
                Pair pair = new Pair<>(id, type);
                commonSend(26, content, pair, notifyCallBack);
            }
        });
    }

    /**
     * 删除组织成员
     * @param orgId
     * @param uid
     * @param type
     * @param notifyCallBack
     */
    @Override
    public void reqDeleteOrganizeUser(final String orgId, final int uid, final int type, final INotifyCallBack notifyCallBack) {

        getOrgServiceShare().submitTask(new Runnable() {
            @Override
            public void run() {
                // The body carries only org id and type; the user id travels separately as the
                // extra int of commonSend and inside the Pair(orgId, uid) context.
                String content = OrganizeRequestJson.buildCreateOrganizeByTypeBody(orgId, type);
                Pair pair = new Pair<>(orgId, uid);

                commonSend(28, 0, uid, content, pair, notifyCallBack);
            }
        });

    }

    /**
     * 获取组织人员列表，从服务端
     * @param id
     * @param notifyCallBack
     */
    private void reqOrgUserList(final String id, final INotifyCallBack notifyCallBack) {
        // Fetches the whole member list for the org as request 27; queryOrgainzeMembersByPage
        // calls it when the throttle says a server round trip is due.
        String content = OrganizeRequestJson.buildOrganizeUserListBody(id);
        commonSend(27, content, id, notifyCallBack);
    }

    /**
     * 申请加入组织
     * @param id
     * @param msg
     * @param userId
     * @param notifyCallBack
     */
    @Override
    public void reqApplyJoinOrganize(final String id, final String msg, final int userId, final INotifyCallBack notifyCallBack) {
        // Runs on the caller's thread; the body carries the current user's name from
        // AccountManager and the given user id, and the org id is the context of request 17.
        String content = OrganizeRequestJson.buildApplyOrganizeBody(id, msg, AccountManager.getInstance().getSelfName(), userId);
        commonSend(17, content, id, notifyCallBack);
    }

    /**
     * 回复用户申请
     *
     * @param sid
     * @param targetOrgID
     * @param theOtherSideUser
     * @param ans
     * @param applyUserId
     * @param notifyCallBack
     */
    @Override
    public void reqReplyUserApplication(int sid, final String targetOrgID, final int theOtherSideUser, final int ans, final int applyUserId
            , INotifyCallBack notifyCallBack) {
        // The second body argument is an empty string; the Pair links the other side's user id
        // with a TmpNotifyData holding the org id, the answer and the sid, and the other side's id
        // is also passed as the extra int.
        String content = OrganizeRequestJson.buildProcApplyOrganizeBody(targetOrgID, "", ans, applyUserId);
        TmpNotifyData data = new TmpNotifyData(targetOrgID, ans, sid);
        Pair pair = new Pair(Integer.valueOf(theOtherSideUser), data);
        commonSend(19, 0, theOtherSideUser, content, pair, notifyCallBack);
    }

    /**
     * 邀请用户
     *
     * @param orgId        组织ID
     * @param msg          附带信息
     * @param invitedId    被邀请人ID
     * @param invitedType  邀请类型
     * @param notifyCallBack
     */
    @Override
    public void reqInviteUser(final String orgId, final String msg, final String invitedId,
                              final int invitedType, final INotifyCallBack notifyCallBack) {

        getOrgServiceShare().submitTask(new Runnable() {
            @Override
            public void run() {
                // The invite type is passed as the extra int next to 0 rather than in the body,
                // and request 14 has no context object; the body carries the inviter's own name
                // from the auth service.
                String content = OrganizeRequestJson.buildInviteOrganizeBody(orgId, msg, YueyunClient.getAuthService().getSelfName(), invitedId);
                commonSend(14, 0, invitedType, content, notifyCallBack);
            }
        });

    }

    /**
     * 接受或忽略组织邀请
     * @param opt
     * @param orgId
     * @param ansId
     * @param type
     * @param inviterId
     * @param notifyCallBack
     */
    @Override
    public void reqAnsInviteOrganize(final int opt, final String orgId, final int ansId,
                                     final int type, final int inviterId, final INotifyCallBack notifyCallBack) {


        // Being a member already, or addPendingName rejecting the org id, ends the call without
        // invoking the callback; both checks run on the calling thread before the task is queued.
        if (isMember(orgId))return;
        if (!getOrgServiceShare().addPendingName(orgId)){
            return;
        }

        getOrgServiceShare().submitTask(new Runnable() {
            @Override
            public void run() {
                // Type 3 is settled locally: pending session entries for the org are updated and
                // key 369098768 is notified and called back with code 0, with no server request.
                // Any other type goes to the server as request 16 with a TmpNotifyData(orgId,
                // type, opt) context.
                if (type == 3){
                    //确认邀请，直接本地处理
                    DaoProvider.getSessionDao().updateAckByOrgPending(orgId, type);
                    notifyUI(369098768);
                    callbackUICustom(369098768, 0, notifyCallBack);
                    return;
                }

                String content = OrganizeRequestJson.buildProcApplyOrganizeByIdBody(orgId,
                        YueyunClient.getAuthService().getSelfName(), type, inviterId);
                commonSend(16, 0, ansId, content, new TmpNotifyData(orgId,
                        type, opt), notifyCallBack);
            }
        });

    }

    /**
     * 解散组织
     */
    @Override
    public void reqDelOrg(final String orgId,final String dataId,final String name, final INotifyCallBack notifyCallBack) {
        getOrgServiceShare().submitTask(new Runnable() {
            @Override
            public void run() {
                String content = OrganizeRequestJson.buildDelOrgBody(orgId);
                commonSend(22, content, orgId, notifyCallBack);
            }
        });

    }

    /**
     * 后台更新组织主题信息
     *
     * @param orgId
     * @param subject
     * @param notifyCallBack
     */
    @Override
    public void reqUpdateOrgSubject(final String orgId, final String subject, final INotifyCallBack notifyCallBack) {

        // Runs on the caller's thread; the third body argument is null and Pair(orgId, subject) is
        // the context of request 95.
        String content = OrganizeRequestJson.buildDelOrgDetailBody(orgId, subject, null);
        Pair pair = new Pair(orgId, subject);
        commonSend(95, content, pair, notifyCallBack);
    }

    /**
     * 发布组织内容
     * @param orgId
     * @param title
     * @param content
     * @param txtBodyId
     * @param attachIds
     * @param attachs
     * @param notifyCallBack
     */
    @Override
    @Deprecated
    public void reqPubOrgContent(final String orgId, final String title, final String content,
                                 final String txtBodyId, final String attachIds,  final List<FileParam> attachs, final INotifyCallBack notifyCallBack) {
        // Fixed style 1, sys 0 and category 1 go into the body; the local OrganizeContent mirrors
        // the same fields plus publisher and current time and is passed as the context of request
        // -1.
        final int style =  1;
        final int sys = 0;
        final int category = 1;

        String body = OrganizeRequestJson.buildContentReqBody(style, sys, category, orgId, title, content, txtBodyId, attachIds, attachs);
        OrganizeContent organizeContent = new OrganizeContent();
        organizeContent.setOrgnizeId(orgId);
        organizeContent.setName(title);
        organizeContent.setContent(content);
        organizeContent.setAddtion(txtBodyId);
        organizeContent.setfContent(attachIds);
        organizeContent.setStyle(style);
        // haveMore is 1 when a text body id is present and 0 otherwise; TextUtils.isEmpty treats
        // null as empty, so a null txtBodyId gives 0.
        organizeContent.setHaveMore(!TextUtils.isEmpty(txtBodyId) ? 1 : 0);
        organizeContent.setAttachs(attachs);
        organizeContent.setPublishUserId(YueyunClient.getSelfId());
        organizeContent.setTimeStamp(DateUtil.currentTime());

        commonSend(-1, body, organizeContent, notifyCallBack);
    }

    /**
     * 模板发布组织内容
     * @param orgId
     * @param title
     * @param attachs
     * @param txtBodyId
     * @param notifyCallBack
     */
    @Override
    @Deprecated
    public void reqTempletePubOrgnizationContent(final String orgId, final String title, final List<FileParam> attachs,
                                                 final String txtBodyId, final INotifyCallBack notifyCallBack) {

        // Category 0 goes only into the body and style 3 only onto the local OrganizeContent,
        // which is the context of request 47.
        final int category = 0;
        final int style = 3;

        String content = OrganizeRequestJson.buildContentReqSimpleBody(category, orgId, title, attachs, txtBodyId);
        OrganizeContent organizeContent = new OrganizeContent();
        organizeContent.setOrgnizeId(orgId);
        organizeContent.setName(title);
        organizeContent.setStyle(style);
        organizeContent.setAttachs(attachs);
        organizeContent.setPublishUserId(AccountManager.getInstance().getSelfId());
        organizeContent.setTimeStamp(DateUtil.currentTime());
        organizeContent.setTxtBodyId(txtBodyId);

        commonSend(47, content, organizeContent, notifyCallBack);

    }

    /**
     * 新发布组织内容接口
     * @param organizeContent   data
     * @param notifyCallBack
     */
    @Override
    @Deprecated
    public void reqNewPubOrgnizationContent(final OrganizeContent organizeContent, final INotifyCallBack notifyCallBack) {

        // The whole OrganizeContent is serialized into the body and also passed as the context of
        // request 63.
        String content = OrganizeRequestJson.buildOrganizeContentBody(organizeContent);
        commonSend(63, content, organizeContent, notifyCallBack);

    }

    @Override
    @Deprecated
    public void reqPubOrgnizationContentNew(OrgContentPubEntity orgContentPubEntity, INotifyCallBack notifyCallBack) {

    }

    @Override
    public void reqReport() {
    }

    /**
     * 组织内容明细获取
     * @param id                 文章ID
     * @param notifyCallBack
     */
    @Override
    @Deprecated
    public void reqGetContentDetail(final String id, final INotifyCallBack notifyCallBack) {

        // The id is formatted into a one-field JSON object under key "c" and sent as request -2
        // with the id as context.
        String content = String.format("{\"c\":\"%s\"}", id);
        commonSend(-2, content, id, notifyCallBack);

    }

    @Override
    @Deprecated
    public void reqOrgService(final String orgId, final INotifyCallBack notifyCallBack) {

    }

    /**
     * 获取组织内容列表
     *
     * @param orgId
     * @param type           内容类型，为1时按公众号请求
     * @param startIndex
     * @param endIndex
     * @param refresh
     * @param back
     */
    @Deprecated
    private void reqOrgContentPage(final String orgId, final int type, final int startIndex, final int endIndex, final boolean refresh, final INotifyCallBack back) {

        String content = OrganizeRequestJson.buildOrgContentListBody(orgId, startIndex, endIndex, refresh);
        RequestParam param = new RequestParam();
        param.setMid(22);

        // Type 1 selects request -4 and any other type -3; Pair(orgId, type) is the context, and
        // refresh plus the start and end indexes go into the body.
        commonSend(type == 1 ? -4 : -3, content,
                Pair.create(orgId, Integer.valueOf(type)), back);
    }

    /**
     * 查询对应组织成员联系方式明细
     * @param orgId
     * @param userId
     * @return
     */
    @Override
    public OrgMemberEntry queryOrgainzeMember(String orgId, int userId) {
        return DaoProvider.getSettingDao().getMember(orgId, userId);
    }

    /**
     * 查询最后一条推送内容
     *
     * @param organizeContent
     */
    @Override
    public void queryLastPushContent(OrganizeContent organizeContent) {
        DaoProvider.getMessageDao().loadLatestPushedContent(organizeContent);
    }

    @Override
    public void queryWebPushContents(List<OrganizeContent> mlist,String orgId,int type) {
        DaoProvider.getMessageDao().loadOtherOrgStyleContents(mlist,orgId,type);
    }

    @Override
    public synchronized OrganizeContent queryContentsByContentId(String contentId) {
        return DaoProvider.getMessageDao().getContentById(contentId);
    }

    /**
     * 公众平台推送
     * @param mList
     * @param orgId
     * @param type
     */
    @Override
    public void queryPushWebContentPerOrg(List<OrganizeContent> mList, String orgId, int type) {
         DaoProvider.getMessageDao().loadOrgStyleContents(mList,orgId,type);
    }

    @Override
    public void queryPushWebContentPerOrg(List<OrganizeContent> mList, int type) {
        DaoProvider.getMessageDao().loadStyleContents(mList,type);
    }

    /**
     * 查询推送内容
     * @param list
     */
    @Override
    public void queryPushContents(List<OrganizeContent> list) {
        DaoProvider.getMessageDao().loadPushedContents(list);
    }

    /**
     * 替换点赞人IDS，根据状态，以及ID
     *
     * @param isUnReg
     * @param contentId
     */
    @Override
    public synchronized void updatePariseStatus(boolean isUnReg, String contentId) {
        DaoProvider.getMessageDao().updatePariseByMe(isUnReg, contentId);
    }

    /**
     * 判断本人点赞了吗？
     *
     * @param contentId
     * @return
     */
    @Override
    public synchronized boolean isPariseByMe(String contentId) {
        return DaoProvider.getMessageDao().isPariseByMe(contentId);
    }

    /**
     * 关键字搜索组织内容
     *
     * @param key
     * @return
     */
    @Override
    public List<SearchOrgEntry> searchOrgContentByKeyword(String key) {
        YLog.d(TAG, "searchOrgContentByKeyword start");
        List<SearchOrgEntry> mSearchData = new ArrayList<>();

        // A null, empty or whitespace-only key returns an empty list without any query. Otherwise
        // message DAO results come first and group DAO results after; the shared buffer is cleared
        // between the two queries so the first results are not added twice.
        if (null != key && !TextUtils.isEmpty(key.trim())) {
            ArrayList<SearchOrgEntry> entities = new ArrayList<>();
            DaoProvider.getMessageDao().searchContents(key, entities);
            mSearchData.addAll(entities);
            entities.clear();

            DaoProvider.getGroupDao().searchContents(key, entities);
            mSearchData.addAll(entities);
        }

        YLog.d(TAG, "searchOrgContentByKeyword start end size = " +
                mSearchData.size());
        return mSearchData;
    }

    /**
     * 组织文章类型发布
     *
     * @param articalType
     * @param subject
     * @param thumb
     * @param attachs
     * @param hasMore
     * @param orgId
     * @param callback
     */
    @Override
    public void reqOrgArticalPub(final int articalType, final String subject, final FileParam thumb, final List<FileParam> attachs,
                                 final int hasMore, final String orgId, final INotifyCallBack callback) {

        getOrgServiceShare().submitTask(new Runnable() {
            @Override
            public void run() {
                //1.请求文章，获取ID
                String orgName = queryOrgName(orgId);
                // Step one publishes the article through the article service with the org name
                // from queryOrgName and the user's own name. Only a successful reply carries an
                // Artical whose content id and pub time feed step two, pubOrgArtical; a failed
                // reply is reported as UPLOAD_FILE_ERROR under key 369098760 whatever the server's
                // own code was.
                YueyunClient.getArticalService().reqPubArticle(articalType, subject, thumb, attachs, hasMore, orgId, orgName,
                        YueyunClient.getAuthService().getSelfName(), new INotifyCallBack() {
                    @Override
                    public void notifyCallBack(Object o) {
                        handleResult((UIData) o);
                    }

                    public void handleResult(UIData mData) {
                        if (mData.isRspSuccess()){
                            final Artical artical = (Artical) mData.getData();
                            pubOrgArtical(artical, orgId, callback);
                        }else {
                            callbackUICustom(369098760, ErrorCode.UPLOAD_FILE_ERROR, callback);
                        }
                    }
                });
            }
        });

    }

    /**
     * 组织发布文章
     * @param artical
     * @param orgId
     * @param callback
     */
    private void pubOrgArtical(final Artical artical, final String orgId, final INotifyCallBack callback) {
        getOrgServiceShare().submitTask(new Runnable() {
            @Override
            public void run() {
                // Step two registers the published article with the org as request 8; the
                // OrgArtical context carries org id, pub time and content id taken from step one's
                // result.
                String content = OrganizeRequestJson.buildEntityTimeBody(orgId, artical.getContentId(), artical.getPubTime());
                OrgArtical entity = new OrgArtical();
                entity.setOrgId(orgId);
                entity.setPubTime(artical.getPubTime());
                entity.setContentId(artical.getContentId());
                commonSend(8, content, entity, callback);
            }
        });

    }

    /**
     * 判断组织是否包含未读内容
     */
    @Override
    public boolean hasUnReadContent() {
        // Passes null to getUnreadCount and reports true for any count above 0.
        return DaoProvider.getMessageDao().getUnreadCount(null) > 0;
    }

    /**
     * 获取组织成员列表
     * @param page
     * @param callback
     */
    @Override
    public synchronized void queryOrgainzeMembersByPage(final String orgId,final int page, final INotifyCallBack callback) {

        // An empty org id reports -2 under key 369098779 with null data when a callback exists,
        // and returns without queuing work.
        if (TextUtils.isEmpty(orgId)){
            if (callback != null){
                callbackUICustom(369098779, -2, callback, null);
            }
            return;
        }

        getOrgServiceShare().submitTask(new Runnable() {
            @Override
            public void run() {
                // When the throttle is due the whole member list is requested through
                // reqOrgUserList, which does not use page; otherwise the given page is loaded from
                // the read-state DAO and returned with code 0.
                if (RequestThrottle.getInstance().needRequest(369098779, orgId)){
                    reqOrgUserList(orgId, callback);
                }else {
                    ArrayList<OrgMemberEntry> res = new ArrayList<>();
                    DaoProvider.getReadStateDao().loadMembers(orgId,page, res);
                    callbackUICustom(369098779, 0, callback, res);
                }
            }
        });

    }

    /**
     * 查询指定组织的用户ID
     * @param userIds
     */
    @Override
    public synchronized void queryOrgainzeUserIds(String  orgId,List<Integer> userIds) {
        DaoProvider.getReadStateDao().loadUserIds(orgId,userIds);
    }

    @Override
    public String queryOrgUserDetail(String orgId, Integer userId) {
        return DaoProvider.getSettingDao().getSubjectContent(orgId,userId);
    }

    /**
     * 自动获取组织详情,判断需要请求吗？
     * @param orgId
     * @return
     */
    @Override
    public OrgEntity getOrgDetailAutoReq(String orgId) {
        // The in-memory cache is read first, and an entry counts as incomplete when its subject is
        // empty. With the throttle for key 369098759 not due, the DAO copy is loaded and cached,
        // even when null, and a detail request is tried only if the DAO had nothing. With the
        // throttle due, requestOrgDetail is queued and the cached entity, possibly null or without
        // subject, is returned at once without waiting for the response.
        OrgEntity entity = ClientCleaner.getCachedOrg(orgId);
        if (entity == null || TextUtils.isEmpty(entity.getSubject())){
            boolean flag = RequestThrottle.getInstance().needRequest(369098759, orgId);
            if (!flag){
                //直接本地获取
                entity = DaoProvider.getOrgDaoInstance().queryOrg(orgId);
                ClientCleaner.cacheOrg(orgId, entity);
                if(entity == null){
                    requestOrgDetail(orgId);
                }
            }else {
                requestOrgDetail(orgId);
            }
        }
        return entity;
    }

    @Override
    public String getFid(String url) {
        return StringCommonUtil.getFidFormUrlNew(url);
    }

    /**
     * 发表组织内容评论
     *
     * @param orgId
     * @param contentId
     * @param comment
     * @param notifyCallBack
     */
    @Override
    public void reqOrgContentComment(final String orgId, final String contentId, final String comment, final INotifyCallBack notifyCallBack) {

        // The body carries the user's own name or iid from the auth service; the comment text is
        // the context of request 72.
        String content = OrganizeRequestJson.buildOrgContentCommentBody(orgId, contentId
                , YueyunClient.getAuthService().getSelfInfo().getUserNameOrIid(), comment);
        commonSend(72, content, comment, notifyCallBack);
    }

    /**
     * 根据初始ID更新文件状态
     *
     * @param id
     * @param status
     */
    @Override
    public void updateStatusByInitId(String id, int status) {
        DaoProvider.getVersionDao().updateStatusByInitId(id, status);
    }

    /**
     * 根据真实ID更新文件状态
     *
     * @param id
     * @param status
     */
    @Override
    public void updateStatusByRealId(String id, int status) {
        DaoProvider.getVersionDao().updateStatusByRealId(id, status);
    }

    /**
     * 上传文件成功
     *
     * @param shareFile
     * @param callback
     */
    @Override
    public void reqShareFileUploadSucc(final ShareFile shareFile, final INotifyCallBack callback) {
        // Request 67 with the ShareFile as context; the body uses the real file id obtained during
        // upload.
        String content = OrganizeRequestJson.buildOrgShareFileBody(shareFile.getOrgId(), shareFile.getDirId(),
                shareFile.getName(), shareFile.getFileType(), shareFile.getRealFileId());
        commonSend(67, content, shareFile, callback);
    }

    /**
     * 查询组织名称
     *
     * @param orgId
     * @return
     */
    @Override
    public String queryOrgName(String orgId) {
        // Cache first; the DAO is read when the cached entity or its name is missing. An empty
        // name from the DAO queues requestOrgDetail, but that empty value is still what this call
        // returns.
        OrgEntity entity = ClientCleaner.getCachedOrg(orgId);
        if (entity == null || TextUtils.isEmpty(entity.getOrgName())){
            String name = DaoProvider.getOrgDaoInstance().getOrgName(orgId);
            if (TextUtils.isEmpty(name)){
                requestOrgDetail(orgId);
            }
            return name;
        }
        return entity.getOrgName();
    }

    /**
     * 查询组织类型
     * @param orgId
     * @return
     */
    @Override
    public int queryOrgType(String orgId) {
        // Unlike queryOrgName, a cached entity is used as it is without checking its type field;
        // only a missing cache entry reads the DAO.
        OrgEntity entity = ClientCleaner.getCachedOrg(orgId);
        if (entity == null){
            return DaoProvider.getOrgDaoInstance().getOrgType(orgId);
        }else {
            return entity.getType();
        }
    }

    /**
     * 查询账单
     * @param orgId
     * @return
     */
    @Override
    @Deprecated
    public int queryOrgainzeMoneyId(String orgId) {
        return DaoProvider.getOrgDaoInstance().getBeneficiaryId(orgId);
    }

    /**
     * 查询组织logo
     * @param orgId
     * @return
     */
    @Override
    public String queryOrgLogo(String orgId) {
        OrgEntity entity = ClientCleaner.getCachedOrg(orgId);
        if (entity == null){
            return DaoProvider.getOrgDaoInstance().getLogoId(orgId);
        }else {
            return entity.getLogoId();
        }
    }

    /**
     * 获取所有订阅及加入的组织，去重
     */
    @Override
    public synchronized List<OrgEntity> getALLValidateOrgs() {
        // Subscribed and joined orgs are gathered into one list and deduplicated through a
        // HashSet, which relies on OrgEntity's equals and hashCode; the returned order follows
        // HashSet iteration, not the DAO order.
        List<OrgEntity> orgEntities = new ArrayList<>();
        DaoProvider.getOrgDaoInstance().loadSubedOrgs(orgEntities);
        DaoProvider.getOrgDaoInstance().loadJoinedOrgs(orgEntities);
        Set<OrgEntity> cacheSet = new HashSet<>();
        cacheSet.addAll(orgEntities);
        orgEntities.clear();
        orgEntities.addAll(cacheSet);
        cacheSet.clear();
        return orgEntities;
    }

    /**
     * 根据组织ID列表获取组织
     *
     * @param orgIds
     * @param orgEntities
     */
    @Override
    public synchronized void queryOrgsByIds(List<String> orgIds, List<OrgEntity> orgEntities) {
        DaoProvider.getOrgDaoInstance().queryOrgs(orgIds, orgEntities);
    }

    /**
     * 作用：不存在最大值限定，加载推送内容列表
     *
     * @param orgId
     * @param page
     * @return
     */
    @Override
    public List<OrganizeContent> loadPushContentList(String orgId, int page) {
        // Integer.MAX_VALUE removes the upper limit on how many contents are loaded.
        return onPullDownPushContentToRefresh(orgId, page, Integer.MAX_VALUE);
    }


    /**
     * 加载推送内容列表
     *
     * @param orgId      当前组织ID
     * @param page       当前分页
     * @param maxContent
     */
    @Override
    public List<OrganizeContent> onPullDownPushContentToRefresh(String orgId, int page, int maxContent) {

        List<OrganizeContent> mData = new ArrayList<>();

        // The DAO fills mData for the given page with at most maxContent items; the list is
        // returned even when empty.
        DaoProvider.getMessageDao().loadContentsBefore(orgId, mData, page, maxContent);
        YLog.d(TAG, "onPullToRefreshDown mData.size() = " + mData.size());

        return mData;
    }

    /**
     * 加载推送内容列表，不限最大值
     *
     * @param orgId      当前组织ID
     * @param page       分页
     * @param maxContent
     */
    @Override
    public List<OrganizeContent> onPullUpPushContentToRefresh(String orgId, int page, int maxContent) {
        // maxContent is not used here; the same pull-down query runs with Integer.MAX_VALUE.
        return onPullDownPushContentToRefresh(orgId, page, Integer.MAX_VALUE);
    }

    /**
     * 从头加载组织内容
     *
     * @param orgId
     * @param type
     * @param callback
     */
    @Override
    public void loadContentUp(String orgId, int type, INotifyCallBack callback) {
        // Offset 0 selects the refresh branch of loadContentDown.
        loadContentDown(orgId, type, 0, callback);
    }

    /**
     * 根据开始条目获取缓存文章，包含数量
     *
     * @param orgId
     * @param type
     * @param offset
     * @param callback
     */
    @Override
    public void loadContentDown(String orgId, int type, int offset, INotifyCallBack callback) {
        // Offset 1 returns without any callback; an offset of 0 or less refreshes from the newest
        // index, and an offset above 1 pages from that offset.
        if (offset == 1){
            return;
        }else {
            int maxIndex = DaoProvider.getMessageDao().getMaxSubIndex(orgId);
            if (offset <= 0){
                //刷新，向上
                getOrgServiceShare().putCachedValue(orgId, 0);
                // The share's cached position for this org is reset to 0 before the refresh; the
                // loaded contents start at maxIndex + 1 and the DAO returns the indexes missing
                // locally.
                ArrayList<OrganizeContent> frontOrgContent = new ArrayList<>();
                //从末端开始读
                List<Integer> sArray = DaoProvider.getMessageDao().loadContentsAndMissingIndexes(orgId, frontOrgContent, type, maxIndex + 1);
                // Missing indexes are fetched through reqOrgContentsByIds. Then, when the throttle
                // for key 369098749 is due, a refresh page from maxIndex to Integer.MAX_VALUE is
                // requested; when it is not due, the cached list is returned immediately only if
                // nothing was missing, otherwise the reply comes from the gap requests.
                if (!sArray.isEmpty()){
                    reqOrgContentsByIds(orgId, type, sArray, callback);
                }
                //检测是否需要同步
                if (RequestThrottle.getInstance().needRequest(369098749, orgId)) {
                    reqOrgContentPage(orgId, type, maxIndex, Integer.MAX_VALUE, true, callback);
                }else {
                    if (sArray.isEmpty()){
                        OrgContentListCallback callback1 = new OrgContentListCallback(orgId, OrgContentListCallback.RefreshType.REFRESH_UP, frontOrgContent);
                        callbackUIImmediately(-3, 0, callback, callback1);
                    }
                }
            }else {
                //向下滚动
                ArrayList<OrganizeContent> nextOrgContent = new ArrayList<>();
                // Downward paging from offset: with nothing missing the cached page is returned at
                // once as REFRESH_DOWN; otherwise the offset is stored in the share and only the
                // missing indexes are requested.
                List<Integer> sArray = DaoProvider.getMessageDao().loadContentsAndMissingIndexes(orgId, nextOrgContent, type, offset);
                if (sArray.isEmpty()) {
                    OrgContentListCallback callback1 = new OrgContentListCallback(orgId, OrgContentListCallback.RefreshType.REFRESH_DOWN, nextOrgContent);
                    callbackUIImmediately(-3, 0, callback, callback1);

                    return;
                }
                getOrgServiceShare().putCachedValue(orgId, offset);
                reqOrgContentsByIds(orgId, type, sArray, callback);
            }
        }
    }

    /**
     * 获取组织内容，按一定顺序获取缓存内容
     * @param orgId
     * @param type
     * @param cache
     * @param notifyCallBack
     */
    private void reqOrgContentsByIds(String orgId, int type, List<Integer> cache, INotifyCallBack notifyCallBack) {
        // Null or empty input sends nothing. A single missing index i is requested as the range (i
        // + 1, i - 1) through reqOrgContentPage with refresh false.
        if (cache == null || cache.size() == 0) return;

        if (cache.size() == 1){
            reqOrgContentPage(orgId, type, cache.get(0) + 1, cache.get(0) - 1, false, notifyCallBack);
            return;
        }
        // top holds the first index of the current run. A step greater than 1 between neighbours
        // closes the run with a request from the previous index + 1 to top - 1 and starts a new
        // run; the last index always closes with its own value + 1 to top - 1.
        int top = 0;

        // Example [5, 6, 9, 10]: top becomes 5; 6 follows 5 and is skipped; 9 minus 6 is 3, so (7,
        // 4) is sent and top becomes 9; the last index 10 sends (11, 8).
        for (int i = 0; i < cache.size(); i++) {
            if (i == 0){
                top = cache.get(0);
            }else if (i == cache.size() - 1){
                //最后一个
                reqOrgContentPage(orgId, type, cache.get(i) + 1, top - 1, false, notifyCallBack);
            }else {
                if (cache.get(i) - cache.get(i - 1) <= 1){
                    continue;
                }
                reqOrgContentPage(orgId, type, cache.get(i - 1) + 1, top - 1, false, notifyCallBack);
                top = cache.get(i);
            }
        }
    }

    /**
     * 根据主题，进行查找，填充组织列表
     *
     * @param notifyCallBack
     */
    @Override
    public void reqSearchOrgByName(final String subject,final int page , final INotifyCallBack notifyCallBack) {
        getOrgServiceShare().submitTask(new Runnable() {
            @Override
            public void run() {
                // Subject and page go into the body of request 24, which carries no context
                // object.
                String content = OrganizeRequestJson.buildSearchOrgBody(subject, page);
                commonSend(24, content, notifyCallBack);
            }
        });

    }

    /**
     * 请求组织人员详情
     * @param orgId
     * @param userId
     * @param callback
     */
    @Override
    public void reqGetOrgMemberDetail(String orgId, int userId, INotifyCallBack callback) {
        // Request 98 with Pair(orgId, userId) as context so the reply can be tied to that member.
        String content = OrganizeRequestJson.buildOrgMemberDetailBody(orgId, userId);
        Pair pair = Pair.create(orgId, Integer.valueOf(userId));
        commonSend(98, content, pair, callback);
    }

    /**
     * 批量请求组织人员称谓
     *
     * @param orgId
     * @param callback
     */
    @Override
    @Deprecated
    public void reqGetOrgMemberTitle(String orgId, List<Integer> userIds, INotifyCallBack callback) {

        // An empty org id, a null or empty id list or a null callback returns silently.
        if (TextUtils.isEmpty(orgId) || userIds == null || userIds.isEmpty() || callback == null) return;

        String content = OrganizeRequestJson.buildOrgMembersSubjectBody(orgId, userIds);
        Pair pair = new Pair(orgId, userIds);
        commonSend(99, content, pair, callback);
    }


    @Override
    public void reqCreateFolder(final ShareFileDir shareFileDir, final INotifyCallBack callback) {
        // The body carries the org id, folder name and the member, vip and sub permission values;
        // the ShareFileDir is the context of request 100.
        String body = OrganizeRequestJson.buildCreateShareFolderBody(shareFileDir.getOrgId(), shareFileDir.getName(), shareFileDir.getPermissionMem(),
                shareFileDir.getPermissionVip(), shareFileDir.getPermissionSub());
        commonSend(100, body, shareFileDir, callback);
    }

    @Override
    public void reqUpdateFolderRight(final ShareFileDir shareFileDir, final INotifyCallBack callback) {

        // Same permission values as folder creation plus the folder id; sent as request 101.
        String body = OrganizeRequestJson.buildUpdateFolderRightBody(shareFileDir.getOrgId(), shareFileDir.getId(),
                shareFileDir.getPermissionMem(), shareFileDir.getPermissionVip(), shareFileDir.getPermissionSub());

        commonSend(101, body, shareFileDir, callback);
    }

    @Override
    public void reqListDir(String orgId, INotifyCallBack callback) {
        // Request 102 with the org id as context.
        String body = OrganizeRequestJson.buildListDirBody(orgId);
        commonSend(102, body, orgId, callback);
    }

    /**
     * 删除文件（夹）
     *
     * @param shareFileDir
     * @param callback
     */
    @Override
    public void reqDelDir(ShareFileDir shareFileDir, INotifyCallBack callback) {
        // Body uses org id and folder id; sent as request 105 with the ShareFileDir as context.
        String body = OrganizeRequestJson.buildDelDirBody(shareFileDir.getOrgId(), shareFileDir.getId());
        commonSend(105, body, shareFileDir, callback);
    }

    /**
     * 拉取分页文件列表
     *
     * @param orgId
     * @param dirId
     * @param page
     * @param callback
     */
    @Override
    public void reqListFile(String orgId, String dirId, int page, INotifyCallBack callback) {
        // The page number goes into the body; Pair(orgId, dirId) is the context of request 104.
        String body = OrganizeRequestJson.buildListDirPagedBody(orgId, dirId, page);
        Pair pair = new Pair(orgId, dirId);
        commonSend(104, body, pair, callback);
    }

    /**
     * 删除文件
     *
     * @param shareFile
     * @param callback
     */
    @Override
    public void reqDelFile(ShareFile shareFile, INotifyCallBack callback) {
        String body = OrganizeRequestJson.buildDelFileBody(shareFile.getOrgId(), shareFile.getDirId(), shareFile.getRealFileId());
        // Request 89 carries no context object; the body identifies the file by org, folder and
        // real file id.
        commonSend(89, body, callback);
    }

    /**
     * 获取服务端反馈关联id以及原始ID
     *
     * @param shareFile
     * @param callback
     */
    @Override
    public void reqGetShareFileUpId(final ShareFile shareFile, INotifyCallBack callback) {
        // Built from name and file type before any real file id exists; the ShareFile is the
        // context of request 103.
        String body = OrganizeRequestJson.buildUploadShareFileKeyBody(shareFile.getOrgId(), shareFile.getDirId(), shareFile.getName(), shareFile.getFileType());
        commonSend(103, body, shareFile, callback);
    }

    /**
     * 请求下载文件
     *
     * @param shareFile
     * @param callback
     */
    @Override
    public void reqGetShareFileDownId(ShareFile shareFile, INotifyCallBack callback) {
        String body = OrganizeRequestJson.buildDownloadShareFileKeyBody(shareFile.getOrgId(), shareFile.getDirId(), shareFile.getRealFileId());
        // Request 42 identifies the file by its real id; the ShareFile is the context.
        commonSend(42, body, shareFile, callback);
    }

    @Override
    public void reqGetRecommendOrg2B(INotifyCallBack callback) {
        // YueyunConfigs.PRODUCT_ID is parsed with Integer.parseInt, so a value that is not a
        // decimal integer throws NumberFormatException before anything is sent.
        String body = OrganizeRequestJson.buildPageNumberBody(Integer.parseInt(YueyunConfigs.PRODUCT_ID));
        commonSend(43, body, callback);
    }

    @Override
    public void reqGetRecommendOrg(INotifyCallBack callback) {
        // A non-empty cached list in the share answers synchronously on the caller's thread with
        // key 369098810 and code 0; only an empty cache sends request 58.
        List<OrgEntity> tmp = getOrgServiceShare().getOrgEntities();
        if (tmp.size() > 0) {
            callback.notifyCallBack(new UIData(369098810, 0, tmp));
        } else {
            String content = OrganizeRequestJson.buildPageBody(Integer.parseInt(YueyunConfigs.PRODUCT_ID));
            commonSend(58, content, callback);
        }
    }

    @Override
    public void reqSign(String orgId, String label, String contentId, INotifyCallBack callback) {
        String body = OrganizeRequestJson.buildSignBody(orgId, label, contentId);
        // Request 44 with the content id as context.
        commonSend(44, body, contentId, callback);
    }

    /**
     * 获取signid列表
     *
     * @param orgId
     * @param label
     * @param show
     * @param callback
     */
    @Override
    public void reqGetSignList(String orgId, String label, int show, INotifyCallBack callback) {
        String body = OrganizeRequestJson.buildSignListBody(orgId, label, show);
        // An empty org id selects request 45, otherwise 46; show is boxed as the context.
        boolean isList = TextUtils.isEmpty(orgId);
        commonSend(isList ? 45 : 46, body, Integer.valueOf(show), callback);
    }

    @Override
    public void delOrgPopContent() {

    }

    /**
     * 删除推送消息
     *
     * @param orgArtical
     */
    @Override
    public void deletePushContent(OrgArtical orgArtical) {
        // Removes the article through the org DAO only; no server request is sent.
        DaoProvider.getOrgDao().deleteArtical(orgArtical);
    }


    /**
     * 根据ID更新当前内容阅读状态
     *
     * @param contentId
     * @param status
     */
    @Override
    public synchronized void updateContentStatus(final String contentId, final int status) {
        DaoProvider.getMessageDao().updateStatus(contentId, status);
    }

    /**
     * 根据ID更新单个对象,已读状态
     *
     * @param contentId
     * @param readStatus
     */
    @Override
    public synchronized void updateOneContentStatus(String contentId, int readStatus) {
        DaoProvider.getMessageDao().updateStatusByContentId(contentId, readStatus);
    }

    /**
     * 删除组织内容
     *
     * @param id
     */
    @Override
    public synchronized void delteOrgContent(final String id) {
        DaoProvider.getMessageDao().deleteByContentId(id);
    }

    /**
     * 按分类搜索
     */
    @Override
    public void searchWithCate(int page, int cateA, int cateB, int cateC, INotifyCallBack callback) {
        // Locale.US keeps the formatted numbers in ASCII digits whatever the device locale; the
        // body has keys p, a, b and c.
        String content = String.format(Locale.US, "{\"p\":%d,\"a\":%d,\"b\":%d,\"c\":%d}", Integer.valueOf(page),
                Integer.valueOf(cateA), Integer.valueOf(cateB), Integer.valueOf(cateC));
        commonSend(48, content, Integer.valueOf(page), callback);
    }

    @Override
    public String getDefaultOrgId() {
        // The key is the user's own id followed by "SHARE_DEFAULT_ORG_ID", so each account keeps
        // its own default org inside the same preferences file; when nothing is stored an empty
        // string is returned.
        return getEnterprisePrefs().getString(YueyunClient.getSelfId() + "SHARE_DEFAULT_ORG_ID", "");
    }

    private SharedPreferences getEnterprisePrefs() {
        // Private preferences file "SHARE_FILE_CURRENT_ENTERPRISE" in the application context from
        // SdkInitializer.
        return SdkInitializer.getAppContext().getSharedPreferences("SHARE_FILE_CURRENT_ENTERPRISE", Context.MODE_PRIVATE);
    }

    /**
     * 获取价格列表，无缓存时请求服务端
     */
    @Override
    public List<Integer> getPriceList(String key, INotifyCallBack callback) {
        // A non-empty id list in the share is returned without a request.
        if (getOrgServiceShare().getIdList().size() > 0) {
            return getOrgServiceShare().getIdList();
        }
        // The key is inserted after "z" with %s and no quoting, so it must already be a valid JSON
        // value; the method then returns the share's list as it stands right after sending, and
        // the response arrives through the callback.
        commonSend(97, String.format(Locale.getDefault(), "{\"z\":%s}", key), callback);
        return getOrgServiceShare().getIdList();
    }

    @Override
    @Deprecated
    public synchronized void queryNotifys(List<NotifyEntry> list) {
        DaoProvider.getSessionDao().loadAllNotifies(list);
    }

    @Override
    public synchronized void queryNotifysAll(List<INotifyEntry> list) {
        DaoProvider.getSessionDao().loadAll(list);
    }

    @Override
    public synchronized NotifyEntry queryApplyNotify(String orgId) {
        return DaoProvider.getSessionDao().findPendingByOrg(orgId);
    }

    @Override
    public synchronized void updateAck(int id, int ack) {
        DaoProvider.getSessionDao().updateAckById(id, ack);
    }

    @Override
    public synchronized int insertDraft(DraftEntity draftEntity) {
        return DaoProvider.getLocalDraftDao().insertDraft(draftEntity);
    }

    @Override
    public synchronized void deleteDraft(int id) {
        DaoProvider.getLocalDraftDao().deleteDraft(id);
    }

    @Override
    public synchronized int queryDraftsCount() {
        return DaoProvider.getLocalDraftDao().getDraftCount();
    }

    @Override
    public void queryDraftsDB(List<DraftEntity> drafts) {
        // A null list returns at once; otherwise it is cleared first so it holds only the drafts
        // loaded now.
        if (drafts == null) {
            return;
        }
        drafts.clear();
        DaoProvider.getLocalDraftDao().loadDrafts(drafts);
    }

    @Override
    public synchronized void updateDraft(DraftEntity draftEntity) {
        DaoProvider.getLocalDraftDao().updateDraft(draftEntity);
    }

    @Override
    public boolean exist(String orgId) {
        return DaoProvider.getOrgDaoInstance().isOrgExists(orgId);
    }

    @Override
    public synchronized void updateStatus(int status) {
        DaoProvider.getSessionDao().updateAllStatus(status);
    }

    @Override
    @Deprecated
    public synchronized void queryNotifyTimestampMAX(NotifyEntry notifyEntry) {
        DaoProvider.getSessionDao().loadLatest(notifyEntry);
    }

    @Override
    public synchronized int queryUnReadNotifys(int type) {
        return DaoProvider.getSessionDao().countByStatus(type);
    }

    @Override
    public synchronized void insertShareFile(ShareFile shareFile) {
        DaoProvider.getVersionDao().insert(shareFile);
    }

    @Override
    public synchronized void updateShareFileRealId(ShareFile shareFile) {
        DaoProvider.getVersionDao().updateRealId(shareFile);
    }

    @Override
    public synchronized void deleteShareFile(String id) {
        DaoProvider.getVersionDao().delete(id);
    }

    @Override
    public synchronized void delShareFileByLocalPath(String localPath) {
        DaoProvider.getVersionDao().deleteByLocalPath(localPath);
    }

    @Override
    public synchronized void queryUpFailureFileListByDir(String dirId, List<ShareFile> shareFiles) {
        DaoProvider.getVersionDao().queryUpFailureByDir(dirId, shareFiles);
    }

    @Override
    public synchronized void queryLocalFilesByDir(String dirId, List<ShareFile> shareFiles) {
        // A null list returns at once; otherwise it is cleared first so the caller's list holds
        // only files of this folder.
        if (shareFiles == null) {
            return;
        }
        shareFiles.clear();
        DaoProvider.getVersionDao().queryLocalByDir(dirId, shareFiles);
    }

    /**
     * 发送留言，有附件时先上传附件
     *
     * @param orgId
     * @param targetUserId
     * @param msg
     * @param photos
     * @param callback
     */
    @Override
    public void reqSendLeaveMsg(String orgId, int targetUserId, String msg, List<String> photos, final INotifyCallBack callback) {
        // Nothing to send when the text is null or empty and there are no photos; the callback is
        // not invoked. Example: msg null and photos empty returns here.
        if (TextUtils.isEmpty(msg) && (photos == null || photos.isEmpty())) {
            return;
        }
        final OrgLeaveMsgEntity entity = new OrgLeaveMsgEntity();
        entity.setOrgId(orgId);
        entity.setTargetUserId(targetUserId);
        // A null message becomes an empty string so buildLeaveMsgBean can measure its length; a
        // photo-only message gets an empty title.
        final LeaveMsgBean bean = buildLeaveMsgBean(msg == null ? "" : msg);
        entity.setSendBean(bean);
        final ArrayList<FileParam> attachs = new ArrayList<>();
        if (photos != null && !photos.isEmpty()) {
            bean.setHasAttach(true);
            for (String photo : photos) {
                // Each photo becomes a type 1 FileParam whose file id is the path up to its last
                // dot. Example: "a/b/pic.jpg" gives id "a/b/pic".
                attachs.add(new FileParam(photo.substring(0, photo.lastIndexOf(".")), photo, 1));
            }
        }
        String txtFileId = bean.getTxtFileId();
        if (txtFileId != null) {
            // The detail file of a message longer than 300 characters is uploaded as well, as type
            // 7 named txtFileId + ".txt".
            attachs.add(new FileParam(txtFileId, txtFileId + ".txt", 7));
        }
        // Set before the upload branch so the entity carries the sender whichever path calls
        // sendLeaveMsg.
        entity.setPubUserId(YueyunClient.getSelfId());
        if (!attachs.isEmpty()) {
            bean.setAttachs(attachs);
            // The message is sent only from the upload callback, and only when the upload
            // succeeds. On failure nothing is sent and the caller's callback gets 10002.
            PublishFileUploaderTcp.getInstance().uploadAttachs(attachs, new PublishFileUploaderTcp.TaskCallback() {
                @Override
                public void callback(String id, boolean success) {
                    if (success) {
                        //长文本文件不作为附件发送
                        for (FileParam param : attachs) {
                            if (param.getFileType() == 7) {
                                bean.setTxtFileId(param.getFileId());
                                // The upload result's file id is copied into the bean before the
                                // type 7 entry is removed; breaking straight after remove stops
                                // the for-each from advancing over a modified list, which would
                                // throw ConcurrentModificationException.
                                attachs.remove(param);
                                break;
                            }
                        }
                        sendLeaveMsg(entity, callback);
                    } else {
                        callbackUICustom(369098784, ErrorCode.UPLOAD_FILE_ERROR, callback);
                    }
                }
            }, true);
        } else {
            // Without attachments the message is sent immediately on the caller's thread.
            sendLeaveMsg(entity, callback);
        }
    }

    /**
     * 按长度拆分留言：标题、详情，过长的详情写入文本文件
     *
     * @param msg
     * @return
     */
    private LeaveMsgBean buildLeaveMsgBean(String msg) {
        // Splits by length. Up to 60 characters: title only. 61 to 300: title is the first 61
        // characters, the rest is content and hasDetail is set. Above 300: title is the first 61
        // characters and the rest goes into a text file. Example: 100 characters give a
        // 61-character title and 39 characters of content; 500 give a 61-character title and a
        // file with 439 characters.
        LeaveMsgBean bean = new LeaveMsgBean();
        if (msg.length() <= 60) {
            bean.setMsgTitle(msg);
        } else if (msg.length() > 60 && msg.length() <= 300) {
            bean.setMsgTitle(msg.substring(0, 61));
            bean.setMsgContent(msg.substring(61, msg.length()));
            bean.setHasDetail(true);
        } else {
            bean.setMsgTitle(msg.substring(0, 61));
            // The file is named after the current time with ".txt"; txtFileId is that name without
            // its extension, which the callers turn back into the upload name.
            File file = YFileHelper.newFileByName(DateUtil.currentTime() + ".txt");
            String name = file.getName();
            bean.setTxtFileId(name.substring(0, name.lastIndexOf(".")));
            String detail = msg.substring(61, msg.length());
            try {
                FileWriter writer = new FileWriter(file);
                writer.write(detail);
                writer.flush();
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    private void sendLeaveMsg(OrgLeaveMsgEntity entity, INotifyCallBack callback) {
        LeaveMsgBean sendBean = entity.getSendBean();
        // Title, content, txtFileId and the remaining attachments form the body of request 32,
        // with the target user id as the extra int and the entity as context.
        String body = OrganizeRequestJson.buildLeaveMsgBody(entity.getOrgId(), sendBean.getMsgTitle(), sendBean.getMsgContent(),
                sendBean.getTxtFileId(), sendBean.getAttachs());
        commonSend(32, 0, entity.getTargetUserId(), body, entity, callback);
    }

    @Override
    public void reqLeaveMsgContent(String msgId) {
        // Request 36 with a null callback, so the caller gets no direct reply.
        commonSend(36, OrganizeRequestJson.buildDataBody(msgId), msgId, null);
    }

    @Override
    public void reqLeaveMsgReplayDetail(String msgId) {
        // Request 37 with a null callback, so the caller gets no direct reply.
        commonSend(37, OrganizeRequestJson.buildDataKeyBody(msgId), msgId, null);
    }

    /**
     * 回复留言，有附件时先上传附件
     *
     * @param msgId
     * @param msg
     * @param photos
     * @param callback
     */
    @Override
    public void reqReplayLeaveMsg(String msgId, String msg, List<String> photos, final INotifyCallBack callback) {
        // Mirrors reqSendLeaveMsg but keys the entity by msgId, stores the bean as the reply bean,
        // sets no pub user id and reports upload failure under key 369098790.
        final OrgLeaveMsgEntity entity = new OrgLeaveMsgEntity();
        entity.setMsgId(msgId);
        final LeaveMsgBean bean = buildLeaveMsgBean(msg);
        entity.setReplyBean(bean);
        final ArrayList<FileParam> attachs = new ArrayList<>();
        if (photos != null && !photos.isEmpty()) {
            bean.setHasAttach(true);
            for (String photo : photos) {
                attachs.add(new FileParam(photo.substring(0, photo.lastIndexOf(".")), photo, 1));
            }
        }
        String txtFileId = bean.getTxtFileId();
        if (txtFileId != null) {
            attachs.add(new FileParam(txtFileId, txtFileId + ".txt", 7));
        }
        if (!attachs.isEmpty()) {
            bean.setAttachs(attachs);
            PublishFileUploaderTcp.getInstance().uploadAttachs(attachs, new PublishFileUploaderTcp.TaskCallback() {
                @Override
                public void callback(String id, boolean success) {
                    if (success) {
                        //长文本文件不作为附件发送
                        for (FileParam param : attachs) {
                            if (param.getFileType() == 7) {
                                bean.setTxtFileId(param.getFileId());
                                attachs.remove(param);
                                break;
                            }
                        }
                        sendReplyLeaveMsg(entity, callback);
                    } else {
                        callbackUICustom(369098790, ErrorCode.UPLOAD_FILE_ERROR, callback);
                    }
                }
            }, true);
        } else {
            sendReplyLeaveMsg(entity, callback);
        }
    }

    private void sendReplyLeaveMsg(OrgLeaveMsgEntity entity, INotifyCallBack callback) {
        // The whole entity is serialized into the body and passed as the context of request 38.
        commonSend(38, OrganizeRequestJson.buildLeaveReplyBody(entity), entity, callback);
    }

    /**
     * 取来源为1的留言的更新时间：type为1取最大值，为2取最小值
     *
     * @param type
     * @param entities
     * @return
     */
    @Override
    public long obtainTimeStamp(int type, List<LeaveEntity> entities) {
        // Only entries with from == 1 count. Example with update times 100, 300 and 200: type 1
        // returns 300 and type 2 returns 100. With no from == 1 entries type 1 returns 0 and type
        // 2 returns Long.MAX_VALUE; a null or empty list or any other type returns 0.
        long timestamp = 0L;
        if (entities != null && entities.size() != 0) {
            if (1 == type) {
                for (LeaveEntity entity : entities) {
                    if (entity.getFrom() == 1 && entity.getUpdateTime() > timestamp) {
                        timestamp = entity.getUpdateTime();
                    }
                }
            } else if (2 == type) {
                timestamp = Long.MAX_VALUE;
                for (LeaveEntity entity : entities) {
                    if (entity.getFrom() == 1 && entity.getUpdateTime() < timestamp) {
                        timestamp = entity.getUpdateTime();
                    }
                }
            }
        }
        return timestamp;
    }

    @Override
    public void reqContentReadData(List<OrganizeContent> entitys, INotifyCallBack callback) {
        if (entitys == null || entitys.isEmpty()) return;

        // Sends read reports in chunks of 30. Example: 65 items give 30, 30 and 5; exactly 30 take
        // the else branch as one call. A fresh list is started after each chunk so the list
        // already handed to sendContentRead is not changed.
        if (entitys.size() > 30) {
            List<OrganizeContent> temp = new ArrayList<>();
            for (OrganizeContent entity : entitys) {
                temp.add(entity);
                if (temp.size() == 30) {
                    sendContentRead(temp, callback);
                    temp = new ArrayList<>();
                }
            }
            if (!temp.isEmpty()) {
                sendContentRead(temp, callback);
            }
        } else {
            sendContentRead(entitys, callback);
        }
    }

    /**
     * 内容已读分发
     *
     * @param entitys
     * @param callback
     */
    private void sendContentRead(List<OrganizeContent> entitys, INotifyCallBack callback) {
        if (entitys == null || entitys.isEmpty()) return;

        // Request 65 carries no context object; the callback gets one reply per chunk.
        String content = OrganizeRequestJson.buildContentIdsBody(entitys);
        commonSend(65, content, callback);
    }

    /**
     * 根据userId获取称谓
     *
     * @param orgId
     * @param userId
     * @return
     */
    @Override
    public String getOrgUserTitle(String orgId, int userId) {
        // Reads the title from the setting DAO only; no server request is made when it is missing.
        return DaoProvider.getSettingDao().getTitle(orgId, userId);
    }

    /**
     * 判断是否成员关系
     *
     * @param orgId
     * @return
     */
    @Override
    public boolean isMember(String orgId) {
        // Membership is decided by the device DAO holding the org id.
        return DaoProvider.getDeviceDao().contains(orgId);
    }

    /**
     * 判断是否已订阅
     *
     * @param orgId
     * @return
     */
    @Override
    public boolean isSubed(String orgId) {
        // Subscription is decided by the roster DAO holding the org id.
        return DaoProvider.getRosterDao().contains(orgId);
    }

    /**
     * 请求留言详情
     *
     * @param mList
     * @param callback
     */
    @Override
    public void reqLeaveMsgInfos(List<OrgLeaveMsgEntity> mList, INotifyCallBack callback) {
        // Request 41 for the ids of the given entries; dispatchLeaveMsgList uses it for entries
        // still lacking details.
        String body = OrganizeRequestJson.buildLeaveMsgIdsBody(mList);
        commonSend(41, body, callback);
    }

    /**
     * 按类型请求留言ids
     *
     * @param timeStamp
     * @param from
     * @param isUp
     * @param callback
     */
    private void reqLeaveMsgIdsByType(long timeStamp, int from, boolean isUp, INotifyCallBack callback) {
        // Callers pass from 1 for sent and 2 for received messages and isUp true when refreshing;
        // the context records from and timestamp with a null org id.
        String body = OrganizeRequestJson.buildLongIntFlagBody(timeStamp, from, isUp);
        commonSend(35, body, new OrgLeaveMsgIdsReqBean(null, from, timeStamp), callback);
    }

    /**
     * 根据组织ID获取留言ids
     *
     * @param timeStamp
     * @param orgId
     * @param isUp
     * @param callback
     */
    private void reqLeaveMsgIdsByOrg(long timeStamp, String orgId, boolean isUp, INotifyCallBack callback) {
        // The org variant records from as 3 in its context, matching type 3 in
        // dispatchLeaveMsgList.
        String body = OrganizeRequestJson.buildLongStringFlagBody(timeStamp, orgId, isUp);
        commonSend(40, body, new OrgLeaveMsgIdsReqBean(orgId, 3, timeStamp), callback);
    }

    /**
     * 获取发布的留言列表
     *
     * @param timestamp
     * @param callback
     */
    @Override
    public void getMyPubLeaveMsgsDown(final long timestamp, final INotifyCallBack<LeaveMsgListCallback> callback) {
        getOrgServiceShare().submitTask(new Runnable() {
            @Override
            public void run() {
                // A timestamp of 0 or less refreshes: with the throttle for key 369098787 and name
                // "1" not due, the local list is returned; otherwise ids are fetched from the
                // server first and the local list is re-read on success. The received list uses
                // name "2" under the same key.
                if (timestamp <= 0) {
                    //下拉
                    if (!RequestThrottle.getInstance().needRequest(369098787, "1")) {
                        loadPubLeaveMsgsLocal(timestamp, callback, 1);
                        return;
                    }
                    reqLeaveMsgIdsByType(timestamp, 1, true, new INotifyCallBack() {
                        @Override
                        public void notifyCallBack(Object o) {
                            handleResult((UIData) o);
                        }

                        public void handleResult(UIData mData) {
                            if (mData.isRspSuccess()){
                                loadPubLeaveMsgsLocal(timestamp, callback, 1);
                            }else {
                                LeaveMsgListCallback temp = new LeaveMsgListCallback(mData.getErrorCode(), null,
                                        timestamp <= 0 ? LeaveMsgListCallback.RefreshType.REFRESH_UP : LeaveMsgListCallback.RefreshType.REFRESH_DOWN, null);
                                runOnUIThreadObj(callback, temp);
                            }
                        }
                    });
                }else {
                    //上拉
                    List<OrgLeaveMsgEntity> temp = DaoProvider.getFavoriteDao().queryList(timestamp);
                    // Older page: fewer than 10 local rows, or null, mean the local page is short,
                    // so older ids are fetched before re-reading. Example: 7 rows cause a server
                    // request; 12 rows go straight to dispatchLeaveMsgList.
                    if (temp == null || temp.size() < 10){
                        reqLeaveMsgIdsByType(timestamp, 1, false, new INotifyCallBack() {
                            @Override
                            public void notifyCallBack(Object o) {
                                handleResult((UIData) o);
                            }

                            public void handleResult(UIData mData) {
                                if (mData.isRspSuccess()){
                                    loadPubLeaveMsgsLocal(timestamp, callback, 1);
                                }else {
                                    LeaveMsgListCallback temp = new LeaveMsgListCallback(mData.getErrorCode(), null,
                                            timestamp <= 0 ? LeaveMsgListCallback.RefreshType.REFRESH_UP : LeaveMsgListCallback.RefreshType.REFRESH_DOWN, null);
                                    runOnUIThreadObj(callback, temp);
                                }
                            }
                        });
                    }else {
                        dispatchLeaveMsgList(1, null, timestamp, callback, temp);
                    }
                }
            }
        });
    }

    /**
     * 获取发送留言本地数据
     *
     * @param timestamp
     * @param callback
     * @param type
     */
    private void loadPubLeaveMsgsLocal(final long timestamp, INotifyCallBack<LeaveMsgListCallback> callback, final int type) {
        // An empty result replies with code 0 and a null list rather than an empty one.
        List<OrgLeaveMsgEntity> tmp = DaoProvider.getFavoriteDao().queryList(timestamp);
        if (tmp == null || tmp.isEmpty()) {
            LeaveMsgListCallback result = new LeaveMsgListCallback(0, null,
                    timestamp <= 0 ? LeaveMsgListCallback.RefreshType.REFRESH_UP : LeaveMsgListCallback.RefreshType.REFRESH_DOWN, null);
            runOnUIThreadObj(callback, result);
        }else {
            dispatchLeaveMsgList(type, null,  timestamp, callback, tmp);
        }
    }

    private void loadRecvLeaveMsgsLocal(final long timestamp, INotifyCallBack<LeaveMsgListCallback> callback, final int type) {
        // Received messages come from the draft DAO; the reply rules match loadPubLeaveMsgsLocal.
        List<OrgLeaveMsgEntity> tmp = DaoProvider.getDraftDao().queryList(timestamp);
        if (tmp == null || tmp.isEmpty()) {
            LeaveMsgListCallback result = new LeaveMsgListCallback(0, null,
                    timestamp <= 0 ? LeaveMsgListCallback.RefreshType.REFRESH_UP : LeaveMsgListCallback.RefreshType.REFRESH_DOWN, null);
            runOnUIThreadObj(callback, result);
        }else {
            dispatchLeaveMsgList(type, null,  timestamp, callback, tmp);
        }
    }

    private void loadOrgLeaveMsgsLocal(final String orgId ,final long timestamp, INotifyCallBack<LeaveMsgListCallback> callback, final int type) {
        // Org messages come from the label DAO and the org id is carried in the reply.
        List<OrgLeaveMsgEntity> tmp = DaoProvider.getLabelDao().queryList(orgId,timestamp);
        if (tmp == null || tmp.isEmpty()) {
            LeaveMsgListCallback result = new LeaveMsgListCallback(0, orgId,
                    timestamp <= 0 ? LeaveMsgListCallback.RefreshType.REFRESH_UP : LeaveMsgListCallback.RefreshType.REFRESH_DOWN, null);
            runOnUIThreadObj(callback, result);
        }else {
            dispatchLeaveMsgList(type, orgId,  timestamp, callback, tmp);
        }
    }

    /**
     * 查找摘要中未获取详情的留言项，并去请求
     * @param type
     * @param orgId
     * @param timestamp
     * @param callback
     * @param tmp
     */
    private void dispatchLeaveMsgList(final int type, final String orgId, final long timestamp, final INotifyCallBack<LeaveMsgListCallback> callback
            , final List<OrgLeaveMsgEntity> tmp) {
        // An entry with pubUserId 0 is treated as a summary without details and collected for
        // reqLeaveMsgInfos.
        List<OrgLeaveMsgEntity> rList = new ArrayList<>();
        for (OrgLeaveMsgEntity entity : tmp) {
            if (entity.getPubUserId() == 0){
                rList.add(entity);
            }
        }
        final LeaveMsgListCallback.RefreshType refreshType = timestamp <= 0 ? LeaveMsgListCallback.RefreshType.REFRESH_UP : LeaveMsgListCallback.RefreshType.REFRESH_DOWN;
        // After details arrive the list is re-read by type: 1 from the favorite DAO, 2 from the
        // draft DAO, 3 from the label DAO; any other type replies with a null list.
        if (!rList.isEmpty()) {
            reqLeaveMsgInfos(rList, new INotifyCallBack() {
                @Override
                public void notifyCallBack(Object o) {
                    UIData data = (UIData) o;
                    if (data.isRspSuccess()){

                        List<OrgLeaveMsgEntity> res = null;
                        if (type == 1){
                            res = DaoProvider.getFavoriteDao().queryList(timestamp);
                        }else if (type == 2){
                            res = DaoProvider.getDraftDao().queryList(timestamp);
                        }else if (type == 3){
                            res = DaoProvider.getLabelDao().queryList(orgId, timestamp);
                        }
                        LeaveMsgListCallback result = new LeaveMsgListCallback(0, orgId, refreshType, res);
                        runOnUIThreadObj(callback, result);
                    }else {
                        LeaveMsgListCallback temp = new LeaveMsgListCallback(data.getErrorCode(), orgId, refreshType, null);
                        runOnUIThreadObj(callback, temp);
                    }
                }
            });
        } else {
            // When no entry lacked details, the list read earlier is returned as it is.
            runOnUIThreadObj(callback, new LeaveMsgListCallback(0, orgId, refreshType, tmp));
        }
    }

    @Override
    public void getMyPubLeaveMsgsUp(INotifyCallBack<LeaveMsgListCallback> callback) {
        // Timestamp 0 selects the refresh branch with its throttle check.
        getMyPubLeaveMsgsDown(0, callback);
    }

    /**
     * 获取收到留言列表
     *
     * @param timestamp
     * @param callback
     */
    @Override
    public void getMyReceivedLeaveMsgsDown(final long timestamp, final INotifyCallBack<LeaveMsgListCallback> callback) {
        // Same flow as getMyPubLeaveMsgsDown with from and type 2, throttle name "2" and the draft
        // DAO.
        getOrgServiceShare().submitTask(new Runnable() {
            @Override
            public void run() {
                if (timestamp <= 0) {
                    //下拉
                    if (!RequestThrottle.getInstance().needRequest(369098787, "2")) {
                        loadRecvLeaveMsgsLocal(timestamp, callback, 2);
                        return;
                    }
                    reqLeaveMsgIdsByType(timestamp, 2, true, new INotifyCallBack() {
                        @Override
                        public void notifyCallBack(Object o) {
                            handleResult((UIData) o);
                        }

                        public void handleResult(UIData mData) {
                            if (mData.isRspSuccess()){
                                loadRecvLeaveMsgsLocal(timestamp, callback, 2);
                            }else {
                                LeaveMsgListCallback temp = new LeaveMsgListCallback(mData.getErrorCode(), null,
                                        timestamp <= 0 ? LeaveMsgListCallback.RefreshType.REFRESH_UP : LeaveMsgListCallback.RefreshType.REFRESH_DOWN, null);
                                runOnUIThreadObj(callback, temp);
                            }
                        }
                    });
                }else {
                    //上拉
                    List<OrgLeaveMsgEntity> temp = DaoProvider.getDraftDao().queryList(timestamp);
                    if (temp == null || temp.size() < 10){
                        reqLeaveMsgIdsByType(timestamp, 2, false, new INotifyCallBack() {
                            @Override
                            public void notifyCallBack(Object o) {
                                handleResult((UIData) o);
                            }

                            public void handleResult(UIData mData) {
                                if (mData.isRspSuccess()){
                                    loadRecvLeaveMsgsLocal(timestamp, callback, 2);
                                }else {
                                    LeaveMsgListCallback temp = new LeaveMsgListCallback(mData.getErrorCode(), null,
                                            timestamp <= 0 ? LeaveMsgListCallback.RefreshType.REFRESH_UP : LeaveMsgListCallback.RefreshType.REFRESH_DOWN, null);
                                    runOnUIThreadObj(callback, temp);
                                }
                            }
                        });
                    }else {
                        dispatchLeaveMsgList(2, null, timestamp, callback, temp);
                    }
                }
            }
        });
    }

    @Override
    public void getMyReceivedLeaveMsgsUp(INotifyCallBack<LeaveMsgListCallback> callback) {
        getMyReceivedLeaveMsgsDown(0, callback);
    }

    /**
     * 获取指定组织群留言
     *
     * @param timestamp
     * @param orgId
     * @param callback
     */
    @Override
    public void getOrgLeaveMsgsDown(final long timestamp, final String orgId, final INotifyCallBack callback) {
        // Same flow keyed by org: throttle key 369098793 with the org id, ids through
        // reqLeaveMsgIdsByOrg and rows from the label DAO.
        getOrgServiceShare().submitTask(new Runnable() {
            @Override
            public void run() {
                if (timestamp <= 0) {
                    //下拉
                    if (!RequestThrottle.getInstance().needRequest(369098793, orgId)) {
                        loadOrgLeaveMsgsLocal(orgId, timestamp, callback, 3);
                        return;
                    }
                    reqLeaveMsgIdsByOrg(timestamp, orgId, true, new INotifyCallBack() {
                        @Override
                        public void notifyCallBack(Object o) {
                            handleResult((UIData) o);
                        }

                        public void handleResult(UIData mData) {
                            if (mData.isRspSuccess()){
                                loadOrgLeaveMsgsLocal(orgId, timestamp, callback, 3);
                            }else {
                                LeaveMsgListCallback temp = new LeaveMsgListCallback(mData.getErrorCode(), orgId,
                                        timestamp <= 0 ? LeaveMsgListCallback.RefreshType.REFRESH_UP : LeaveMsgListCallback.RefreshType.REFRESH_DOWN, null);
                                runOnUIThreadObj(callback, temp);
                            }
                        }
                    });
                }else {
                    //上拉
                    List<OrgLeaveMsgEntity> temp = DaoProvider.getLabelDao().queryList(orgId,timestamp);
                    if (temp == null || temp.size() < 10){
                        reqLeaveMsgIdsByOrg(timestamp, orgId, false, new INotifyCallBack() {
                            @Override
                            public void notifyCallBack(Object o) {
                                handleResult((UIData) o);
                            }

                            public void handleResult(UIData mData) {
                                if (mData.isRspSuccess()){
                                    loadOrgLeaveMsgsLocal(orgId, timestamp, callback, 3);
                                }else {
                                    LeaveMsgListCallback temp = new LeaveMsgListCallback(mData.getErrorCode(), null,
                                            timestamp <= 0 ? LeaveMsgListCallback.RefreshType.REFRESH_UP : LeaveMsgListCallback.RefreshType.REFRESH_DOWN, null);
                                    runOnUIThreadObj(callback, temp);
                                }
                            }
                        });
                    }else {
                        dispatchLeaveMsgList(3, orgId, timestamp, callback, temp);
                    }
                }
            }
        });
    }

    /**
     * 清除留言红点
     */
    @Override
    public void clearLeaveMsgRedPoint() {
        // Clears the same leave-message push flag that hasLeaveMsgRedPoint and getLeaveMsgPush
        // read, so clearing the red point also turns that setting off.
        PushSettings.getInstance().setLeaveMsgPush(SdkInitializer.getAppContext(), false);
    }

    /**
     * 判断是否存在红点
     */
    @Override
    public boolean hasLeaveMsgRedPoint() {
        return PushSettings.getInstance().isLeaveMsgPush(SdkInitializer.getAppContext());
    }

    @Override
    public void getOrgLeaveMsgsUp(String orgId, INotifyCallBack callback) {
        getOrgLeaveMsgsDown(0, orgId, callback);
    }

    /**
     * 忽略留言
     *
     * @param id
     */
    @Override
    public void ignoreLeave(String id) {
        // Sets bit 0x200 in the stored status. Example: 0x001 becomes 0x201; a status that already
        // has the bit keeps its value. The new status is saved again in a LeaveEntity together
        // with the current time as replay time.
        int currentStatus = DaoProvider.getContactDao().queryStatus(id);
        ContactDao dao = DaoProvider.getContactDao();
        currentStatus |= 0x200;
        dao.updateStatus(id, currentStatus);

        LeaveEntity subEntity = new LeaveEntity();
        subEntity.setId(id);
        subEntity.setStatus(currentStatus);
        subEntity.setReplayTime(DateUtil.currentTime());
        DaoProvider.getContactDao().saveLeave(subEntity);
    }

    @Override
    public LeaveEntity queryOrgLeaveMsg(String msgId) {
        return DaoProvider.getContactDao().queryLeave(msgId);
    }

    @Override
    public void getAllSubedOrgs(List<OrgEntity> entities) {
        // A supplied list is cleared first so it ends up holding only the subscribed orgs loaded
        // now.
        if (entities == null){
            entities = new ArrayList<>();
        }else {
            entities.clear();
        }
        DaoProvider.getOrgDaoInstance().loadSubedOrgs(entities);
    }

    @Override
    public void getAllJoinedOrgs(List<OrgEntity> entities) {
        if (entities == null){
            entities = new ArrayList<>();
        }else {
            entities.clear();
        }
        DaoProvider.getOrgDaoInstance().loadJoinedOrgs(entities);
    }

    @Override
    public String queryContentIdByUrl(String url) {
        return DaoProvider.getGroupDao().getContentIdByLink(url);
    }

    /**
     * 内容点赞
     * @param contentId
     * @param praise
     * @param callback
     */
    @Override
    public void reqContentPraise(final String contentId, final boolean praise, final INotifyCallBack callback) {
        if (TextUtils.isEmpty(contentId)) return;
        // An empty content id returns silently. The body sends b as 1 for praise and 2 for
        // removing it; Pair(contentId, praise) is the context of request 64.
        String content = String.format(Locale.US, "{\"a\":\"%s\",\"b\":%d}", contentId, Integer.valueOf(praise?1:2));
        commonSend(64, content, Pair.create(contentId, Boolean.valueOf(praise)), callback);
    }

    /**
     * 判断是否组织创建者，注意该方法，有可能会引起阻塞主线操作
     * @param orgId
     * @return
     */
    @Override
    public boolean isCreator(String orgId) {
        // Compares the creator id of the entity from getOrgDetailAutoReq with the user's own id.
        return getOrgDetailAutoReq(orgId).getCreater() == YueyunClient.getSelfId();
    }

    /**
     * 设置文章已读状态
     * @param contentId
     */
    @Override
    public void setArticleReaded(String contentId) {
        YueyunClient.getArticalService().setArticleReaded(contentId);
    }

    @Override
    public void queryOrgPushArticalsDown(List<OrgArtical> list, String orgId, long timestamp) {
        // The list is cleared before the DAO fills it with articles relative to timestamp.
        if (list == null){
            list = new ArrayList<>();
        }
        list.clear();
        DaoProvider.getOrgDao().queryArticals(list, orgId, timestamp);
    }

    @Override
    public void deleteSubActical() {
        // Old articles are trimmed by the org DAO; nothing is sent to the server.
        DaoProvider.getOrgDao().trimOldArticals();
    }

    @Override
    public OrgLeaveMsgEntity queryLeaveMsg(String msgId) {
        return DaoProvider.getMemberDao().getMsg(msgId);
    }

    /**
     * 请求获取留言的文件体并下载
     * @param registKey
     */
    @Override
    public void downloadLeaveMsgTxt(String registKey) {
        final String key = registKey;
        getOrgServiceShare().submitTask(new Runnable() {
            @Override
            public void run() {
                // The target path comes from the key's txt name; a key already downloading as type
                // 7 is skipped so it is not downloaded twice, and all downloads report to the
                // shared transObserver.
                final String tempPath = YFileHelper.getPathByName(YFileHelper.makeTxtName(key));
                if (YueyunClient.getFTransManager().isDownloading(key, 7)){
                    return;
                }
                YueyunClient.getFTransManager().download(key, "2", 7,tempPath,  transObserver);
            }
        });
    }

    /**
     * One observer is shared by all leave-message text downloads; only onSuccess does any work.
     */
    private FTransObserver transObserver = new FTransObserver() {
        @Override
        public void onSuccess(FileTransferParam transferParam, int fileType) {
            // The transfer's file id is the key passed to downloadLeaveMsgTxt; the message is
            // looked up by it, listeners under key 369125120 get an UPDATE, then the finished task
            // is removed by its file path.
            String registKey = transferParam.getFileId();
            OrgLeaveMsgEntity entity = DaoProvider.getMemberDao().getMsgByFileId(registKey);
            LeaveMsgChangeNotify changeNotify = new LeaveMsgChangeNotify(entity, LeaveMsgChangeNotify.ChangeType.UPDATE);
            notifyUIObj(369125120, changeNotify);
            YueyunClient.getFTransManager().delelteOneSuccessTask(transferParam.getFilePath());
        }

        @Override
        public void onProgress(FileTransferParam transferParam, long progress, long total) {

        }

        @Override
        public void onFailure(FileTransferParam transferParam, int fileType) {

        }

        @Override
        public void onCancel(FileTransferParam transferParam, int fileType) {

        }

        @Override
        public void onOtherEvent(FileTransferParam transferParam, int fileType) {

        }
    };

    @Override
    public void getPushLeaveMsgUp(INotifyCallBack<LeaveMsgListCallback> callback) {
        getPushLeaveMsgDown(0, callback);
    }

    /**
     * 获取推送留言
     * @param timestamp
     * @param callback
     */
    @Override
    public void getPushLeaveMsgDown(final long timestamp, final INotifyCallBack<LeaveMsgListCallback> callback) {
        getOrgServiceShare().submitTask(new Runnable() {
            @Override
            public void run() {
                // Push messages are read from the category DAO only, with no throttle check or
                // server request.
                List<OrgLeaveMsgEntity> mList = DaoProvider.getCategoryDao().queryNotifies(timestamp);
                LeaveMsgListCallback temp = new LeaveMsgListCallback(0, null,
                        timestamp <= 0 ? LeaveMsgListCallback.RefreshType.REFRESH_UP : LeaveMsgListCallback.RefreshType.REFRESH_DOWN, mList);
                runOnUIThreadObj(callback, temp);
            }
        });
    }

    @Override
    public void setLeaveMsgReaded(String msgId) {
        // Marks the message as read in the member DAO only.
        DaoProvider.getMemberDao().setReadFlag(msgId, true);
    }

    /**
     * 添加订阅组织监听
     * @param orgPushObserver
     */
    @Override
    public void registOrgPushArticals(INotifyCallBack orgPushObserver) {
        // Listeners for pushed org articles use key 369098761; removal needs the same instance.
        registNotifier(369098761, orgPushObserver);
    }

    @Override
    public void unRegistOrgPushArticals(INotifyCallBack orgPushObserver) {
        unRegistNotifier(369098761, orgPushObserver);
    }

    /**
     * 添加浏览历史
     *
     * @param entity
     */
    @Override
    public void addBrowHistory(String entity, long timestamp) {
        // Stores the entry string with its timestamp in the org relation DAO.
        DaoProvider.getOrgRelationDao().saveRecord(entity, timestamp);
    }

    /**
     * 查询浏览记录
     */
    @Override
    public List<BrowHistory> queryNextArticals(int count) {
        // Returns at most count history records from the org relation DAO.
        return DaoProvider.getOrgRelationDao().queryHistory(count);
    }

    /**
     * 清除浏览记录表
     */
    @Override
    public void deleteAll() {
        DaoProvider.getOrgRelationDao().clearAll();
    }

    /**
     * 获取文章
     * @param timeStamp
     * @return
     */
    @Override
    public List<ContentArtical> loadContentArticalListDown(long timeStamp) {
        return DaoProvider.getTagDao().queryRecommendList(timeStamp);
    }

    /**
     * 获取留言标题红点配置
     * @return
     */
    @Override
    public boolean getLeaveMsgRedTitle() {
        // The title red-point flag is stored separately from the leave-message push flag used by
        // the red-point methods above.
        return PushSettings.getInstance().isLeaveMsgTitleRed(SdkInitializer.getAppContext());
    }

    /**
     * 配置留言标题红点
     * @param isOn
     */
    @Override
    public void configLeaveMsgRedTitle(boolean isOn) {
        PushSettings.getInstance().setLeaveMsgTitleRed(SdkInitializer.getAppContext(), isOn);
    }

    /**
     * 获取留言推送配置
     * @return
     */
    @Override
    public boolean getLeaveMsgPush() {
        return PushSettings.getInstance().isLeaveMsgPush(SdkInitializer.getAppContext());
    }

    /**
     * 设置留言推送配置
     * @param isPush
     */
    @Override
    public void configLeaveMsgPush(boolean isPush) {
        PushSettings.getInstance().setLeaveMsgPush(SdkInitializer.getAppContext(), isPush);
    }

    /**
     * 获取发布历史
     *
     */
    @Override
    public List<OrganizeContent> queryContentsByUserId(int userId) {
        // Always returns null.
        return null;
    }

    @Deprecated
    @Override
    public void onPullContentToRefreshDown(String orgId, int type, int page, INotifyCallBack callback) {

    }

    @Deprecated
    @Override
    public void onPullContentToRefreshUp(String orgId, int type, int page, INotifyCallBack callback) {

    }

    @Deprecated
    @Override
    public void loadContentList(String orgId, int page, INotifyCallBack callback) {

    }

    @Deprecated
    @Override
    public void loadPopPushContentList(String orgId, INotifyCallBack callback) {

    }

    @Deprecated
    @Override
    public void onPullDownPushContentToRefresh(String orgId, int page, long maxContent, INotifyCallBack callback) {

    }

    @Deprecated
    @Override
    public void onPullUpPushContentToRefresh(String orgId, int page, long maxContent, INotifyCallBack callback) {

    }

    @Override
    @Deprecated
    public void reqContentUrl(final String id, final String orgId, int index, INotifyCallBack callback) {

    }

    /**
     * 举报接口
     */
    @Override
    public void reqOrgContnetJubao(String orgId, INotifyCallBack notifyCallBack) {
    }

    @Deprecated
    @Override
    public void queryLastPopPushContent(OrganizeContent organizeContent) {

    }

    /**
     * 公众号获取未读消息条数
     *
     * @return
     */
    @Deprecated
    @Override
    public int queryPopPushContentUnReadCount() {
        // Always returns 0.
        return 0;
    }

    @Deprecated
    @Override
    public void queryPopPushContents(List<OrganizeContent> mlist) {

    }

    /**
     * 批量请求的一组组织ID
     */
    private class IdListItem implements BatchRequest.Item {
        /**
         * The list is held by reference; syncOrgIdStates hands each item its own list so batches
         * never share one.
         */
        List<String> ids;

        IdListItem(List<String> ids) {
            this.ids = ids;
        }
    }

    /**
     * 批量请求的组织类型
     */
    private class TypeItem implements BatchRequest.Item {
        /**
         * Org list type sent as request 5; syncOrganizeList creates items for types 2 and 1.
         */
        int type;

        TypeItem(int type) {
            this.type = type;
        }
    }
}
