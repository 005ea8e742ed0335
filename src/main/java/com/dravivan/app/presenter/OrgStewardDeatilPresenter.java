/*
 * Forwards the organization detail screen's requests to the SDK article, group and IM services:
 * banner, lessons, teachers, comments, replies, collection, praise, detail, group creation and
 * chat sharing. Every one of these requests uses the single callback mCallBack. That callback ends
 * the view's refresh on every response. On success it routes the payload by function id to the
 * matching view handler, casting it to the type that handler takes; on failure it passes the error
 * code to showError. The three notifier hooks only call their base versions, so this presenter
 * subscribes to no pushes and sees only answers to its own requests.
 */
package com.dravivan.app.presenter;

import android.util.Pair;

import com.dravivan.app.contract.OrgStewardDeatilContract;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ImpartOrgEntity;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.sydaren.impart.base.ui.BaseAbsPresenter;

import java.util.List;

public class OrgStewardDeatilPresenter extends BaseAbsPresenter<OrgStewardDeatilContract.View> implements OrgStewardDeatilContract.Presenter {

    public OrgStewardDeatilPresenter(OrgStewardDeatilContract.View view) {
        super(view);
    }

    @Override
    protected void initNotify() {
        super.initNotify();
    }

    @Override
    protected void registNotify() {
        super.registNotify();
    }

    @Override
    protected void unRegistNotify() {
        super.unRegistNotify();
    }

    /**
     * Every request method below passes this one responder, so the function id carried in UIData,
     * not the calling method, decides which view handler runs.
     */
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData data) {
            // A reply can arrive after the view is detached; with a null view it is dropped before
            // anything else runs, including completeRefresh.
            if (OrgStewardDeatilPresenter.this.view == null)return;
            // This runs before the success check, so the refresh indicator also stops on failures
            // and on function ids that match no branch.
            OrgStewardDeatilPresenter.this.view.completeRefresh();
            if (data.isRspSuccess()){
                if (data.getFuncId() == ArticalDefine.FUN_ID_CMD_ORG_BANNER_LIST){
                    // The casts in these branches are unchecked: a payload of another type than
                    // the branch expects throws ClassCastException here instead of reaching the
                    // view.
                    List list = (List) data.getData();
                    view.handleOrgStewardBanner(list);
                }else if (data.getFuncId() == ArticalDefine.FUN_ID_CMD_ORG_LESSON_LIST){//获取课程列表
                    Pair pair = (Pair) data.getData();
                    view.handleOrgStewardLessonList(pair);
                }else if (data.getFuncId() == ArticalDefine.FUN_ID_CMD_ORG_TEACHER_LIST){
                    List list = (List) data.getData();
                    view.handleOrgStewardTeacherList(list);
                }else if (data.getFuncId() == ArticalDefine.FUN_ID_CMD_ORG_COMMENT_LIST){
                    Pair pair =  (Pair) data.getData();
                    view.handleOrgStewaedCommentList(pair);
                }else if (data.getFuncId() == ArticalDefine.FUN_ID_CMD_ORG_REPLY_MSG){
                    Pair pair =  (Pair) data.getData();
                    view.handleOrgSrewardReply(pair);
                }else if (data.getFuncId() == ArticalDefine.FUN_ID_CMD_ORG_SEND_COMM){//发表评论或者评论回复
                    view.handleOrgComment();
                }else if (data.getFuncId() == ArticalDefine.FUN_ID_CMD_ORG_COLLECT){
                    ImpartOrgEntity entity  = (ImpartOrgEntity) data.getData();
                    // Only the collection flag of the returned entity is passed to the view, not
                    // the entity itself.
                    view.handleOrgStewardCollection(entity.getIsCollection());
                }else if (data.getFuncId() == ArticalDefine.FUN_ID_CMD_ORG_REPLY_ZEN){
                    // This branch hands on the whole UIData, while the other branches unwrap
                    // getData first.
                    view.handleReplyParise(data);
                }else if (352321792 == data.getFuncId()){//分享消息
                    ImMessage imMessage = (ImMessage) data.getData();
                    view.handleSendShareMessage(imMessage);
                }else if (GroupDefine.FUNC_ID_CREATE_GROUP == data.getFuncId()){//创建群组
                    GroupEntity entity = (GroupEntity) data.getData();
                    view.handleCreateGroup(entity);
                }else if (ArticalDefine.FUN_ID_CMD_CMD_ORG_DETAIL == data.getFuncId()){//获取机构详情
                    ImpartOrgEntity entity = (ImpartOrgEntity) data.getData();
                    view.handleOrgDetail(entity);
                }
            }else{
                // Any failed reply ends up here, whether or not its function id matches one of the
                // branches above.
                view.showError(data.getErrorCode());
            }
        }
    };


    @Override
    public void reqOrgStewardBanner(String articalId) {
        YueyunClient.getArticalService().reqOrgStewardBanner(articalId,mCallBack);
    }

    @Override
    public void reqOrgStewardLessonList(long id, String mediaAuthorId) {
        YueyunClient.getArticalService().reqOrgStewardLessonList(id,mediaAuthorId,mCallBack);
    }

    @Override
    public void reqOrgStewardTeacherList(long id, String mediaAuthorId) {
        YueyunClient.getArticalService().reqOrgStewardTeacherList(id,mediaAuthorId,mCallBack);
    }

    @Override
    public void reqOrgStewaedCommentList(long id, String mediaAuthorId) {
        YueyunClient.getArticalService().reqOrgStewaedCommentList(id,mediaAuthorId,mCallBack);
    }

    @Override
    public void reqCreateGroup(int companyId, String groupName, String groupIcon, List<Integer> userList, int createType) {
        YueyunClient.getGroupService().reqCreateGroup(companyId, groupName,groupIcon, userList, createType, mCallBack);
    }

    @Override
    public void reqShareOrgContentToChat(String mediaAuthorId, int articalType, String id, String avatarUrl, int chat) {
        YueyunClient.getImService().reqShareOrgContentToChat(mediaAuthorId,articalType,id,avatarUrl,chat,mCallBack);
    }

    @Override
    public void reqOrgSrewardReply(String id, int articalId) {
        YueyunClient.getArticalService().reqOrgStewardReply(id, articalId, mCallBack);
    }

    @Override
    public void reqOrgStewardComment(String content,String topicId, int articalId) {
        // The author name is not a parameter; it is read from the signed-in user's self info at
        // the moment of the call.
        YueyunClient.getArticalService().reqOrgStewardComment(content,topicId,YueyunClient.getSelfInfo().getUserName(), articalId, mCallBack);
    }

    @Override
    public void reqOrgStewardCollection(String uuid,int articalType) {
        YueyunClient.getArticalService().reqOrgStewardCollection(uuid,articalType,mCallBack);
    }

    @Override
    public void reqLeavePraise(String replyId, int articalId) {
        YueyunClient.getArticalService().reqOrgStewardReplyParise(replyId, articalId, mCallBack);
    }

    /**
     * The service's boolean is returned directly. This method and the two praise-id methods after
     * it are synchronous and do not involve mCallBack.
     */
    @Override
    public boolean addPariseId(String replyId) {
        return YueyunClient.getArticalService().addPariseContentID(replyId);
    }

    @Override
    public boolean containPariseId(String replyId) {
        return YueyunClient.getArticalService().containPariseID(replyId);
    }

    @Override
    public void removePariseId(String replyId) {
        YueyunClient.getArticalService().removePariseID(replyId);
    }

    @Override
    public void reqOrgDetail(String uuid) {
        YueyunClient.getArticalService().reqOrgStewardDetail(uuid,mCallBack);
    }
}
