/*
 * Turns actions from the web page screen into Yueyun SDK service requests and routes their
 * asynchronous results back to the view. Almost every request passes the one shared mCallBack,
 * which picks a view method by the response's function id. The payment methods branch on payType:
 * 3 uses the coin service, 2 uses WeChat and 1 uses Alipay. The mAliReward flag is set just before
 * each Alipay request so that the callback can tell a reward from a course purchase, because both
 * come back under the same id.
 */
package com.sydaren.impart.base.web;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.impartcircle.constant.PGCircleDefine;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.PGCircleContentEntity;
import com.dravivan.sdklib.yueyunsdk.property.constant.PropertyDefine;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DeviceHelper;
import com.sydaren.impart.base.ui.BaseAbsPresenter;

import java.util.List;

public class WebViewPresenter extends BaseAbsPresenter<WebViewContract.View> implements WebViewContract.Presenter {

    public WebViewPresenter(WebViewContract.View view) {
        super(view);
    }

    /**
     * These lifecycle hooks only defer to the base class; results arrive through the callback
     * passed with each request, not through anything registered here.
     */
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
     * Reflects the most recent Alipay request made here: false after reqPayLesson and true after
     * reqReward.
     */
    private boolean mAliReward;

    /**
     * One callback for every request, so routing relies only on getFuncId(). The first matching
     * branch wins and later branches for the same id are not reached.
     */
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {

        @Override
        public void notifyCallBack(final UIData uiData) {

            // If no view is attached, the response is dropped.
            if (view == null) return;

            if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_CU_SHOP) {// 购买课程
                view.handleSubsrcibeLesson(uiData);

            } else if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_CU_SHOP) {// 充值
                view.handleVirtualCoin(uiData);

            } else if (uiData.getFuncId() == PropertyDefine.FUNC_ID_MOD_ALI_COURSE_SHOP && !mAliReward) {// 支付宝购买
                view.handleAliPay(uiData);
            } else if (uiData.getFuncId() == PGCircleDefine.FUN_ID_CMD_SNED_USER_COMMENT) {
                // On success the data is cast to String; on failure only the error code reaches
                // the view.
                if(uiData.isRspSuccess()){
                    String data = (String)uiData.getData();
                    view.handleCircleComment(data);
                }else{
                    view.showError(uiData.getErrorCode());
                }
            } else if (uiData.getFuncId() == PGCircleDefine.FUN_ID_CMD_CONTENT_COLLECT) {
                if(uiData.isRspSuccess()){
                    PGCircleContentEntity data = (PGCircleContentEntity) uiData.getData();
                    view.handleCircleCollection(data);
                }else{
                    view.showError(uiData.getErrorCode());
                }
            } else if (uiData.getFuncId() == PGCircleDefine.FUN_ID_CMD_CONTENT_ZAN) {
                if(uiData.isRspSuccess()){
                    PGCircleContentEntity data = (PGCircleContentEntity) uiData.getData();
                    view.handleCircleParise(data);
                }else{
                    view.showError(uiData.getErrorCode());
                }
            } else if (352321792 == uiData.getFuncId()) {
                ImMessage msg = (ImMessage) uiData.getData();
                view.handleSendShareMessage(msg);

            } else if (GroupDefine.FUNC_ID_CREATE_GROUP == uiData.getFuncId()) {
                GroupEntity groupEntity = (GroupEntity) uiData.getData();
                view.handleCreateGroup(groupEntity);

            } else if (uiData.getFuncId() == PropertyDefine.FUNC_ID_MOD_GROUP_REWARD) {// U币打赏
                view.handleCoinReward(uiData);

            } else if (uiData.getFuncId() == PropertyDefine.FUNC_ID_MOD_ALI_COURSE_SHOP) {// 支付宝打赏
                view.handleAliReward(uiData);

            } else if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_ORG_SEND_COMM) {
                view.handleOrgComment();

            } else if (uiData.getFuncId() == PropertyDefine.FUNC_ID_MDO_ACT_SIGN_SHOP) {
                view.handleEventApply(uiData);

            } else if (uiData.getFuncId() == PropertyDefine.FUNC_ID_MOD_WX_COURSE_SHOP) {
                if (uiData.isRspSuccess()) {
                    PayEntity payEntity = (PayEntity) uiData.getData();
                    // On success the returned PayEntity starts WeChat payment directly, and the
                    // view is not called.
                    YueyunClient.getPropertySercice().toWXPay(payEntity);
                } else {
                    view.showError(uiData.getErrorCode());
                }
            }
        }
    };

    @Override
    public void reqSubsrcibeLesson(String orgId, int lessonId, String lessonTitle, int lessonPrice) {
        YueyunClient.getArticalService().reqBuyLession(orgId, lessonId, lessonTitle,
                lessonPrice, 1, mCallBack);
    }

    @Override
    public void showOrgCommentDialog(String orgName) {
        if (view != null) {
            view.handleOrgCommentDialog(orgName);
        }
    }

    @Override
    public void reqOrgStewardComment(String orgId, String content, int commentPoint) {
        // The current user's name is read here and sent along with the comment.
        String userName = YueyunClient.getSelfInfo().getUserName();
        YueyunClient.getArticalService().reqOrgStewardComment(orgId, content, userName, commentPoint, mCallBack);
    }

    @Override
    public void showPayDialog(String orderPayTitle, String orgId, int lessonFee, int payType) {
        if (view != null) {
            view.handlePayDialog(orderPayTitle, orgId, lessonFee, payType);
        }
    }

    @Override
    public void reqPayLesson(String body, String orderId, int lessonFee, int payType) {
        // payType 3 pays with coins through the article service, 2 with WeChat and 1 with Alipay;
        // any other value does nothing.
        if (payType == 3) {
            YueyunClient.getArticalService().reqBuyLession(body, lessonFee, orderId, 2, 1, mCallBack);

        } else if (payType == 2) {
            // The device's local IPv4 address is sent with the WeChat order.
            String ip = DeviceHelper.getLocalIPv4Address(YueyunClient.getAppContext());
            // PRODUCT_ID is parsed on each call, so a value that is not all digits throws
            // NumberFormatException. No callback is passed to this WeChat call.
            YueyunClient.getPropertySercice().weChatBuy(lessonFee, Integer.parseInt(YueyunConfigs.PRODUCT_ID), ip, 1, body);
        } else if (payType == 1) {
            // Must be set before the request so that the response is routed to handleAliPay rather
            // than handleAliReward.
            mAliReward = false;
            YueyunClient.getPropertySercice().reqAlipayBuy(lessonFee, Integer.parseInt(YueyunConfigs.PRODUCT_ID),
                    1, body, 0, mCallBack);
        }
    }

    @Override
    public void reqCircleComment(String circleId, String pid, String comment) {
        YueyunClient.getPgCircleService().reqCommentCircle(circleId, pid, comment, mCallBack);
    }

    @Override
    public void reqReplyComment(String commentId, String comment) {
        // No request is made; the ids go straight to the view, which handles the reply.
        if (view != null) {
            view.handleReplyComment(commentId, comment);
        }
    }

    @Override
    public void reqCircleCollection(String circleId, int isCancel) {
        YueyunClient.getPgCircleService().reqCircleCollection(circleId, isCancel, mCallBack);
    }

    @Override
    public void reqCircleParise(PGCircleContentEntity entity) {
        YueyunClient.getPgCircleService().reqCircleParise(entity, mCallBack);
    }

    @Override
    public void reqShareOrgContentToChat(String content, int type, String orgName, String chatTo, int chatType) {
        YueyunClient.getImService().reqShareOrgContentToChat(content, type,
                orgName, chatTo, chatType, mCallBack);
    }

    @Override
    public void reqCreateGroup(int groupType, String groupName, String groupDesc, List<Integer> mGroupMemberList, int privacy) {
        YueyunClient.getGroupService().reqCreateGroup(groupType, groupName, groupDesc, mGroupMemberList, privacy, mCallBack);
    }

    @Override
    public void payToTeacher(String userId) {
        if (view != null) {
            view.handleToTeacher(userId);
        }
    }

    @Override
    public void reqReward(int lessonFee, String articalId, int payType) {
        if (payType == 3) {
            // Coin reward: the fee is charged with a type of 3 against the article id, and the
            // response comes back through mCallBack.
            YueyunClient.getPropertySercice().rewardUCoin(lessonFee, 3, articalId, mCallBack);
        } else if (payType == 2) {
            String ip = DeviceHelper.getLocalIPv4Address(YueyunClient.getAppContext());
            // The WeChat reward uses the same call as the lesson purchase, with 3 in place of 1
            // and the article id as the body.
            YueyunClient.getPropertySercice().weChatBuy(lessonFee, Integer.parseInt(YueyunConfigs.PRODUCT_ID),
                    ip, 3, articalId);
        } else if (payType == 1) {
            // Set true so that the shared Alipay response id is routed to handleAliReward.
            mAliReward = true;
            YueyunClient.getPropertySercice().reqAlipayBuy(lessonFee, Integer.parseInt(YueyunConfigs.PRODUCT_ID),
                    3, articalId, 0, mCallBack);
        }
    }

    @Override
    public void openApplyDialog(String title, String successText, String errorText) {
        if (view != null) {
            view.handleApplyDialog(title, successText, errorText);
        }
    }

    @Override
    public void eventApply(int id, String name, String magicCode, String phone, int quantity, int payType) {
        // All three payment paths pass mCallBack. None of them touches mAliReward, so it keeps
        // whatever the last lesson or reward payment set.
        if (payType == 3) {
            YueyunClient.getPropertySercice().reqEventApplyCoinPay(id, name, magicCode, phone, quantity, mCallBack);
        } else if (payType == 2) {
            String ip = DeviceHelper.getLocalIPv4Address(YueyunClient.getAppContext());
            YueyunClient.getPropertySercice().wxChatBuyEventApply(id, Integer.parseInt(YueyunConfigs.PRODUCT_ID),
                    ip, name, magicCode, phone, quantity, mCallBack);
        } else if (payType == 1) {
            YueyunClient.getPropertySercice().reqAlipayEventApply(id, Integer.parseInt(YueyunConfigs.PRODUCT_ID),
                    name, magicCode, phone, quantity, mCallBack);
        }
    }
}
