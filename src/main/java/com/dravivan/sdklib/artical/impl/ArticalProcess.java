/*
 * Routes each incoming response to its handler by the command id (cid) carried in the shared
 * response parameter. taskProcess overrides the BaseProcess hook. It reads the cid once and picks
 * one ArticalServiceProcess method in a switch. It then passes that method the same sharedRspParam
 * object, so each handler gets the whole parameter rather than an extracted payload. For cids 74,
 * 88 and 99 an ack call is made first and then the handler runs. getServiceProcess gives the base
 * class the service through the same factory method that fills the field.
 */
package com.dravivan.sdklib.artical.impl;

import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;

public class ArticalProcess extends BaseProcess implements ArticalDefine {

    /**
     * The service is resolved once when the instance is built and used for every dispatch.
     * getServiceProcess calls the same getInstance method instead of reading this field.
     */
    private ArticalServiceProcess service = ArticalServiceProcess.getInstance();

    /**
     * The constructor is private and does nothing, so instances can only be created from within
     * this class. The service field initialiser is its only setup.
     */
    private ArticalProcess() {

    }

    /**
     * The cid is read a single time and every case ends with break, so no two cids ever share a
     * handler call. Each case makes exactly one handler call, except 74, 88 and 99. Cids with no
     * case, such as 28, 41 or 90 to 96, fall to default and produce no call at all.
     */
    @Override
    protected void taskProcess() {
        switch (sharedRspParam.getCid()) {
            // Cases are listed in ascending cid order. To add a handler, insert a case at its
            // numeric place and keep its break, otherwise control falls into the next cid's
            // handler.
            case 16:
                service.handleArticalDetail(sharedRspParam);
                break;
            case 17:
                service.handleArticalCommentPub(sharedRspParam);
                break;
            case 18:
                service.handleCommentList(sharedRspParam);
                break;
            case 19:
                service.handleArticalPub(sharedRspParam);
                break;
            case 20:
                service.handleArticalList(sharedRspParam);
                break;
            case 21:
                service.handleArticalSearch(sharedRspParam);
                break;
            case 22:
                service.handleCommentIdsLoaded(sharedRspParam);
                break;
            case 23:
                service.handleAckOne(sharedRspParam);
                break;
            case 24:
                service.handleAckTwo(sharedRspParam);
                break;
            case 25:
                service.handleArticalDelete(sharedRspParam);
                break;
            case 26:
                service.handleCommentPageLong(sharedRspParam);
                break;
            case 27:
                service.handleNotifyEmptyA(sharedRspParam);
                break;
            case 29:
                service.handleLessonPage(sharedRspParam);
                break;
            case 30:
                service.handleStringResult(sharedRspParam);
                break;
            case 31:
                service.handleIntResult(sharedRspParam);
                break;
            case 32:
                service.handleLessonLeavePage(sharedRspParam);
                break;
            case 33:
                service.handleLessonLeaveList(sharedRspParam);
                break;
            case 34:
                service.handleCurriculumList(sharedRspParam);
                break;
            case 35:
                service.handleStringList(sharedRspParam);
                break;
            case 36:
                service.handleHomeRecommendList(sharedRspParam);
                break;
            case 37:
                service.handleTopicPage(sharedRspParam);
                break;
            case 38:
                service.handleIntCategoryPage(sharedRspParam);
                break;
            case 39:
                service.handleCurriculumPage(sharedRspParam);
                break;
            case 40:
                service.handleCategoryList(sharedRspParam);
                break;
            case 43:
                service.handleCurriculumListByType(sharedRspParam);
                break;
            case 45:
                service.handleCategoryListBySort(sharedRspParam);
                break;
            case 47:
                service.handleRefreshNoData(sharedRspParam);
                break;
            case 48:
                service.handleLongFileList(sharedRspParam);
                break;
            case 49:
                service.handleSignalB(sharedRspParam);
                break;
            case 50:
                service.handleLongCommentList(sharedRspParam);
                break;
            case 51:
                service.handleIntCommentList(sharedRspParam);
                break;
            case 52:
                service.handleIntOrgPage(sharedRspParam);
                break;
            case 53:
                service.handleAuthorPage(sharedRspParam);
                break;
            case 54:
                service.handleIntTopicPage(sharedRspParam);
                break;
            case 55:
                service.handleClassifyList(sharedRspParam);
                break;
            case 56:
                service.handleCategoryListC(sharedRspParam);
                break;
            case 57:
                service.handleIntSubPage(sharedRspParam);
                break;
            case 59:
                service.handleImpartOrgNotify(sharedRspParam);
                break;
            case 60:
                service.handleLongCommentPage(sharedRspParam);
                break;
            case 61:
                service.handleStringSingle(sharedRspParam);
                break;
            case 62:
                service.handleQuestionContentUpdate(sharedRspParam);
                break;
            case 63:
                service.handleSignalC(sharedRspParam);
                break;
            case 64:
                service.handleLongPageNotify(sharedRspParam);
                break;
            case 65:
                service.handleQuestionContentDetail(sharedRspParam);
                break;
            case 67:
                service.handleLongTopicPage(sharedRspParam);
                break;
            case 69:
                service.handleLongCoursePage(sharedRspParam);
                break;
            case 70:
                service.handleTopTeacherList(sharedRspParam);
                break;
            case 73:
                service.handleRspEcho(sharedRspParam);
                break;
            case 74:
                // ack runs before the handler, so it has already run if handleAnswerPushOn throws.
                // Reversing the two calls would make ack depend on the handler returning normally.
                service.ack(sharedRspParam);
                service.handleAnswerPushOn(sharedRspParam);
                break;
            case 75:
                service.handleCurriculumListD(sharedRspParam);
                break;
            case 76:
                service.handleImpartOrgDetail(sharedRspParam);
                break;
            case 77:
                service.handleImpartOrgList(sharedRspParam);
                break;
            case 78:
                service.handleLongOrgPage(sharedRspParam);
                break;
            case 79:
                service.handleTopTeacherListB(sharedRspParam);
                break;
            case 80:
                service.handleLongTeacherPage(sharedRspParam);
                break;
            case 81:
                service.handleStewardCommentPair(sharedRspParam);
                break;
            case 82:
                service.handleIntCountNotify(sharedRspParam);
                break;
            case 83:
                service.handleIntLessonNotify(sharedRspParam);
                break;
            case 84:
                service.handlePairStrings(sharedRspParam);
                break;
            case 85:
                service.handleIntOrgList(sharedRspParam);
                break;
            case 86:
                service.handleIntLessonPage(sharedRspParam);
                break;
            case 87:
                service.handleLessonNewsList(sharedRspParam);
                break;
            case 88:
                // This uses the same ack-then-handle order as cid 74. Only 74, 88 and 99 take this
                // two-call form.
                service.ack(sharedRspParam);
                service.handleCurriculumSave(sharedRspParam);
                break;
            case 89:
                service.handleIntNewsPage(sharedRspParam);
                break;
            case 97:
                service.handleIntNewsPageB(sharedRspParam);
                break;
            case 98:
                service.handleSignalD(sharedRspParam);
                break;
            case 99:
                // This is the third and last ack-first case; no other case in the switch calls
                // ack.
                service.ack(sharedRspParam);
                service.handleQuestionNotify(sharedRspParam);
                break;
            case 100:
                service.handleSignalE(sharedRspParam);
                break;
            case 101:
                service.handleIntClassPage(sharedRspParam);
                break;
            default:
                // 未知 CID：忽略
                break;
        }

    }

    /**
     * The base class gets the service through a fresh getInstance call rather than the cached
     * field. Both come from the same factory method, so any change to how the service is obtained
     * must keep the two consistent.
     */
    @Override
    protected BaseServiceProcess getServiceProcess() {
        return ArticalServiceProcess.getInstance();
    }

}
