/*
 * Handles the server responses for the circle module and forwards each decoded result to the UI.
 * Most handlers pass `commonHandle` an `RspHandle` whose `onSuccess` gets its value in one of two
 * ways: it decodes the payload with `PGCircleParser`, or it reads the object that `getParam`
 * returns for the response's message id. That value is sent through `notifyUI` or `notifyUIObj`
 * with a `FUN_ID_CMD_*` id and is also returned from the callback. The comment-push handler is the
 * one exception: it skips `commonHandle`, stores a notification row locally and then notifies the
 * UI. `syncModuleData` wakes a thread waiting on this singleton's monitor.
 */
package com.dravivan.sdklib.module.impartcircle.service;

import android.util.Pair;

import com.dravivan.sdklib.module.impartcircle.local.PGCircleTableManager;
import com.dravivan.sdklib.module.impartcircle.remote.PGCircleParser;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.RspHandle;
import com.dravivan.sdklib.yueyunsdk.impartcircle.constant.PGCircleDefine;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.NotifyMessageEntity;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.PGCircleCommentEntity;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.PGCircleContentEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.List;

/**
 * 星播客服务处理接口实现
 * <p/>
 */
final class PGCircleServiceProcess extends BaseServiceProcess implements PGCircleDefine, IPGCircleServiceProcess {

    private static final String TAG = PGCircleServiceProcess.class.getSimpleName();
    /**
     * Declared volatile so the double-checked locking in `getInstance` publishes a fully
     * constructed object to other threads.
     */
    private static volatile PGCircleServiceProcess instance;

    private PGCircleServiceProcess() {
    }

    /**
     * Double-checked locking: the unsynchronized null test keeps later calls lock-free, and the
     * second test inside the lock stops two racing threads from each creating an instance.
     */
    public static PGCircleServiceProcess getInstance() {
        if (instance == null) {
            synchronized (PGCircleServiceProcess.class) {
                if (instance == null) {
                    instance = new PGCircleServiceProcess();
                }
            }
        }
        return instance;
    }

    @Override
    public int getServiceId() {
        // Identifies this process by the `MID_CIRCLE` constant inherited from `PGCircleDefine`.
        return MID_CIRCLE;
    }

    /**
     * Status changes need no handling here, so the body is empty.
     */
    @Override
    public void onStatusChanged() {

    }

    /**
     * Gives the base class the module's shared-state singleton, which holds the pending request
     * ids and the worker pool.
     */
    @Override
    public PGCircleServiceShare getServiceShare() {
        return PGCircleServiceShare.getInstance();
    }

    @Override
    protected void syncModuleData() {
        YLog.d("CircleServiceProcess syncModuleData()");
        try {
            // Waits 500 ms before signalling. If the sleep is interrupted, the stack trace is
            // printed and the notify still happens.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // `notify()` may only be called while holding the object's monitor, so the lock is taken
        // on the same singleton that is signalled. This wakes at most one thread waiting on it.
        synchronized (PGCircleServiceProcess.getInstance()) {
            YLog.protocolLog("circle notify");
            PGCircleServiceProcess.getInstance().notify();
        }
    }

    @Override
    public void handleCircleList(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The stored value is unboxed into a primitive `long`, so a null from `getParam`
                // throws `NullPointerException` here, and a value of another type throws
                // `ClassCastException`.
                long articalId = (Long) getParam(sharedRspParam.getMsgId());
                List<PGCircleContentEntity> contentEntities = PGCircleParser.parseCircleList(sharedRspParam.getParam());
                // The same pair is both delivered to the UI and returned from the callback,
                // keeping the requested article id together with the parsed list.
                Pair<Long, List<PGCircleContentEntity>> pair = new Pair<>(articalId, contentEntities);
                notifyUIObj(FUN_ID_CMD_CIRCLE_ID_LIST, pair);
                return pair;
            }
        });
    }

    @Override
    public void handleCircleComment(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Unlike `handleCircleList`, this keeps a boxed `Long`, so a null from `getParam`
                // passes through into the pair instead of throwing.
                Long articalId = (Long) getParam(sharedRspParam.getMsgId());
                List<PGCircleCommentEntity> commentEntities = PGCircleParser.parseCircleComment(sharedRspParam.getParam());
                Pair<Long, List<PGCircleCommentEntity>> pair = new Pair<>(articalId, commentEntities);
                notifyUIObj(FUN_ID_CMD_COMMENT_ID_LIST, pair);
                return pair;
            }
        });
    }


    @Override
    public void handleCircleCollection(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The entity comes from `getParam` for this message id, not from the payload, and
                // is passed back to the UI as it is.
                PGCircleContentEntity entity = (PGCircleContentEntity)getParam(sharedRspParam.getMsgId());
                notifyUI(FUN_ID_CMD_CONTENT_COLLECT, entity);
                return entity;
            }
        });
    }

    @Override
    public void handlePublishCirlce(RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Success carries no data, so the UI gets a null payload and the callback returns
                // null.
                notifyUI(FUN_ID_CMD_CIRCLE_PULISH_CONTENT,null);
                return null;
            }
        });
    }

    @Override
    public void handleCommentCircle(RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                String commentId = (String) getParam(sharedRspParam.getMsgId());
                notifyUI(FUN_ID_CMD_SNED_USER_COMMENT,commentId);
                return commentId;
            }
        });
    }

    @Override
    public void handleCircleParise(RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                PGCircleContentEntity entity = (PGCircleContentEntity) getParam(sharedRspParam.getMsgId());
                notifyUI(FUN_ID_CMD_CONTENT_ZAN,entity);
                return entity;
            }
        });
    }

    @Override
    public void handleCircleCommentPush(final RspParam sharedRspParam) {
        // Handled directly, without `commonHandle`. The parser yields a pair of article id (first)
        // and notify type (second); when it returns null, nothing is stored or sent.
        Pair<String,Integer> pair = PGCircleParser.pgCircleContentEntities(sharedRspParam.getParam());
        if(pair != null){
            NotifyMessageEntity entity = new NotifyMessageEntity();
            // The user id is taken from the response's `getFiid()`, not from the parsed payload.
            entity.setUserID(sharedRspParam.getFiid());
            entity.setNotifyType(pair.second);
            entity.setArticalID(pair.first);
            // The current time is stored as a string by appending it to an empty string.
            entity.setTimestamp(DateUtil.currentTime() +"");
            // Every new push row starts with notify state 1.
            entity.setNotifyState(1);

            // The row is inserted into the notify message table before the UI is told, so the two
            // steps run in that order.
            PGCircleTableManager.getNotifyMessageTable().insertOne(entity);

            notifyUI(FUN_ID_CMD_CIRCLE_COMMENT_PUSH,entity);

        }
    }


    @Override
    public void handleCircleFromID(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Unlike most handlers here, the entity is decoded from the payload itself rather
                // than looked up by message id.
                PGCircleContentEntity entity = PGCircleParser.parseCircleFromID(sharedRspParam.getParam());
                notifyUIObj(FUN_ID_CMD_CIRCLE_CONTENT, entity);
                return entity;
            }
        });
    }

    @Override
    public void handleDeleteContent(RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                String contentId = (String) getParam(sharedRspParam.getMsgId());
                notifyUI(FUN_ID_CMD_DEL_CIRCLE_CONTENT, contentId);
                return contentId;
            }
        });

    }

    @Override
    public void handleIsPublishCircle(RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The parsed primitive `boolean` is autoboxed when passed to `notifyUI` and when
                // returned as an `Object`.
                boolean result = PGCircleParser.parseIsPublishCircle(sharedRspParam.getParam());
                notifyUI(FUN_ID_CMD_USER_PUBLISH_STATUS, result);
                return result;
            }
        });
    }
}
