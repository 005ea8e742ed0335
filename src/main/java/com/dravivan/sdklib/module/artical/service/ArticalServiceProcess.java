/*
 * Turns responses for the article, comment, lesson, teacher, organization, note and question
 * features into parsed entities, local table writes and UI notifications, all from one shared
 * instance. Most handlers pass the RspParam to commonHandle with an RspHandle whose onSuccess
 * parses the payload with ArticalParser (one uses OrganizeParser), may store the result through
 * ArticalTableManager, posts it with notifyUIObj or notifyUI under a function id, and returns it.
 * Context saved for the request, such as a stamp, a user id or a pending entity, is read back with
 * getParam using the response's message id. That value is often paired with the parsed data so
 * receivers can see which request the data answers. Three push handlers skip commonHandle and
 * parse or notify directly, and downFile fetches missing organization description files on a
 * thread pool.
 */
package com.dravivan.sdklib.module.artical.service;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.dravivan.sdklib.module.artical.local.ArticalTableManager;
import com.dravivan.sdklib.module.artical.remote.ArticalParser;
import com.dravivan.sdklib.module.org.remote.OrganizeParser;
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
import com.dravivan.sdklib.yueyunsdk.common.service.RspHandle;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YFileUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.io.File;
import java.util.List;

/**
 * Implementing ArticalDefine lets any constants it declares be used here unqualified. The
 * overrides below come from IArticalServiceProcess or BaseServiceProcess.
 */
public class ArticalServiceProcess extends BaseServiceProcess
        implements ArticalDefine ,IArticalServiceProcess{
    private static final String TAG = ArticalServiceProcess.class.getSimpleName();
    /**
     * volatile is needed for the double-checked locking in getInstance: without it, another thread
     * could see a non-null reference before construction has fully finished.
     */
    private static volatile ArticalServiceProcess instance = null;

    /**
     * The first null check skips the lock once the instance exists. The second check, made inside
     * the lock, stops two threads that both saw null from each creating an instance.
     */
    public static ArticalServiceProcess getInstance()
    {
        if(null == instance)
        {
            synchronized(ArticalServiceProcess.class)
            {
                if (null == instance)
                {
                    instance = new ArticalServiceProcess();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the instance.
     */
    private ArticalServiceProcess() {
    }

    @Override
    public ArticalServiceShare getServiceShare() {
        return ArticalServiceShare.getInstance();
    }

    @Override
    public int getServiceId() {
        return 24;
    }

    /**
     * Both this hook and syncModuleData are empty, so status changes and module sync do no work in
     * this service.
     */
    @Override
    public void onStatusChanged() {

    }

    @Override
    protected void syncModuleData() {

    }

    @Override
    public void handleArticalPub(final RspParam sharedRspParam) {
        // The cast requires that the value stored for this message id is an Artical or null; any
        // other type throws ClassCastException.
        final Artical artical = (Artical) getParam(sharedRspParam.getMsgId());

        // With no stored article, the method returns before commonHandle runs, so neither success
        // nor failure handling happens for this response.
        if(null == artical){
            YLog.e("handleArticalPub local param error");
            return;
        }
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The parser is given the payload together with the stored article, and that same
                // instance is returned, not a new object.
                ArticalParser.parseArticalPub(sharedRspParam.getParam(), artical);
                return artical;
            }
        });
    }

    /**
     * Nothing is posted to the UI here; the parsed list is only written to the article table, and
     * onSuccess returns null.
     */
    @Override
    public void handleArticalList(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // handleArticleSearch uses this same parser, so both responses share one list
                // format and land in the same table.
                List<Artical> articals = ArticalParser.parseArticalList(sharedRspParam.getParam());

                // store to table
                ArticalTableManager.getArticalTable().insertArticals(articals);

                return null;
            }
        });
    }

    @Override
    public void handleArticalOne(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Same flow as handleArticalList for a single article: one parsed Artical is
                // inserted and nothing is notified.
                Artical artical = ArticalParser.parseArticalOne(sharedRspParam.getParam());
                ArticalTableManager.getArticalTable().insertArtical(artical);
                return null;
            }
        });
    }

    @Override
    public void handleArticalPubComment(final RspParam sharedRspParam) {
        // As in handleArticalPub, a missing stored comment ends the method before commonHandle, so
        // the response is dropped after logging.
        final ArticalComment articalComment = (ArticalComment) getParam(sharedRspParam.getMsgId());
        if(null == articalComment){
            YLog.e("handleArticlePubComment local param error");
            return;
        }
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                String param = sharedRspParam.getParam();
                // Parsing must come before both inserts so that the stored rows carry the fields
                // taken from the payload. Note the argument order here is entity first, payload
                // second, the reverse of parseArticalPub.
                ArticalParser.parseArticalPubComment(articalComment, param);
                ArticalTableManager.getArticalCommentTable().insertOne(articalComment);
                // The same comment object goes into both the comment table and the comment-id
                // table, then is wrapped for the new-comment notification.
                ArticalTableManager.getArticalCommentIdTable().insertOne(articalComment);

                ArticleCommentNewNotify cn = new ArticleCommentNewNotify(articalComment);
                notifyUIObj(NOTIFY_ID_ARTICAL_COMMENT_NEW, cn);
                return null;
            }
        });
    }

    @Override
    public void handleGetCommentIds(final RspParam sharedRspParam) {
        // The stored value must be a Pair of article id and previous stamp; the unchecked cast
        // only fails later, when first or second is used as the wrong type.
        final Pair<String, Long> pair = (Pair<String, Long>)getParam(sharedRspParam.getMsgId());
        if(null == pair){
            YLog.e("handleGetCommentIds local param error");
            return;
        }
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {

                String artId = pair.first;
                // Unboxing pair.second throws NullPointerException if the stamp in the pair is
                // null.
                long commmentIdStampOld = pair.second;

                List<CommentBase> commentIds = ArticalParser.parseGetCommentIds(sharedRspParam.getParam());

                // no previous stamp: replace the stored ids, otherwise append
                if(commentIds != null) {
                    // Worked cases: a previous stamp of 0, or any negative value, resets the
                    // article's id list; a stamp of 1500 appends to it. A null parse result
                    // touches neither table, and null is returned.
                    if (commmentIdStampOld <= 0){
                        ArticalTableManager.getArticalCommentIdTable().resetCommentIds(artId, commentIds);
                    }else{
                        ArticalTableManager.getArticalCommentIdTable().insertCommentIds(artId, commentIds);
                    }
                }
                return commentIds;
            }
        });
    }

    /**
     * Comment details are decoded with OrganizeParser's batch parser rather than ArticalParser,
     * stored in the comment table, and not announced to the UI.
     */
    public void handleGetCommentDetails(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<ArticalComment> articalComments = OrganizeParser.parseBatchGetCommentInfos(sharedRspParam.getParam());
                ArticalTableManager.getArticalCommentTable().insertArticalComments(articalComments);
                return null;
            }
        });
    }

    public void handleArticleSearch(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<Artical> articals = ArticalParser.parseArticalList(sharedRspParam.getParam());

                // search results are stored in the article table
                ArticalTableManager.getArticalTable().insertArticals(articals);
                // The callback carries the parsed list and a literal 0. The same object is both
                // posted under FUN_ID_ARTICAL_SEARCH and returned from onSuccess.
                ArticleSearchCallback callback = new ArticleSearchCallback(articals,
                        0);

                notifyUIObj(FUN_ID_ARTICAL_SEARCH ,callback);
                return callback;
            }
        });
    }

    /**
     * Report and delete use the one-argument commonHandle, so no success handler runs here and
     * nothing is parsed or stored.
     */
    public void handleArticleReport(RspParam sharedRspParam) {
        commonHandle(sharedRspParam);
    }

    public void handleArticleDel(RspParam sharedRspParam) {
        commonHandle(sharedRspParam);
    }

    @Override
    public void handleContentPraise(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The article id is fetched inside onSuccess, so the lookup and the table update
                // happen only on the success path. The notification carries no payload.
                String articalId = (String)getParam(sharedRspParam.getMsgId());
                ArticalTableManager.getArticalTable().setPraiseed(articalId);
                notifyUIObj(FUN_ID_CMD_CT_ZAN, null);
                return null;
            }
        });
    }

    @Override
    public void handleCurricilumList(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The cast to Long and unboxing require a non-null Long stored for this message
                // id; otherwise ClassCastException or NullPointerException ends onSuccess.
                long stampOld = (Long) getParam(sharedRspParam.getMsgId());
                List<CurriculumEntity> curriculumEntityList = ArticalParser.parseCurricilumList(sharedRspParam.getParam());
                // Pairing the stamp the request was made with and the parsed list lets receivers
                // see which request the list answers. For example, stamp 0 with ten entries posts
                // Pair(0, list of ten).
                Pair<Long, List<CurriculumEntity>> pair = new Pair<>(stampOld, curriculumEntityList);
                notifyUIObj(FUN_ID_CMD_CU_LIST, pair);
                return pair;
            }
        });
    }

    @Override
    public void handleBuyLession(final RspParam sharedRspParam) {
        // Success and failure post the identical lesson id under FUN_ID_CMD_CU_SHOP. The
        // notification payload alone therefore does not show which outcome occurred.
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                int lessionId = (Integer) getParam(sharedRspParam.getMsgId());
                notifyUIObj(FUN_ID_CMD_CU_SHOP, lessionId);
                return lessionId;
            }

            @Override
            public Object onFailure() {
                // The id is read again here because the onSuccess local is out of scope; both
                // branches read the same stored value.
                int lessionId = (Integer) getParam(sharedRspParam.getMsgId());
                notifyUIObj(FUN_ID_CMD_CU_SHOP, lessionId);
                return lessionId;
            }
        });
    }

    @Override
    public void handleAllLessonLeave(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Uses the same parser as handleLeaveCurriculumList, but posts the bare list with
                // no stamp attached.
                List<LessonLeaveEntity> lessonLeaveEntities = ArticalParser.parseLeaveCurriculumList(sharedRspParam.getParam());
                notifyUIObj(FUN_ID_CMD_CU_ALL_ANS_LIST, lessonLeaveEntities);
                return lessonLeaveEntities;
            }
        });
    }

    @Override
    public void handlePurchasedLessonList(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Same shape as handleCurricilumList: the stored stamp is paired with the parsed
                // list. The only difference is that this result is posted under
                // FUN_ID_CMD_CU_MY_CRS.
                long stampOld = (Long) getParam(sharedRspParam.getMsgId());
                List<CurriculumEntity> curriculumEntityList = ArticalParser.parseCurricilumList(sharedRspParam.getParam());
                Pair<Long, List<CurriculumEntity>> pair = new Pair<>(stampOld, curriculumEntityList);
                notifyUIObj(FUN_ID_CMD_CU_MY_CRS, pair);
                return pair;
            }
        });
    }

    @Override
    public void handlePublishLessonList(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Despite the local variable's name, these are CurriculumEntity objects from
                // parseCurricilumList, posted without any stamp.
                List<CurriculumEntity> lessonLeaveEntities = ArticalParser.parseCurricilumList(param.getParam());
                notifyUIObj(FUN_ID_CMD_CU_MY_DIS_CRS, lessonLeaveEntities);
                return lessonLeaveEntities;
            }
        });
    }

    @Override
    public void handleCurriculumHour(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The parser yields plain strings rather than entities; they are posted and
                // returned unchanged.
                List<String> curriculumEntityList = ArticalParser.parseCurriculumHour(param.getParam());
                notifyUIObj(FUN_ID_CMD_CU_PERIOD_IMG_LIST, curriculumEntityList);
                return curriculumEntityList;
            }
        });
    }

    @Override
    public void handleLeavePraise(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Nothing is parsed from the payload; the string stored for the request is echoed
                // back to the UI as the result.
                String param2 = (String) getParam(param.getMsgId());
                notifyUIObj(FUN_ID_CMD_CU_ANS_ZAN, param2);
                return param2;
            }
        });
    }

    @Override
    public void handleLeaveCurriculum(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Success alone is signalled: the payload is not read and the notification carries
                // null.
                notifyUIObj(FUN_ID_CMD_CU_ANS, null);
                return null;

            }
        });
    }

    @Override
    public void handleLeaveCurriculumList(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The stamp is read as a Long and unboxed, so the stored value must be a non-null
                // Long. It is paired with the parsed list exactly as in the other stamp handlers.
                long stamp = (Long) getParam(sharedRspParam.getMsgId());
                List<LessonLeaveEntity> lessonLeaveList = ArticalParser.parseLeaveCurriculumList(sharedRspParam.getParam());
                Pair<Long, List<LessonLeaveEntity>> pair = new Pair<>(stamp, lessonLeaveList);
                notifyUIObj(FUN_ID_CMD_CU_ANS_LIST, pair);
                return pair;
            }
        });
    }

    @Override
    public void handleHomeTeacher(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Teacher data is parsed into HomeRecommendEntity items, the same type that
                // handleHomeRecommend produces, but posted without a stamp.
                List<HomeRecommendEntity> entities = ArticalParser.parseHomeTeacherList(sharedRspParam.getParam());
                notifyUIObj(FUN_ID_CMD_TEA_HOMEPAGE_MSG, entities);
                return entities;
            }
        });
    }

    @Override
    public void handleHomeRecommend(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Stamped variant: the stored stamp is paired with the recommendation list so
                // receivers can see which request the page answers.
                long stampOld = (Long) getParam(sharedRspParam.getMsgId());
                List<HomeRecommendEntity> homeRecommendEntities = ArticalParser.parseHomeRecommendList(sharedRspParam.getParam());
                Pair<Long, List<HomeRecommendEntity>> pair = new Pair<>(stampOld, homeRecommendEntities);
                notifyUIObj(FUN_ID_CMD_TEA_REC_TEA_LIST, pair);
                return pair;
            }
        });
    }

    @Override
    public void handleNewsInformation(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                long stampOld = (Long) getParam(param.getMsgId());
                // The parser's result is used as a raw List, so the element type is not checked
                // here; receivers must cast the items themselves.
                List newsInformationEntities = ArticalParser.parseNewsInformation(param.getParam());
                Pair<Long, List> pair = new Pair<>(stampOld, newsInformationEntities);
                notifyUIObj(FUN_ID_CMD_NEWS_LIST, pair);
                return pair;
            }
        });
    }

    @Override
    public void handleOrganization(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // intValue() is the explicit form of the unboxing that other handlers do with an
                // (int) cast; it throws NullPointerException if nothing is stored for this message
                // id.
                int userId = ((Integer) getParam(param.getMsgId())).intValue();
                List<ImpartOrgEntity> impartOrgEntities = ArticalParser.parseOrgainzation(param.getParam());
                Pair<Integer, List<ImpartOrgEntity>> pair = new Pair<>(userId, impartOrgEntities);
                notifyUIObj(FUN_ID_CMD_ORG_SEARCH, pair);
                return pair;
            }
        });
    }

    @Override
    public void handleSearchNewsInformation(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Uses the same news parser as handleNewsInformation, but keys the result with a
                // stored Integer instead of a Long stamp, and posts it under the search id.
                int userCode = (Integer) getParam(param.getMsgId());
                List newsInformationEntities = ArticalParser.parseNewsInformation(param.getParam());
                Pair<Integer, List> pair = new Pair<>(userCode, newsInformationEntities);
                notifyUIObj(FUN_ID_CMD_NEWS_SEARCH, pair);
                return pair;
            }
        });
    }

    @Override
    public void handleSearchTeacher(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The stored Integer key is paired with the teacher list. handleFamousTeacherList
                // builds the same pair type from the same parser but posts it under a different
                // id.
                int userCode = (Integer) getParam(param.getMsgId());
                List<TopTeacherEntity> topTeacherEntities = ArticalParser.parseTopTeacherEntityList(param.getParam());
                Pair<Integer, List<TopTeacherEntity>> pair = new Pair<>(userCode, topTeacherEntities);
                notifyUIObj(FUN_ID_CMD_REC_TEA_SEARCH, pair);
                return pair;
            }
        });
    }

    @Override
    public void handleSearchCurriculum(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The list is posted under a literal numeric id rather than a named constant, and
                // no stored request value is read.
                List<CurriculumEntity> curriculumEntityList = ArticalParser.parseCurricilumList(param.getParam());
                notifyUIObj(402653222, curriculumEntityList);
                return curriculumEntityList;
            }
        });
    }

    @Override
    public void handleRecommendLessClassRoom(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Same parser and shape as handleSearchCurriculum, posted under
                // FUN_ID_CMD_CU_REC_COURSE_LIST.
                List<CurriculumEntity> curriculumEntities = ArticalParser.parseCurricilumList(param.getParam());
                notifyUIObj(FUN_ID_CMD_CU_REC_COURSE_LIST, curriculumEntities);
                return curriculumEntities;
            }
        });

    }

    @Override
    public void handleRecommendYXHandpick(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Uses a dedicated parser, parseCurricilumYXHandpickList, instead of the general
                // curriculum-list parser.
                List<CurriculumEntity>
                        curriculumEntityList = ArticalParser.parseCurricilumYXHandpickList(param.getParam());
                notifyUIObj(FUN_ID_CMD_CU_CHOICE_COURSE, curriculumEntityList);
                return curriculumEntityList;
            }
        });
    }

    @Override
    public void handleOtherClassRoom(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Here the payload is parsed before the stamp is read, the opposite order to the
                // other stamp handlers. The pair is posted under a literal numeric id.
                List<CurriculumEntity> curriculumEntityList = ArticalParser.parseCurricilumList(sharedRspParam.getParam());
                long stampOld = (Long) getParam(sharedRspParam.getMsgId());
                Pair<Long, List<CurriculumEntity>> pair = new Pair<>(stampOld, curriculumEntityList);
                notifyUIObj(402653225, pair);

                return pair;
            }
        });
    }

    @Override
    public void handleCategory(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Category entities are posted and returned as parsed, with no stored request
                // value involved.
                List<CategoryEntity> categoryEntities = ArticalParser.parseCategory(sharedRspParam.getParam());
                notifyUIObj(FUN_ID_CMD_CU_SECOND_TAGS, categoryEntities);
                return categoryEntities;
            }
        });
    }

    @Override
    public void handleTopSearchKeyword(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The keyword parser also produces CategoryEntity items, so receivers of
                // FUN_ID_CMD_CU_HOT_WORDS handle the same type as for categories.
                List<CategoryEntity> categoryEntities = ArticalParser.parseTopSearchKeyword(sharedRspParam.getParam());
                notifyUIObj(FUN_ID_CMD_CU_HOT_WORDS, categoryEntities);
                return categoryEntities;
            }
        });
    }

    @Override
    public void handleSeachLesson(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // (int) on an Object casts to Integer and then unboxes, so the stored value must
                // be a non-null Integer.
                int isreproduce = (int) getParam(sharedRspParam.getMsgId());
                List curriculumEntityList = ArticalParser.parseSeachLesson(sharedRspParam.getParam());
                Pair<Integer, List> pair = new Pair<>(isreproduce, curriculumEntityList);

                notifyUIObj(402653230, pair);
                return pair;
            }
        });
    }

    @Override
    public void handlePublishNote(RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Uses notifyUI with a null payload, where most handlers in this class call
                // notifyUIObj.
                notifyUI(FUN_ID_CMD_LEARNING_NOTE_ADD, null);
                return null;
            }
        });
    }

    @Override
    public void handleNoteList(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // As in the other stamp handlers, the stored value must be a non-null Long. The
                // resulting pair is the notification payload.
                long stampOld = (long) getParam(sharedRspParam.getMsgId());
                List myNotes = ArticalParser.parseNoteList(sharedRspParam.getParam());
                Pair<Long, List> pair = new Pair<>(stampOld, myNotes);

                notifyUIObj(FUN_ID_CMD_MY_LEARNING_NOTES, pair);
                return pair;
            }
        });
    }

    @Override
    public void handleDeleteNote(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Deletion only needs a success signal; neither the payload nor the stored request
                // value is used.
                notifyUIObj(FUN_ID_CMD_LEARNING_NOTE_DEL, null);
                return null;
            }
        });

    }

    @Override
    public void handleMyAnswerRecordList(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The stored stamp is paired with a raw list of answer records, so the element
                // type is left to receivers.
                long stampOld = (long) getParam(sharedRspParam.getMsgId());
                List answerRecordEntities = ArticalParser.parseMyAnswerRecordList(sharedRspParam.getParam());
                Pair<Long, List> pair = new Pair<>(stampOld, answerRecordEntities);

                notifyUIObj(FUN_ID_CMD_MY_EXAM_RECORD, pair);
                return pair;
            }
        });

    }

    @Override
    public void handleErrorTopicList(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // An Integer stored for this request is unboxed and paired with the mistake list.
                int puserId = (int) getParam(sharedRspParam.getMsgId());
                List answerErrorTopics = ArticalParser.parseErrorTopicList(sharedRspParam.getParam());
                Pair<Integer, List> pair = new Pair<>(puserId, answerErrorTopics);

                notifyUIObj(FUN_ID_CMD_MISTAKE_LIST, pair);
                return pair;
            }
        });
    }

    /**
     * No commonHandle and no use of the RspParam. The service is asked to send
     * reqPutAnswerPush(true) first, and the UI is notified after that.
     */
    @Override
    public void handleAnswerPush(RspParam sharedRspParam) {
        YueyunClient.getArticalService().reqPutAnswerPush(true);
        notifyUI(FUN_ID_CMD_QUES_REPLY_PUSH);

    }

    @Override
    public void handleLessonClassifyList(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The local name aside, these are LessonClassifyEntity items, posted under
                // FUN_ID_CMD_FIRST_TAG.
                List<LessonClassifyEntity> answerErrorTopics = ArticalParser.parseLessonClassify(sharedRspParam.getParam());
                notifyUIObj(FUN_ID_CMD_FIRST_TAG, answerErrorTopics);
                return answerErrorTopics;
            }
        });

    }

    @Override
    public void handleHandpickTeacher(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The stored Integer key is unboxed and paired with the raw teacher list.
                int userId = (int) getParam(sharedRspParam.getMsgId());
                List entities = ArticalParser.parseHandpickTeacher(sharedRspParam.getParam());
                Pair<Integer, List> pair = new Pair<>(userId, entities);
                notifyUIObj(FUN_ID_CMD_TEACHER_SELECTED, pair);

                return pair;
            }
        });

    }

    @Override
    public void handleOrganizationList(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                int userId = (int) getParam(sharedRspParam.getMsgId());
                List<ImpartOrgEntity> entities = ArticalParser.parseOrganizationList(sharedRspParam.getParam());
                // The downloads are started before the notification, but they run on the pool. The
                // UI can therefore receive the list before any description file exists on disk.
                downFile(entities);
                Pair<Integer, List<ImpartOrgEntity>> pair = new Pair<>(userId, entities);
                notifyUIObj(FUN_ID_CMD_ORG_LIST_BY_TYPE, pair);

                return pair;
            }
        });

    }

    // Downloads the description files of the organizations that are not stored locally yet
    private void downFile(final List<ImpartOrgEntity> topTeacherEntities) {
        // All iteration and file checks run in one pooled task, so the response handler does not
        // wait on file system checks. Each missing file then gets its own pooled download task.
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                // A null list produces no work; organizations with an empty description file id
                // are skipped.
                if (topTeacherEntities != null) {
                    for (final ImpartOrgEntity orgEntity : topTeacherEntities) {
                        if (!TextUtils.isEmpty(orgEntity.getDescFileID())) {
                            // The local path is derived from file type 7 and the entity's
                            // description file id. The same inputs always map to the same file,
                            // which makes the existence check below meaningful.
                            final String path = YFileHelper.getPathByName(YFileUtils.getFileNameByFileType(7, orgEntity.getDescFileID(), false, ""));
                            File file = new File(path);
                            // Files already on disk are not downloaded again when a later list
                            // response repeats the same organizations.
                            if (!file.exists()) {
                                ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
                                    @Override
                                    public void run() {
                                        // orgEntity and path are final so this anonymous Runnable
                                        // can capture them. The download is written to the path
                                        // checked above, with a null final argument.
                                        YueyunClient.getFTransManager().download(orgEntity.getDescFileID(), "2", 7, path,null);
                                    }
                                });
                            }

                        }
                    }
                }
            }
        });
    }

    @Override
    public void handleAskQuestion(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The payload is reduced to the new content id string, which is both posted and
                // returned.
                String contentId = ArticalParser.parseAskQuestion(sharedRspParam.getParam());
                notifyUIObj(FUN_ID_CMD_USER_QUESTION, contentId);
                return contentId;
            }
        });

    }

    @Override
    public void handleReplyUserQuestion(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The cast requires the stored value to be a UserQuestionContentEntity. The entity
                // itself is modified below, so whoever holds that instance sees the new id.
                UserQuestionContentEntity questionContentEntity =
                        (UserQuestionContentEntity) getParam(sharedRspParam.getMsgId());
                // The old id must be read before setContentId overwrites it. For example, old id a
                // and parsed id b give Pair(a, entity now holding b).
                String oldContentId = questionContentEntity.getContentId();
                questionContentEntity.setContentId(ArticalParser.parseAskQuestion(sharedRspParam.getParam()));
                Pair<String, UserQuestionContentEntity> pair = new Pair<>(oldContentId, questionContentEntity);
                notifyUI(FUN_ID_CMD_REPLY_USER_QUESTION, pair);
                return pair;
            }
        });
    }

    @Override
    public void handleDeleteMyQuestion(RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Success-only signal; the payload is not parsed and nothing stored for the
                // request is read.
                notifyUIObj(FUN_ID_CMD_DEL_MY_QUESTION, null);
                return null;
            }
        });

    }

    @Override
    public void handleMyQuestion(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // A pair of stamp and question list is built and returned, while the notification
                // itself carries only the function id.
                long stampold = (long) getParam(sharedRspParam.getMsgId());
                List questionEntities = ArticalParser.parseMyQuestion(sharedRspParam.getParam());
                Pair<Long, List> pair = new Pair<>(stampold, questionEntities);
                notifyUI(FUN_ID_CMD_MY_QUESTION);
                return pair;
            }
        });

    }

    @Override
    public void handleQuestionContent(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Logs the raw payload at debug level under the tag TTOO before parsing.
                Log.d("TTOO", "onSuccess" + sharedRspParam.getParam());
                // The stored value is taken as a raw Pair and handed to the parser with the
                // payload, so its expected contents are set by parseQuestionContent.
                Pair pair = (Pair) getParam(sharedRspParam.getMsgId());

                UserQuestionContentEntity contentEntity = ArticalParser.parseQuestionContent(sharedRspParam
                        .getParam(), pair);
                notifyUIObj(FUN_ID_CMD_QUESTION_CONTENT, contentEntity);
                return contentEntity;
            }
        });

    }

    @Override
    public void handleOrgCategory(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Organization categories reuse CategoryEntity, the same type as handleCategory.
                List<CategoryEntity> clist = ArticalParser.parseOrgCategory(sharedRspParam.getParam());
                notifyUIObj(FUN_ID_CMD_ORG_FIRST_TAG, clist);
                return clist;
            }
        });

    }

    @Override
    public void handleOrgStewardComment(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The RspParam itself is forwarded as the payload without parsing, so receivers
                // read whatever fields it carries.
                notifyUIObj(FUN_ID_CMD_ORG_SEND_COMM, sharedRspParam);
                return sharedRspParam;
            }
        });
    }

    @Override
    public void handleLessonCollectionList(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The stored stamp must be a non-null Long; it is paired with the collected lesson
                // news entries.
                long oldStamp = (long) getParam(sharedRspParam.getMsgId());
                List<LessonNewsEntity> lessonNewsEntities = ArticalParser.parseLessonCollectionList
                        (sharedRspParam.getParam());
                Pair<Long, List<LessonNewsEntity>> pair = new Pair<>(oldStamp, lessonNewsEntities);

                notifyUIObj(FUN_ID_CMD_CON_COLLECT_LIST, pair);
                return pair;
            }
        });
    }

    @Override
    public void handleCollectionMasterList(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                long oldStamp = (long) getParam(sharedRspParam.getMsgId());
                // The master list comes back as a raw List, paired with the stored stamp.
                List handpickTeacherEntities =
                        ArticalParser.parseCollectionMasterList(sharedRspParam.getParam());
                Pair<Long, List> pair = new Pair<>(oldStamp, handpickTeacherEntities);

                notifyUIObj(FUN_ID_CMD_TEACHER_COLLECT_LIST, pair);
                return pair;
            }
        });
    }

    @Override
    public void handleFamousTeacherList(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The stored Integer key is unboxed and paired with the teacher page, posted under
                // FUN_ID_CMD_TEACHER_LIST_BY_PAGE.
                int userId = (int) getParam(sharedRspParam.getMsgId());
                List<TopTeacherEntity> teacherEntities = ArticalParser.parseTopTeacherEntityList(sharedRspParam.getParam());
                Pair<Integer, List<TopTeacherEntity>> pair = new Pair<>(userId, teacherEntities);

                notifyUIObj(FUN_ID_CMD_TEACHER_LIST_BY_PAGE, pair);
                return pair;
            }
        });

    }

    @Override
    public void handleFamousTypeList(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Teacher types are parsed into TopTeacherEntity items and posted without any
                // stored request value.
                List<TopTeacherEntity> types = ArticalParser.parseFamousTeaTypeList(sharedRspParam.getParam());
                notifyUIObj(FUN_ID_CMD_TEACHER_TYPE_LIST, types);
                return types;
            }
        });
    }

    @Override
    public void handleCollectionOrgList(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                long oldStamp = (long) getParam(sharedRspParam.getMsgId());
                // Same parser as handleOrganizationList, but downFile is not called, so
                // description files are not fetched for collected organizations.
                List<ImpartOrgEntity> orgEntityList = ArticalParser.parseOrganizationList(sharedRspParam.getParam());
                Pair<Long, List<ImpartOrgEntity>> pair = new Pair<>(oldStamp, orgEntityList);

                notifyUIObj(FUN_ID_CMD_USER_COLLECT_ORG, pair);
                return pair;
            }
        });
    }

    @Override
    public void handleLessonBannerList(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Banner lessons have their own parser but yield CurriculumEntity items like the
                // curriculum lists.
                List<CurriculumEntity> curriculumList = ArticalParser.parseLessonBannerList(sharedRspParam.getParam());
                notifyUIObj(FUN_ID_CMD_ROLL_LESSONS, curriculumList);
                return curriculumList;
            }
        });
    }

    @Override
    public void handleOrgStewardDetail(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // A single organization is parsed from the payload and posted as the detail
                // result.
                ImpartOrgEntity orgEntity = ArticalParser.parseOrDetail(sharedRspParam.getParam());
                notifyUIObj(FUN_ID_CMD_CMD_ORG_DETAIL, orgEntity);
                return orgEntity;
            }
        });
    }

    @Override
    public void handleOrgStewardBanner(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Banner organizations are posted as a list of ImpartOrgEntity, with no stored
                // request value.
                List<ImpartOrgEntity> bannerOrg = ArticalParser.parseOrgStewardBanner(sharedRspParam.getParam());
                notifyUIObj(FUN_ID_CMD_ORG_BANNER_LIST, bannerOrg);
                return bannerOrg;
            }
        });
    }

    @Override
    public void handleOrgStewardLessonList(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The stored Long stamp is paired with the organization's lesson list.
                long oldStamp = (long) getParam(sharedRspParam.getMsgId());
                List<CurriculumEntity> curriculumEntityList = ArticalParser.parseOrgStewardLessonList(sharedRspParam
                        .getParam());
                Pair<Long, List<CurriculumEntity>> pair = new Pair<>(oldStamp, curriculumEntityList);

                notifyUIObj(FUN_ID_CMD_ORG_LESSON_LIST, pair);
                return pair;
            }
        });
    }

    @Override
    public void handleOrgStewardTeacherList(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The organization's teachers are posted as a plain list, with no stamp attached.
                List<TopTeacherEntity> teacherEntityList = ArticalParser.parseOrgStewardTeacherList(sharedRspParam
                        .getParam());
                notifyUIObj(FUN_ID_CMD_ORG_TEACHER_LIST, teacherEntityList);
                return teacherEntityList;
            }
        });
    }

    @Override
    public void handleOrgStewaedCommentList(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The stored stamp must be a non-null Long; it is paired with the parsed comment
                // page.
                long oldStamp = (long) getParam(sharedRspParam.getMsgId());
                List<OrgStewardComment> orgStewardComments = ArticalParser.parseOrgStewaedCommentList(sharedRspParam
                        .getParam());
                Pair<Long, List<OrgStewardComment>> pair = new Pair<>(oldStamp, orgStewardComments);

                notifyUIObj(FUN_ID_CMD_ORG_COMMENT_LIST, pair);
                return pair;
            }
        });
    }

    @Override
    public void handleOrgSrewardReply(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // An Integer stored for the request is paired with the single reply parsed from
                // the payload.
                int puserId = (int) getParam(sharedRspParam.getMsgId());
                OrgStewardComment stewardComment = ArticalParser.parseOrgOrgSrewardReply(sharedRspParam.getParam());
                Pair<Integer, OrgStewardComment> pair = new Pair<>(puserId, stewardComment);

                notifyUIObj(FUN_ID_CMD_ORG_REPLY_MSG, pair);
                return pair;
            }
        });
    }

    @Override
    public void handleOrgStewardCollection(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The stored organization entity is posted back unchanged through notifyUI; the
                // payload is not parsed.
                ImpartOrgEntity orgEntity = (ImpartOrgEntity) getParam(sharedRspParam.getMsgId());
                notifyUI(FUN_ID_CMD_ORG_COLLECT, orgEntity);
                return orgEntity;
            }
        });
    }

    @Override
    public void handleOrgStewardReplyParise(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The stored comment id is unboxed and echoed to the UI; the payload is not read.
                int commentId = (int) getParam(sharedRspParam.getMsgId());
                notifyUIObj(FUN_ID_CMD_ORG_REPLY_ZEN, commentId);
                return commentId;
            }
        });
    }

    @Override
    public void handleOrgStewardHeadLogo(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The parser returns a pair of two strings, posted and returned as-is.
                Pair<String, String> stringEntry = ArticalParser.parseOrgStewardHeadLogo(sharedRspParam.getParam());
                notifyUIObj(FUN_ID_CMD_ORG_BANNER, stringEntry);
                return stringEntry;
            }
        });
    }

    @Override
    public void handleImpartHeadLine(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Headline items are parsed into LessonNewsEntity, the same type as the lesson
                // collection list.
                List<LessonNewsEntity> lessonNewsEntityList = ArticalParser.parseImpartHeadLine(sharedRspParam.getParam
                        ());
                notifyUIObj(FUN_ID_CMD_SELECT_NEWS, lessonNewsEntityList);
                return lessonNewsEntityList;
            }
        });
    }

    @Override
    public void handleLessonNewPeriodPush(final RspParam param) {
        // A push handled without commonHandle: it is parsed immediately, with no success check and
        // no stored request value.
        CurriculumEntity le = ArticalParser.parseLessonNewPeriodList(param.getParam());

        // The new period is written to its table before the UI is notified, and the notification
        // carries no payload.
        ArticalTableManager.getLessonNewPeriodTable().insertLesson(le);

        notifyUI(FUN_ID_CMD_NEW_PERIOD_PUSH);

    }

    @Override
    public void handleHotEventList(final RspParam sharedRspParam) {
        commonHandle(sharedRspParam, new RspHandle() {
            @Override
            public Object onSuccess() {

                // The stored Integer key is paired with the raw event list and posted through
                // notifyUI rather than notifyUIObj.
                int id = (int) getParam(sharedRspParam.getMsgId());
                List hotEventEntityList = ArticalParser.parseHotEventList(sharedRspParam.getParam());
                Pair<Integer, List> pair = new Pair<>(id, hotEventEntityList);

                notifyUI(FUN_ID_CMD_ACTIVITY_LIST, pair);

                return pair;
            }
        });

    }

    @Override
    public void handleLiveBroadcastList(final RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {

                // Same pattern as handleHotEventList, keyed by a stored Integer and posted under
                // FUN_ID_CMD_LIVE_LESSONLIST.
                int id = (int) getParam(param.getMsgId());
                List lessonbroadcastEntityList = ArticalParser.parseLiveBroadcastList(param.getParam());
                Pair<Integer, List> pair = new Pair<>(id, lessonbroadcastEntityList);

                notifyUI(FUN_ID_CMD_LIVE_LESSONLIST, pair);
                return pair;
            }
        });


    }

    @Override
    public void handleLiveBroadcastPush(RspParam param) {
        // Push path: the payload is parsed and posted in one step, without commonHandle.
        notifyUI(FUN_ID_CMD_LIVE_START_PUSH, ArticalParser.parseLiveBroadcastPush(param.getParam()));
    }

    @Override
    public void hanleLiveRecordResult(RspParam param) {
        commonHandle(param, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Only success is signalled; notifyUI receives a null payload.
                notifyUI(FUN_ID_CMD_PERIOD_RECORD_LINK, null);
                return null;
            }
        });
    }
}
