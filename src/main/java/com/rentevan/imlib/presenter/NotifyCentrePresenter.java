/*
 * Feeds a notification-centre view. On demand it gathers friend invites, circle notifications and
 * lesson notifications into one list on a background thread and hands that list to the view, and
 * it reloads the list whenever a circle-comment push arrives. It also sends replies to friend
 * invites, with the server response going through mCallBack to the view, and it marks circle and
 * lesson notifications as read. The push listener is built in initNotify and registered or
 * unregistered against the circle service in registNotify and unRegistNotify, so initNotify must
 * have run before registNotify.
 */
package com.rentevan.imlib.presenter;

import android.os.AsyncTask;

import com.rentevan.imlib.contract.NotifyCentreContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.impartcircle.constant.PGCircleDefine;
import com.sydaren.impart.base.ui.BaseAbsPresenter;

import java.util.ArrayList;
import java.util.List;

public class NotifyCentrePresenter extends BaseAbsPresenter<NotifyCentreContract.View> implements NotifyCentreContract.Presenter {
    /**
     * Push listener for circle comments; it is null until initNotify assigns it, and the same
     * instance must be passed to both registration calls so that unregistering removes it.
     */
    private INotifyCallBack<UIData> mNotifyCallBack;

    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData object) {
            if (view==null)
                return;

            // completeRefresh runs for every response before the function id is checked, so a
            // pending refresh indicator stops even on errors or unrelated ids.
            view.completeRefresh();
            switch (object.getFuncId()) {
                // reply to friend invite
                case FriendDefine.FUNC_ID_REPLY_FRIEND_INVITE:
                    // On an error the view gets only the error code, and handleReplyFriendInvite
                    // is skipped.
                    if (object.isRspError()) {
                        view.showError(object.getErrorCode());
                        return;
                    } else {
                        view.handleReplyFriendInvite(object);
                    }
                    break;
            }
        }
    };

    public NotifyCentrePresenter(NotifyCentreContract.View view) {
        super(view);
    }

    @Override
    protected void initNotify() {
        super.initNotify();
        mNotifyCallBack = new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData object) {
                switch (object.getFuncId()) {
                    // new notify arrived
                    case PGCircleDefine.FUN_ID_CMD_CIRCLE_COMMENT_PUSH:
                        // Each push triggers a full reload rather than inserting the one new
                        // entry.
                        loadNofityData();
                        break;
                }
            }
        };
    }

    @Override
    protected void registNotify() {
        super.registNotify();
        YueyunClient.getPgCircleService().registNotifier(PGCircleDefine.FUN_ID_CMD_CIRCLE_COMMENT_PUSH, mNotifyCallBack);
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
        YueyunClient.getPgCircleService().unRegistNotifier(PGCircleDefine.FUN_ID_CMD_CIRCLE_COMMENT_PUSH, mNotifyCallBack);
    }

    @Override
    public void loadNofityData() {
        // A new task is created for each load because an AsyncTask instance can be executed only
        // once.
        new LoadDataTask().execute();
    }

    @Override
    public String getUserName(int friendId) {
        return YueyunClient.getFriendService().getUserNick(friendId);
    }

    @Override
    public boolean isFriend(int userId) {
        return YueyunClient.getFriendService().isFriend(userId);
    }

    @Override
    public void reqReplyFriendInvite(boolean accept, int friendId, String msg) {
        YueyunClient.getFriendService().reqReplyFriendInvite(accept, friendId, msg, YueyunClient.getSelfInfo()
                .getUserNameOrIid(), mCallBack);
    }

    @Override
    public void updateReaded() {
        YueyunClient.getPgCircleService().setNotifyMessageRead();
        YueyunClient.getArticalService().setLessonNewPeriodReaded();
    }

    class LoadDataTask extends AsyncTask<List<INotifyEntry>, Integer, List<INotifyEntry>> {

        @Override
        protected List<INotifyEntry> doInBackground(List<INotifyEntry>... params) {
            ArrayList<INotifyEntry> notifys = new ArrayList<>();
            // All three services append into the same list, so entries come grouped in this order:
            // invites, then circle, then lesson; nothing here sorts them.
            YueyunClient.getFriendService().queryInvitesNotify(notifys);
            YueyunClient.getPgCircleService().queryNotifysAll(notifys);
            YueyunClient.getArticalService().queryLessonAllNotifysAll(notifys);
            return notifys;
        }

        @Override
        protected void onPostExecute(List<INotifyEntry> allList) {
            // onPostExecute runs on the main thread after the load; if the view has been detached
            // in the meantime, the result is dropped.
            if (null != view) {
                view.handleNofityData(allList);
            }
        }
    }

}
