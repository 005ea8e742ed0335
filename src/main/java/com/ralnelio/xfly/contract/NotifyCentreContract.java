/*
 * Declares the presenter and view pair for the notification centre. It loads notifications,
 * replies to friend invites and marks items as read, and results come back through two view
 * callbacks.
 */
package com.ralnelio.xfly.contract;

import com.ralnelio.baselib.base.BasePresenter;
import com.ralnelio.baselib.base.BaseView;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;

import java.util.List;

public interface NotifyCentreContract {
    interface Presenter extends BasePresenter {
        void loadNofityData();
        void reqReplyFriendInvite(boolean agree, int userId, String userName);
        void updateReaded();
        /**
         * Unlike the other presenter methods, these two return values directly, so a caller gets
         * the answer at once rather than through a view callback.
         */
        boolean isFriend(int userId);
        String getUserName(int userId);
    }
    interface View extends BaseView<Presenter> {
        void handleNofityData(List<INotifyEntry> list);
        void handleReplyFriendInvite(UIData data);
    }
}
