/*
 * Runs the circle service as a lazily created singleton. Most public request methods build a JSON
 * body with CircleRequestJson and pass it to commonSend with a numeric request id and a context
 * object, usually from a task queued on CircleServiceShare.execute. The own feed, a user's feed,
 * comments and collections all load the same way: read the local tables; ask the server when a
 * throttle or push flag calls for it, or when a page older than a time has fewer than ten rows;
 * then re-query the tables and deliver through runOnUIThreadObj. Shares without title, attachments
 * or link, and comments with empty content, are completed by a second request before delivery.
 * Publishing stores the share locally, uploads its files, and sends it once they all reach upload
 * status 17, with the pending mark on CircleServiceShare allowing a single send.
 */
package com.dravivan.sdklib.circle.impl;

import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.protocol.SdkInitializer;
import com.dravivan.sdklib.cache.PushSettings;
import com.dravivan.sdklib.cache.RequestThrottle;
import com.dravivan.sdklib.circle.db.CircleAttachManager;
import com.dravivan.sdklib.circle.json.CircleRequestJson;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.circle.ICircleService;
import com.dravivan.sdklib.yueyunsdk.circle.constant.CircleDefine;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleChangeNotify;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleEntity;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleIdsReqBean;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleListCallback;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleNewNotify;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CollectionChangeNotify;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CollectionEntity;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CollectionListCallback;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CommentChangeNotify;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CommentListCallback;
import com.dravivan.sdklib.yueyunsdk.circle.entities.MyCircleUpdateNotify;
import com.dravivan.sdklib.yueyunsdk.circle.entities.ShareComment;
import com.dravivan.sdklib.yueyunsdk.circle.entities.UserCircleUpdateNotify;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FTransObserver;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FileTransferParam;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Package-private singleton; callers obtain it through getInstance. Request ids, notifier ids and
 * status codes are plain int literals matched between methods of this class, so changing one
 * literal means changing every place that uses it.
 */
final class CircleServiceImpl extends BaseService //
        implements ICircleService, CircleDefine {

    /**
     * Declared volatile so a thread that skips the lock in getInstance still sees a fully
     * constructed object.
     */
    private static volatile CircleServiceImpl instance;

    // Local ids of detail text files whose upload has started but not yet succeeded.
    private final Set<String> uploadingTextIds = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Private so the only instance is the one created inside getInstance.
     */
    private CircleServiceImpl() {
    }

    @Override
    public BaseServiceShare getServiceShare() {
        // Returns the same CircleServiceShare singleton that getCircleShare returns, so
        // BaseService and this class share the same guard sets and task queue.
        return getCircleShare();
    }

    @Override
    public int getServiceId() {
        // Fixed id reported to the base service; it is not derived from anything in this class.
        return 20;
    }

    public static CircleServiceImpl getInstance() {
        // Double-checked locking: the unlocked test skips synchronization once the instance
        // exists, and the second test inside the lock stops two racing threads from each creating
        // one.
        if (instance == null) {
            synchronized (CircleServiceImpl.class) {
                if (instance == null) {
                    instance = new CircleServiceImpl();
                }
            }
        }
        return instance;
    }

    public CircleServiceShare getCircleShare() {
        return CircleServiceShare.getInstance();
    }

    /**
     * Sends a share whose attachments are done. It can be reached several times for one share,
     * once per finished attachment upload plus the direct path in publishShare and
     * autoSendFailedShare, so only a caller that removePending answers true for goes on to
     * commonSend.
     */
    private void sendShare(final CircleEntity mCircle) {
        if (!getCircleShare().removePending(mCircle.getCircleId())) {
            return;
        }
        // Request id 1, with the entity itself as the context object handed to commonSend.
        int mode = 1;
        String reqBody = CircleRequestJson.buildShareReqBody(//
                mCircle.getCircleTitle(),//
                mCircle.getDetailContent(),//
                mCircle.getFileContentId(),//
                mCircle.getAttaths());//
        commonSend(mode, reqBody, mCircle, null);
    }

    /**
     * Synchronized so that the guard check and the collection-table lookup happen together for
     * concurrent callers on this instance; the actual request still runs later on the share task
     * queue.
     */
    @Override
    public synchronized void reqDelCollection(final String circleID,
                                              final INotifyCallBack notifyCallBack) {
        // Guard keyed by circleID through addComment; a false answer ends the call without sending
        // anything.
        if (!getCircleShare().addComment(circleID)) {
            return;
        }
        // Nothing to delete when the collection table has no entry, so the guard taken just above
        // is released again before returning; otherwise it stays set while the request 9 task
        // runs.
        if (!CircleAttachManager.getCollectionTable().hasCollection(circleID)) {
            getCircleShare().removeComment(circleID);
            return;
        }
        getCircleShare().execute(new Runnable() {

            @Override
            public void run() {
                String reqBody = CircleRequestJson.buildAttrBody(circleID);
                commonSend(9, reqBody, circleID, notifyCallBack);
            }
        });
    }

    /**
     * Pages the own circle feed. A downTime of zero or less means refresh from the newest entry
     * and is answered as TYPE_UP; a positive downTime loads entries older than it as TYPE_DOWN.
     * Every reply reaches circleLoadListCallBack on the UI thread.
     */
    @Override
    public void loadShareListDownTime(final long downTime,
                                      final INotifyCallBack<CircleListCallback> circleLoadListCallBack) {
        getCircleShare().execute(new Runnable() {
            @Override
            public void run() {
                // For a top refresh the server is asked when hasCircleRedPoint reports a push or
                // RequestThrottle allows a request under notifier 335544338 with an empty key;
                // otherwise the cached rows are used.
                if (downTime <= 0) {
                    //如果有推送过来
                    if (hasCircleRedPoint() || RequestThrottle.getInstance().needRequest(335544338, "")) {
                        // 向前加载刷新服务器
                        requestShareList(YueyunClient.getSelfId(), 1, downTime, 2, new INotifyCallBack() {
                            @Override
                            public void notifyCallBack(Object o) {
                                onResponse((UIData) o);
                            }

                            public void onResponse(UIData uiData) {
                                deliverShareList(uiData.getErrorCode(),//
                                        downTime, 1, circleLoadListCallBack);
                            }
                        });
                    } else {
                        // Local path for a top refresh: the table is read with the same
                        // non-positive downTime and handed on as TYPE_UP without any network round
                        // trip.
                        List<CircleEntity> mCircleEntities = com.dravivan.sdklib.circle.db.CircleAttachManager.getCircleListTable().queryCirclesBefore(downTime);
                        dispatchShareList(0, 1,//
                                CircleListCallback.RefreshType.TYPE_UP,//
                                downTime, mCircleEntities, circleLoadListCallBack);
                    }
                } else {
                    List<CircleEntity> mCircleEntities = com.dravivan.sdklib.circle.db.CircleAttachManager.getCircleListTable().queryCirclesBefore(downTime);
                    // Fewer than ten cached rows counts as a short page. For example, 7 rows older
                    // than downTime trigger a server request, while 10 or more are dispatched
                    // straight from the table.
                    if (mCircleEntities == null || mCircleEntities.size() < 10) {
                        //向后加载服务器
                        requestShareList(YueyunClient.getSelfId(), 1, downTime, 2, new INotifyCallBack() {
                            @Override
                            public void notifyCallBack(Object o) {
                                onResponse((UIData) o);
                            }

                            public void onResponse(UIData uiData) {
                                deliverShareList(uiData.getErrorCode(), //
                                        downTime, 1, circleLoadListCallBack);
                            }
                        });
                    } else {
                        dispatchShareList(0, 1,//
                                CircleListCallback.RefreshType.TYPE_DOWN,//
                                downTime, mCircleEntities, circleLoadListCallBack);
                    }
                }
            }
        });
    }

    /**
     * Completes a feed request made with requestShareList. On success it re-reads the table with
     * the same downTime, so the callback gets what the server reply wrote into the database. On
     * failure it delivers a null list with the error code.
     */
    private void deliverShareList(final int code, final long downTime, final int action,
                                  final INotifyCallBack<CircleListCallback> circleLoadListCallBack) {
        getCircleShare().execute(new Runnable() {
            @Override
            public void run() {
                // Stays null on the error branch, so the failure callback carries no entries.
                List<CircleEntity> resultList = null;//
                // Derived from downTime the same way as in loadShareListDownTime, so success and
                // failure replies report the same direction.
                CircleListCallback.RefreshType mRefreshType = downTime <= 0
                        ? CircleListCallback.RefreshType.TYPE_UP//
                        : CircleListCallback.RefreshType.TYPE_DOWN;
                if (code == 0) {
                    resultList = com.dravivan.sdklib.circle.db.CircleAttachManager.getCircleListTable().queryCirclesBefore(downTime);
                    dispatchShareList(0, action, //
                            mRefreshType, downTime, resultList, circleLoadListCallBack);
                } else {
                    // iid is passed as 0 here because only the own feed uses this path.
                    CircleListCallback mCircleListCallback = new CircleListCallback(resultList, 0, action, mRefreshType, code);
                    runOnUIThreadObj(circleLoadListCallBack, mCircleListCallback);
                }
            }
        });
    }

    /**
     * Sends request id 18. The body carries type, downTime and action; CircleIdsReqBean carries
     * type, iid and downTime as the context for the reply. Every call in this class passes action
     * 2, with type 1 for the own feed and type 2 for a single user's feed.
     */
    private void requestShareList(int iid, int type, long downTime, int action,
                                  INotifyCallBack back) {
        String reqBody = CircleRequestJson.buildCountTimeBody(type, downTime, action);
        CircleIdsReqBean circleIdsReqBean = new CircleIdsReqBean(type, iid, downTime);
        commonSend(18, YueyunClient.getSelfId(), iid, reqBody, circleIdsReqBean, back);
    }

    @Override
    public void loadShareListUpTime(INotifyCallBack<CircleListCallback> back) {
        // A downTime of 0 selects the top-refresh branch of loadShareListDownTime.
        loadShareListDownTime(0, back);
    }

    /**
     * Final step of every feed load. Entries with no title, no attachment flag and no link are
     * fetched in full before the list is delivered. When there are none, or the list is empty, the
     * list goes straight to the callback with error code 0.
     */
    private void dispatchShareList(final int iid, final int action, //
                                   final CircleListCallback.RefreshType refreshType,//
                                   final long downTime,//
                                   List<CircleEntity> resultList,//
                                   final INotifyCallBack<CircleListCallback> callBack) {
        // An empty or null list is delivered as it is; a null list reaches the callback as null.
        if (resultList == null || resultList.isEmpty()) {
            CircleListCallback mCircleListCallback = //
                    new CircleListCallback(resultList, iid, action, refreshType, 0);
            runOnUIThreadObj(callBack, mCircleListCallback);
            return;
        }
        //拉取那种没有正文标题附件链接
        final List<CircleEntity> noTitleContentList = new ArrayList<>();
        // An entry is kept as complete if any one of title, attachment flag or link is present.
        // For example, of five rows where two have an empty title, no attachments and no link,
        // only those two are requested again.
        for (CircleEntity entity : resultList) {
            String title = entity.getCircleTitle();
            String linkUrl = entity.getLinkUrl();
            boolean hasAttachs = entity.isHasAttachs();
            if (!TextUtils.isEmpty(title) || hasAttachs || !TextUtils.isEmpty(linkUrl)) {
                continue;
            }
            noTitleContentList.add(entity);
        }
        if (noTitleContentList.isEmpty()) {
            CircleListCallback mCircleListCallback = //
                    new CircleListCallback(resultList, iid, action, refreshType, 0);
            runOnUIThreadObj(callBack, mCircleListCallback);
            return;
        }
        // Only the incomplete entries go to the server; the full list is rebuilt afterwards from
        // the database in handleShareListResponse.
        sendShareList(noTitleContentList, new INotifyCallBack() {
            @Override
            public void notifyCallBack(Object o) {
                onResponse((UIData) o);
            }

            public void onResponse(UIData msg) {
                handleShareListResponse(msg, action, downTime, iid, refreshType, callBack);
            }
        });
    }

    /**
     * Handles the reply to the incomplete-entry request on the share task queue. On success it
     * reads the list again from the table that matches the action, so entries filled in by the
     * reply are included.
     */
    private void handleShareListResponse(final UIData msg, final int action,
                                         final long downTime, final int iid, final CircleListCallback.RefreshType refreshType,
                                         final INotifyCallBack<CircleListCallback> callBack) {
        getCircleShare().execute(new Runnable() {
            @Override
            public void run() {
                if (msg.getErrorCode() == 0) {
                    List<CircleEntity> result = null;
                    // Action 1 is the own feed, read from the circle list table, and action 2 is a
                    // user's feed, read from the user circle table for iid. Any other action
                    // leaves result null.
                    if (action == 1) {
                        result = com.dravivan.sdklib.circle.db.CircleAttachManager.getCircleListTable().queryCirclesBefore(downTime);
                    } else if (action == 2) {
                        result = com.dravivan.sdklib.circle.db.CircleAttachManager.getUserCircleTable().queryLatestCircles(iid, downTime);
                    }
                    CircleListCallback mCircleListCallback = //
                            new CircleListCallback(result, iid, action, refreshType, 0);
                    runOnUIThreadObj(callBack, mCircleListCallback);
                } else {
                    CircleListCallback mCircleListCallback = //
                            new CircleListCallback(null, iid, action, refreshType, msg.getErrorCode());
                    runOnUIThreadObj(callBack, mCircleListCallback);
                }
            }
        });
    }

    /**
     * Starts publishing a share built by reqSendShare. The share id is marked pending and
     * deleting, the UI is told about the new entry, the entity is stored in the local share table,
     * and then either the outstanding files are uploaded or the share is sent at once.
     */
    private void publishShare(CircleEntity mCircle) {
        // The pending mark is what sendShare removes. Setting it here lets exactly one later
        // sendShare call, direct or from an upload callback, go through.
        getCircleShare().addPending(mCircle.getCircleId());
        getCircleShare().addDeleting(mCircle.getCircleId());
        List<FileParam> attachList = new ArrayList<>();
        // Works on a copy, so the text-file entry added below stays out of the entity's own
        // attachment list.
        attachList.addAll(mCircle.getAttaths());
        if (attachList.size() > 0) {
            mCircle.setHasAttachs(true);
        }
        String fileContentId = mCircle.getFileContentId();
        // A non-empty content id is added at position 0 as a type 7 file named id plus ".txt", so
        // the detail text is uploaded alongside the other files.
        if (!TextUtils.isEmpty(fileContentId)) {
            attachList.add(0, new FileParam(fileContentId, //
                    fileContentId + ".txt",//
                    7));
        }
        notifyUIObj(335569152, //
                new CircleChangeNotify(mCircle, CircleChangeNotify.Type.ADD));
        // Inserted before any upload starts because uploadObserver finds the share again through
        // the local share table once a file finishes.
        CircleAttachManager.getLocalShareTable().insert(mCircle);
        // An empty list, or one where every entry already has status 17, goes straight to
        // sendShare. allAttachmentsUploaded is true for an empty list, so the first test only
        // makes that case explicit.
        if (!attachList.isEmpty() && !allAttachmentsUploaded(attachList)) {
            for (int i = 0; i < attachList.size(); i++) {
                FileParam mFileParam = attachList.get(i);
                int upStatus = mFileParam.getUpStatus();
                // Only entries in status 10 or in the failure status 18 that onFailure writes are
                // uploaded. Any other status, such as the 13 set when an upload starts or the
                // finished 17, is left alone.
                if (upStatus == 10 || upStatus == 18) {
                    uploadAttachment(mFileParam);
                }
            }
        } else {
            sendShare(mCircle);
        }
    }

    /**
     * Starts the upload of one file under its local id and resolves the path from the file name.
     * The file is marked with status 13 before the transfer manager is called, and completion or
     * failure comes back through uploadObserver.
     */
    private void uploadAttachment(FileParam mFileParam) {
        String fileId = mFileParam.getFileId();
        int fileType = mFileParam.getFileType();
        String fileName = mFileParam.getFileName();
        String realPath = YFileHelper.getPathByName(fileName);
        // Type 7 ids are recorded so the success handler for other attachments knows the detail
        // text is still outstanding.
        if (fileType == 7) {
            uploadingTextIds.add(fileId);
        }
        // 图片以缩略图类型上传
        fileType = (fileType == 1 ? 8 : fileType);
        // Status 13 keeps publishShare and autoSendFailedShare from starting the same upload
        // again, since both only upload status 10 or 18.
        CircleAttachManager.getAttachTable().updateUpdateStatus(fileId, 13);
        YueyunClient.getFTransManager().upload(fileId, "2", fileType, realPath, uploadObserver);
    }

    /**
     * Shared by every upload started in uploadAttachment. A successful upload returns a server id
     * (getRealUploadfileId) that replaces the local id in the tables and file names.
     */
    private FTransObserver uploadObserver = new FTransObserver() {

        @Override
        public void onSuccess(FileTransferParam fileTransferParam, int downloadType) {
            String fileId = fileTransferParam.getFileId();
            String realUploadfileId = fileTransferParam.getRealUploadfileId();
            int fileType = fileTransferParam.getFileType();

            // The detail text file takes its own path: only the local share row is updated with
            // the real id, and the attachment table is not touched.
            if (fileType == 7) {
                //更新文件id
                CircleAttachManager.getLocalShareTable().updateFileContentId(fileId, realUploadfileId);
                uploadingTextIds.remove(fileId);
                // Checks only the entity's attachment list, which does not contain the text file
                // entry that publishShare adds to its copy, so the text file's own finish can
                // trigger the send.
                String queryShareIdByAttachId = CircleAttachManager.getLocalShareTable().getShareIdByFileContentId(realUploadfileId);
                CircleEntity mCircle = CircleAttachManager.getLocalShareTable().queryById(queryShareIdByAttachId);
                if (allAttachmentsUploaded(mCircle.getAttaths())) {
                    sendShare(mCircle);
                }
                YueyunClient.getFTransManager().delelteOneSuccessTask(fileTransferParam.getFilePath());
                return;
            }
            // The name is read by the local id before the row is renamed to the real id further
            // down.
            String fileName = CircleAttachManager.getAttachTable().queryByFileId(fileId).getFileName();
            int realSaveFileType;
            // Type 8 is the thumbnail type that uploadAttachment substitutes for pictures of type
            // 1. Any existing thumbnail is copied under the real id, and the main file is then
            // saved as type 1.
            if (fileType == 8) {
                boolean isThumbExist = YFileHelper.isThumbExist(fileId);
                if (isThumbExist) {
                    String mkName = YFileHelper.makeFileName(realUploadfileId, fileType);
                    YFileHelper.copyFileByName(YFileHelper.makeFileName(fileId, fileType), mkName);
                }
                realSaveFileType = 1;
            } else {
                realSaveFileType = fileType;
            }
            // For example, a picture uploaded as type 8 is copied under the file name that
            // YFileHelper makes from realUploadfileId and type 1.
            String destName = YFileHelper.makeFileName(realUploadfileId, realSaveFileType);
            YFileHelper.copyFileByName(fileName, destName);
            CircleAttachManager.getAttachTable().updateAttachFile(realUploadfileId, destName, fileName);
            // Uses the real id passed to updateAttachFile just before, so it has to run after that
            // call.
            CircleAttachManager.getAttachTable().updateUpdateStatus(realUploadfileId, 17);

            //查询附件所属分享id
            String mQueryShareIdByAttachId = CircleAttachManager.getAttachTable().queryShareId(realUploadfileId);
            if (fileTransferParam.getFileType() == 7) {
                CircleAttachManager.getLocalShareTable().updateFileContentId(mQueryShareIdByAttachId, realUploadfileId);
            }
            // Loads the share from the local share table, which publishShare filled before any
            // upload began.
            CircleEntity mCircle = queryShareByIdDB(mQueryShareIdByAttachId);
            // Every attachment of a share calls this check. The pending mark in sendShare makes
            // sure only one call actually sends. A share whose detail text file is still uploading
            // is sent later from the text file's success path.
            String contentId = mCircle.getFileContentId();
            if (allAttachmentsUploaded(mCircle.getAttaths())
                    && (TextUtils.isEmpty(contentId) || !uploadingTextIds.contains(contentId))) {
                sendShare(mCircle);
            }
            // Drops the finished task from the transfer manager by its file path once the share
            // has been handled.
            YueyunClient.getFTransManager().delelteOneSuccessTask(fileTransferParam.getFilePath());
        }

        @Override
        public void onProgress(FileTransferParam fileTransferParam, long currentProgress, long totalProgress) {

        }

        @Override
        public void onOtherEvent(FileTransferParam fileTransferParam, int downloadType) {

        }

        // Marks the file with status 18, which publishShare and autoSendFailedShare treat as ready
        // to upload again. The owning share's deleting mark is cleared while its pending mark
        // stays, so a retry can still send it.
        @Override
        public void onFailure(FileTransferParam fileTransferParam, int downloadType) {
            String fileId = fileTransferParam.getFileId();
            CircleAttachManager.getAttachTable().updateUpdateStatus(fileId, 18);
            String mQueryShareIdByAttachId = CircleAttachManager.getAttachTable().queryShareId(fileId);
            getCircleShare().removeDeleting(mQueryShareIdByAttachId);
        }

        @Override
        public void onCancel(FileTransferParam fileTransferParam, int downloadType) {

        }
    };

    /**
     * Each regist/unRegist pair uses one notifier id. 335569152 is the one publishShare and
     * reqForwardShare notify with ADD events, and downloadObserver notifies 335569920 and
     * 335570176.
     */
    @Override
    public void registCircleChangeNotify(INotifyCallBack<CircleChangeNotify> circleChangeNotify) {
        registNotifier(335569152, circleChangeNotify);
    }

    @Override
    public void registCommentChangeNotify(INotifyCallBack<CommentChangeNotify> commentChangeNotify) {
        registNotifier(335569408, commentChangeNotify);
    }

    @Override
    public void registMyCircleUpdateNotify(
            INotifyCallBack<MyCircleUpdateNotify> myCircleUpdateNotify) {
        registNotifier(335569920, myCircleUpdateNotify);
    }

    @Override
    public void unRegistMyCircleUpdateNotify(
            INotifyCallBack<MyCircleUpdateNotify> myCircleUpdateNotify) {
        unRegistNotifier(335569920, myCircleUpdateNotify);
    }

    @Override
    public void registUserCircleUpdateNotify(
            INotifyCallBack<UserCircleUpdateNotify> userCircleUpdateNotify) {
        registNotifier(335570176, userCircleUpdateNotify);
    }

    @Override
    public void unRegistUserCircleUpdateNotify(
            INotifyCallBack<UserCircleUpdateNotify> OnListCircleUpdate) {
        unRegistNotifier(335570176, OnListCircleUpdate);
    }

    @Override
    public void registNewCircleNotify(INotifyCallBack<CircleNewNotify> ncn) {
        registNotifier(335569664, ncn);
    }

    @Override
    public void unRegistNewCircleNotify(INotifyCallBack<CircleNewNotify> ncn) {
        unRegistNotifier(335569664, ncn);
    }

    @Override
    public String queryCollectIdByUrl(String url) {
        // Looks the collection id up by URL in the collection table only; no request is sent.
        return CircleAttachManager.getCollectionTable().queryCollectIdByUrl(url);
    }

    @Override
    public void unRegistCommentChangeNotify(INotifyCallBack<CommentChangeNotify> circleChangeNotify) {
        unRegistNotifier(335569408, circleChangeNotify);
    }

    @Override
    public void unRegistCircleChangeNotify(INotifyCallBack<CircleChangeNotify> circleChangeNotify) {
        unRegistNotifier(335569152, circleChangeNotify);
    }

    @Override
    public void unRegistCollectionChangeNotify(INotifyCallBack<CollectionChangeNotify> collectionChangeNotify) {
        unRegistNotifier(335570432, collectionChangeNotify);
    }

    @Override
    public void registCollectionChangeNotify(INotifyCallBack<CollectionChangeNotify> collectionChangeNotify) {
        registNotifier(335570432, collectionChangeNotify);
    }

    @Override
    public List<CircleEntity> queryLocalFailedTasks() {
        // Every row of the local share table, returned in reverse of the order queryAll yields.
        List<CircleEntity> mCircleList = CircleAttachManager.getLocalShareTable().queryAll();
        Collections.reverse(mCircleList);
        return mCircleList;
    }

    /**
     * Retries every share still in the local share table. Each one is marked pending and deleting
     * again, then its failed or not yet started files are uploaded or, if none remain, it is sent.
     */
    @Override
    public void autoSendFailedShare() {
        List<CircleEntity> circleList = CircleAttachManager.getLocalShareTable().queryAll();
        if (!circleList.isEmpty()) {
            for (CircleEntity mCircle : circleList) {
                // The pending mark must be set again because sendShare removes it, and without it
                // sendShare would do nothing.
                getCircleShare().addPending(mCircle.getCircleId());
                getCircleShare().addDeleting(mCircle.getCircleId());
                List<FileParam> attaths = mCircle.getAttaths();
                // Checks the entity's own attachment list, so a separate detail text file
                // identified only by fileContentId is not re-uploaded here.
                if (!attaths.isEmpty() && !allAttachmentsUploaded(attaths)) {
                    List<FileParam> attachList = new ArrayList<>();
                    attachList.addAll(attaths);
                    for (FileParam mFileParam : attachList) {
                        int upStatus = mFileParam.getUpStatus();
                        if (upStatus == 10 || upStatus == 18) {
                            uploadAttachment(mFileParam);
                        }
                    }
                } else {
                    sendShare(mCircle);
                }

            }

        }
    }

    @Override
    public void loadUserShareListTimeUp(int iid, INotifyCallBack<CircleListCallback> back) {
        // A downTime of 0 selects the top-refresh branch of loadUserShareListTimeDown.
        loadUserShareListTimeDown(iid, 0, back);
    }

    /**
     * Same paging as the own feed but for user iid, reading the user circle table and answering
     * with action 2. The top refresh checks only RequestThrottle, keyed by the iid as a string,
     * and not the push flag.
     */
    @Override
    public void loadUserShareListTimeDown(final int iid, final long downTime,
                                          final INotifyCallBack<CircleListCallback> iNotifyCallBack) {
        getCircleShare().execute(new Runnable() {

            @Override
            public void run() {
                if (downTime <= 0) {
                    if (RequestThrottle.getInstance().needRequest(335544338, String.valueOf(iid))) {
                        requestShareList(iid, 2, 0, 2, new INotifyCallBack() {
                            @Override
                            public void notifyCallBack(Object o) {
                                onResponse((UIData) o);
                            }

                            public void onResponse(UIData msg) {
                                // The top-refresh reply is judged by getErrorCode() == 0, while
                                // the older-page reply below uses isRspSuccess().
                                if (msg.getErrorCode() == 0) {
                                    List<CircleEntity> mCircleEntities = com.dravivan.sdklib.circle.db.CircleAttachManager.getUserCircleTable().queryLatestCircles(iid, 0);
                                    dispatchShareList(iid,
                                            2,
                                            CircleListCallback.RefreshType.TYPE_UP,//
                                            0,
                                            mCircleEntities,
                                            iNotifyCallBack);
                                } else {
                                    CircleListCallback mCircleListCallback = //
                                            new CircleListCallback(null, iid, 2, //
                                                    CircleListCallback.RefreshType.TYPE_UP, //
                                                    msg.getErrorCode());
                                    runOnUIThreadObj(iNotifyCallBack, mCircleListCallback);
                                }
                            }
                        });
                    } else {
                        List<CircleEntity> mCircleEntities = com.dravivan.sdklib.circle.db.CircleAttachManager.getUserCircleTable().queryLatestCircles(iid, 0);
                        dispatchShareList(iid,
                                2,
                                CircleListCallback.RefreshType.TYPE_UP,//
                                0,
                                mCircleEntities,
                                iNotifyCallBack);
                    }
                } else {
                    List<CircleEntity> mCircleEntities = com.dravivan.sdklib.circle.db.CircleAttachManager.getUserCircleTable().queryLatestCircles(iid, downTime);
                    // The ten-row rule again: a null list or fewer than ten cached rows older than
                    // downTime goes to the server before dispatch.
                    if (mCircleEntities == null || mCircleEntities.size() < 10) {
                        requestShareList(iid, 2, downTime, 2, new INotifyCallBack() {
                            @Override
                            public void notifyCallBack(Object o) {
                                onResponse((UIData) o);
                            }

                            public void onResponse(UIData msg) {
                                if (msg.isRspSuccess()) {
                                    List<CircleEntity> mCircleEntities = com.dravivan.sdklib.circle.db.CircleAttachManager.getUserCircleTable().queryLatestCircles(iid, downTime);
                                    dispatchShareList(iid, 2,
                                            CircleListCallback.RefreshType.TYPE_DOWN,//
                                            downTime, mCircleEntities, iNotifyCallBack);
                                } else {
                                    CircleListCallback mCircleListCallback = //
                                            new CircleListCallback(null, iid, 2, //
                                                    CircleListCallback.RefreshType.TYPE_DOWN, //
                                                    msg.getErrorCode());
                                    runOnUIThreadObj(iNotifyCallBack, mCircleListCallback);
                                }
                            }
                        });
                    } else {
                        dispatchShareList(iid, 2,
                                CircleListCallback.RefreshType.TYPE_DOWN,//
                                downTime, mCircleEntities, iNotifyCallBack);
                    }
                }
            }
        });
    }

    @Override
    public void loadCircleCommentListUp(String circleId, INotifyCallBack<CommentListCallback> back) {
        // A downTime of 0 selects the top-refresh branch of loadCircleCommentListDown.
        loadCircleCommentListDown(circleId, 0, back);
    }

    /**
     * Pages the comments of one circle. A non-positive downTime refreshes from the top as
     * REFRESH_UP and a positive one loads older comments as REFRESH_DOWN. Results pass through
     * dispatchCommentList so comments with missing content are fetched first.
     */
    @Override
    public void loadCircleCommentListDown(final String circleId, final long downTime,
                                          final INotifyCallBack<CommentListCallback> back) {
        getCircleShare().execute(new Runnable() {
            @Override
            public void run() {
                if (downTime <= 0) {
                    // Throttled per circle id under notifier 335544335. Every call in this class
                    // passes false for isUp to requestCommentList.
                    if (RequestThrottle.getInstance().needRequest(335544335, circleId)) {
                        requestCommentList(circleId, 0, false, new INotifyCallBack() {
                            @Override
                            public void notifyCallBack(Object o) {
                                onResponse((UIData) o);
                            }

                            public void onResponse(UIData msg) {
                                handleCommentResponse(circleId, downTime, msg, back);
                            }
                        });
                    } else {
                        List<ShareComment> mShareComments = CircleAttachManager.getShareCommentTable().queryComments(circleId, downTime);
                        // An empty local result is delivered at once with code 0 and is not sent
                        // to dispatchCommentList.
                        if (mShareComments == null || mShareComments.isEmpty()) {
                            CommentListCallback mCommentListCallback = //
                                    new CommentListCallback(circleId, 0, //
                                            CommentListCallback.RefreshType.REFRESH_UP, mShareComments);
                            runOnUIThreadObj(back, mCommentListCallback);
                            return;
                        }
                        dispatchCommentList(circleId, downTime, back, mShareComments);
                    }
                } else {
                    List<ShareComment> mShareComments = CircleAttachManager.getShareCommentTable().queryComments(circleId, downTime);
                    // A null list or fewer than ten cached comments older than downTime triggers a
                    // server fetch before delivery.
                    if (mShareComments == null || mShareComments.size() < 10) {
                        //向后加载服务器
                        requestCommentList(circleId, downTime, false, new INotifyCallBack() {
                            @Override
                            public void notifyCallBack(Object o) {
                                onResponse((UIData) o);
                            }

                            public void onResponse(UIData msg) {
                                handleCommentResponse(circleId, downTime, msg, back);
                            }
                        });
                    } else {
                        dispatchCommentList(circleId, downTime, back, mShareComments);
                    }
                }
            }
        });
    }

    /**
     * 处理评论
     */
    private void handleCommentResponse(final String circleId, final long downTime, //
                                       final UIData msg, final INotifyCallBack<CommentListCallback> back) {
        // Runs on the share task queue. On success it re-reads the comment table with the original
        // downTime and continues through dispatchCommentList; on failure it delivers a null list
        // with the error code.
        getCircleShare().execute(new Runnable() {
            @Override
            public void run() {
                CommentListCallback.RefreshType mRefreshType = downTime <= 0
                        ? CommentListCallback.RefreshType.REFRESH_UP//
                        : CommentListCallback.RefreshType.REFRESH_DOWN;
                if (msg.isRspSuccess()) {
                    List<ShareComment> mShareComments = CircleAttachManager.getShareCommentTable().queryComments(circleId, downTime);
                    if (mShareComments == null || mShareComments.isEmpty()) {
                        CommentListCallback mCommentListCallback = //
                                new CommentListCallback(circleId, 0, mRefreshType, mShareComments);
                        runOnUIThreadObj(back, mCommentListCallback);
                        return;
                    }
                    dispatchCommentList(circleId, downTime, back, mShareComments);
                } else {//上下拉刷新都一样
                    CommentListCallback mCommentListCallback = //
                            new CommentListCallback(circleId, msg.getErrorCode(), //
                                    mRefreshType, null);
                    runOnUIThreadObj(back, mCommentListCallback);
                }
            }
        });
    }

    /**
     * Collects comments whose content is empty and asks for their details with
     * reqCircleCommentDetail. When none are missing, the list is delivered directly with code 0.
     */
    private void dispatchCommentList(final String circleId, final long downTime,
                                     final INotifyCallBack<CommentListCallback> back, List<ShareComment> mShareComments) {
        final CommentListCallback.RefreshType mRefreshType = downTime <= 0
                ? CommentListCallback.RefreshType.REFRESH_UP
                : CommentListCallback.RefreshType.REFRESH_DOWN;
        final List<ShareComment> mLackComments = new ArrayList<>();
        // For example, if 3 of 12 comments have empty content, only those 3 are sent in the detail
        // request, and all 12 are read back afterwards.
        for (ShareComment mShareComment : mShareComments) {
            String content = mShareComment.getContent();
            if (!TextUtils.isEmpty(content)) {
                continue;
            }
            mLackComments.add(mShareComment);
        }
        if (mLackComments.isEmpty()) {
            CommentListCallback mCommentListCallback = //
                    new CommentListCallback(circleId, 0, mRefreshType, mShareComments);
            runOnUIThreadObj(back, mCommentListCallback);
            return;
        }
        // After this request the full list is rebuilt from the table in
        // handleCommentDetailResponse.
        reqCircleCommentDetail(circleId, mLackComments, new INotifyCallBack() {
            @Override
            public void notifyCallBack(Object o) {
                onResponse((UIData) o);
            }

            public void onResponse(UIData msg) {
                handleCommentDetailResponse(msg, //
                        circleId, downTime, mRefreshType, back);
            }
        });
    }

    /**
     * On success it re-reads the comment table so the fetched contents are included; on failure it
     * delivers a null list with the server error code. The refresh direction is kept from
     * dispatchCommentList.
     */
    private void handleCommentDetailResponse(final UIData msg, final String circleId, //
                                             final long downTime, final CommentListCallback.RefreshType refreshType,//
                                             final INotifyCallBack<CommentListCallback> back) {
        getCircleShare().execute(new Runnable() {
            @Override
            public void run() {
                if (msg.isRspSuccess()) {
                    List<ShareComment> mShareComments = CircleAttachManager.getShareCommentTable().queryComments(circleId, downTime);
                    CommentListCallback mCommentListCallback = //
                            new CommentListCallback(circleId, 0, refreshType, mShareComments);
                    runOnUIThreadObj(back, mCommentListCallback);
                } else {//上下拉刷新都一样
                    CommentListCallback mCommentListCallback = //
                            new CommentListCallback(circleId, msg.getErrorCode(), //
                                    refreshType, null);
                    runOnUIThreadObj(back, mCommentListCallback);
                }
            }
        });
    }

    /**
     * Sends request id 22 straight from the calling thread with the circle id as context;
     * dispatchCommentList calls it from the share task queue.
     */
    @Override
    public void reqCircleCommentDetail(String circleId, List<ShareComment> mShareComments,
                          INotifyCallBack back) {
        String reqBody = CircleRequestJson.buildCommentListBody(mShareComments);
        commonSend(22, reqBody, circleId, back);
    }

    /**
     * True only when every entry has status 17, the status uploadObserver writes on success. For
     * example, statuses 17, 17 and 13 give false, and an empty list gives true.
     */
    private boolean allAttachmentsUploaded(List<FileParam> attaths) {
        for (FileParam mFileParam : attaths) {
            if (mFileParam.getUpStatus() != 17) {
                return false;
            }
        }
        return true;
    }

    /**
     * Splits the text at 60 characters. Up to 60 characters becomes the title alone; 61 to 300
     * gives a 61-character title and the rest as detailContent; longer text keeps the 61-character
     * title and writes the rest to a new .txt file.
     */
    private void fillShareContent(String mShareContent, CircleEntity mCircle) {
        if (mShareContent.length() <= 60) {
            mCircle.setCircleTitle(mShareContent);
        } else if (mShareContent.length() > 60 && mShareContent.length() <= 300) {
            // substring(0, 61) takes 61 characters. For example, a 100-character text gives a
            // 61-character title and a 39-character detail, and a 61-character text gives an empty
            // detail with hasContent still true.
            String circleTitle = mShareContent.substring(0, 61);
            String detailContent = mShareContent.substring(61, mShareContent.length());
            mCircle.setCircleTitle(circleTitle);
            mCircle.setDetailContent(detailContent);
            mCircle.setHasContent(true);
        } else {
            String circleTitle = mShareContent.substring(0, 61);
            mCircle.setCircleTitle(circleTitle);
            // The file is named from the current time; its name without the extension becomes the
            // share's fileContentId, which publishShare later uploads as a type 7 file.
            File mRealFile = YFileHelper.newFileByName(DateUtil.currentTime() + ".txt");
            String newFileName = mRealFile.getName();
            String fileIdByName = newFileName.substring(0, newFileName.lastIndexOf("."));
            mCircle.setFileContentId(fileIdByName);

            String detailContent = mShareContent.substring(61, mShareContent.length());
            // A write failure is only printed. The content id set above stays, so the share still
            // refers to the file.
            FileWriter writer = null;
            try {
                writer = new FileWriter(mRealFile);
                writer.write(detailContent);
                writer.flush();
                writer.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                try {
                    if (writer != null) {
                        writer.close();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }


        }
    }

    /**
     * Builds and publishes a new share on the share task queue. The text is split by
     * fillShareContent, the attachments are copied, and the share gets a random UUID as both its
     * temporary and its circle id, which keys the guard marks and the local share row.
     */
    @Override
    public void reqSendShare(final String shareContent, final List<FileParam> attachments) {

        getCircleShare().execute(new Runnable() {

            @Override
            public void run() {
                CircleEntity mCircle = new CircleEntity();
                fillShareContent(shareContent, mCircle);
                List<FileParam> attaths = new ArrayList<FileParam>();
                // Copies the list but not its elements, so the setFileId calls below change the
                // caller's FileParam objects too.
                attaths.addAll(attachments);
                mCircle.setAttaths(attaths);
                String tmp_id = UUID.randomUUID().toString();
                mCircle.setTmpCircleId(tmp_id);
                mCircle.setCircleId(tmp_id);
                mCircle.setPubUserId(YueyunClient.getSelfId());
                mCircle.setPubTime(DateUtil.currentTime());
                List<FileParam> attaths2 = mCircle.getAttaths();
                for (int i = 0; i < attaths2.size(); i++) {
                    FileParam mFileParam = attaths2.get(i);
                    // Each attachment's id is derived from its file name; uploadAttachment and the
                    // attachment table later use this local id.
                    mFileParam.setFileId(YFileHelper.getFileIdByName(mFileParam.getFileName()));
                    // A type 7 attachment takes over fileContentId and replaces any id that
                    // fillShareContent set for long text.
                    if (mFileParam.getFileType() == 7) {
                        mCircle.setFileContentId(mFileParam.getFileId());
                    }
                }

                publishShare(mCircle);
            }
        });
    }

    /**
     * Sends request id 2 with the circle id as context; the local tables are not changed here.
     */
    @Override
    public void reqDelShare(final String circleId, final INotifyCallBack back) {
        getCircleShare().execute(new Runnable() {
            @Override
            public void run() {
                String reqBody = CircleRequestJson.buildShareIdBody(circleId);
                commonSend(2, reqBody, circleId, back);
            }
        });
    }

    /**
     * Synchronized guard like reqDelCollection, but through addPraise keyed by circle id. An entry
     * already praised by the current user releases the guard and returns without sending.
     */
    @Override
    public synchronized void reqPraise(final String circleId, final int iid, final INotifyCallBack back) {
        if (!getCircleShare().addPraise(circleId)) {
            return;
        }
        if (CircleAttachManager.getCircleListTable().isPariseByMe(circleId)) {
            getCircleShare().removePraise(circleId);
            return;
        }
        getCircleShare().execute(new Runnable() {
            @Override
            public void run() {
                String reqBody = CircleRequestJson.buildPariseBody(circleId);
                // Uses the commonSend form that also takes 0 and iid before the body.
                commonSend(4, 0, iid, reqBody, circleId, back);
            }
        });
    }

    /**
     * Deprecated. Guarded through addCollect keyed by circle id and goes on only when the entry is
     * praised by the current user. The request is sent from the caller's thread with id -1.
     */
    @Override
    @Deprecated
    public void reqCancelPraise(String circleId, int iid, INotifyCallBack back) {
        if (!getCircleShare().addCollect(circleId)) {
            return;
        }
        if (!CircleAttachManager.getCircleListTable().isPariseByMe(circleId)) {
            getCircleShare().removeCollect(circleId);
            return;
        }
        String reqBody = CircleRequestJson.buildPariseBody(circleId);
        commonSend(-1, reqBody, circleId, back);
    }

    /**
     * Creates a local entity for the forwarded content with a fresh UUID as both ids. It is stored
     * in the local share table and announced to listeners as ADD before request 6 is sent with the
     * entity as context.
     */
    @Override
    public void reqForwardShare(final String shareTitle, final String shareContent,
                                final String sharePic, final String shareLink,
                                final String shareSrcId,
                                final INotifyCallBack back) {
        getCircleShare()
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        String reqBody = CircleRequestJson.buildForwardBody(shareTitle,
                                shareContent,
                                sharePic,
                                shareLink,
                                shareSrcId);
                        CircleEntity entity = new CircleEntity();
                        String src_id = UUID.randomUUID().toString();
                        entity.setCircleId(src_id);
                        entity.setTmpCircleId(src_id);
                        entity.setCircleTitle(shareTitle);
                        entity.setContentTitle(shareContent);
                        entity.setContentId(shareSrcId);
                        entity.setPicLogo(sharePic);
                        entity.setLinkUrl(shareLink);
                        entity.setPubTime(DateUtil.currentTime());
                        entity.setPubUserId(YueyunClient.getSelfId());
                        // Stored before the send, so the entry exists locally and is already shown
                        // while the request is still pending.
                        CircleAttachManager.getLocalShareTable().insert(entity);
                        CircleChangeNotify mCircleChangeNotify = //
                                new CircleChangeNotify(entity, CircleChangeNotify.Type.ADD);
                        notifyUIObj(335569152, mCircleChangeNotify);
                        commonSend(6, reqBody, entity, back);
                    }
                });
    }

    @Override
    public void reqReportShare(final String circleId, final INotifyCallBack back) {
        getCircleShare().execute(new Runnable() {
            @Override
            public void run() {
                String reqBody = CircleRequestJson.buildReportBody(circleId);
                // Request id 19 with the circle id as context.
                commonSend(19, reqBody, circleId, back);
            }
        });
    }

    /**
     * Sends request id 21 with only a body and callback; the reply is expected to update the
     * tables that dispatchShareList later reads.
     */
    private void sendShareList(final List<CircleEntity> value, INotifyCallBack back) {
        String reqBody = CircleRequestJson.buildCircleListBody(value);
        commonSend(21, reqBody, back);
    }

    /**
     * 分享到收藏
     */
    @Override
    public synchronized void reqCollectShare(final String title, final String logo,
                                final String url, final String sourceKey,
                                final String collectionID,
                                final INotifyCallBack back) {
        // Synchronized guard through addForward keyed by collectionID. An article already in the
        // collection table releases the guard and returns, so nothing is collected twice.
        if (!getCircleShare().addForward(collectionID)) {
            return;
        }
        if (CircleAttachManager.getCollectionTable().hasCollection(collectionID)) {
            getCircleShare().removeForward(collectionID);
            return;
        }
        getCircleShare()
                .execute(new Runnable() {

                    @Override
                    public void run() {
                        String reqBody = CircleRequestJson.buildKeyedBody(title,
                                logo,
                                url,
                                sourceKey,
                                collectionID);
                        // Local copy of the collected item, passed to commonSend as the context
                        // for request 8.
                        CollectionEntity mCollection = new CollectionEntity();
                        mCollection.setLogo(logo);
                        mCollection.setUrl(url);
                        mCollection.setTitle(title);
                        mCollection.setOrgId(sourceKey);
                        mCollection.setArticleId(collectionID);
                        commonSend(8, reqBody, mCollection, back);
                    }
                });
    }

    /**
     * Pages the user's collections. A top refresh asks the server only when RequestThrottle allows
     * it under 335544340, otherwise it serves the table as TYPE_UP. Older pages go to the server
     * when fewer than ten rows are cached.
     */
    @Override
    public void loadMyCollectionDown(final long downTime,
                                     final INotifyCallBack<CollectionListCallback> back) {
        getCircleShare().execute(new Runnable() {
            @Override
            public void run() {
                if (downTime <= 0) {
                    if (RequestThrottle.getInstance().needRequest(335544340, "")) {
                        requestCollectionList(0, true, new INotifyCallBack() {
                            @Override
                            public void notifyCallBack(Object o) {
                                onResponse((UIData) o);
                            }

                            public void onResponse(UIData msg) {
                                handleCollectionResponse(downTime, msg, back);
                            }
                        });
                    } else {
                        List<CollectionEntity> mCollections = CircleAttachManager.getCollectionTable().queryCollections(downTime);
                        CollectionListCallback mCollectionListCallback = //
                                new CollectionListCallback(0, CollectionListCallback.RefreshType.TYPE_UP, mCollections);
                        runOnUIThreadObj(back, mCollectionListCallback);
                    }
                } else {
                    List<CollectionEntity> mCollections = CircleAttachManager.getCollectionTable().queryCollections(downTime);
                    // For example, 4 cached rows older than downTime make a server request with
                    // isUp false, while 10 rows are returned directly as TYPE_DOWN.
                    if (mCollections == null || mCollections.size() < 10) {
                        requestCollectionList(downTime, false, new INotifyCallBack() {
                            @Override
                            public void notifyCallBack(Object o) {
                                onResponse((UIData) o);
                            }

                            public void onResponse(UIData msg) {
                                handleCollectionResponse(downTime, msg, back);
                            }
                        });
                    } else {
                        CollectionListCallback mCollectionListCallback = //
                                new CollectionListCallback(0, CollectionListCallback.RefreshType.TYPE_DOWN, mCollections);
                        runOnUIThreadObj(back, mCollectionListCallback);
                    }
                }
            }
        });
    }

    /**
     * On success it re-reads the collection table with the same downTime and delivers it; on
     * failure it delivers a null list with the error code. The direction comes from downTime as in
     * loadMyCollectionDown.
     */
    private void handleCollectionResponse(final long downTime, final UIData msg,
                                          final INotifyCallBack<CollectionListCallback> back) {
        getCircleShare().execute(new Runnable() {
            @Override
            public void run() {
                CollectionListCallback.RefreshType mRefreshType = downTime <= 0
                        ? CollectionListCallback.RefreshType.TYPE_UP
                        : CollectionListCallback.RefreshType.TYPE_DOWN;
                if (msg.isRspSuccess()) {
                    List<CollectionEntity> mCollections = CircleAttachManager.getCollectionTable().queryCollections(downTime);
                    CollectionListCallback mCollectionListCallback = //
                            new CollectionListCallback(0, mRefreshType, mCollections);
                    runOnUIThreadObj(back, mCollectionListCallback);
                } else {
                    CollectionListCallback mCollectionListCallback = //
                            new CollectionListCallback(msg.getErrorCode(), mRefreshType, null);
                    runOnUIThreadObj(back, mCollectionListCallback);
                }
            }
        });
    }

    @Override
    public void loadMyCollectionUp(INotifyCallBack<CollectionListCallback> back) {
        // A downTime of 0 selects the top-refresh branch.
        loadMyCollectionDown(0, back);
    }

    /**
     * Sends request id 20, with isUp turned into 1 or 2 inside the body and downTime boxed as the
     * context.
     */
    private void requestCollectionList(long downTime, boolean isUp,//
                                       INotifyCallBack back) {
        String reqBody = CircleRequestJson.buildTimeTypeBody(downTime, isUp ? 1 : 2);
        commonSend(20, reqBody, Long.valueOf(downTime), back);
    }

    /**
     * Sends request id 12 from the share task queue. The context is a ShareComment built from the
     * arguments; it is marked as having detail whenever addition is non-empty.
     */
    @Override
    public void reqSendComment(final String sourceId, final String content, final String addition,
                               final int type, final INotifyCallBack back) {
        getCircleShare().execute(new Runnable() {
            @Override
            public void run() {
                String reqBody = CircleRequestJson.buildCommentReqBody(sourceId,
                        content,
                        addition,
                        type);
                ShareComment body = new ShareComment();
                body.setContent(content);
                body.setAddtion(addition);
                body.setShareId(sourceId);
                body.setToUser(type);
                body.setHasDetail(!TextUtils.isEmpty(addition));
                commonSend(12, reqBody, body, back);
            }
        });
    }

    /**
     * Sends request id 15 with a Pair of downTime and circle id as context, so the reply can be
     * matched to the page it answers.
     */
    private void requestCommentList(String circleId, long downTime,//
                                    boolean isUp, INotifyCallBack back) {
        String reqBody = CircleRequestJson.buildRefreshCommentBody(circleId, downTime, isUp);
        commonSend(15, reqBody, new Pair<Long, String>(downTime, circleId), back);
    }

    /**
     * Request id 14 keyed by comment id, queued on the share task queue.
     */
    @Override
    public void reqGetCommentAddtion(final String commentId, final INotifyCallBack back) {
        getCircleShare().execute(new Runnable() {
            @Override
            public void run() {
                String reqBody = CircleRequestJson.buildReqCommentAddtion(commentId);
                commonSend(14, reqBody, commentId, back);
            }
        });

    }

    /**
     * Request id 10 for one circle's content, with the circle id as context.
     */
    @Override
    public void reqCircleContent(final String circleId, final INotifyCallBack back) {
        getCircleShare().execute(new Runnable() {
            @Override
            public void run() {
                String reqBody = CircleRequestJson.buildTargetIdBody(circleId);
                commonSend(10, reqBody, circleId, back);
            }
        });
    }

    /**
     * Request id 16; the context pair puts the comment id first and the circle id second, the
     * reverse of the body arguments.
     */
    @Override
    public void reqDelComment(final String circleId, final String commentId,
                              final INotifyCallBack back) {
        getCircleShare().execute(new Runnable() {
            @Override
            public void run() {
                String reqBody = CircleRequestJson.buildShareIdMsgBody(circleId,
                        commentId);
                Pair<String, String> params = new Pair<String, String>(commentId, circleId);
                commonSend(16, reqBody, params, back);
            }
        });
    }

    /**
     * Deprecated. Sends request id 11 with an empty body from the caller's thread.
     */
    @Override
    @Deprecated
    public void reqReport(INotifyCallBack back) {
        commonSend(11, "", back);
    }

    @Override
    public CircleEntity queryShareByIdDB(String shareId) {
        // Reads the local share table, which holds shares published or forwarded from this device.
        return CircleAttachManager.getLocalShareTable().queryById(shareId);
    }

    public CircleEntity queryShareById(String shareId) {
        // Reads the circle list table that backs the own feed.
        return CircleAttachManager.getCircleListTable().queryCircle(shareId);
    }

    public CircleEntity queryUserShareById(int iid, String shareId) {
        // Reads the user circle table for one publisher.
        return CircleAttachManager.getUserCircleTable().queryByShareId(iid, shareId);
    }

    /**
     * Clears the push flag that hasCircleRedPoint reads and stores -1 as the newest user id.
     */
    void clearCircleRedPoint() {
        PushSettings.getInstance().saveCirclePushAndUserId(//
                SdkInitializer.getAppContext(), false, -1);
    }

    @Override
    public boolean hasCircleRedPoint() {
        // Reads the push flag that loadShareListDownTime uses to force a server refresh.
        return PushSettings.getInstance().isCirclePushEnabled(//
                SdkInitializer.getAppContext());
    }

    @Override
    public int getCircleRedPointIid() {
        // Reads the newest user id stored with the push flag; clearCircleRedPoint sets it to -1.
        return PushSettings.getInstance().getNewestUserId(//
                SdkInitializer.getAppContext());
    }

    @Override
    public void queryAllAttachs(List<FileParam> cacheFids) {
        // Fills the caller's list from the attachment table.
        com.dravivan.sdklib.circle.db.CircleAttachManager.getAttachTable().queryAll(cacheFids);
    }

    /**
     * Queues a download of one circle file. The local name is chosen by type and size, small
     * pictures are requested as type 8, and a second request for the same id and type is dropped
     * while one is still running.
     */
    @Override
    public void downloadFileTcp(final String fileId, final int fileType, final boolean isSmall) {
        getCircleShare().execute(new Runnable() {
            @Override
            public void run() {
                String fileName = makeFileNameByType(fileType, fileId, isSmall);
                String realPath = YFileHelper.getPathByName(fileName);
                // 小图按缩略图类型下载
                int realDownloadType = (fileType == 1 && isSmall)
                        ? 8
                        : fileType;
                // The check uses the type that will actually be downloaded, so a thumbnail and a
                // full picture of the same id can be fetched at the same time.
                if (YueyunClient.getFTransManager().isDownloading(fileId, realDownloadType)) {
                    return;
                }
                YueyunClient.getFTransManager()
                        .download(fileId,
                                "2",
                                realDownloadType,
                                realPath,
                                downloadObserver);
            }
        });
    }

    @Override
    public List<FileParam> queryUserShareAtts(int userId) {
        // Lists the attachment files of one user's circles from the user circle table.
        return com.dravivan.sdklib.circle.db.CircleAttachManager.getUserCircleTable().queryAttachFiles(userId);
    }

    /**
     * Maps a file type to a name made by YFileHelper: type 1 gives a thumbnail or a picture name
     * depending on isSmall, and types 2, 3 and 7 use the audio, video and text helpers. Any other
     * type gives null.
     */
    private static String makeFileNameByType(int type, String fileId, boolean isSmall) {
        switch (type) {
            case 1:
                return isSmall ? YFileHelper.makeThumbName(fileId) : YFileHelper.makePicName(fileId);
            case 2:
                return YFileHelper.makeAudioName(fileId);
            case 3:
                return YFileHelper.makeVideoName(fileId);
            case 7:
                return YFileHelper.makeTxtName(fileId);
        }
        return null;
    }

    /**
     * Shared by every download started in downloadFileTcp. A finished file leads to update
     * notifications for the circle that owns it, so visible lists can refresh.
     */
    private FTransObserver downloadObserver = new FTransObserver() {

        @Override
        public void onSuccess(FileTransferParam fileTransferParam, int downloadType) {
            String mQueryShareIdByAttachId;
            int fileType = fileTransferParam.getFileType();
            // A type 7 text file is tied to its share through the content id in the local share
            // table; other files are looked up in the attachment table.
            if (fileType == 7) {
                mQueryShareIdByAttachId = CircleAttachManager.getLocalShareTable().getShareIdByFileContentId(fileTransferParam.getFileId());
            } else {
                mQueryShareIdByAttachId = CircleAttachManager.getAttachTable().queryShareId(fileTransferParam.getFileId());
            }
            CircleEntity mCircle = queryShareByIdDB(mQueryShareIdByAttachId);
            // A notification under 335569920 is sent only when the own feed table holds the share;
            // a user-feed notification follows only when the local share table does.
            CircleEntity mCircle2 = queryShareById(mQueryShareIdByAttachId);
            if (mCircle2 != null) {
                MyCircleUpdateNotify mMyCircleUpdateNotify = //
                        new MyCircleUpdateNotify(mCircle2);
                notifyUIObj(335569920, mMyCircleUpdateNotify);
            }
            if (mCircle != null) {

                // The publisher id from the local entity selects the user feed row, and the
                // notification carries that same publisher id.
                CircleEntity queryUserShareById = queryUserShareById(mCircle.getPubUserId(), mQueryShareIdByAttachId);
                if (queryUserShareById != null) {
                    UserCircleUpdateNotify mUserCircleUpdateNotify = //
                            new UserCircleUpdateNotify(queryUserShareById, mCircle.getPubUserId());
                    notifyUIObj(335570176, mUserCircleUpdateNotify);
                }
            }

            YueyunClient.getFTransManager().delelteOneSuccessTask(fileTransferParam.getFilePath());

        }

        @Override
        public void onProgress(FileTransferParam fileTransferParam, long currentProgress,
                               long totalProgress) {
        }

        @Override
        public void onOtherEvent(FileTransferParam fileTransferParam, int downloadType) {

        }

        // Download failures are ignored here, so the attachment tables and listeners are not told.
        @Override
        public void onFailure(FileTransferParam fileTransferParam, int downloadType) {

        }

        @Override
        public void onCancel(FileTransferParam fileTransferParam, int downloadType) {

        }
    };


}
