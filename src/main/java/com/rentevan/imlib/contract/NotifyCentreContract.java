/*
 * Pairs a notification centre screen with its presenter. The Presenter loads notification entries,
 * marks them read, checks friendship, resolves user names and answers friend invites. The View
 * receives the loaded list and the result of a reply.
 */
package com.rentevan.imlib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.sydaren.impart.base.ui.BasePresenter;
import com.sydaren.impart.base.ui.BaseView;

import java.util.List;

/**
 * 通知消息合约类
 */
public interface NotifyCentreContract {

    /**
     * Screen-side callbacks for the loaded notification list and a friend invite reply.
     */
    interface View extends BaseView<NotifyCentreContract.Presenter> {

        /**
         * Receives the reply result as UIData.
         */
        void handleReplyFriendInvite(UIData uiData);

        /**
         * 处理加载数据
         *
         * @param list
         */
        void handleNofityData(List<INotifyEntry> list);
    }

    /**
     * Besides requests, it offers two synchronous lookups, isFriend and getUserName, that return a
     * value straight away.
     */
    interface Presenter extends BasePresenter {

        /**
         * 更新已读
         */
        void updateReaded();

        /**
         * 判断给定id是否为好友
         *
         * @return
         */
        boolean isFriend(int userId);

        /**
         * 加载通知消息数据
         */
        void loadNofityData();

        /**
         * 回复添加好友邀请
         */
        void reqReplyFriendInvite(boolean isAgree, int userId, String info);

        /**
         * 获取用户名称
         *
         * @param userId
         * @return
         */
        String getUserName(int userId);

    }
}
