/*
 * Declares the paired View and Presenter contract for a settings screen covering friend deletion,
 * leaving or disbanding a group, renaming it, changing its logo, paid-group setup and group mute.
 * The View is typed to this Presenter through BaseView, so each screen implementation is bound to
 * its matching presenter.
 */
package com.rentevan.imlib.contract;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.sydaren.impart.base.ui.BasePresenter;
import com.sydaren.impart.base.ui.BaseView;

/**
 * 基础设置合约类
 */
public interface BaseSettingContract {
    /**
     * Screen-side callbacks for friend and group setting results, including group update pushes,
     * member change pushes and mute changes.
     */
    interface View extends BaseView<BaseSettingContract.Presenter> {

        /**
         * 删除好友
         */
        void handledelFriend();

        /**
         * 退出群组
         */
        void handleExitGroup();

        /**
         * 关闭群组
         */
        void handleCloseGroup();

        /**
         * 更新群信息
         */
        void handleUpdateGroupInfo(GroupEntity entity);

        /**
         * 处理更新群logo
         */
        void handleUploadGroupLogo(UIData uiData);

        /**
         * Called with no arguments, so the screen keeps any pay details it needs itself.
         */
        void handleSetGroupPay();

        /**
         * Receives the updated group entity so the screen can refresh from it.
         */
        void handleGroupUpdatePush(GroupEntity groupEntity);

        /**
         * Receives the group entity so the screen can show its new mute state.
         */
        void handleGroupShutup(GroupEntity groupEntity);

        void handleMemberChangePush();
    }

    /**
     * Requests the screen can issue; group ids are Strings in most methods but an int in
     * reqModifyGroupInfo and reqSetGroupPay.
     */
    interface Presenter extends BasePresenter {

        /**
         * 删除好友
         */
        void reqDelFriend(int userId);

        /**
         * 退出群组
         */
        void reqExitGroup(String groupId);

        /**
         * 关闭群组
         */
        void reqDisbandGroup(String groupId);

        /**
         * 修改群信息
         */
        void reqModifyGroupInfo(int groupId, String groupName);

        /**
         * 更改群logo
         *
         * @param groupId
         */
        void setGroupLogo(String groupId, String filePath);

        /**
         * 发起群付费请求
         *
         * @param type  支付类型
         * @param money 费用
         */
        void reqSetGroupPay(int type, int groupId, int money);

        /**
         * 设置群禁言
         *
         * @param shutUpStatus
         */
        void reqGroupShutUp(String groupId, int shutUpStatus);

    }
}
