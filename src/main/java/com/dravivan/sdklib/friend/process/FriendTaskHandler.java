/*
 * Declares the friend module's response and push callbacks, one method for each kind of packet, so
 * the dispatcher can call a handler without knowing its implementation. Every callback takes the
 * packet as an RspParam except handleModifyAlias, which takes a String.
 */
package com.dravivan.sdklib.friend.process;

import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;

/**
 * 好友模块（mid 0x13）各 cid 的应答与推送处理，由 FriendProcess 分派
 */
interface FriendTaskHandler {

    void handleSearchFriend(RspParam rsp);

    void handleAddFriend(RspParam rsp);

    void handleFriendInviteNotify(RspParam rsp);

    void handleReplyFriendInvite(RspParam rsp);

    void handleDelFriend(RspParam rsp);

    void handleDelFriendNotify(RspParam rsp);

    void handleUserBasicInfo(RspParam rsp);

    void handleUserExtraInfo(RspParam rsp);

    void handleModifySelfInfo(RspParam rsp);

    void handleModifyPassword(RspParam rsp);

    void handleBindCellPhone(RspParam rsp);

    void handleModifyNick(RspParam rsp);

    void handleGetValidateCode(RspParam rsp);

    void handleUserBasicInfoBatch(RspParam rsp);

    void handleFriendPost(RspParam rsp);

    void handleFriendPostNotify(RspParam rsp);

    void handleAddFriendPass(RspParam rsp);

    void handleModifyHeadPortrait(RspParam rsp);

    void handleFriendRemarks(RspParam rsp);

    void handleFriendChangeNotify(RspParam rsp);

    void handleModifyOtherInfo(RspParam rsp);

    void handlePhoneBookContactState(RspParam rsp);

    void handleAccountBindInfo(RspParam rsp);

    void handleWxBindPhone(RspParam rsp);

    void handleModifyAlias(String param);

    void ack(RspParam rsp);
}
