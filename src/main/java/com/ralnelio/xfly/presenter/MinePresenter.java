/*
 * Presenter that keeps its view in step with profile changes, unread counts, question replies and
 * being kicked out, all delivered as Yueyun notifications. initNotify creates the callback, and
 * registNotify passes it to the friend, IM, circle, article and auth services. initNotify
 * therefore has to run first, or a null callback is registered. unRegistNotify removes exactly the
 * ids that registNotify added.
 */
package com.ralnelio.xfly.presenter;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.xfly.contract.MineContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.dravivan.sdklib.yueyunsdk.auth.constant.AuthDefine;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.impartcircle.constant.PGCircleDefine;

public class MinePresenter extends BaseAbsPresenter<MineContract.View> implements MineContract.Presenter {

    public MinePresenter(MineContract.View view) {
        super(view);
    }

    /**
     * One callback serves all five services, so ids from each of them arrive in the same switch.
     */
    private INotifyCallBack<UIData> mNotifyCallBack;

    @Override
    protected void registNotify() {
        super.registNotify();
        YueyunClient.getFriendService().registNotifiers(mNotifyCallBack,
                FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY,
                FriendDefine.FUNC_ID_MODIFY_EXTRA,
                FriendDefine.FUNC_ID_MODIFY_NICKNAME,
                FriendDefine.FUNC_ID_UPLOAD_HEAD_POST);

        // Only two of the four IM ids that MessageListPresenter watches are used here, and both
        // feed the unread update.
        YueyunClient.getImService().registNotifiers(mNotifyCallBack,
                352322304,
                352322560);
        YueyunClient.getPgCircleService().registNotifier(PGCircleDefine.FUN_ID_CMD_CIRCLE_COMMENT_PUSH, mNotifyCallBack);
        YueyunClient.getArticalService().registNotifier(ArticalDefine.FUN_ID_CMD_NEW_PERIOD_PUSH, mNotifyCallBack);
        // The article service is called twice: once through registNotifier for a single id and
        // once through registNotifiers for two more.
        YueyunClient.getArticalService().registNotifiers(mNotifyCallBack,
                ArticalDefine.FUN_ID_CMD_QUES_REPLY_PUSH,
                ArticalDefine.FUN_ID_CMD_MY_QUESTION);

        // NOTIFY_ID_AUTOLOGIN_ERROR and FUN_ID_CMD_MY_QUESTION are registered but fall to default, so they do nothing.
        YueyunClient.getAuthService().registNotifiers(mNotifyCallBack,
                AuthDefine.NOTIFY_ID_AUTOLOGIN_ERROR,
                AuthDefine.NOTIFY_ID_KICKED);
    }

    @Override
    protected void initNotify() {
        super.initNotify();
        mNotifyCallBack = new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData uiData) {
                if (view == null) {
                    return;
                }
                // dispatch by SDK function id
                switch (uiData.getFuncId()) {
                    // Being kicked has its own view method and does nothing else.
                    case AuthDefine.NOTIFY_ID_KICKED:
                        view.handleKicked();
                        break;
                    // FUN_ID_CMD_AUTH_BACK is not registered here, so it is only reached if delivered through
                    // some other registration.
                    case AuthDefine.FUN_ID_CMD_AUTH_BACK:
                    // Profile edits (extra, nickname, head upload) and user change notices all
                    // share one handler, so the view gets the same call for each.
                    case FriendDefine.FUNC_ID_MODIFY_EXTRA:
                    case FriendDefine.FUNC_ID_MODIFY_NICKNAME:
                    case FriendDefine.FUNC_ID_UPLOAD_HEAD_POST:
                    case FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY:
                        view.handleUserChangeNotify();
                        break;
                    // Circle comments, new article periods and the two IM ids all lead to
                    // handleUpdateUnRead.
                    case PGCircleDefine.FUN_ID_CMD_CIRCLE_COMMENT_PUSH:
                    case ArticalDefine.FUN_ID_CMD_NEW_PERIOD_PUSH:
                    case 352322304:
                    case 352322560:
                        view.handleUpdateUnRead();
                        break;
                    // Question reply pushes get their own handler, separate from the unread
                    // update.
                    case ArticalDefine.FUN_ID_CMD_QUES_REPLY_PUSH:
                        view.handleAnswerQuestion();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
        // Same services and ids as registNotify, in the same order, including ids that no case
        // handles.
        YueyunClient.getFriendService().unRegistNotifiers(mNotifyCallBack,
                FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY,
                FriendDefine.FUNC_ID_MODIFY_EXTRA,
                FriendDefine.FUNC_ID_MODIFY_NICKNAME,
                FriendDefine.FUNC_ID_UPLOAD_HEAD_POST);
        YueyunClient.getImService().unRegistNotifiers(mNotifyCallBack,
                352322304,
                352322560);
        YueyunClient.getPgCircleService().unRegistNotifier(PGCircleDefine.FUN_ID_CMD_CIRCLE_COMMENT_PUSH, mNotifyCallBack);
        YueyunClient.getArticalService().unRegistNotifier(ArticalDefine.FUN_ID_CMD_NEW_PERIOD_PUSH, mNotifyCallBack);
        YueyunClient.getArticalService().unRegistNotifiers(mNotifyCallBack,
                ArticalDefine.FUN_ID_CMD_QUES_REPLY_PUSH,
                ArticalDefine.FUN_ID_CMD_MY_QUESTION);
        YueyunClient.getAuthService().unRegistNotifiers(mNotifyCallBack,
                AuthDefine.NOTIFY_ID_AUTOLOGIN_ERROR,
                AuthDefine.NOTIFY_ID_KICKED);
    }
}
