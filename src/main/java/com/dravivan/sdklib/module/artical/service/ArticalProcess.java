/*
 * Routes each incoming response to the service handler that matches its command id. ArticalProcess
 * is a lazily created singleton, and its constructor caches the ArticalServiceProcess instance.
 * taskProcess switches on the inherited sharedRspParam's getCid() and passes that same parameter
 * object to exactly one handler. For the ids 74, 88 and 99 it first calls ack on the parameter and
 * then calls the handler, so the acknowledgement always goes out before handling starts. Ids
 * without a case are dropped silently, and getServiceProcess supplies the service process through
 * the BaseProcess override.
 */
package com.dravivan.sdklib.module.artical.service;

import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;

public class ArticalProcess extends BaseProcess implements ArticalDefine {
    /**
     * The field is volatile for double-checked locking: without it, another thread could see a
     * non-null reference before the constructor had finished assigning process.
     */
    private volatile static ArticalProcess instance = null;
    /**
     * Every case in taskProcess calls into this object; it is set once in the constructor and
     * never reassigned here.
     */
    private ArticalServiceProcess process;

    /**
     * The constructor is private, so instances can only come from getInstance.
     */
    private ArticalProcess() {
        process = ArticalServiceProcess.getInstance();
    }

    public static ArticalProcess getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, taken under
        // the class lock, ensures that two threads racing past the outer check still create only
        // one instance.
        if (instance == null) {
            synchronized (ArticalProcess.class) {
                if (instance == null) {
                    instance = new ArticalProcess();
                }
            }
        }
        return instance;
    }


    /**
     * Dispatches on the command id. For example, cid 17 goes to handleArticalList, and cid 74
     * calls ack and then handleAnswerPush. Ids with no matching case, such as 28, 42, 44 or 58,
     * match nothing, so the method returns without handling or acknowledging them. Every handler
     * receives the same shared parameter object and reads what it needs from it.
     */
    @Override
    protected void taskProcess() {
        switch (sharedRspParam.getCid()) {
            case 16://发布文章
                process.handleArticalPub(sharedRspParam);
                break;
            case 17://文章列表
                process.handleArticalList(sharedRspParam);
                break;
            case 18:// 文章
                process.handleArticalOne(sharedRspParam);
                break;
            case 19:// 发表评论
                process.handleArticalPubComment(sharedRspParam);
                break;
            case 20://评论ID 列表
                process.handleGetCommentIds(sharedRspParam);
                break;
            case 21://评论详情
                process.handleGetCommentDetails(sharedRspParam);
                break;
            case 22:// 搜索文章
                process.handleArticleSearch(sharedRspParam);
                break;
            case 23:// 文章举报
                process.handleArticleReport(sharedRspParam);
                break;
            case 24:// 删除文章
                process.handleArticleDel(sharedRspParam);
                break;
            case 25://内容点赞

                process.handleContentPraise(sharedRspParam);
                break;
            case 26://课程列表
                process.handleCurricilumList(sharedRspParam);
                break;
            // From here the case bodies carry no comments, and the numbering is not contiguous: 28
            // has no case, so a response with that id is ignored.
            case 27:
                process.handleLeaveCurriculum(sharedRspParam);
                break;
            case 29:
                process.handleLeaveCurriculumList(sharedRspParam);
                break;
            case 30:
                process.handleLeavePraise(sharedRspParam);
                break;
            case 31:
                process.handleBuyLession(sharedRspParam);
                break;
            case 32:
                process.handlePurchasedLessonList(sharedRspParam);
                break;
            case 33:
                process.handleAllLessonLeave(sharedRspParam);
                break;

            case 34:
                process.handlePublishLessonList(sharedRspParam);
                break;

            case 35:
                process.handleCurriculumHour(sharedRspParam);
                break;

            case 36:
                process.handleHomeTeacher(sharedRspParam);
                break;

            case 37:
                process.handleHomeRecommend(sharedRspParam);
                break;

            case 38:
                process.handleSearchCurriculum(sharedRspParam);
                break;

            case 39:
                process.handleRecommendLessClassRoom(sharedRspParam);
                break;

            case 40:
                process.handleCategory(sharedRspParam);
                break;

            case 41:
                process.handleOtherClassRoom(sharedRspParam);
                break;

            // Ids 42 and 44 fall between these cases and are ignored, like every other unlisted
            // id.
            case 43:
                process.handleRecommendYXHandpick(sharedRspParam);
                break;

            case 45://热门搜索
                process.handleTopSearchKeyword(sharedRspParam);
                break;
            case 46://搜索课堂
                process.handleSeachLesson(sharedRspParam);
                break;
            case 47:
                process.handlePublishNote(sharedRspParam);
                break;
            case 48:
                process.handleNoteList(sharedRspParam);
                break;
            case 49:
                process.handleDeleteNote(sharedRspParam);
                break;

            case 50:
                process.handleMyAnswerRecordList(sharedRspParam);
                break;
            case 51:
                process.handleErrorTopicList(sharedRspParam);
                break;
            case 52:
                process.handleSearchTeacher(sharedRspParam);
                break;
            case 53:
                process.handleNewsInformation(sharedRspParam);
                break;
            case 54:
                process.handleSearchNewsInformation(sharedRspParam);
                break;
            case 55:
                process.handleLessonClassifyList(sharedRspParam);
                break;
            case 56:
                process.handleOrgCategory(sharedRspParam);
                break;
            case 57:
                process.handleOrganization(sharedRspParam);
                break;
            case 59:
                process.handleOrgStewardCollection(sharedRspParam);
                break;
            case 60:
                process.handleCollectionOrgList(sharedRspParam);
                break;
            case 61:
                process.handleAskQuestion(sharedRspParam);
                break;
            case 62:
                process.handleReplyUserQuestion(sharedRspParam);
                break;
            case 63:
                process.handleDeleteMyQuestion(sharedRspParam);
                break;
            case 64:
                process.handleMyQuestion(sharedRspParam);
                break;
            case 65:
                process.handleQuestionContent(sharedRspParam);
                break;
            case 67:
                process.handleLessonCollectionList(sharedRspParam);
                break;
            case 69:
                process.handleCollectionMasterList(sharedRspParam);
                break;
            case 70:
                process.handleFamousTypeList(sharedRspParam);
                break;
            case 73:
                process.handleOrgStewardComment(sharedRspParam);
                break;
            // This is a push-style case: ack runs before handleAnswerPush, so the acknowledgement
            // has already been issued even if the handler later throws.
            case 74:
                process.ack(sharedRspParam);
                process.handleAnswerPush(sharedRspParam);
                break;
            case 75:
                process.handleLessonBannerList(sharedRspParam);
                break;
            case 76:
                process.handleOrgStewardDetail(sharedRspParam);
                break;
            case 77:
                process.handleOrgStewardBanner(sharedRspParam);
                break;
            case 78:
                process.handleOrgStewardLessonList(sharedRspParam);
                break;
            case 79:
                process.handleOrgStewardTeacherList(sharedRspParam);
                break;
            case 80:
                process.handleOrgStewaedCommentList(sharedRspParam);
                break;
            case 81:
                process.handleOrgSrewardReply(sharedRspParam);
                break;
            case 82:
                process.handleOrgStewardReplyParise(sharedRspParam);
                break;
            case 83:
                process.handleOrganizationList(sharedRspParam);
                break;
            case 84:
                process.handleOrgStewardHeadLogo(sharedRspParam);
                break;
            case 85:
                process.handleFamousTeacherList(sharedRspParam);
                break;
            case 86:
                process.handleHandpickTeacher(sharedRspParam);
                break;
            case 87:
                process.handleImpartHeadLine(sharedRspParam);
                break;
            // This case uses the same ack-then-handle order as cid 74. The braces only scope the
            // case body and change nothing about control flow.
            case 88: {
                process.ack(sharedRspParam);
                process.handleLessonNewPeriodPush(sharedRspParam);
                break;
            }
            case 89:
                process.handleHotEventList(sharedRspParam);
                break;
            // Ids 97 and 98 call their handlers directly without ack, unlike 99 below.
            case 97:
                process.handleLiveBroadcastList(sharedRspParam);
                break;
            case 98:
                process.hanleLiveRecordResult(sharedRspParam);
                break;
            // This is the last case, so control leaves the switch after handleLiveBroadcastPush
            // even without a break. A case added below it would need a break here first.
            case 99:
                process.ack(sharedRspParam);
                process.handleLiveBroadcastPush(sharedRspParam);

        }
    }

    /**
     * This method calls ArticalServiceProcess.getInstance() again rather than returning the cached
     * process field; both values come from the same factory method.
     */
    @Override
    protected BaseServiceProcess getServiceProcess() {
        return ArticalServiceProcess.getInstance();
    }
}
