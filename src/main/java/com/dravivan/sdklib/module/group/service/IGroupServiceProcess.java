/*
 * Declares what a group service implements to process group responses and pushes that arrive as
 * RspParam, plus one GroupInfoChange broadcast. It also defines the trigger codes and a system
 * user id. Every handler returns void except handleGroupInvitePush, which returns a String.
 */
package com.dravivan.sdklib.module.group.service;

import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupInfoChange;

/**
 * Trigger codes are hex. TRIGGER_IGNORE is 0, and the others run contiguously from 0x64 (100,
 * invite) to 0x69 (105, chat box), so a new code must not reuse 0 or that range. Invite is
 * declared last yet has the lowest value of the range.
 */
public interface IGroupServiceProcess {
    /**
     * 触发类型
     */
    public static final int TRIGGER_IGNORE = 0x00;
    /**
     * 创建群时触发的消息产生
     */
    public static final int TRIGGER_CREATE = 0x65;

    /**
     * 退出群时触发的消息产生
     */
    public static final int TRIGGER_EXIT = 0x66;

    /**
     * 进入群时触发的消息产生
     */
    public static final int TRIGGER_ENTER = 0x67;

    /**
     * kick群成员时触发的消息产生
     */
    public static final int TRIGGER_KICK = 0x68;


    /**
     * 邀请群成员时触发的消息产生
     */
    public static final int TRIGGER_INVITE = 0x64;

    /**
     * 触发的聊天窗口展示
     */
    public static final int TRIGGER_CHATBOX = 0x69;

    /**
     * Interface fields are implicitly public static final, so this is a constant like the
     * triggers. Its value 0 equals TRIGGER_IGNORE numerically, but the two are separate constants.
     */
    int SYSTEM_USER_ID = 0;

    void handleGetMyGroups(RspParam param);

    void handleGetGroupInfo(RspParam param);

    void handleGetGroupMembers(RspParam param);

    void handleGroupNotifyPush(RspParam param);

    String handleGroupInvitePush(RspParam param);

    void handleInviteMemberRsp(RspParam param);

    void handleKickMemberRsp(RspParam param);

    /**
     * Takes an int type alongside the response, unlike the other RspParam handlers, which take
     * only the response.
     */
    void ackGroup(RspParam param, int type);

    /**
     * 广播更新群信息
     */
    void handleBroadcastGroupInfoChange(GroupInfoChange param);

    /**
     * 群组解散
     *
     * @param param
     */
    void handleDisbandGroup(RspParam param);

    /**
     * 初始
     *
     * @param param
     */
    void handleCreateGroupRsp(RspParam param);

    //群 用户权限改变
    void handleMemberRolePush(RspParam param);

    //群成员 退群
    void handleExitGroup(RspParam param);
    //放开禁言
    void handleGroupShutUp(RspParam param);

    void handleSetGroupLogoOrPoster(RspParam param);

    void handlePubGroupAffice(RspParam param);

    void handleModifyGroupInfo(RspParam param);

    void handleSearchGroup(RspParam param);

    void handleRecommendGroup(RspParam param);

    void handleTransferGroup(RspParam param);

    void handleSetGroupHelper(RspParam param);

    void handleHelperList(RspParam param);

    void handleGroupRewardPush(RspParam param);

    void handleGroupPay(RspParam param);

    void handleGroupPayResult(RspParam param);

    void handleGroupPayPush(RspParam param);
}
