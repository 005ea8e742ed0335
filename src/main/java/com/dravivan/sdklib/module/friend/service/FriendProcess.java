/*
 * Routes each friend-related server response to the matching handler of the friend service
 * process. A single lazily created instance reads the inherited sharedRspParam in taskProcess and
 * picks a handler by its cid. For the pushed messages (invites, incremental sync, full sync and
 * info changes) it sends an ack after the handler returns. getServiceProcess exposes the friend
 * service process to the base class.
 */
package com.dravivan.sdklib.module.friend.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;

/**
 * 功能：好友业务流程处理类<br/>
 * 说明：所有好友业务的数据返回处理，都经由该类分发<br/>
 */
public class FriendProcess extends BaseProcess {
    /**
     * 实例对象
     */
    private static volatile FriendProcess instance;
    /**
     * 实例化好友服务处理对象
     */
    private final IFriendServiceProcess process = FriendServiceProcess.getInstance();

    /**
     * 私有构造函数<br/>
     */
    private FriendProcess(){}

    /**
     * 获取单例<br/>
     * 功能：获取好友业务实例化对象<br/>
     * @return 实例对象
     */
    public static FriendProcess getInstance(){
        // Double-checked locking: the volatile field makes the built instance visible to other
        // threads, and the second null check inside the lock stops two threads that both passed
        // the first check from each creating one.
        if (instance == null) {
            synchronized (FriendProcess.class) {
                if (instance == null) {
                    instance = new FriendProcess();
                }
            }
        }
        return instance;
    }
    /**
     * 业务分发处理，此处为覆写父类<br/>
     * 说明：根据服务标记分发到相应的业务处理
     */
    @Override
    protected void taskProcess() {
        // The cid from the shared response selects the handler; cids with no case, such as 20, 23
        // or 27, fall to default and are dropped without a reply.
        switch (sharedRspParam.getCid()){
            //查找好友
            case 1:
                process.handleSearchFriend(sharedRspParam);
                break;
            //申请添加好友
            case 2:
                process.handleAddFriend(sharedRspParam);
                break;
            //收到好友邀请
            case 3:
                process.handleFriendInvite(sharedRspParam);
                // The ack is sent after handling, so it goes out only once the invite handler has
                // returned; cids 6, 17 and 22 use the same handle-then-ack order.
                process.ack(sharedRspParam);
                break;
            //回复好友邀请
            case 4:
                process.handleReplyInvite(sharedRspParam);
                break;
            //删除好友
            case 5:
                process.handleDelFriend(sharedRspParam);
                break;
            //好友端本地信息同步
            case 6:
                process.handleFriendIncrementPush(sharedRspParam);
                process.ack(sharedRspParam);
                break;
            //好友在线状态推送
            case 7:
                // Unlike the other cases, only the parameter payload is passed here, not the whole
                // response object.
                process.handleFriendOnlineStatusPush(sharedRspParam.getParam());
                break;
            //好友详情获取
            case 8:
                process.handleGetUserBasicInfo(sharedRspParam);
                break;
            //好友详情获取（额外信息）
            case 9:
                process.handleGetUserExtraInfo(sharedRspParam);
                break;
            //好友信息修改
            case 10:
                process.handleModifyExtra(sharedRspParam);
                break;
            //修改用户密码
            case 11:
                process.handleModifyPwd(sharedRspParam);
                break;
            //绑定手机
            case 12:
                process.handleBindPhone(sharedRspParam);
                break;
            //修改用户昵称
            case 13:
                process.handleModifyNick(sharedRspParam);
                break;
            //手机获取验证码
            case 14:
                process.handleGetCode(sharedRspParam);
                break;
            //用户基础信息批量获取和推送
            case 15:
                process.handleUserBasicInfoBatchAndPush(sharedRspParam);
                break;
            // Case order in a switch has no effect, so 24 placed between 15 and 16 changes nothing
            // about dispatch.
            case 24:
                process.handleModifyOtherInfo(sharedRspParam);
                break;
            //好友操作更改
            case 16:
                process.handleFriendPost(sharedRspParam);
                break;
            case 19:
                process.handleUploadNewHeadPost(sharedRspParam);
                break;
            //全量同步
            case 17:
                process.handleFullSync(sharedRspParam);
                process.ack(sharedRspParam);
                break;
            //添加好友审核通过
            case 18:
                process.handleAddFriendPass(sharedRspParam);
                break;
            case 21:
                process.handleAddFriendRemark(sharedRspParam);
                break;
            case 22:
                process.handleFriendInfoChanged(sharedRspParam);
                process.ack(sharedRspParam);
                break;
            case 25:
                process.handlePhoneBookContactState(sharedRspParam);
                break;
            case 26:
                process.handleAccountBindInfo(sharedRspParam);
                break;
            case 28:
                process.handleWxBindPhone(sharedRspParam);
                break;
            default:
                break;
        }
    }

    @Override
    protected BaseServiceProcess getServiceProcess() {
        // Hands the base class the friend service process by calling its getInstance on each call
        // rather than returning the field.
        return FriendServiceProcess.getInstance();
    }
}
