/*
 * Routes each org-module response to one handler on the OrgServiceProcess singleton. The handler
 * is chosen by the command id read from sharedRspParam, a field inherited from BaseProcess. For
 * ids -6, -5, 9, 15, 18, 20, 23, 29, 31, 33 and 39, the handler runs first and service.ack is then
 * called on the same parameter; the other handled ids get no ack. Id 34 and every id without a
 * case pass through without any call. getServiceProcess names the service process that backs this
 * class.
 */
package com.dravivan.sdklib.org.process;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;

/**
 * The only per-instance state is the cached service reference, so everything taskProcess does
 * depends on sharedRspParam at the time it runs.
 */
public class OrgProcess extends BaseProcess {

    private static final String TAG = OrgProcess.class.getSimpleName();


    /**
     * Fetched once when an instance is built, whereas getServiceProcess calls
     * OrgServiceProcess.getInstance() again on every call instead of returning this field.
     */
    private OrgServiceProcess service = OrgServiceProcess.getInstance();

    /**
     * Private, so no other class can create an instance with new.
     */
    private OrgProcess() {
    }

    /**
     * getCid() is read once for the switch, and each case hands the whole shared parameter to its
     * handler, which reads its own payload from it.
     */
    @Override
    protected void taskProcess() {
        
        // dispatch the response to its handler by command id
        switch (sharedRspParam.getCid()) {
            // The ack follows the handler, so if the handler throws, the exception skips
            // service.ack and the response is left unacknowledged.
            case -6:
                service.handleOrgJoinPush(sharedRspParam);
                service.ack(sharedRspParam);
                break;
            case -5:
                service.handleApplyPush(sharedRspParam);
                service.ack(sharedRspParam);
                break;
            // -4 falls through to -3, so both ids end up in handleOrgContentList.
            case -4:
            case -3:
                service.handleOrgContentList(sharedRspParam);
                break;
            case -2:
                service.handleGetContentText(sharedRspParam);
                break;
            case -1:
                service.handleOrganizeContent(sharedRspParam);
                break;
            case 5:
                service.handleGetOrganizeIds(sharedRspParam);
                break;
            case 6:
                service.handleGetOrganizeList(sharedRspParam);
                break;
            case 7:
                service.handleGetOrganizeDetail(sharedRspParam);
                break;
            case 8:
                service.handleOrgContentPub(sharedRspParam);
                break;
            // Among the positive ids below 15 (5 to 10 and 14), 9 is the only one acknowledged
            // after its handler.
            case 9:
                service.handleOrgArticlePub(sharedRspParam);
                service.ack(sharedRspParam);
                break;
            case 10:
                service.handleOrgContentIds(sharedRspParam);
                break;
            case 14:
                service.handleOrganizeCallback(sharedRspParam);
                break;
            case 15:
                service.handleInviteOrganizePush(sharedRspParam);
                service.ack(sharedRspParam);
                break;
            case 16:
                service.handleAnsInviteOrganize(sharedRspParam);
                break;
            case 17:
                service.handleDeprecatedCallback(sharedRspParam);
                break;
            case 18:
                service.handleUserApplyPush(sharedRspParam);
                service.ack(sharedRspParam);
                break;
            case 19:
                service.handleAnsJoinOrganize(sharedRspParam);
                break;
            case 20:
                service.handleApplyAck(sharedRspParam);
                service.ack(sharedRspParam);
                break;
            case 21:
                service.handleCreateOrganize(sharedRspParam);
                break;
            case 22:
                service.handleDelOrg(sharedRspParam);
                break;
            case 23:
                service.handleOrgDisbandPush(sharedRspParam);
                service.ack(sharedRspParam);
                break;
            case 24:
                service.handleGetOrgList(sharedRspParam);
                break;
            case 25:
                service.handleSubOrganize(sharedRspParam);
                break;
            case 26:
                service.handleQuitOrganize(sharedRspParam);
                break;
            case 27:
                service.handleGetOrganizeUserList(sharedRspParam);
                break;
            case 28:
                service.handleDeleteOrganizeUser(sharedRspParam);
                break;
            case 29:
                service.handleDelOrganizeUserPush(sharedRspParam);
                service.ack(sharedRspParam);
                break;
            case 31:
                service.handleMemberChangePush(sharedRspParam);
                service.ack(sharedRspParam);
                break;
            case 32:
                service.handlePubLeaveContent(sharedRspParam);
                break;
            case 33:
                service.handleLeaveMsgPush(sharedRspParam);
                service.ack(sharedRspParam);
                break;
            // 34 matches a case but calls nothing, which has the same effect as reaching the
            // default branch.
            case 34:
                break;
            case 35:
                service.handleReqLeaveMsgList(sharedRspParam);
                break;
            case 36:
                service.handleReqLeaveContent(sharedRspParam);
                break;
            case 37:
                service.handleReqLeaveInfo(sharedRspParam);
                break;
            case 38:
                service.handleSendReplayMsg(sharedRspParam);
                break;
            case 39:
                service.handleLeaveMsgNotify(sharedRspParam);
                service.ack(sharedRspParam);
                break;
            case 40:
                service.handleReqOrgLeaveMsgList(sharedRspParam);
                break;
            case 41:
                service.handleLeaveMsgListAck(sharedRspParam);
                break;
            case 42:
                service.handleReqShareFileCallback(sharedRspParam);
                break;
            case 43:
                service.handleReqOrgList(sharedRspParam);
                break;
            case 44:
                service.handleReqOrgLeaveFlag(sharedRspParam);
                break;
            // Ids 45 and 46 both go to handleReqSignList.
            case 45:
            case 46:
                service.handleReqSignList(sharedRspParam);
                break;
            case 47:
                service.handleDeprecatedStub(sharedRspParam);
                break;
            case 48:
                service.handleReqOrgEntityList(sharedRspParam);
                break;
            case 49:
                service.handlePraiseNotify(sharedRspParam);
                break;
            case 58:
                service.handleReqOrgListPair(sharedRspParam);
                break;
            case 59:
                service.handleReqCommon(sharedRspParam);
                break;
            case 60:
                service.handleDeprecatedNoop(sharedRspParam);
                break;
            case 63:
                service.handleReqOrganizeCallback(sharedRspParam);
                break;
            case 64:
                service.handleReqContentPraise(sharedRspParam);
                break;
            case 65:
                service.handleReqCallbackOnly(sharedRspParam);
                break;
            case 67:
                service.handleShareFileResult(sharedRspParam);
                break;
            case 69:
                service.handleReqReLeaveOrgMsg(sharedRspParam);
                break;
            case 70:
                service.handleLeaveMsgAck(sharedRspParam);
                break;
            case 72:
                service.handleReqOrgContentComment(sharedRspParam);
                break;
            case 89:
                service.handleReqListFileCallback(sharedRspParam);
                break;
            case 95:
                service.handleUpdateOrgSubject(sharedRspParam);
                break;
            // Ids 97 to 105 form an unbroken run, each making a single handler call with no ack.
            case 97:
            	service.handleReqPriceList(sharedRspParam);
            	break;
            case 98:
            	service.handleReqGetOrgMemberDetail(sharedRspParam);
            	break;
            case 99:
            	service.handleReqGetOrgMemberTitle(sharedRspParam);
            	break;
            case 100:
            	service.handleReqCreateFolder(sharedRspParam);
            	break;
            case 101:
            	service.handleReqUpdateFolderRight(sharedRspParam);
            	break;
            case 102:
            	service.handleReqListDir(sharedRspParam);
            	break;
            case 103:
            	service.handleReqGetShareFileUpId(sharedRspParam);
            	break;
            case 104:
            	service.handleReqListFile(sharedRspParam);
            	break;
            case 105:
            	service.handleReqDelDir(sharedRspParam);
            	break;
            // Ids with no case, such as 0, 1 to 4, 11 to 13, 30 or 50 to 57, are dropped here with
            // neither handler nor ack.
            default:
                break;
        }
    }

    /**
     * Overrides the BaseProcess hook with the OrgServiceProcess singleton, the same class
     * taskProcess dispatches to.
     */
    @Override
    protected BaseServiceProcess getServiceProcess() {

        return OrgServiceProcess.getInstance();
    }

}
