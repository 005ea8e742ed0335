/*
 * Declares the backend REST endpoints that the client calls, as a Retrofit service in which each
 * method maps one HTTP request to an RxJava Observable. Every path begins with a leading slash and
 * /pgapp, so Retrofit resolves it against the host of the base URL and drops any path segment the
 * base URL carries. GET calls pass filters and page numbers as query parameters. Most POST calls
 * send a RequestBody that the caller builds, unchanged. Calls made on behalf of a user add a
 * "token" header, and every result is typed as a BaseResponse wrapping either a list or a single
 * object.
 */
package com.ralnelio.sdklib.iservice;

import com.ralnelio.sdklib.been.AccountBeen;
import com.ralnelio.sdklib.been.AppointmentBeen;
import com.ralnelio.sdklib.been.AssetBeen;
import com.ralnelio.sdklib.been.BaseResponse;
import com.ralnelio.sdklib.been.CircleBeen;
import com.ralnelio.sdklib.been.ClockTagBeen;
import com.ralnelio.sdklib.been.ClockWorkBeen;
import com.ralnelio.sdklib.been.CommentBeen;
import com.ralnelio.sdklib.been.EliteSchoolBeen;
import com.ralnelio.sdklib.been.HeadLineBeen;
import com.ralnelio.sdklib.been.HomeBannerBeen;
import com.ralnelio.sdklib.been.HomeModalBeen;
import com.ralnelio.sdklib.been.IntegralGiftBeen;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.been.MicroLessonBeen;
import com.ralnelio.sdklib.been.OrgBannerBeen;
import com.ralnelio.sdklib.been.OrgBeen;
import com.ralnelio.sdklib.been.OrgSortBeen;
import com.ralnelio.sdklib.been.PayBeen;
import com.ralnelio.sdklib.been.SecondCategoryBeen;
import com.ralnelio.sdklib.been.SignRecordBeen;
import com.ralnelio.sdklib.been.TeacherBeen;
import com.ralnelio.sdklib.been.TopicBeen;
import com.ralnelio.sdklib.httputil.QiNiuBeen;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation from these annotations at runtime, and the return type
 * requires an RxJava 2 call adapter registered on the Retrofit instance. Nothing is sent until an
 * Observable is subscribed. Each subscription then issues a fresh request, emits the decoded body
 * once, and reports a non-2xx status or an I/O failure through onError. getAnswerTeachers and
 * getCircleContentList are overloaded on one path. Java picks the overload from the argument list,
 * and Retrofit sends only the parameters that overload declares.
 */
public interface HttpService {

    //课程列表查询
    //最新的课程
    @GET("/pgapp/lesson/getLatestLessons")
    Observable<BaseResponse<List<LessonBeen>>> getLatestLessons(
            @Header("token") String token
    );

    //学校相关服务

    //名师堂列表
    @GET("/pgapp/famousTeacher/getRecAnswerTeachers")
    Observable<BaseResponse<List<TeacherBeen>>> getRecAnswerTeachers();

    //名师搜索
    @GET("/pgapp/famousTeacher/getAnswerTeachers")
    Observable<BaseResponse<List<TeacherBeen>>> getAnswerTeachers();

    //名师搜索
    @GET("/pgapp/famousTeacher/getAnswerTeachers")
    Observable<BaseResponse<List<TeacherBeen>>> getAnswerTeachers(
            @Query("teacherName") String teacherName,
            @Query("page") int page,
            @Header("token") String token
    );

    //按名称搜索名师
    @GET("/pgapp/famousTeacher/searchTeacher")
    Observable<BaseResponse<List<TeacherBeen>>> searchTeacher(
            @Query("teacherName") String teacherName,
            @Query("page") int page,
            @Header("token") String token
    );

    //精选名师
    @GET("/pgapp/famousTeacher/getSelectTeachers")
    Observable<BaseResponse<List<TeacherBeen>>> getSelectTeachers(
            @Query("page") int page
    );

    //名师条件查询
    @GET("/pgapp/famousTeacher/getFamousTeacherByType")
    Observable<BaseResponse<List<TeacherBeen>>> getFamousTeacherByType(
            @Query("typeId") int typeId,
            @Query("page") int page
    );

    //热点打榜名师
    @GET("/pgapp/famousTeacher/getHotRollTeacherList")
    Observable<BaseResponse<List<TeacherBeen>>> getHotRollTeacherList();

    //名师问答详情
    @GET("/pgapp/famousTeacher/getAnswerTeacherDetail")
    Observable<BaseResponse<TeacherBeen>> getAnswerTeacherDetail(
            @Query("teacherId") String teacherId,
            @Header("token") String token
    );

    //院校列表
    @GET("/pgapp/school/getSchoolList")
    Observable<BaseResponse<List<EliteSchoolBeen>>> getSchoolList(
            @Query("page") int page
    );

    //推荐院校
    @GET("/pgapp/school/getRecommendSchools")
    Observable<BaseResponse<List<EliteSchoolBeen>>> getRecommendSchools();

    //佩耕院校课程搜索
    @GET("/pgapp/school/getPeiGengSchoolLessons")
    Observable<BaseResponse<List<LessonBeen>>> getPeiGengSchoolLessons(
            @Query("page") int page
    );

    //名师课程搜索
    @GET("/pgapp/school/getTeacherLessons")
    Observable<BaseResponse<List<LessonBeen>>> getTeacherLessons(
            @Query("page") int page
    );

    //推荐佩耕院校课程
    @GET("/pgapp/school/getRecPeiGengSchoolLessons")
    Observable<BaseResponse<List<LessonBeen>>> getRecPeiGengSchoolLessons();

    //推荐佩耕名师课程
    @GET("/pgapp/school/getRecTeacherLessons")
    Observable<BaseResponse<List<LessonBeen>>> getRecTeacherLessons();

    //微视频列表
    @GET("/pgapp/videoLesson/teacherVideos")
    Observable<BaseResponse<List<MicroLessonBeen>>> teacherVideos(
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    //推荐微视频
    @GET("/pgapp/home/getRecommendTeacherVideos")
    Observable<BaseResponse<List<MicroLessonBeen>>> getRecommendTeacherVideos();

    //世界分享圈相关服务
    //热点话题查询
    @GET("/pgapp/shareCircle/getRecommendTopics")
    Observable<BaseResponse<List<TopicBeen>>> getRecommendTopics();

    //话题标题搜索
    @GET("/pgapp/shareCircle/getTopicList")
    Observable<BaseResponse<List<TopicBeen>>> getTopicList(
            @Query("topicName") String topicName,
            @Query("page") int page
    );

    //获取分享圈动态
    //最新、关注、热门
    @GET("/pgapp/shareCircle/getCircleContentList")
    Observable<BaseResponse<List<CircleBeen>>> getCircleContentList(
            @Query("type") int type,
            @Query("page") int page,
            @Header("token") String token
    );

    //按标题搜索分享圈动态
    @GET("/pgapp/shareCircle/getCircleContentList")
    Observable<BaseResponse<List<CircleBeen>>> getCircleContentList(
            @Query("type") int type,
            @Query("title") String title,
            @Query("page") int page
    );

    //点赞
    @POST("/pgapp/shareCircle/circleZan")
    Observable<BaseResponse<CircleBeen>> circleZan(
            @Body RequestBody requestBody,
            @Header("token") String token
    );

    //收藏
    @POST("/pgapp/shareCircle/circleCollect")
    Observable<BaseResponse<CircleBeen>> circleCollect(
            @Body RequestBody requestBody,
            @Header("token") String token
    );

    //上传凭据获取
    @GET("/pgapp/qiniu/getUploadToken")
    Observable<BaseResponse<QiNiuBeen>> getUploadToken(
            @Header("token") String token
    );

    //发布家庭作业动态
    @POST("/pgapp/homeWorkClock/publishHomeWorkClock")
    Observable<BaseResponse<BaseResponse>> publishHomeWorkClock(
            @Body RequestBody requestBody,
            @Header("token") String token
    );

    //获取家庭作业标记接口
    @GET("/pgapp/homeWorkClock/getTags")
    Observable<BaseResponse<List<ClockTagBeen>>> getTags(
            @Header("token") String token
    );

    //条件搜索家庭作业打卡列表
    //按时间、被关注打卡列表
    @GET("/pgapp/homeWorkClock/getHomeWorkClockList")
    Observable<BaseResponse<List<ClockWorkBeen>>> getHomeWorkClockList(
            @Query("page") int page,
            @Header("token") String token
    );

    //按标记查询家庭作业打卡列表
    @GET("/pgapp/homeWorkClock/getHomeWorkClockListByTag")
    Observable<BaseResponse<List<ClockWorkBeen>>> getHomeWorkClockListByTag(
            @Query("tagId") String tagId,
            @Query("page") int page,
            @Header("token") String token
    );

    //积分大礼相关服務
    @GET("/pgapp/pointExchange/getLessonList")
    Observable<BaseResponse<List<IntegralGiftBeen>>> getIntegralGift(
            @Query("page") int page,
            @Header("token") String token
    );

    //用户兑换课程列表
    @GET("/pgapp/pointExchange/getUserExchangeLessonList")
    Observable<BaseResponse<List<IntegralGiftBeen>>> getUserExchangeLessonList(
            @Query("page") int page,
            @Header("token") String token
    );

    //兑换课程
    @POST("/pgapp/pointExchange/userExchangeLesson")
    Observable<BaseResponse<IntegralGiftBeen>> userExchangeLesson(
            @Body RequestBody requestBody,
            @Header("token") String token
    );

    //首页相关服务
    @GET("/pgapp/home/getWeekNewLessons")
    Observable<BaseResponse<List<LessonBeen>>> getWeekNewLessons();

    /**
     * Takes no arguments and sends no token header, like getWeekNewLessons above, so every caller
     * issues the same bare GET. It has no page parameter, so callers cannot ask for further pages
     * of this list. In the two-argument getLessonsByCategory form below, by contrast, the paging
     * value must always be supplied.
     */
    @GET("/pgapp/home/getThemeLessons")
    Observable<BaseResponse<List<LessonBeen>>> getThemeLessons();

    //获取头条新闻轮播数据
    @GET("/pgapp/home/getHeadNewsList")
    Observable<BaseResponse<List<HeadLineBeen>>> getHeadNewsList();

    //获取首页头条专区新闻
    @GET("/pgapp/article/getArticleList")
    Observable<BaseResponse<List<HeadLineBeen>>> getArticleList(
            @Query("page") int page,
            @Header("token") String token
    );

    //关联预约相关服务
    //用户报名关联预约
    @GET("/pgapp/onlineLesson/getUserLinkAppointments")
    Observable<BaseResponse<List<AppointmentBeen>>> getUserLinkAppointments(
            @Query("finishStatus") int finishStatus,
            @Query("page") int page,
            @Header("token") String token
    );

    //预约老师在线课程
    @GET("/pgapp/onlineLesson/getTeacherOnlineLessons")
    Observable<BaseResponse<List<AppointmentBeen>>> getTeacherOnlineLessons(
            @Query("teacherId") String teacherId,
            @Query("dateMsg") String dateMsg,
            @Header("token") String token
    );

    //用户主页相关服务
    //用户资产信息
    @GET("/pgapp/userAsset/getUserAssetMsg")
    Observable<BaseResponse<AssetBeen>> getUserAssetMsg(
            @Header("token") String token
    );

    //用户课程订阅
    @GET("/pgapp/lesson/getUserSubscribeLessons")
    Observable<BaseResponse<List<LessonBeen>>> getUserSubscribeLessons(
            @Query("page") int page,
            @Header("token") String token
    );

    //用户收藏课程
    @GET("/pgapp/lesson/getUserCollectLessons")
    Observable<BaseResponse<List<LessonBeen>>> getUserCollectLessons(
            @Query("page") int page,
            @Header("token") String token
    );

    //用户收藏名师
    @GET("/pgapp/famousTeacher/getUserCollectTeacherList")
    Observable<BaseResponse<List<TeacherBeen>>> getUserCollectTeacherList(
            @Query("page") int page,
            @Header("token") String token
    );

    //用户收藏分享圈
    @GET("/pgapp/shareCircle/getUserCollectCircleList")
    Observable<BaseResponse<List<CircleBeen>>> getUserCollectCircleList(
            @Query("page") int page,
            @Header("token") String token
    );

    //用户收藏机构
    @GET("/pgapp/organ/getUserCollectOrgans")
    Observable<BaseResponse<List<OrgBeen>>> getUserCollectOrgans(
            @Query("page") int page,
            @Header("token") String token
    );

    //课程详情
    //课程详情信息
    @GET("/pgapp/trainingCamp/getLessonMsg")
    Observable<BaseResponse<List<LessonBeen>>> getLessonMsg(
            @Query("lessonId") String lessonId
    );

    //课程章节列表
    @GET("/pgapp/trainingCamp/getLessonPeriods")
    Observable<BaseResponse<List<LessonBeen>>> getLessonPeriods(
            @Query("page") int page,
            @Query("lessonId") String lessonId
    );

    //取得二级子集类型列表
    @GET("/pgapp/lesson/getLessonSecondCategory")
    Observable<BaseResponse<List<SecondCategoryBeen>>> getLessonSecondCategory(
            @Query("typeId") int typeId
    );

    //取得二级子集类型对应的課程
    @GET("/pgapp/lesson/getLessonsByCategory")
    Observable<BaseResponse<List<LessonBeen>>> getLessonsByCategory(
            @Query("typeId") int typeId,
            @Query("categoryId") int categoryId,
            @Query("page") int page
    );

    /**
     * Overloads the method above on the same path but leaves out categoryId, so the server
     * receives only typeId and page. Retrofit appends query parameters in declaration order. For
     * example, getLessonsByCategory(3, 1) requests
     * /pgapp/lesson/getLessonsByCategory?typeId=3&page=1, while the three-argument call (3, 7, 1)
     * puts categoryId=7 between the other two. Because both parameters are primitive ints, they
     * are always sent, so passing 0 sends page=0 rather than leaving it out. A null String query
     * value, by contrast, is dropped by Retrofit.
     */
    @GET("/pgapp/lesson/getLessonsByCategory")
    Observable<BaseResponse<List<LessonBeen>>> getLessonsByCategory(
            @Query("typeId") int typeId,
            @Query("page") int page
    );

    //搜索课程
    @GET("/pgapp/home/searchLessonByKeyWord")
    Observable<BaseResponse<List<LessonBeen>>> searchLessonByKeyWord(
            @Query("keyWord") String keyWord,
            @Query("page") int page,
            @Header("token") String token
    );

    //训练营课程
    @GET("/pgapp/trainingCamp/getTrainLessonList")
    Observable<BaseResponse<List<LessonBeen>>> getTrainLessonList(
            @Query("page") int page
    );

    //获取直播课程
    @GET("/pgapp/videoLesson/getLiveLessons")
    Observable<BaseResponse<List<LessonBeen>>> getLiveLessons(
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    //用户签到相关服务
    //获取月份内签到记录
    @GET("/pgapp/userSign/getUserSignRecord")
    Observable<BaseResponse<SignRecordBeen>> getUserSignRecord(
            @Query("yearMonth") String yearMonth,
            @Header("token") String token
    );

    //用户签到
    @POST("/pgapp/userSign/userClock")
    Observable<BaseResponse<SignRecordBeen>> userClock(
            @Header("token") String token
    );

    //机构相关服务
    @GET("/pgapp/organ/getOrganTypes")
    Observable<BaseResponse<List<OrgSortBeen>>> getOrganTypes();

    //获取机构信息（二级类别筛选）
    @GET("/pgapp/organ/getOrgansByType")
    Observable<BaseResponse<List<OrgBeen>>> getOrgansByType(
            @Query("typeId") int typeId,
            @Query("page") int page
    );

    //模糊查询机构信息
    @GET("/pgapp/organ/searchOrgan")
    Observable<BaseResponse<List<OrgBeen>>> searchOrgan(
            @Query("organName") String organName,
            @Query("page") int page,
            @Header("token") String token
    );

    //收藏机构
    @POST("/pgapp/organ/collectOrgan")
    Observable<BaseResponse<OrgBeen>> collectOrgan(
            @Body RequestBody requestBody,
            @Header("token") String token
    );

    //获取机构Banner信息
    @GET("/pgapp/organ/getOrganBanner")
    Observable<BaseResponse<OrgBannerBeen>> getOrganBanner();

    //机构详情
    @GET("/pgapp/organ/getOrganDetail")
    Observable<BaseResponse<OrgBeen>> getOrganDetail(
            @Query("organId") String organId,
            @Header("token") String token
    );

    //机构课程
    @GET("/pgapp/organ/getOrganLessons")
    Observable<BaseResponse<List<LessonBeen>>> getOrganLessons(
            @Query("organId") String organId,
            @Query("page") int page
    );

    //机构老师
    @GET("/pgapp/organ/getOrganTeachers")
    Observable<BaseResponse<List<TeacherBeen>>> getOrganTeachers(
            @Query("organId") String organId
    );

    //机构评论
    @GET("/pgapp/organ/getOrganComments")
    Observable<BaseResponse<List<CommentBeen>>> getOrganComments(
            @Query("organId") String organId,
            @Query("page") int page
    );

    //订单服务
    //用户提交支付宝订单
    @POST("/pgapp/pay/aliPayAppointment")
    Observable<BaseResponse<PayBeen>> aliPayAppointment(
            @Body RequestBody requestBody,
            @Header("token") String token
    );

    //用户提交微信订单
    @POST("/pgapp/pay/wxPayAppointment")
    Observable<BaseResponse<PayBeen>> wxPayAppointment(
            @Body RequestBody requestBody,
            @Header("token") String token
    );

    //其他信息
    //获取RTC token
    @POST("/pgapp/rtc/getRtcToken")
    Observable<BaseResponse<QiNiuBeen>> getRtcToken(
            @Body RequestBody requestBody,
            @Header("token") String token
    );

    //获取首页滚动展示信息
    @GET("/pgapp/home/getHomeRollContent")
    Observable<BaseResponse<List<HomeBannerBeen>>> getHomeRollContent();

    //获取首页内容标记
    @GET("/pgapp/home/getHomeModalType")
    Observable<BaseResponse<List<HomeModalBeen>>> getHomeModalType();

    //个人中心相关服务
    @GET("/pgapp/getPhoneStatus")
    Observable<BaseResponse<AccountBeen>> getPhoneStatus(
            @Header("token") String token,
            @Query("phone") String phone
    );

    /**
     * Mirrors getPhoneStatus above: the header comes before the query parameter in the signature.
     * That order changes only how callers pass arguments, not the request that is built. If
     * unionId is null, Retrofit leaves the unionId parameter out of the URL, and a null token
     * leaves the header out, so the request is still sent instead of failing on the client. The
     * result is typed as one AccountBeen inside BaseResponse, the same shape getPhoneStatus
     * returns.
     */
    @GET("/pgapp/getWxUnionIdStatus")
    Observable<BaseResponse<AccountBeen>> getWxUnionIdStatus(
            @Header("token") String token,
            @Query("unionId") String unionId
    );

    //推荐院校文章获取
    @GET("/pgapp/school/getRecommendSchoolArticles")
    Observable<BaseResponse<List<HeadLineBeen>>> getRecommendSchoolArticles();

    //院校文章获取
    @GET("/pgapp/school/getSchoolArticles")
    Observable<BaseResponse<List<HeadLineBeen>>> getSchoolArticles(
            @Query("page") int page,
            @Header("token") String token
    );

    //学员训练营课表
    @GET("/pgapp/trainingCamp/geUserStudyPlan")
    Observable<BaseResponse<List<LessonBeen>>> geUserStudyPlan(
            @Query("page") int page,
            @Header("token") String token
    );


}
