/*
 * Declares the handler methods that ArticalProcess dispatches to. Each method receives the
 * RspParam of one incoming response, chosen by the response's command id. Each returns void, so
 * the dispatcher never inspects a result and any outcome has to come from the implementation's
 * side effects. ArticalServiceProcess is the type that ArticalProcess actually calls; these
 * signatures match the handler names it uses.
 */
package com.dravivan.sdklib.module.artical.service;

import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;

public interface IArticalServiceProcess {
    /**
     * Dispatched for cid 20.
     */
    void handleGetCommentIds(RspParam param);

    /**
     * Dispatched for cid 19.
     */
    void handleArticalPubComment(RspParam param);

    void handleArticalOne(RspParam param);

    void handleArticalList(RspParam param);

    /**
     * Dispatched for cid 16.
     */
    void handleArticalPub(RspParam param);

    void handleCurricilumList(RspParam param);

    void handleContentPraise(RspParam param);

    void handleLeaveCurriculumList(RspParam param);

    void handleLeaveCurriculum(RspParam param);

    void handleLeavePraise(RspParam param);

    void handleBuyLession(RspParam param);

    void handlePurchasedLessonList(RspParam param);

    void handleAllLessonLeave(RspParam param);

    void handlePublishLessonList(RspParam param);

    void handleCurriculumHour(RspParam param);

    void handleHomeTeacher(RspParam param);

    void handleHomeRecommend(RspParam param);

    void handleSearchCurriculum(RspParam param);

    void handleRecommendLessClassRoom(RspParam param);

    void handleCategory(RspParam param);

    void handleOtherClassRoom(RspParam param);

    void handleRecommendYXHandpick(RspParam param);

    void handleTopSearchKeyword(RspParam param);

    void handleSeachLesson(RspParam param);

    /**
     * Dispatched for cid 49; handlePublishNote is dispatched for 47 and handleNoteList for 48.
     */
    void handleDeleteNote(RspParam param);

    void handlePublishNote(RspParam param);

    void handleNoteList(RspParam param);

    void handleMyAnswerRecordList(RspParam param);

    void handleErrorTopicList(RspParam param);

    /**
     * Dispatched for cid 74, and only after ArticalProcess has called ack on the same parameter.
     */
    void handleAnswerPush(RspParam param);

    void handleSearchTeacher(RspParam param);
    /**
     * Dispatched for cid 53; the search variant below is dispatched for 54.
     */
    void handleNewsInformation(RspParam param);
    void handleSearchNewsInformation(RspParam param);
    void handleLessonClassifyList(RspParam param);
    void handleOrgCategory(RspParam param);
    void handleOrganization(RspParam param);
    void handleOrgStewardCollection(RspParam param);
    void handleCollectionOrgList(RspParam param);
    void handleAskQuestion(RspParam param);
    void handleReplyUserQuestion(RspParam param);
    void handleDeleteMyQuestion(RspParam param);
    void handleMyQuestion(RspParam param);
    void handleQuestionContent(RspParam param);
    void handleLessonCollectionList(RspParam param);
    void handleCollectionMasterList(RspParam param);
    void handleFamousTypeList(RspParam param);
    void handleOrgStewardComment(RspParam param);
    void handleLessonBannerList(RspParam param);
    void handleOrgStewardDetail(RspParam param);
    void handleOrgStewardBanner(RspParam param);
    void handleOrgStewardLessonList(RspParam param);
    void handleOrgStewardTeacherList(RspParam param);
    void handleOrgStewaedCommentList(RspParam param);
    void handleOrgSrewardReply(RspParam param);
    void handleOrgStewardReplyParise(RspParam param);
    void handleOrganizationList(RspParam param);
    void handleOrgStewardHeadLogo(RspParam param);
    void handleFamousTeacherList(RspParam param);
    void handleHandpickTeacher(RspParam param);
    void handleImpartHeadLine(RspParam param);
    /**
     * Dispatched for cid 88, after ack has been called on the parameter.
     */
    void handleLessonNewPeriodPush(RspParam param);
    void handleHotEventList(RspParam param);
    void handleLiveBroadcastList(RspParam param);
    /**
     * Dispatched for cid 98, directly and without an ack.
     */
    void hanleLiveRecordResult(RspParam param);
    /**
     * Dispatched for cid 99, the last case in the dispatcher, after ack has been called on the
     * parameter.
     */
    void handleLiveBroadcastPush(RspParam param);
}
