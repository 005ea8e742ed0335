/*
 * Routes each server response to the friend handler by its command id. taskProcess reads the cid
 * of the inherited sharedRspParam and calls the matching FriendHub method with the whole response,
 * except cid 7, which gets only its param string. Responses with cids 3, 6, 17 and 22 are also
 * acknowledged after they are handled. The same FriendHub singleton serves as both the service
 * process and the task handler.
 */
package com.dravivan.sdklib.friend.process;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;

/**
 * 调度
 */
public class FriendProcess extends BaseProcess {

    /**
     * Private, so only code inside this class can construct it.
     */
    private FriendProcess() {

    }

    @Override
    protected void taskProcess() {
        // Any cid without a case, such as 20, 23, 27 or anything above 28, falls to the default
        // branch and is dropped with neither a handler call nor an ack.
        switch (sharedRspParam.getCid()) {
            case 1:
                handler.handleSearchFriend(sharedRspParam);
                break;
            case 2:
                handler.handleAddFriend(sharedRspParam);
                break;
            case 3:
                handler.handleFriendInviteNotify(sharedRspParam);
                // The ack follows the handler call, so the handler has processed the notification
                // before it is acknowledged; cids 6, 17 and 22 use the same pair.
                handler.ack(sharedRspParam);

                break;
            case 4:
                handler.handleReplyFriendInvite(sharedRspParam);
                break;

            case 5:
                handler.handleDelFriend(sharedRspParam);
                break;

            case 6:
                handler.handleDelFriendNotify(sharedRspParam);
                handler.ack(sharedRspParam);
                break;
            case 7:
                // Only the response's param string is handed on here, while every other case
                // passes the whole response object.
                handler.handleModifyAlias(sharedRspParam.getParam());
                break;
            case 8:
                handler.handleUserBasicInfo(sharedRspParam);
                break;
            case 9:
                handler.handleUserExtraInfo(sharedRspParam);
                break;
            case 10:
                handler.handleModifySelfInfo(sharedRspParam);
                break;
            case 11:
                handler.handleModifyPassword(sharedRspParam);
                break;
            case 12:
                handler.handleBindCellPhone(sharedRspParam);
                break;

            case 13:
                handler.handleModifyNick(sharedRspParam);
                break;
            case 14:
                handler.handleGetValidateCode(sharedRspParam);
                break;
            case 15:
                handler.handleUserBasicInfoBatch(sharedRspParam);
                break;

            case 16:
                handler.handleFriendPost(sharedRspParam);
                break;
            case 17:
                handler.handleFriendPostNotify(sharedRspParam);
                handler.ack(sharedRspParam);
                break;
            case 18:
                handler.handleAddFriendPass(sharedRspParam);
                break;
            case 19:
                handler.handleModifyHeadPortrait(sharedRspParam);
                break;
            case 21:
                handler.handleFriendRemarks(sharedRspParam);
                break;
            case 22:
                handler.handleFriendChangeNotify(sharedRspParam);
                handler.ack(sharedRspParam);
                break;
            case 24:
                handler.handleModifyOtherInfo(sharedRspParam);
                break;
            case 25:
                handler.handlePhoneBookContactState(sharedRspParam);
                break;
            case 26:
                handler.handleAccountBindInfo(sharedRspParam);
                break;
            case 28:
                handler.handleWxBindPhone(sharedRspParam);
                break;
            default:
                break;
        }
    }

    @Override
    protected BaseServiceProcess getServiceProcess() {
        // Returns the same singleton that the handler field holds.
        return FriendHub.getInstance();
    }

    /**
     * Initialised during construction, before taskProcess can run, even though it is declared
     * last.
     */
    private final FriendTaskHandler handler = FriendHub.getInstance();
}
