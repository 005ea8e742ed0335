/*
 * Routes each group-module response or push to its handler by command id. taskProcess reads the
 * inherited sharedRspParam and switches on its cid. It hands that same parameter object to the
 * matching method of the GroupServiceProcess singleton, which this class holds and also returns
 * from getServiceProcess. For some cids it also sends an acknowledgement through that object. Cid
 * 6 is first parsed here into a GroupInfoChange before being handed over. Unknown cids fall
 * through to default and are dropped without any handling.
 */
package com.dravivan.sdklib.module.group.service;

import android.text.TextUtils;

import com.dravivan.sdklib.module.group.remote.GroupStatusParser;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupInfoChange;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

public class GroupProcess extends BaseProcess {

    private final static String TAG = GroupProcess.class.getSimpleName();

    /**
     * Marked volatile so the double-checked locking in getInstance never hands out a reference to
     * a partly constructed object.
     */
    private static volatile GroupProcess instance;

    /**
     * Set once in the constructor to the GroupServiceProcess singleton, and every handled cid goes
     * through it.
     */
    private GroupServiceProcess process;

    private GroupProcess() {
      this.process = GroupServiceProcess.getInstance();
    }

    public static GroupProcess getInstance() {
        // The first check runs without the lock as the fast path, and the second runs inside it,
        // so two threads racing on first use still create only one instance.
        if (instance == null) {
            synchronized (GroupProcess.class) {
                if (instance == null) {
                    instance = new GroupProcess();
                }
            }
        }
        return instance;
    }

    @Override
    protected void taskProcess() {
      // The case order is not numeric. Each cid maps to exactly one branch, and cids 3, 6, 46, 47,
      // 48 and 49 are the only ones acknowledged.
      switch (sharedRspParam.getCid()){
        case 1:
          process.handleCreateGroupRsp(sharedRspParam);
          break;
        case 2:
            process.handleInviteMemberRsp(sharedRspParam);
            break;
        case 3:
          process.handleGroupInvitePush(sharedRspParam);
          // For cid 3 the ack goes out after the handler returns, whereas cids 46, 47, 48 and 49
          // send the ack before handling.
          process.ack(sharedRspParam);
          break;
        case 4:
            process.handleExitGroup(sharedRspParam);
            break;
        case 5:
            process.handleDisbandGroup(sharedRspParam);
            break;
        case 6:{
          // An empty body returns before parsing, so neither the handler nor the ack runs for that
          // message.
          if (TextUtils.isEmpty(sharedRspParam.getParam())) {
            YLog.d("CID_BROADCAST_GROUP_INFO_CHANGE 消息体为空");
            return;
          }
          // Unlike every other case, the payload is parsed here, and the handler gets the parsed
          // GroupInfoChange rather than the raw parameter.
          GroupInfoChange groupInfoChange = GroupStatusParser.parseGroupInfoChange(sharedRspParam);
          process.handleBroadcastGroupInfoChange(groupInfoChange);
          process.ack(sharedRspParam);
          break;
        }
        case 7:
            process.handleGetGroupMembers(sharedRspParam);
            break;
        case 8:
            process.handleKickMemberRsp(sharedRspParam);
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
        case 39:
            process.handleGroupPay(sharedRspParam);
            break;
        case 48:
            process.ack(sharedRspParam);
            process.handleGroupPayPush(sharedRspParam);
          break;
        case 40:
            process.handleGroupPayResult(sharedRspParam);
          break;
        case 36:
            process.handleSetGroupLogoOrPoster(sharedRspParam);
            break;
        case 35:
            process.handlePubGroupAffice(sharedRspParam);
            break;
        case 38:
            process.handleGroupShutUp(sharedRspParam);
            break;
        case 41:
            process.handleRecommendGroup(sharedRspParam);
            break;
        case 37:
            process.handleSearchGroup(sharedRspParam);
            break;
        case 47:
          process.ack(sharedRspParam);
          process.handleGroupNotifyPush(sharedRspParam);
          break;
        case 15:
          process.handleGetGroupMembersNew(sharedRspParam);
          break;
        case 43:
          process.handleTransferGroup(sharedRspParam);
          break;
        case 44:
          process.handleSetGroupHelper(sharedRspParam);
          break;
        case 45:
          process.handleHelperList(sharedRspParam);
          break;
        case 46:
          process.ack(sharedRspParam);
          process.handleMemberRolePush(sharedRspParam);
          break;
        case 49:
          process.ack(sharedRspParam);
          process.handleGroupRewardPush(sharedRspParam);
          break;
        default:break;
      }
    }

    @Override
    protected BaseServiceProcess getServiceProcess() {
        // Returns the same singleton that the process field holds, so callers of this method and
        // taskProcess reach one handler instance.
        return GroupServiceProcess.getInstance();
    }
}
