/*
 * Builds one merged notification list for a notification centre. loadNofityData starts an
 * AsyncTask that fills a single list from the friend, circle and article services and hands it to
 * the view on the main thread; a circle comment push triggers the same reload. Friend-invite
 * replies go out with mCallBack, which stops the refresh indicator and reports either the error
 * code or the result. updateReaded marks circle and lesson notifications read, and name and
 * friendship lookups are forwarded to the friend service.
 */
package com.ralnelio.xfly.presenter;

import android.os.AsyncTask;

import com.ralnelio.baselib.base.BaseAbsPresenter;
import com.ralnelio.xfly.contract.NotifyCentreContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.impartcircle.constant.PGCircleDefine;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects friend invites, circle notifications and lesson notifications into one list and reloads
 * it whenever the circle service pushes funcId FUN_ID_CMD_CIRCLE_COMMENT_PUSH.
 */
public class NotifyCentrePresenter extends BaseAbsPresenter<NotifyCentreContract.View> implements NotifyCentreContract.Presenter {

    /**
     * Assigned in initNotify and passed by both registNotify and unRegistNotify.
     */
    private INotifyCallBack<UIData> mNotifyCallBack;
    public NotifyCentrePresenter(NotifyCentreContract.View view) {
        super(view);
    }

    @Override
    protected void initNotify() {
        super.initNotify();

        mNotifyCallBack = new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData data) {
                if (data.getFuncId() == PGCircleDefine.FUN_ID_CMD_CIRCLE_COMMENT_PUSH) {
                    // Every push reloads the whole list instead of patching it, so a burst of
                    // pushes starts one task per push.
                    loadNofityData();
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
        // A fresh task is created on each call, since an AsyncTask instance can be executed only
        // once.
        new LoadDataTask().execute();
    }

    @Override
    public String getUserName(int iid) {
        return YueyunClient.getFriendService().getUserNick(iid);
    }

    @Override
    public boolean isFriend(int iid) {
        return YueyunClient.getFriendService().isFriend(iid);
    }

    @Override
    public void reqReplyFriendInvite(boolean isAgree, int iid, String reason) {
        // The reply carries the user's own name from getUserNameOrIid alongside the decision and
        // reason.
        String userName = YueyunClient.getSelfInfo().getUserNameOrIid();
        YueyunClient.getFriendService().reqReplyFriendInvite(isAgree, iid, reason, userName, mCallBack);
    }

    @Override
    public void updateReaded() {
        // Only circle and lesson notifications are marked read here; friend invites are not
        // touched.
        YueyunClient.getPgCircleService().setNotifyMessageRead();
        YueyunClient.getArticalService().setLessonNewPeriodReaded();
    }

    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData data) {
            if (view == null) return;
            
            // completeRefresh runs before the funcId check, so the indicator stops even for
            // replies not handled below.
            view.completeRefresh();
            if (data.getFuncId() == FriendDefine.FUNC_ID_REPLY_FRIEND_INVITE) {
                if (data.isRspError()) {
                    view.showError(data.getErrorCode());
                } else {
                    view.handleReplyFriendInvite(data);
                }
            }
        }
    };

    /**
     * An inner, non-static class, so onPostExecute can read the presenter's view field; the
     * varargs parameter is never read.
     */
    class LoadDataTask extends AsyncTask<List<INotifyEntry>, Integer, List<INotifyEntry>> {

        @Override
        protected List<INotifyEntry> doInBackground(List<INotifyEntry>... voids) {
            List<INotifyEntry> notifyEntries = new ArrayList<>();
            // All three queries write into the same list and run in this order on the background
            // thread.
            YueyunClient.getFriendService().queryInvitesNotify(notifyEntries);
            YueyunClient.getPgCircleService().queryNotifysAll(notifyEntries);
            YueyunClient.getArticalService().queryLessonAllNotifysAll(notifyEntries);

            return notifyEntries;
        }

        @Override
        protected void onPostExecute(List<INotifyEntry> notifyEntries) {
            // The view may be null by the time the task finishes; the result is then dropped.
            if (view != null) {
                view.handleNofityData(notifyEntries);
            }
        }
    }
}
