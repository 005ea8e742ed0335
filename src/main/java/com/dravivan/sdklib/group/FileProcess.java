/*
 * Routes each received group packet to a GroupServiceProcess handler chosen by the packet's cid.
 * taskProcess reads the cid from sharedRspParam, a field inherited from BaseProcess, and passes
 * that same object to the handler. Cids without a case are dropped silently. getServiceProcess
 * gives the base class the GroupServiceProcess instance.
 */
package com.dravivan.sdklib.group;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;

/**
 * 群组服务（mid 0x17）的收包处理，按 cid 分派给 GroupServiceProcess
 */
public class FileProcess extends BaseProcess {

    /**
     * Fetched once when the object is built and used by every case of taskProcess.
     */
    private final GroupServiceProcess process = GroupServiceProcess.getInstance();

    private FileProcess() {
    }

    @Override
    protected BaseServiceProcess getServiceProcess() {
        return GroupServiceProcess.getInstance();
    }

    @Override
    protected void taskProcess() {
        // Cids with no case, e.g. 3, 6 or 42, fall to default, and nothing is handled or logged.
        switch (sharedRspParam.getCid()) {
            case 1: // 创建群
                // A create-group reply is handled as a group info update, not by a separate create
                // handler.
                process.handleGroupInfoUpdate(sharedRspParam);
                break;
            case 2:
                process.handleInviteMember(sharedRspParam);
                break;
            case 4:
                process.handleExitGroup(sharedRspParam);
                break;
            case 5:
                process.handleDisbandGroup(sharedRspParam);
                break;
            case 8:
                process.handleKickMember(sharedRspParam);
                break;
            case 9:
                process.handleGetMyGroups(sharedRspParam);
                break;
            case 10:
                process.handleModifyGroupInfo(sharedRspParam);
                break;
            case 11:
                process.handleGetGroupInfo(sharedRspParam);
                break;
            case 15:
                process.handleGetGroupMembers(sharedRspParam);
                break;
            case 35:
                process.handleSaveGroup(sharedRspParam);
                break;
            case 36:
                process.handleUpdateGroupLogo(sharedRspParam);
                break;
            case 37:
                process.handleGetGroupList(sharedRspParam);
                break;
            case 38:
                process.handleShutupUpdate(sharedRspParam);
                break;
            case 39:
                process.handlePayNotify(sharedRspParam);
                break;
            case 40:
                process.handleClearPay(sharedRspParam);
                break;
            case 41:
                process.handleGetGroupListPage(sharedRspParam);
                break;
            case 43:
                process.handleUpdateMemberRole(sharedRspParam);
                break;
            case 44:
                process.handleUpdateMemberStatus(sharedRspParam);
                break;
            case 45:
                process.handleGetGroupListByType(sharedRspParam);
                break;
            default:
                break;
        }
    }
}
