/*
 * Turns server responses for articles, comments, curricula, questions and organizations into
 * stored data and UI notifications for service 24. Each public handle method takes one RspParam
 * and usually passes it to the inherited commonHandle with an RspHandle. That handler's onSuccess
 * parses rsp.getParam(), mostly through JsonEntityParser, then saves the result through
 * DaoFactory, notifies the UI, or both. Many handlers first fetch the value stored under the same
 * message id with getParam and echo it back, often as the first element of a Pair next to the
 * parsed page. Three handlers skip commonHandle and act on the response directly, and one helper
 * hands attachment downloads to the thread pool.
 */
package com.dravivan.sdklib.artical.impl;

import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.artical.db.DaoFactory;
import com.dravivan.sdklib.json.parser.JsonEntityParser;
import com.dravivan.sdklib.organize.parser.OrgResponseParser;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.dravivan.sdklib.yueyunsdk.artical.entities.Artical;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ArticalComment;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ArticleCommentNewNotify;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ArticleSearchCallback;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CategoryEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CommentBase;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.HomeRecommendEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ImpartOrgEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonClassifyEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonLeaveEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonNewsEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.OrgStewardComment;
import com.dravivan.sdklib.yueyunsdk.artical.entities.TopTeacherEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.UserQuestionContentEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.common.service.RspHandle;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YFileUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.io.File;
import java.util.List;

/**
 * One lazily created instance serves every handler. The class keeps no per-request fields of its
 * own, so each handler's work depends only on its RspParam and on what getParam returns for that
 * message id.
 */
public class ArticalServiceProcess extends BaseServiceProcess implements ArticalDefine
{

    private static final String TAG = ArticalServiceProcess.class.getSimpleName();
    /**
     * Volatile so that the unlocked read in getInstance sees a fully constructed object when
     * another thread published it.
     */
    private static volatile ArticalServiceProcess sInstance;

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private ArticalServiceProcess() {

    }

    /**
     * Double-checked locking. The outer check skips the class lock once the instance exists. The
     * inner check, made under the lock, stops two threads that both saw null from each building an
     * instance.
     */
    public static ArticalServiceProcess getInstance()
    {
        if(sInstance==null)
        {
            synchronized (ArticalServiceProcess.class)
            {
                if(sInstance==null)
                {
                    sInstance = new ArticalServiceProcess();
                }
            }
        }
        return sInstance;
    }

    @Override
    public BaseServiceShare getServiceShare() {
        return getArticalServiceShare();
    }

    /**
     * The shared service state comes from the ArticalServiceShare singleton, so every caller sees
     * the same object.
     */
    public ArticalServiceShare getArticalServiceShare()
    {
        return ArticalServiceShare.getInstance();
    }

    /**
     * Empty body: a status change triggers no work in this service.
     */
    @Override
    public void onStatusChanged() {
    }

    /**
     * Empty body: this service does no module data sync of its own here.
     */
    @Override
    protected void syncModuleData() {

    }

    @Override
    public int getServiceId() {
        return 24;
    }

    /**
     * Completes a publish by filling the Artical that was stored under this message id. If nothing
     * was stored, commonHandle is never called and only an error is logged, so no RspHandle
     * callback runs for this response.
     */
    public void handleArticalPub(RspParam rsp)
    {
        // The cast requires the request side to have stored an Artical, or null, under this
        // message id.
        final Artical artical = (Artical) getParam(rsp.getMsgId());
        if (artical != null) {
            commonHandle(rsp, new RspHandle() {
                @Override
                public Object onSuccess() {
                    // Writes the parsed detail into the stored object itself, so the returned
                    // value is the same instance that was registered for the message id.
                    JsonEntityParser.parseArticalDetail(rsp.getParam(), artical);
                    return artical;
                }
            });
        } else {
            YLog.e("handleArticalPub local param error");
        }
    }

    /**
     * Saves the parsed page of articles through the article DAO and returns null. This handler
     * sends no UI notification.
     */
    public void handleArticalList(RspParam rsp)
    {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<Artical> parseArticalList = JsonEntityParser.parseArticalList(rsp.getParam());

                //同步到DB
                DaoFactory.getArticalDao().saveArticalList(parseArticalList);
                return null;
            }
        });
    }

    //一个artical详细信息
    public void handleArticalDetail(RspParam rsp)
    {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The parsed article is saved with no notification. As in handleArticalList,
                // onSuccess returns null.
                Artical parseArtical = JsonEntityParser.parseArtical(rsp.getParam());
                DaoFactory.getArticalDao().saveArtical(parseArtical);
                return null;
            }
        });
    }

    //发表artcialComment
    public void handleArticalCommentPub(RspParam rsp)
    {
        // The ArticalComment stored when the comment was sent is the object that receives the
        // server's info, is saved and is broadcast. If it is missing, commonHandle is skipped and
        // only an error is logged.
        final ArticalComment articalComment = (ArticalComment) getParam(rsp.getMsgId());
        if (articalComment != null) {
            commonHandle(rsp, new RspHandle() {
                @Override
                public Object onSuccess() {
                    String respSeg = rsp.getParam();
                    //解析返回结果
                    JsonEntityParser.applyCommentInfo(articalComment, respSeg);
                    //添加到comment表
                    DaoFactory.getCommentDao().saveComment(articalComment);
                    // Both saves, to the comment table and to the comment id table, run before the
                    // notification below on the same thread. The UI is therefore told only after
                    // both writes have been issued.
                    DaoFactory.getCommentIdDao().saveCommentId(articalComment);
                    //消息通知，更新UI
                    ArticleCommentNewNotify obj = new ArticleCommentNewNotify(articalComment);
                    notifyUIObj(NOTIFY_ID_ARTICAL_COMMENT_NEW, obj);
                    return null;
                }
            });
        } else {
            YLog.e("handleArticlePubComment local param error");
        }

    }

    public void handleCommentIdsLoaded(RspParam rsp)
    {
        // Unchecked cast. The request must have stored a Pair whose first element is the article
        // id String and whose second is the Long begin time.
        final Pair<String, Long> pair = (Pair<String, Long>) getParam(rsp.getMsgId());
        if (pair != null) {
            commonHandle(rsp, new RspHandle() {
                @Override
                public Object onSuccess() {
                    String articalId = pair.first;
                    long beginTime = pair.second;
                    List<CommentBase> commentBaseList = JsonEntityParser.parseCommentBaseList(rsp.getParam());
                    // A null parse result changes nothing in the comment id table, and null is
                    // still returned below.
                    if (commentBaseList != null) {
                        // With a pair of ("a1", 0), the ids stored for a1 are replaced by exactly
                        // this list. With ("a1", 5), this list is appended after the ids already
                        // stored. Any negative begin time also takes the replace branch.
                        if (beginTime <= 0) { //首次加载
                            DaoFactory.getCommentIdDao().resetCommentIds(articalId, commentBaseList);
                        } else {
                            DaoFactory.getCommentIdDao().appendCommentIds(articalId, commentBaseList);
                        }
                    }
                    return commentBaseList;
                }
            });
        } else {
            YLog.e("handleGetCommentIds local param error");
        }
    }

    /**
     * The only handler here that parses with OrgResponseParser. The comments are saved through the
     * comment DAO, and nothing is announced or returned.
     */
    public void handleCommentList(RspParam rsp)
    {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<ArticalComment> entityList = OrgResponseParser.parseArticalCommentList(rsp.getParam());
                DaoFactory.getCommentDao().saveCommentList(entityList);
                return null;
            }
        });
    }

    /**
     * Search results are cached through the article DAO and then sent to the UI wrapped in an
     * ArticleSearchCallback. That same callback object is also the return value.
     */
    public void handleArticalSearch(RspParam rsp)
    {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<Artical> articalList = JsonEntityParser.parseArticalList(rsp.getParam());
                DaoFactory.getArticalDao().saveArticalList(articalList);
                ArticleSearchCallback cb = new ArticleSearchCallback(articalList,0);
                notifyUIObj(402653206,cb);
                return cb;
            }
        });
    }

    /**
     * Calls the one-argument commonHandle with no RspHandle, so nothing is parsed, saved or
     * announced in this class.
     */
    public void handleAckOne(RspParam rsp)
    {
        commonHandle(rsp);
    }

    /**
     * Same as handleAckOne: the response goes to commonHandle with no handler of its own.
     */
    public void handleAckTwo(RspParam rsp)
    {
        commonHandle(rsp);
    }

    public void handleArticalDelete(RspParam rsp)
    {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The local delete happens only inside onSuccess. The id comes from the value
                // stored for this message id, which must be a String.
                String articalId = (String) getParam(rsp.getMsgId());
                DaoFactory.getArticalDao().deleteArtical(articalId);
                // The notification carries null, so receivers get no article id from it.
                notifyUIObj(402653209,null);
                return null;
            }
        });
    }

    public void handleCommentPageLong(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The stored value must be a Long. The cast to Long and the unboxing fail if an
                // Integer or nothing was stored.
                long index = (Long)getParam(rsp.getMsgId());
                List<CurriculumEntity> sortedContentCurriculumList = JsonEntityParser.parseCurriculumSortedList(rsp.getParam());
                // Pairs the request-side index with the sorted curriculum list, so the receiver
                // can tell which requested page the list answers.
                Pair<Long, List<CurriculumEntity>> pair = new Pair<Long, List<CurriculumEntity>>(index,sortedContentCurriculumList);
                notifyUIObj(402653210,pair);
                return pair;
            }
        });
    }

    /**
     * onSuccess and onFailure have identical bodies. Whichever one runs, the UI gets the same
     * notification carrying the stored Integer, so the payload alone does not show the outcome.
     */
    public void handleIntResult(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                int  articalId = (Integer) getParam(rsp.getMsgId());
                notifyUIObj(402653215,articalId);
                return articalId;
            }

            @Override
            public Object onFailure() {
                int  articalId = (Integer) getParam(rsp.getMsgId());
                notifyUIObj(402653215,articalId);
                return articalId;
            }
        });
    }

    /**
     * Unpaged: the parsed lesson-leave list goes straight to the UI and is also returned.
     */
    public void handleLessonLeaveList(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<LessonLeaveEntity> entityList = JsonEntityParser.parseLessonLeaveList(rsp.getParam());
                notifyUIObj(402653217,entityList);
                return entityList;
            }
        });
    }

    public void handleLessonLeavePage(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Same shape as handleCommentPageLong, a stored Long paired with a sorted
                // curriculum page, but announced under a different id.
                long beginTime = (Long)getParam(rsp.getMsgId());
                List<CurriculumEntity> sortedContentCurriculumList = JsonEntityParser.parseCurriculumSortedList(rsp.getParam());

                Pair<Long, List<CurriculumEntity>> pair = new Pair<>(beginTime,sortedContentCurriculumList);
                notifyUIObj(402653216,pair);
                return pair;
            }
        });
    }

    /**
     * Curriculum
     */
    public void handleCurriculumList(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Sends the whole sorted curriculum list with no begin value, unlike the paged
                // curriculum handlers.
                List<CurriculumEntity> sortedContentCurriculumList = JsonEntityParser.parseCurriculumSortedList(rsp.getParam());
                notifyUIObj(402653218,sortedContentCurriculumList);
                return sortedContentCurriculumList;
            }
        });
    }

    public void handleStringList(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // A plain list of strings, announced and returned unchanged.
                List<String> stringList = JsonEntityParser.parseStringList(rsp.getParam());
                notifyUIObj(402653219,stringList);
                return stringList;
            }
        });
    }

    public void handleStringResult(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The response body is not read. The notification echoes the String stored for
                // this message id and returns it.
                String articalId = (String) getParam(rsp.getMsgId());
                notifyUIObj(402653214,articalId);
                return articalId;
            }
        });
    }

    public void handleNotifyEmptyA(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Signal only: success produces a null-payload notification and nothing is parsed.
                notifyUIObj(402653211,null);
                return null;
            }
        });
    }

    public void handleLessonPage(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Same pairing as handleLessonLeavePage, but the page is parsed as lesson-leave
                // entities rather than curriculum entities.
                long longBeginTime = (Long)getParam(rsp.getMsgId());
                List<LessonLeaveEntity> entityList = JsonEntityParser.parseLessonLeaveList(rsp.getParam());
                Pair<Long, List<LessonLeaveEntity>> pair = new Pair<>(longBeginTime,entityList);
                notifyUIObj(402653213,pair);
                return pair;
            }
        });
    }

    public void handleHomeRecommendList(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Uses parseHomeRecommendTypeList. The paged handleTopicPage uses
                // parseHomeRecommendList instead.
                List<HomeRecommendEntity> homeRecommendEntityList = JsonEntityParser.parseHomeRecommendTypeList(rsp.getParam());
                notifyUIObj(402653220,homeRecommendEntityList);
                return homeRecommendEntityList;
            }
        });

    }

    public void handleTopicPage(RspParam rsp)
    {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Despite its name, this holds the Long stored for this message id, which becomes
                // the first element of the pair.
                long stringType = (Long)getParam(rsp.getMsgId());
                List<HomeRecommendEntity> homeRecommendEntityList = JsonEntityParser.parseHomeRecommendList(rsp.getParam());

                Pair<Long, List<HomeRecommendEntity>> pair = new Pair<>(stringType,homeRecommendEntityList);
                notifyUIObj(402653221,pair);
                return pair;
            }
        });
    }

    public void handleAuthorPage(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                long beginTime = (Long)getParam(rsp.getMsgId());
                // Raw List and raw Pair. The element type is whatever parseContentArticalReadList
                // produces, so receivers of FUN_ID_CMD_NEWS_LIST must cast the elements
                // themselves.
                List entityList = JsonEntityParser.parseContentArticalReadList(rsp.getParam());

                Pair<Long, List> pair = new Pair<>(beginTime,entityList);
                notifyUIObj(FUN_ID_CMD_NEWS_LIST,pair);
                return pair;
            }
        });
    }

    public void handleIntSubPage(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The (int) cast on the stored Object unboxes an Integer, so the request must have
                // stored an Integer. A Long there throws ClassCastException.
                int begin_index = (int)getParam(rsp.getMsgId());
                List<ImpartOrgEntity> entityList = JsonEntityParser.parseImpartOrgList(rsp.getParam());

                Pair<Integer, List<ImpartOrgEntity>> pair = new Pair<>(begin_index,entityList);
                notifyUIObj(FUN_ID_CMD_ORG_SEARCH,pair);
                return pair;
            }
        });
    }

    public void handleIntTopicPage(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                int begin_index = (int)getParam(rsp.getMsgId());
                // Same parser as handleAuthorPage, but the page is keyed by an int and announced
                // as FUN_ID_CMD_NEWS_SEARCH.
                List entityList = JsonEntityParser.parseContentArticalReadList(rsp.getParam());

                Pair<Integer, List> pair = new Pair<>(begin_index,entityList);
                notifyUIObj(FUN_ID_CMD_NEWS_SEARCH,pair);
                return pair;
            }
        });
    }

    public void handleIntOrgPage(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                int begin_index = (int)getParam(rsp.getMsgId());
                // Parses exactly as handleIntOrgList does. The two differ only in the notification
                // id.
                List<TopTeacherEntity> entityList = JsonEntityParser.parseTopTeacherList(rsp.getParam());

                Pair<Integer, List<TopTeacherEntity>> pair = new Pair<>(begin_index,entityList);
                notifyUIObj(FUN_ID_CMD_REC_TEA_SEARCH,pair);
                return pair;
            }
        });
    }

    public void handleCurriculumPage(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Same parse as handleCurriculumList, with no begin value attached. Only the
                // notification id differs.
                List<CurriculumEntity> sortedContentCurriculumList = JsonEntityParser.parseCurriculumSortedList(rsp.getParam());
                notifyUIObj(402653223,sortedContentCurriculumList);
                return sortedContentCurriculumList;
            }
        });
    }

    public void handleCurriculumListByType(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Uses parseCurriculumList, not the sorted parser used by most curriculum
                // handlers, whatever the local variable is called.
                List<CurriculumEntity> sortedContentCurriculumList = JsonEntityParser.parseCurriculumList(rsp.getParam());
                notifyUIObj(FUN_ID_CMD_CU_CHOICE_COURSE,sortedContentCurriculumList);
                return sortedContentCurriculumList;
            }
        });
    }

    public void handleIntClassPage(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<CurriculumEntity> sortedContentCurriculumList = JsonEntityParser.parseCurriculumSortedList(rsp.getParam());
                // Read after parsing. The order is free, because neither step uses the other's
                // result.
                int beginTime = (int)getParam(rsp.getMsgId());
                Pair<Integer, List<CurriculumEntity>> pair = new Pair<>(beginTime,sortedContentCurriculumList);
                notifyUIObj(FUN_ID_CMD_CU_TAG_COURSE,pair);
                return pair;
            }
        });
    }

    public void handleCategoryList(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Category list from parseCategoryList. Compare handleCategoryListBySort and
                // handleCategoryListC, which use other parsers.
                List<CategoryEntity> categoryEntityList = JsonEntityParser.parseCategoryList(rsp.getParam());
                notifyUIObj(402653224,categoryEntityList);
                return categoryEntityList;
            }
        });
    }

    public void handleCategoryListBySort(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Sends a bare List under FUN_ID_CMD_CU_HOT_WORDS, while handleIntCategoryPage
                // sends a Pair under the same id. Listeners for that id must check the payload
                // type before casting.
                List<CategoryEntity> categoryEntityList = JsonEntityParser.parseCategoryNameList(rsp.getParam());
                notifyUIObj(FUN_ID_CMD_CU_HOT_WORDS,categoryEntityList);
                return categoryEntityList;
            }
        });
    }

    public void handleIntCategoryPage(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The stored Integer is paired with the points list parsed by
                // parseCurriculumPointsList. This is the Pair form of the FUN_ID_CMD_CU_HOT_WORDS
                // payload.
                int begin_index = (int)getParam(rsp.getMsgId());
                List<CurriculumEntity> entityList = JsonEntityParser.parseCurriculumPointsList(rsp.getParam());

                Pair<Integer, List<CurriculumEntity>> pair = new Pair<>(begin_index,entityList);
                notifyUIObj(FUN_ID_CMD_CU_HOT_WORDS,pair);
                return pair;
            }
        });
    }

    public void handleRefreshNoData(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Uses notifyUI rather than notifyUIObj, with a null payload.
                notifyUI(FUN_ID_CMD_LEARNING_NOTE_ADD,null);
                return null;
            }
        });
    }

    public void handleLongFileList(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The (long) cast needs a Long stored under this message id. An Integer there
                // throws ClassCastException.
                long index = (long)getParam(rsp.getMsgId());
                List sortedContentCurriculumList = JsonEntityParser.parseNoteList(rsp.getParam());
                Pair<Long, List> pair = new Pair<>(index,sortedContentCurriculumList);
                notifyUIObj(FUN_ID_CMD_MY_LEARNING_NOTES,pair);
                return pair;
            }
        });
    }

    public void handleSignalB(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Null-payload signal, like handleNotifyEmptyA, under
                // FUN_ID_CMD_LEARNING_NOTE_DEL.
                notifyUIObj(FUN_ID_CMD_LEARNING_NOTE_DEL,null);
                return null;
            }
        });
    }

    public void handleLongCommentList(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The stored Long begin index is paired with the answer records parsed from the
                // response.
                long begin_index = (long)getParam(rsp.getMsgId());
                List entityList = JsonEntityParser.parseAnswerRecordList(rsp.getParam());

                Pair<Long, List> pair = new Pair<>(begin_index,entityList);
                notifyUIObj(FUN_ID_CMD_MY_EXAM_RECORD,pair);
                return pair;
            }
        });
    }

    public void handleIntCommentList(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The stored Integer is paired with the list from parseErrorTopicList.
                int begin_index = (int)getParam(rsp.getMsgId());
                List entityList = JsonEntityParser.parseErrorTopicList(rsp.getParam());

                Pair<Integer, List> pair = new Pair<>(begin_index,entityList);
                notifyUIObj(FUN_ID_CMD_MISTAKE_LIST,pair);
                return pair;
            }
        });
    }

    /**
     * Bypasses commonHandle and does not read rsp. It calls reqPutAnswerPush(true) on the article
     * service obtained from YueyunClient, then notifies the UI without a payload.
     */
    public void handleAnswerPushOn(RspParam rsp){
        YueyunClient.getArticalService().reqPutAnswerPush(true);
        notifyUI(FUN_ID_CMD_QUES_REPLY_PUSH);
    }

    public void handleClassifyList(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Parsed classify entries go straight to FUN_ID_CMD_FIRST_TAG and are also
                // returned.
                List<LessonClassifyEntity> entityList = JsonEntityParser.parseLessonClassifyList(rsp.getParam());
                notifyUIObj(FUN_ID_CMD_FIRST_TAG,entityList);
                return entityList;
            }
        });
    }

    /**
     * Pairs the stored Integer start index with the list of teachers.
     */
    public void handleIntLessonPage(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                int begin_index = (int)getParam(rsp.getMsgId());
                // Parsed with parseTeacherIdList, whereas the other teacher pages here use
                // parseTopTeacherList or parseTeacherSimpleList.
                List<TopTeacherEntity> entityList = JsonEntityParser.parseTeacherIdList(rsp.getParam());

                Pair<Integer, List<TopTeacherEntity>> pair = new Pair<>(begin_index,entityList);
                notifyUIObj(FUN_ID_CMD_TEACHER_SELECTED,pair);
                return pair;
            }
        });
    }

    public void handleIntLessonNotify(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The stored Integer keys the page of organization details that follows.
                int beginTime = (int)getParam(rsp.getMsgId());
                List<ImpartOrgEntity> entityList = JsonEntityParser.parseImpartOrgDetailList(rsp.getParam());
                //描述文件附件，后台下载
                downloadImpartOrgFiles(entityList);
                Pair<Integer, List<ImpartOrgEntity>> pair = new Pair<>(beginTime,entityList);
                notifyUIObj(FUN_ID_CMD_ORG_LIST_BY_TYPE,pair);
                return pair;
            }
        });
    }
    /**
     * Submits one pool task that walks the list. For each entity with a non-empty desc file id
     * whose local file is absent, it submits a further task that downloads into that path. Files
     * already on disk are skipped.
     */
    private void downloadImpartOrgFiles(final List<ImpartOrgEntity> entities){
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // The null check sits inside the task, so callers may pass a null list and nothing
                // happens.
                if(null != entities){
                    for(final ImpartOrgEntity entity : entities){
                        if(!TextUtils.isEmpty(entity.getDescFileID())){
                            // The same file type value, 7, builds the local file name here and is
                            // passed to download below, so the two uses must stay in step.
                            String path = YFileHelper.getPathByName(YFileUtils.getFileNameByFileType(7,entity.getDescFileID(),false,""));
                            File file = new File(path);
                            // The existence check runs on the pool thread, keeping file-system
                            // access off the thread that handled the response.
                            if(!file.exists()){
                                // Each file gets its own task, so the walk over the remaining
                                // entities goes on while earlier downloads are still queued or
                                // running.
                                ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
                                    @Override
                                    public void run() {
                                        YueyunClient.getFTransManager().download(entity.getDescFileID(), "2", 7, path, null);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    public void handleStringSingle(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The single string from parseOptionalString is both announced and returned.
                String content = JsonEntityParser.parseOptionalString(rsp.getParam());
                notifyUIObj(FUN_ID_CMD_USER_QUESTION,content);
                return content;
            }
        });
    }

    public void handleQuestionContentUpdate(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                UserQuestionContentEntity contentEntity = (UserQuestionContentEntity)getParam(rsp.getMsgId());
                // The content id held before the response is saved first, because the next two
                // lines overwrite it with the string parsed from the response. The pair then
                // carries the old id next to the updated entity, and is sent through notifyUI.
                String fileId = contentEntity.getContentId();
                String msgId = JsonEntityParser.parseOptionalString(rsp.getParam());
                contentEntity.setContentId(msgId);
                Pair<String, UserQuestionContentEntity> pair = new Pair<>(fileId,contentEntity);
                notifyUI(FUN_ID_CMD_REPLY_USER_QUESTION,pair);
                return pair;
            }
        });
    }

    public void handleSignalC(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Null-payload signal under FUN_ID_CMD_DEL_MY_QUESTION.
                notifyUIObj(FUN_ID_CMD_DEL_MY_QUESTION,null);
                return null;
            }
        });
    }

    public void handleLongPageNotify(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The stored Long begin index is kept with the parsed user questions, so the
                // returned pair still records which page it holds.
                long begin_index = (long)getParam(rsp.getMsgId());
                List entityList = JsonEntityParser.parseUserQuestionList(rsp.getParam());

                Pair<Long, List> pair = new Pair<>(begin_index,entityList);
                // the UI is only signalled, the page data is returned to the caller
                notifyUI(FUN_ID_CMD_MY_QUESTION);
                return pair;
            }
        });
    }

    public void handleQuestionContentDetail(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                android.util.Log.d("TTOO" , "onSuccess" + rsp.getParam());
                // The stored raw Pair goes to the parser together with the response text, so the
                // resulting entity is built from both.
                Pair question = (Pair) getParam(rsp.getMsgId());
                UserQuestionContentEntity questionContentEntity = JsonEntityParser.parseUserQuestionContent(rsp.getParam(),question);
                notifyUIObj(FUN_ID_CMD_QUESTION_CONTENT,questionContentEntity);
                return questionContentEntity;
            }
        });
    }

    public void handleCategoryListC(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // A third category parser in this class, parseCategoryIdList, announced as
                // FUN_ID_CMD_ORG_FIRST_TAG.
                List<CategoryEntity> categoryEntityList = JsonEntityParser.parseCategoryIdList(rsp.getParam());
                notifyUIObj(FUN_ID_CMD_ORG_FIRST_TAG,categoryEntityList);
                return categoryEntityList;
            }
        });
    }

    public void handleRspEcho(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Nothing is parsed. The whole RspParam is the payload and the return value, so
                // the receiver reads the response itself.
                notifyUIObj(FUN_ID_CMD_ORG_SEND_COMM,rsp);
                return rsp;
            }
        });
    }

    public void handleLongTopicPage(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The stored Long begin index is paired with the collected curriculum list.
                long begin_index = (long)getParam(rsp.getMsgId());
                List entityList = JsonEntityParser.parseCollectedCurriculumList(rsp.getParam());

                Pair<Long, List> pair = new Pair<>(begin_index,entityList);
                notifyUIObj(FUN_ID_CMD_CON_COLLECT_LIST,pair);
                return pair;
            }
        });
    }

    public void handleLongCoursePage(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The stored Long begin index is paired with the parsed teacher list.
                long begin_index = (long)getParam(rsp.getMsgId());
                List entityList = JsonEntityParser.parseContentTeacherList(rsp.getParam());

                Pair<Long, List> pair = new Pair<>(begin_index,entityList);
                notifyUIObj(FUN_ID_CMD_TEACHER_COLLECT_LIST,pair);
                return pair;
            }
        });
    }

    public void handleIntOrgList(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Same parse as handleIntOrgPage, announced as FUN_ID_CMD_TEACHER_LIST_BY_PAGE
                // instead.
                int begin_index = (int)getParam(rsp.getMsgId());
                List<TopTeacherEntity> entityList = JsonEntityParser.parseTopTeacherList(rsp.getParam());

                Pair<Integer, List<TopTeacherEntity>> pair = new Pair<>(begin_index,entityList);
                notifyUIObj(FUN_ID_CMD_TEACHER_LIST_BY_PAGE,pair);
                return pair;
            }
        });
    }

    public void handleTopTeacherList(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Uses parseTeacherSimpleList. handleTopTeacherListB uses parseTeacherBasicList
                // under another id.
                List<TopTeacherEntity> teacherEntityList = JsonEntityParser.parseTeacherSimpleList(rsp.getParam());
                notifyUIObj(FUN_ID_CMD_TEACHER_TYPE_LIST,teacherEntityList);
                return teacherEntityList;
            }
        });
    }

    public void handleLongCommentPage(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                long begin_index = (long)getParam(rsp.getMsgId());
                // Same detail parser as handleIntLessonNotify, but keyed by a Long, and no
                // attachment downloads are started.
                List<ImpartOrgEntity> entityList = JsonEntityParser.parseImpartOrgDetailList(rsp.getParam());

                Pair<Long, List<ImpartOrgEntity>> pair = new Pair<>(begin_index,entityList);
                notifyUIObj(FUN_ID_CMD_USER_COLLECT_ORG,pair);
                return pair;
            }
        });
    }

    public void handleCurriculumListD(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Lesson list from parseCurriculumLessonList, announced and returned.
                List<CurriculumEntity> courseEntityList = JsonEntityParser.parseCurriculumLessonList(rsp.getParam());
                notifyUIObj(FUN_ID_CMD_ROLL_LESSONS,courseEntityList);
                return courseEntityList;
            }
        });
    }

    public void handleImpartOrgDetail(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // A single ImpartOrgEntity from parseOwnLiveFlag is the payload and the return
                // value.
                ImpartOrgEntity ixitLiveFlag = JsonEntityParser.parseOwnLiveFlag(rsp.getParam());
                notifyUIObj(FUN_ID_CMD_CMD_ORG_DETAIL,ixitLiveFlag);
                return ixitLiveFlag;
            }
        });
    }

    public void handleImpartOrgList(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Organization article list from parseOrgArticalList, announced and returned.
                List<ImpartOrgEntity> orgArticalList = JsonEntityParser.parseOrgArticalList(rsp.getParam());
                notifyUIObj(FUN_ID_CMD_ORG_BANNER_LIST,orgArticalList);
                return orgArticalList;
            }
        });
    }
    public void handleLongOrgPage(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The stored Long begin index is paired with the list from
                // parseCurriculumPointsSimpleList.
                long begin_index = (long)getParam(rsp.getMsgId());
                List<CurriculumEntity> entityList = JsonEntityParser.parseCurriculumPointsSimpleList(rsp.getParam());

                Pair<Long, List<CurriculumEntity>> pair = new Pair<>(begin_index,entityList);
                notifyUIObj(FUN_ID_CMD_ORG_LESSON_LIST,pair);
                return pair;
            }
        });
    }

    public void handleTopTeacherListB(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Teacher list from parseTeacherBasicList, sent as FUN_ID_CMD_ORG_TEACHER_LIST.
                List<TopTeacherEntity> teacherEntityList = JsonEntityParser.parseTeacherBasicList(rsp.getParam());
                notifyUIObj(FUN_ID_CMD_ORG_TEACHER_LIST,teacherEntityList);
                return teacherEntityList;
            }
        });
    }

    public void handleLongTeacherPage(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The stored Long begin index is paired with the steward comment page.
                long begin_index = (long)getParam(rsp.getMsgId());
                List<OrgStewardComment> entityList = JsonEntityParser.parseOrgStewardCommentList(rsp.getParam());

                Pair<Long, List<OrgStewardComment>> pair = new Pair<>(begin_index,entityList);
                notifyUIObj(FUN_ID_CMD_ORG_COMMENT_LIST,pair);
                return pair;
            }
        });
    }

    public void handleStewardCommentPair(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The stored Integer is paired with the single reply parsed from the response.
                int leaveId = (int)getParam(rsp.getMsgId());
                OrgStewardComment entity = JsonEntityParser.parseOrgStewardReply(rsp.getParam());

                Pair<Integer, OrgStewardComment> pair = new Pair<>(leaveId,entity);
                notifyUIObj(FUN_ID_CMD_ORG_REPLY_MSG,pair);
                return pair;
            }
        });
    }

    public void handleImpartOrgNotify(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The response body is not parsed. The ImpartOrgEntity stored for this message id
                // is sent through notifyUI and returned.
                ImpartOrgEntity entity = (ImpartOrgEntity)getParam(rsp.getMsgId());
                notifyUI(FUN_ID_CMD_ORG_COLLECT,entity);
                return entity;
            }
        });
    }

    public void handleIntCountNotify(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The count comes from the stored Integer, not from the response.
                int count = (int)getParam(rsp.getMsgId());
                notifyUIObj(FUN_ID_CMD_ORG_REPLY_ZEN,count);
                return count;
            }
        });
    }

    public void handlePairStrings(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The two strings from parseStringPair travel together as one Pair payload.
                Pair<String,String> pairStrings = JsonEntityParser.parseStringPair(rsp.getParam());
                notifyUIObj(FUN_ID_CMD_ORG_BANNER,pairStrings);
                return pairStrings;
            }
        });
    }

    public void handleLessonNewsList(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // News list from parseLessonNewsList, announced and returned.
                List<LessonNewsEntity> newsEntityList = JsonEntityParser.parseLessonNewsList(rsp.getParam());
                notifyUIObj(FUN_ID_CMD_SELECT_NEWS,newsEntityList);
                return newsEntityList;
            }
        });
    }

    public void handleCurriculumSave(RspParam rsp)
    {
        // Runs without commonHandle, so there is no RspHandle and no getParam lookup. The parsed
        // curriculum detail goes to the new-period DAO, and then the UI is signalled with no
        // payload.
        CurriculumEntity jsonCurriculumDetail = JsonEntityParser.parseCurriculumDetail(rsp.getParam());
        DaoFactory.getLessonNewPeriodDao().onCurriculumNotify(jsonCurriculumDetail);
        notifyUI(FUN_ID_CMD_NEW_PERIOD_PUSH);
    }

    public void handleIntNewsPage(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The stored Integer is paired with the event list and sent through notifyUI under
                // a literal id rather than a named constant.
                int interest = (int)getParam(rsp.getMsgId());
                List entityList = JsonEntityParser.parseEventList(rsp.getParam());

                Pair<Integer, List> pair = new Pair<>(interest,entityList);
                notifyUI(402653273,pair);
                return pair;
            }
        });
    }

    public void handleIntNewsPageB(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Same shape as handleIntNewsPage, with the live broadcast list and
                // FUN_ID_CMD_LIVE_LESSONLIST.
                int interest = (int)getParam(rsp.getMsgId());
                List entityList = JsonEntityParser.parseLiveBroadCastList(rsp.getParam());

                Pair<Integer, List> pair = new Pair<>(interest,entityList);
                notifyUI(FUN_ID_CMD_LIVE_LESSONLIST,pair);
                return pair;
            }
        });
    }

    public void handleQuestionNotify(RspParam rsp){
        // Also bypasses commonHandle. The parsed value is typed only as Object here and is passed
        // unchanged to the UI.
        Object broadcastEntity = JsonEntityParser.parseLiveBroadCast(rsp.getParam());
        notifyUI(FUN_ID_CMD_LIVE_START_PUSH,broadcastEntity);
    }

    public void handleSignalD(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Null-payload signal through notifyUI under FUN_ID_CMD_PERIOD_RECORD_LINK.
                notifyUI(FUN_ID_CMD_PERIOD_RECORD_LINK,null);
                return null;
            }
        });
    }

    public void handleSignalE(RspParam rsp){
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Null-payload signal through notifyUI under FUN_ID_CMD_LIVE_STATUS_SEND.
                notifyUI(FUN_ID_CMD_LIVE_STATUS_SEND,null);
                return null;
            }
        });
    }
}
