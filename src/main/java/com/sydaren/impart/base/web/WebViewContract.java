/*
 * Pairs the view and presenter roles of the web page screen. Requests go from the page to the
 * Presenter, and results come back through the View's handle methods. The Presenter's req methods
 * start service calls whose asynchronous results arrive later as View calls. Its show, open and
 * payToTeacher methods, and reqReplyComment, go straight to the matching View method without any
 * request.
 */
package com.sydaren.impart.base.web;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.PGCircleContentEntity;
import com.sydaren.impart.base.ui.BasePresenter;
import com.sydaren.impart.base.ui.BaseView;

import java.util.List;

public interface WebViewContract {

    /**
     * Each handle method is driven by the presenter, either from a service result or directly from
     * a show or open call. Methods that take UIData get the raw response and must check success
     * themselves.
     */
    interface View extends BaseView<Presenter> {
        void handleSubsrcibeLesson(UIData uiData);

        void handleOrgCommentDialog(String orgId);

        /**
         * Receives whatever the presenter's showPayDialog got, in the same order; payType keeps
         * the presenter's 3, 2 or 1 coding.
         */
        void handlePayDialog(String orderPayTitle, String orgName, int lessonFee, int payType);

        void handleAliPay(UIData uiData);

        void handleVirtualCoin(UIData uiData);

        void handleReplyComment(String commentId, String parentId);

        void handleCircleCollection(PGCircleContentEntity data);

        void handleCircleParise(PGCircleContentEntity data);

        void handleSendShareMessage(ImMessage entity);

        void handleCreateGroup(GroupEntity entity);

        void handleToTeacher(String teacherId);

        void handleCoinReward(UIData uiData);

        void handleAliReward(UIData uiData);

        void handleOrgComment();

        void handleEventApply(UIData uiData);

        void handleApplyDialog(String title, String successText, String errorText);

        void handleCircleComment(String comment);
    }

    /**
     * TbsWebViewHead hands this presenter to the script bridge it exposes to the page.
     */
    interface Presenter extends BasePresenter {
        /**
         * The fourth argument is passed on as the lesson price in the implementation.
         */
        void reqSubsrcibeLesson(String orgId, int lessonId, String name, int flag);

        void showOrgCommentDialog(String orgName);

        void reqOrgStewardComment(String orgId, String content, int score);

        void showPayDialog(String orderPayTitle, String lessonId, int lessonFee, int payType);

        void reqPayLesson(String lessonId, String orderId, int price, int payType);

        void reqCircleComment(String circleId, String pid, String comment);

        void reqReplyComment(String commentId, String comment);

        void reqCircleCollection(String circleId, int flag);

        void reqCircleParise(PGCircleContentEntity entity);

        void reqShareOrgContentToChat(String content, int type, String orgName, String chatTo, int chatType);

        void reqCreateGroup(int groupNum, String groupName, String groupDesc, List<Integer> memberList, int privacy);

        void payToTeacher(String uid);

        void reqReward(int lessonFee, String articalId, int payType);

        void openApplyDialog(String title, String successText, String errorText);

        /**
         * payType picks coin (3), WeChat (2) or Alipay (1) payment; other values start nothing.
         */
        void eventApply(int id, String name, String magicCode, String phone, int quantity, int payType);
    }
}
