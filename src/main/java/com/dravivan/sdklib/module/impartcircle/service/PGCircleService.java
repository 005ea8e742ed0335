/*
 * Implements the circle service used by callers: each request method packs its arguments with
 * PGCirclePackge and sends them with commonSend under a circle command id, passing the caller's
 * callback along. Most requests are built and sent on the service share's fixed thread pool, so
 * they return at once; the collection and praise requests run on the caller's thread. Publishing
 * with attachments first uploads the files, then sends the publish request only if the upload
 * succeeded. Notification queries go straight to the local notification table, and several newer
 * requests are delegated to CircleServiceProvider's service.
 */
package com.dravivan.sdklib.module.impartcircle.service;

import com.dravivan.sdklib.circle.CircleServiceProvider;
import com.dravivan.sdklib.yueyunsdk.component.file.PublishFileUploaderTcp;
import com.dravivan.sdklib.module.friend.local.FriendTableManager;
import com.dravivan.sdklib.module.impartcircle.local.PGCircleTableManager;
import com.dravivan.sdklib.module.impartcircle.remote.PGCirclePackge;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.constant.ErrorCode;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.impartcircle.IPGCircleService;
import com.dravivan.sdklib.yueyunsdk.impartcircle.constant.PGCircleDefine;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.PGCircleContentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子相关服务
 */

final class PGCircleService extends BaseService implements PGCircleDefine, IPGCircleService {
    /**
     * Lazily created singleton, guarded by volatile and double-checked locking like
     * PGCircleProcess.
     */
    private static volatile PGCircleService instance = null;

    private PGCircleService() {
    }

    public static PGCircleService getInstance() {
        if (null == instance) {
            synchronized (PGCircleService.class) {
                if (null == instance) {
                    instance = new PGCircleService();
                }
            }
        }
        return instance;
    }

    @Override
    public int getServiceId() {
        // MID_CIRCLE identifies this service's module; it comes from PGCircleDefine.
        return MID_CIRCLE;
    }

    @Override
    public PGCircleServiceShare getServiceShare() {
        return PGCircleServiceShare.getInstance();
    }

    @Override
    public void reqPublishCirlce(final String content, final List<FileParam> attachs, final String label, final INotifyCallBack callBack) {
        // The package is built and sent on a pool thread, so this method returns before the
        // request is sent.
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String packageData = PGCirclePackge.createPublishCirlce(content, attachs, label);
                commonSend(CMD_CIRCLE_PULISH_CONTENT, 0, 0, packageData, callBack);
            }
        });
    }

    @Override
    public void reqDeleteContent(final String contentId, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String packageStr = PGCirclePackge.createDeleteContent(contentId);
                commonSend(CMD_DEL_CIRCLE_CONTENT, packageStr, contentId, callBack);
            }
        });
    }

    @Override
    public void reqCircleList(final int circleType, final long timeStamp, final int userID, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String json = PGCirclePackge.createCircleList(circleType, timeStamp, userID);
                // timeStamp is handed to commonSend as well as being inside the JSON body.
                commonSend(CMD_CIRCLE_ID_LIST, 0, 0, json, timeStamp, callBack);
            }
        });
    }

    @Override
    public void reqCirlceFromID(final String circleId, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String json = PGCirclePackge.createCirlceFromID(circleId);
                commonSend(CMD_CIRCLE_CONTENT, json, callBack);
            }
        });
    }

    @Override
    public void reqCircleComment(final String circleID, final long timeStamp, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String json = PGCirclePackge.createCircleComment(circleID, timeStamp);
                commonSend(CMD_COMMENT_ID_LIST, 0, 0, json, timeStamp, callBack);
            }
        });
    }

    @Override
    public void reqCircleCollection(String contentId, int type, INotifyCallBack callBack) {
        // Unlike the pooled requests, this packs and sends on the calling thread.
        String packageStr = PGCirclePackge.createCircleCollection(contentId, type);
        // The entity carries the id and the requested collection state; it is a new object, so the
        // caller's own entity is not modified here.
        PGCircleContentEntity entity = new PGCircleContentEntity();
        entity.setCircleID(contentId);
        entity.setIsCollectioned(type == PGCircleContentEntity.CIRCLE_COLLECTION);

        commonSend(CMD_CONTENT_COLLECT, 0, 0, packageStr, entity, callBack);
    }

    @Override
    public void reqCircleParise(PGCircleContentEntity entity, INotifyCallBack callBack) {
        // The request toggles the current state: isPraised 0 asks to praise, any other value asks
        // to cancel.
        int vote = (entity.getIsPraised() == 0 ? PGCircleContentEntity.CIRCLE_PARISE : PGCircleContentEntity.CIRCLE_CANCLE_PARISE);
        // Praise reuses the collection packet layout, {"a": circleId, "b": vote}.
        String packageStr = PGCirclePackge.createCircleCollection(entity.getCircleID(), vote);

        // A fresh entity holds the expected result: for an unpraised item (isPraised 0), vote is
        // CIRCLE_PARISE and tempEntity gets isPraised 1 with the praise count copied unchanged.
        PGCircleContentEntity tempEntity = new PGCircleContentEntity();
        tempEntity.setCircleID(entity.getCircleID());
        tempEntity.setPraiseCount(entity.getPraiseCount());
        tempEntity.setIsPraised(vote == PGCircleContentEntity.CIRCLE_PARISE ? 1 : 0);

        commonSend(CMD_CONTENT_ZAN, 0, 0, packageStr, tempEntity, callBack);
    }

    public void reqPublsihUpladFile(final String content, final List<FileParam> attachs, final String label, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // The uploader works on its own copy of the list; attachs must be non-null, or
                // addAll throws on the pool thread.
                List<FileParam> fileList = new ArrayList<FileParam>();
                fileList.addAll(attachs);
                if (fileList.isEmpty()) {
                    // With no attachments there is nothing to upload, so the publish request is
                    // sent directly.
                    reqPublishCirlce(content, attachs, label, callBack);
                } else {
                    PublishFileUploaderTcp.getInstance().uploadAttachs(fileList, new PublishFileUploaderTcp.TaskCallback() {

                        @Override
                        public void callback(String name, boolean success) {
                            // On success reqPublishCirlce queues another pool task to send the
                            // post; on failure the callback gets ErrorCode.UPLOAD_FILE_ERROR under
                            // the publish function id and no publish is sent.
                            if (success) {
                                reqPublishCirlce(content, attachs, label, callBack);
                            } else {
                                // 上传附件失败
                                callbackUICustom(FUN_ID_CMD_CIRCLE_PULISH_CONTENT, ErrorCode.UPLOAD_FILE_ERROR, callBack);
                            }
                        }
                    }, true);
                }
            }
        });
    }

    @Override
    public void queryNotifysAll(List<INotifyEntry> list) {
        PGCircleTableManager.getNotifyMessageTable().queryNotifysAll(list);
    }

    @Override
    public int queryNotifyUnReadCount() {
        return PGCircleTableManager.getNotifyMessageTable().queryUnReadCount();
    }

    @Override
    public void setNotifyMessageRead() {
        PGCircleTableManager.getNotifyMessageTable().setNotifyMessageRead();
        // Marking notifications read also updates friend invites with read status 1.
        FriendTableManager.getFriendInviteTable().updateReadStatus(1);
    }

    @Override
    public void reqIsPublishCircle(final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // This request has no body, so null is passed as the package.
                commonSend(CMD_USER_PUBLISH_STATUS, null, callBack);
            }
        });
    }

    @Override
    public void reqCommentCircle(final String contentId, final String content, final String commentId, final INotifyCallBack callBack) {
        getServiceShare().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String packageStr = PGCirclePackge.createCommentCircle(contentId, content, commentId);
                // The request carries two payloads: packageStr with the circle id, text and
                // optional reply id, and jsData with the current user's id and name.
                String jsData = PGCirclePackge.createJSCommentCircle(content, commentId);
                // The current user's id is passed to commonSend as well as being inside jsData.
                commonSend(CMD_SNED_USER_COMMENT, 0, YueyunClient.getSelfId(), packageStr, jsData, callBack);
            }
        });
    }

    // The requests below are served by the newer circle service, whose response process is the
    // one registered for them.
    @Override
    public void reqPublsihUpladFile(String circleContent, String labels, List<FileParam> files, String recTopic, INotifyCallBack callBack) {
        CircleServiceProvider.getCircleService().reqPublsihUpladFile(circleContent, labels, files, recTopic, callBack);
    }

    @Override
    public void reqPublishCirlce(String circleContent, String labels, List<FileParam> files, String recTopic, INotifyCallBack callBack) {
        CircleServiceProvider.getCircleService().reqPublishCirlce(circleContent, labels, files, recTopic, callBack);
    }

    @Override
    public void reqFindParise(String circleID, int isPrised, INotifyCallBack callBack) {
        CircleServiceProvider.getCircleService().reqFindParise(circleID, isPrised, callBack);
    }

    @Override
    public void reqFindContentList(int start, String timestamp, int dir, INotifyCallBack callBack) {
        CircleServiceProvider.getCircleService().reqFindContentList(start, timestamp, dir, callBack);
    }

    @Override
    public void reqTopicList(int start, INotifyCallBack callBack) {
        CircleServiceProvider.getCircleService().reqTopicList(start, callBack);
    }

    @Override
    public void reqHotTopic(INotifyCallBack callBack) {
        CircleServiceProvider.getCircleService().reqHotTopic(callBack);
    }
}
