package com.dravivan.sdklib.yueyunsdk.artical;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.artical.entities.Artical;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ArticleCommentListCallback;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ArticleCommentNewNotify;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CommentBase;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LastPlayMusic;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonMusic;
import com.dravivan.sdklib.yueyunsdk.artical.entities.NoteEntity;
import com.dravivan.sdklib.yueyunsdk.common.IBaseService;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.common.entities.OrgPublishFileParam;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Article, comment, course, note, Q&A and organisation requests for this service. Each req method
 * reports its result through the callback passed in, not through a return value.
 */
public interface IArticalService extends IBaseService {

    /**
     * Looks up a single article by ID and returns it to the caller directly, with no request or
     * callback.
     */
    public Artical queryArticleById(String articleId);

    /**
     * 设置文章已读
     *
     * @param articleId 文章ID
     */
    void setArticleReaded(String articleId);

    /**
     * The indicator list is passed in by the caller, and the result is reported through
     * notifyCallBack.
     */
    void reqArticleList(List<Artical> indicator, INotifyCallBack notifyCallBack);

    /**
     * localVersion is the version the caller already holds for this article; it is passed
     * alongside the article ID.
     */
    void reqArticleOne(final String articleId, long localVersion, INotifyCallBack notifyCallBack);

    void reqPubComment(String articalId, String commentId, String der,
                       String content, String attachIds, INotifyCallBack notifyCallBack);

    /**
     * startVersion is where paging of the comment list starts. Results arrive as
     * ArticleCommentListCallback.
     */
    void getCommentsDown(String articalId, long startVersion, INotifyCallBack<ArticleCommentListCallback> notifyCallBack);

    /**
     * coverFile and fileParams carry the attachments to upload. publicItems and atUserIds are
     * passed as single strings.
     */
    void reqPubArticle(int type, String webUrl, FileParam coverFile,
                       List<FileParam> fileParams, int publicType, String content,
                       String publicItems, String atUserIds, INotifyCallBack notifyCallBack);

    void reqArticleReport(String articalId, INotifyCallBack notifyCallBack);

    void reqArticleDelete(String articalId, String commentId,
                          INotifyCallBack notifyCallBack);

    /**
     * 删除评论
     *
     * @param commentId 评论ID
     */
    void deleteComment(String commentId);

    /**
     * The local and global searches both page by startVersion. Only the global search also takes a
     * page size.
     */
    void reqArticleSearchLocal(final String searchKeys, long startVersion,
                               INotifyCallBack notifyCallBack);

    void reqArticleSearchGlobal(final String searchKeys, long startVersion,
                                int pageCount, INotifyCallBack notifyCallBack);

    /**
     * 增加点赞内容ID
     *
     * @param pariseID 点赞内容ID
     */
    boolean addPariseContentID(String pariseID);

    /**
     * 是否已经赞过
     *
     * @param pariseID 点赞内容ID
     * @return true 赞过 false 没赞过
     */
    boolean containPariseID(String pariseID);

    /**
     * 删除点赞内容ID
     *
     * @param pariseID 点赞内容ID
     */
    void removePariseID(String pariseID);

    /**
     * 内容点赞
     *
     * @param contentID      内容ID
     * @param notifyCallBack 回调结果
     */
    void reqContentPraise(String contentID, INotifyCallBack notifyCallBack);

    /**
     * 有效学员列表
     */
    void queryLessonAllNotifysAll(List<INotifyEntry> targetList);

    /**
     * 全新课程通知历史表
     */
    void queryLessonHistoryAll(List<CurriculumEntity> targetList);

    /**
     * 获取课程 全新课程的最新一期未读
     *
     * @return
     */
    int getLessonNewPeriodUnRead();

    /**
     * 设置全新课程的最新一期已读
     */
    void setLessonNewPeriodReaded();

    /**
     * 课程社区接口通知
     *
     * @param iNotifyCallBack
     */
    void registArticalCommentNewNotify(INotifyCallBack<ArticleCommentNewNotify> iNotifyCallBack);

    /**
     * 反注册课程社区接口通知
     *
     * @param iNotifyCallBack
     */
    void unRegistArticalCommentNewNotify(INotifyCallBack<ArticleCommentNewNotify> iNotifyCallBack);

    /**
     * 请求课程一级标签列表
     *
     * @param callback
     */
    void reqLessonClassifyList(INotifyCallBack callback);

    /**
     * 学习 课程
     * 课程banner
     *
     * @param callback
     */
    void reqLessonBannerList(INotifyCallBack callback);

    /**
     * 学习 课程
     * 课程banner对应课程列表
     *
     * @param id
     * @return
     */
    List<ContentArtical> getLessionBanner(String id);

    /**
     * 学习 课程
     * 课程列表
     *
     * @param id
     * @return
     */
    List<LessonMusic> getLessonList(String id);

    /**
     * 学习 课程
     * 常用列表监听获取
     *
     * @param id
     * @return
     */
    List<CommentBase> getHomeLogo(String id);

    /**
     * 学习
     * 中转
     *
     * @param type
     * @param accessToken
     * @param longTime
     * @param callback
     */
    void reqAllLessonLeave(String type, long longTime, int accessToken, INotifyCallBack callback);


    /**
     * 缓存听课记录
     *
     * @param curriculumEntity
     */
    void insertLessonHistory(CurriculumEntity curriculumEntity);


    /**
     * 缓存播放记录
     *
     * @param associatedId
     * @param duration
     */
    void updateDuration(String associatedId, int duration);


    /**
     * 重置播放记录
     *
     * @param curriculumId
     * @param associatedId
     */
    void insertLastPlayMusicInfo(String curriculumId, String associatedId, String name, String type, String imgUrl, int duration);


    /**
     * Returns the cached last-played records from local storage; this call makes no request and
     * takes no callback.
     */
    List<LastPlayMusic> queryLastPlayMusicInfo();


    /**
     * 全新课程录音时缓存本地数据
     *
     * @param
     */
    void publishEditNote(String localId, List<OrgPublishFileParam> resFile, String curId, INotifyCallBack callback);

    /**
     * Removes the course history entries for the given course ID.
     */
    void deleteLessonHistoryAll(String curId);

    /**
     * Does the same job as publishEditNote, but takes the resource as a single string instead of a
     * list of OrgPublishFileParam.
     */
    void publishEditNoteNew(String localId, String resFile, String curId, INotifyCallBack callback);


    /**
     * 请求课程评论列表
     *
     * @param map
     * @param callback
     */
    void reqLeaveCurriculumList(String map, long curriculumId, int lastId, INotifyCallBack callback);

    /**
     * 请求课程评论列表
     *
     * @param periodNewsId 不传为第一级评论 有值为回复
     * @param callback
     */
    void reqLeaveCurriculum(String content, String periodNewsId, String commentId, INotifyCallBack callback);

    /**
     * 评论点赞
     *
     * @param callback
     */
    void reqLeavePraise(String id, INotifyCallBack callback);

    /**
     * 删除听课笔记
     *
     * @param list
     * @param callback
     */
    void reqDeleteNote(ArrayList<NoteEntity> list, INotifyCallBack callback);

    /**
     * 我的听课笔记
     *
     * @param timeVersion
     * @param callBack
     */
    void reqNoteList(long timeVersion, INotifyCallBack callBack);

    /**
     * 新闻资讯列表
     *
     * @param lastVersion
     * @param callBack
     */
    void reqNewsInformation(final long lastVersion, INotifyCallBack callBack);

    /**
     * 往期课程热门
     *
     * @param lastVersion
     * @param callBack
     */
    void reqCurricilumList(final long lastVersion, int type, INotifyCallBack callBack);

    /**
     * 新闻资讯列表searh
     *
     * @param callBack
     */
    void reqSearchNewsInformation(final String word, final int pageSize, INotifyCallBack callBack);


    /**
     * 请求课程期刊分享轮播图
     *
     * @param callback
     */
    void reqOtherClassRoom(long pageNumber, int pageSize, int type, INotifyCallBack callback);

    /**
     * 小时精英分享
     * 获取用户的播放课程的总时长
     *
     * @param callback
     */
    void reqAppearHour(String type, int timer, INotifyCallBack callback);


    /**
     * 小时精英分享
     * 上传直播间状态
     *
     * @param callback
     */
    void reqSendLiveState(String type, int id, INotifyCallBack callback);

    /**
     * 首页横向banner
     * 小时精英分享
     * CMD_TEA_HOMEPAGE_MSG
     *
     * @param callback
     */
    void reqHomeBanner(INotifyCallBack callback);

    /**
     * 首页横向banner
     * 频道下的老师
     * CMD_TEA_REC_TEA_LIST
     *
     * @param callback
     */
    void reqRecommendYXHandpick(INotifyCallBack callback);

    /**
     * 首页横向banner
     * 频道下的为你推荐同类课程
     * CMD_CU_REC_COURSE_LIST
     *
     * @param callback
     */
    void reqHomeRecommend(long id, INotifyCallBack callback);

    /**
     * 课程首页  搜索 全新课程
     *
     * @param classifyID
     * @param callBack
     */
    void reqSeachLesson(final String word, int classifyID, INotifyCallBack callBack);

    /**
     * 直播列表 分享
     *
     * @param callback
     */
    void reqLiveBroadcastList(int pageNo, String word, int classifyID, String type, INotifyCallBack callback);

    /**
     * 直播  回放链接
     *
     * @param callback
     */
    void reqRelevFilId(String id, String courseId, INotifyCallBack callback);

    /**
     * 讲课  标签列表获取
     *
     * @param callback
     */
    void reqCategory(int type, INotifyCallBack callback);

    /**
     * 讲课
     * CMD_ROLL_LESSONS
     * 机构详情 机构老师 课程等
     *
     * @param callback
     */
    void reqOrgCategory(INotifyCallBack callback);


    /**
     * 学习首页 热门全新课程
     *
     * @param callback
     */
    void reqRecommendLessClassRoom(INotifyCallBack callback);

    /**
     * CMD_ROLL_LESSONS  大咖推荐
     *
     * @param callback
     */
    void reqHandpickTeacher(int recommend, INotifyCallBack callback);

    /**
     * 学习首页/课程观点
     *
     * @param callback
     */
    void reqImpartHeadLine(INotifyCallBack callback);

    /**
     * 学习首页/课程观点
     *
     * @param callback
     */
    void reqOrgStewardHeadLogo(INotifyCallBack callback);

    /**
     * lastId is the paging cursor for the error topic list.
     */
    void reqErrorTopicList(String id, int lastId, INotifyCallBack callBack);


    /**
     * name is declared as an int here, not a string.
     */
    void reqSearchTeacher(String orgId, int name, INotifyCallBack callback);

    /**
     * pageIndex selects the page of question content to return.
     */
    void reqQuestionContent(String id, int pageIndex, INotifyCallBack callback);

    /**
     * 用户(学员 老师)提问
     */
    void reqAskQuestion(String id, String content, int type, int price, String attachIds, INotifyCallBack callback);

    /**
     * questionId is a long here, while other question calls take a String id.
     */
    void reqReplyUserQuestion(String type, String content, long questionId, INotifyCallBack callback);

    /**
     * type and id together identify the question to delete.
     */
    void reqDeleteMyQuestion(int type, String id, INotifyCallBack callback);

    /**
     * Pages by questionId and by pageIndex together.
     */
    void reqMyQuestion(long questionId, int type, int pageIndex, INotifyCallBack callback);

    // 我回答的记录列表
    void reqMyAnswerRecordList(String type, long questionId, INotifyCallBack callback);

    /**
     * Stores the answer-push preference; there is no callback.
     */
    void reqPutAnswerPush(boolean isPush);

    /**
     * Returns a boxed Boolean, so callers must check it for null before unboxing.
     */
    Boolean reqGetAnswerPush();

    /****************************************************************************课程数据**********************************************************************************/
    /**
     * CMD_CU_HOT_WORDS 学习首页
     *
     * @param callback
     */
    void reqTopSearchKeyword(INotifyCallBack callback);

    /**
     * CMD_CU_CHOICE_COURSE 学习首页
     *
     * @param callback
     */
    void reqBuyLession(String moneyType, int mCampCoin, String tag, int correlationId, int type, INotifyCallBack callback);

    /**
     * CMD_CU_LEAN_TIME 会员计时
     *
     * @param callback
     */
    void reqCurriculumHour(String id, INotifyCallBack callback);

    /**
     * 我的收藏
     *
     * @param timeVersion
     * @param callBack
     */
    void reqCollectionMasterList(long timeVersion, INotifyCallBack callBack);

    /**
     * The collection and published lists page by timeVersion, in the same way as
     * reqCollectionMasterList.
     */
    void reqLessonCollectionList(long timeVersion, INotifyCallBack callBack);

    void reqPublishLessonList(long timeVersion, INotifyCallBack callBack);

    /**
     * The organisation collection list also pages by timeVersion.
     */
    void reqCollectionOrg(long timeVersion, INotifyCallBack callBack);

    /**
     * 我的机构
     *
     * @param timeVersion
     * @param callBack
     */
    void reqPurchasedLessonList(long timeVersion, int accessToken, INotifyCallBack callBack);

    //获取机构列表
    void reqOrganizationList(int pageSize, int lastVersion, INotifyCallBack callback);

    /**
     * page selects the result page for the organisation search.
     */
    void reqSeachOrganization(String keyWord, int page, INotifyCallBack callback);

    /**
     * page selects the result page for the course search, in the same way as reqSeachOrganization.
     */
    void reqSearchCurriculum(String keyWord, int page, INotifyCallBack callback);


    //------------------------------------------------机构管家--------------------------------------------------------------------//

    /**
     * 管家
     *
     * @param callback
     * @param orgId
     */
    void reqOrgStewardTeacherList(long versionTime, String orgId, INotifyCallBack callback);

    /**
     * 管家
     *
     * @param callback
     * @param orgId
     */
    void reqOrgStewardLessonList(long versionTime, String orgId, INotifyCallBack callback);

    /**
     * 管家
     * 机构全景
     *
     * @param callback
     * @param orgId
     */
    void reqOrgStewardDetail(String orgId, INotifyCallBack callback);

    /**
     * 管家
     * 机构评论列表 自己拿自己
     *
     * @param callback
     * @param orgId
     */
    void reqOrgStewaedCommentList(long versionTime, String orgId, INotifyCallBack callback);

    /**
     * 机构回复评论 最顶层
     *
     * @param id
     * @param lastId
     * @param callback
     */
    void reqOrgStewardReply(String id, int lastId, INotifyCallBack callback);

    /**
     * 机构回复评论点赞
     *
     * @param id
     * @param lastId
     * @param callback
     */
    void reqOrgStewardReplyParise(String id, int lastId, INotifyCallBack callback);

    /**
     * 首页轮播
     *
     * @param id
     * @param callback
     */
    void reqOrgStewardBanner(String id, INotifyCallBack callback);

    /**
     * 机构热门收藏列表 热门是上边服务器分页肯定是热门的
     *
     * @param id
     * @param lastId
     * @param callback
     */
    void reqOrgStewardCollection(String id, int lastId, INotifyCallBack callback);

    /**
     * 社群中 点赞和评论 发送消息
     *
     * @param callback
     */
    void reqOrgStewardComment(String type, String id, String content, int getType, INotifyCallBack callback);

    /**
     * 根据3、4级获取ID
     *
     * @param id
     * @param callBack
     */
    void reqFamousTeacherList(int id, int lastId, INotifyCallBack callBack);

    /**
     * 首页轮播
     *
     * @param callBack
     */
    void reqHotEventList(int id, int lastId, INotifyCallBack callBack);

}
