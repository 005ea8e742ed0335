/*
 * Wraps each backend endpoint in a static method that asks RetrofitUtils.getApiUrl() for the API
 * object, calls the method of the same name, passes the returned stream through the transformer
 * that RxHelper.observableIO2Main builds from the caller's Context, and subscribes the caller's
 * MyObserver. The methods return nothing, so results and errors reach the caller only through that
 * observer. No state is kept here; the one shared input is Constans.getToken(), which is read
 * again on every call that sends it. Write calls first turn their arguments into a JSON string
 * with an HttpPackage helper and wrap it in an OkHttp RequestBody.
 */
package com.ralnelio.sdklib.httputil;

import android.content.Context;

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

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Every member is static and the class has no fields, so callers never create an instance and
 * calls never share data through this class. Each method needs a Context for the RxHelper
 * transformer and an observer whose type parameter matches what that endpoint delivers.
 */
public class RequestUtils {

    /**
     * 获取首页广告位图片链接
     */
    public static void getHomeRollContent(Context context, MyObserver<List<HomeBannerBeen>> observer) {
        // No token is sent, so this call does not depend on the logged-in user. The observer must
        // be typed for a List of HomeBannerBeen; a mismatched observer would not compile against
        // this method.
        RetrofitUtils.getApiUrl().getHomeRollContent().compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }


    /**
     * 获取首页模块列表数据
     */
    public static void getHomeModalType(Context context, MyObserver<List<HomeModalBeen>> observer) {
        // Same chain as the banner call: no arguments, no token, and the list type is fixed by the
        // observer's type parameter.
        RetrofitUtils.getApiUrl().getHomeModalType().compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取推荐头条
     */
    public static void getHeadNewsList(Context context, MyObserver<List<HeadLineBeen>> observer) {
        // Unpaged and without a token, unlike getArticleList below, which returns the same
        // HeadLineBeen items one page at a time.
        RetrofitUtils.getApiUrl().getHeadNewsList().compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取头条列表
     */
    public static void getArticleList(Context context, int page, MyObserver<List<HeadLineBeen>> observer) {
        // The token is looked up at call time, so after a login or logout the next call sends the
        // new value. The page number is passed as given, with no check for zero or negative
        // values.
        RetrofitUtils.getApiUrl().getArticleList(page, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }


    /**
     * 获取学校文章列表
     */
    public static void getSchoolArticles(Context context, int page, MyObserver<List<HeadLineBeen>> observer) {
        // Same shape as getArticleList: page first and token second, matching the parameter
        // positions of the api method.
        RetrofitUtils.getApiUrl().getSchoolArticles(page, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取本周新课
     */
    public static void getWeekNewLessons(Context context, MyObserver<List<LessonBeen>> observer) {
        // No page or token is sent, so the observer gets whatever the endpoint returns for
        // everyone.
        RetrofitUtils.getApiUrl().getWeekNewLessons().compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取专家在线课程
     */
    public static void getRecommendTeacherVideos(Context context, MyObserver<List<MicroLessonBeen>> observer) {
        // Delivers MicroLessonBeen items rather than LessonBeen, so an observer written for the
        // lesson-list calls can't be reused here.
        RetrofitUtils.getApiUrl().getRecommendTeacherVideos().compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取主题课程
     */
    public static void getThemeLessons(Context context, MyObserver<List<LessonBeen>> observer) {
        // Parameterless and tokenless, like getWeekNewLessons, and returns the same LessonBeen
        // list type.
        RetrofitUtils.getApiUrl().getThemeLessons().compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取特色名校 首页推荐
     */
    public static void getRecommendSchools(Context context, MyObserver<List<EliteSchoolBeen>> observer) {
        // Unpaged. getSchoolList below returns the same EliteSchoolBeen type but takes a page
        // number.
        RetrofitUtils.getApiUrl().getRecommendSchools().compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取特色名校 列表
     */
    public static void getSchoolList(Context context, int page, MyObserver<List<EliteSchoolBeen>> observer) {
        // Paged but sent without a token, so the result doesn't vary with the logged-in user.
        RetrofitUtils.getApiUrl().getSchoolList(page).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取名师辅导 首页推荐
     */
    public static void getRecPeiGengSchoolLessons(Context context, MyObserver<List<LessonBeen>> observer) {
        // Unpaged counterpart of getPeiGengSchoolLessons below. Both deliver LessonBeen lists.
        RetrofitUtils.getApiUrl().getRecPeiGengSchoolLessons().compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }


    /**
     * 获取名师辅导 列表
     */
    public static void getPeiGengSchoolLessons(Context context, int page, MyObserver<List<LessonBeen>> observer) {
        // Only the page is sent; there is no token and no page size, so the page length is decided
        // by the api side.
        RetrofitUtils.getApiUrl().getPeiGengSchoolLessons(page).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取辅导名师课程列表
     */
    public static void getTeacherLessons(Context context, int teacherId, MyObserver<List<LessonBeen>> observer) {
        // teacherId is an int here, while the answer-teacher calls further down take their
        // teacherId as a String. Callers have to convert accordingly.
        RetrofitUtils.getApiUrl().getTeacherLessons(teacherId).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }


    /**
     * 获取首页推荐课程
     */
    public static void getRecTeacherLessons(Context context, MyObserver<List<LessonBeen>> observer) {
        // No arguments and no token; the observer receives a LessonBeen list.
        RetrofitUtils.getApiUrl().getRecTeacherLessons().compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }


    /**
     * 获取推荐特色名校 门户文章
     */
    public static void getRecommendSchoolArticles(Context context, MyObserver<List<HeadLineBeen>> observer) {
        // Returns HeadLineBeen items, the same type as the article lists above, so one observer
        // class can serve all of them.
        RetrofitUtils.getApiUrl().getRecommendSchoolArticles().compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 课程-专升本/教师资格证课程的二级分类列表
     */
    public static void getLessonSecondCategory(Context context, int categoryId, MyObserver<List<SecondCategoryBeen>> observer) {
        // categoryId is forwarded without a token or a page, so the whole second-level list comes
        // back in one request.
        RetrofitUtils.getApiUrl().getLessonSecondCategory(categoryId).compose(RxHelper.observableIO2Main(context)).subscribe(observer);

    }


    /**
     * 班级课程列表
     */
    public static void getLessonsByCategory(Context context, int typeId, int categoryId, int page, MyObserver<List<LessonBeen>> observer) {
        // This overload sends a category id; the overload below omits it.
        RetrofitUtils.getApiUrl().getLessonsByCategory(typeId, categoryId, page).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 班级课程列表
     */
    public static void getLessonsByCategory(Context context, int typeId, int page, MyObserver<List<LessonBeen>> observer) {
        // Same endpoint name as above, without categoryId. Keep both overloads in step if the
        // category parameters change.
        RetrofitUtils.getApiUrl().getLessonsByCategory(typeId, page).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取热门微课
     */
    public static void getTrainLessonList(Context context, int page, MyObserver<List<LessonBeen>> observer) {
        // Only the page number is forwarded. No token is sent, unlike the user-specific lists
        // further down.
        RetrofitUtils.getApiUrl().getTrainLessonList(page).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取用户学习计划列表
     */
    public static void geUserStudyPlan(Context context, int page, MyObserver<List<LessonBeen>> observer) {
        // This list depends on the user, so the token travels with the page number, page first.
        RetrofitUtils.getApiUrl().geUserStudyPlan(page, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }


    /**
     * 获取课程下的所有期
     */
    public static void getLessonPeriods(Context context, String lessonId, int page, MyObserver<List<LessonBeen>> observer) {
        // The order is swapped here: the wrapper takes lessonId then page, but the api method gets
        // page first. For example, getLessonPeriods(ctx, "42", 3, obs) calls getLessonPeriods(3,
        // "42"). Keep this mapping if either signature changes.
        RetrofitUtils.getApiUrl().getLessonPeriods(page, lessonId).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取课程信息
     */
    public static void getLessonMsg(Context context, String lessonId, MyObserver<List<LessonBeen>> observer) {
        // Although only one lessonId goes out, the observer is typed for a List of LessonBeen, so
        // callers read the lesson out of the list they receive.
        RetrofitUtils.getApiUrl().getLessonMsg(lessonId).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取直播课程表
     */
    public static void getLiveLessons(Context context, int page, int type, MyObserver<List<LessonBeen>> observer) {
        // page comes before type, the same order as the wrapper's own parameters. Neither value is
        // checked before it is sent.
        RetrofitUtils.getApiUrl().getLiveLessons(page, type).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取老师视频列表
     */
    public static void teacherVideos(Context context, int page, int pageSize, MyObserver<List<MicroLessonBeen>> observer) {
        // page comes before pageSize, as on the api method.
        RetrofitUtils.getApiUrl().teacherVideos(page, pageSize).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取机构分类类型列表
     */
    public static void getOrganTypes(Context context, MyObserver<List<OrgSortBeen>> observer) {
        // Parameterless and tokenless. The observer receives a list of OrgSortBeen.
        RetrofitUtils.getApiUrl().getOrganTypes().compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取机构banner
     */
    public static void getOrganBanner(Context context, MyObserver<OrgBannerBeen> observer) {
        // Unlike most calls in this class, the observer gets a single OrgBannerBeen rather than a
        // list.
        RetrofitUtils.getApiUrl().getOrganBanner().compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 通过类型id获取该类下的机构列表
     */
    public static void getOrgansByType(Context context, int typeId, int pageNum, MyObserver<List<OrgBeen>> observer) {
        // typeId and pageNum are forwarded in that order and no token is attached, so the
        // organization list doesn't depend on the user.
        RetrofitUtils.getApiUrl().getOrgansByType(typeId, pageNum).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取24小时答疑老师
     */
    public static void getRecAnswerTeachers(Context context, MyObserver<List<TeacherBeen>> observer) {
        // No arguments or token. The observer receives a TeacherBeen list.
        RetrofitUtils.getApiUrl().getRecAnswerTeachers().compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取首页老师
     */
    public static void getSelectTeachers(Context context, int page, MyObserver<List<TeacherBeen>> observer) {
        // Paged by the single page argument; no token is attached.
        RetrofitUtils.getApiUrl().getSelectTeachers(page).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取24小时答疑老师-热门老师
     */
    public static void getHotRollTeacherList(Context context, MyObserver<List<TeacherBeen>> observer) {
        // Same TeacherBeen list type as the other teacher calls, so one observer implementation
        // can be shared among them.
        RetrofitUtils.getApiUrl().getHotRollTeacherList().compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取24小时答疑老师-全部老师列表
     */
    public static void getAnswerTeachers(Context context, MyObserver<List<TeacherBeen>> observer) {
        // This overload shares its name with the (key, page) search further down. Java picks it
        // when only a context and an observer are passed, and it sends no token and no filter.
        RetrofitUtils.getApiUrl().getAnswerTeachers().compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取24小时答疑老师详情
     */
    public static void getAnswerTeacherDetail(Context context, String teacherId, MyObserver<TeacherBeen> observer) {
        // teacherId is a String here and goes out with the token. The observer receives one
        // TeacherBeen, not a list.
        RetrofitUtils.getApiUrl().getAnswerTeacherDetail(teacherId, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 老师在线课程列表
     */
    public static void getTeacherOnlineLessons(Context context, String teacherId, String timeLines, MyObserver<List<AppointmentBeen>> observer) {
        // timeLines is passed through as a String, unparsed and unchecked, between teacherId and
        // the token. The result is a list of AppointmentBeen.
        RetrofitUtils.getApiUrl().getTeacherOnlineLessons(teacherId, timeLines, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 发起阿里预约支付
     */
    public static void aliPayAppointment(Context context, String appointmentId, MyObserver<PayBeen> observer) {
        // OkHttp's create(MediaType, String) encodes the JSON from createPayJson as UTF-8 because
        // the media type names no charset, and it adds charset=utf-8 to the Content-Type it sends.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), HttpPackage.createPayJson(appointmentId));
        // The JSON body and the token go to the aliPayAppointment api method. The observer
        // receives a PayBeen.
        RetrofitUtils.getApiUrl().aliPayAppointment(requestBody
                , Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 发起微信预约支付
     */
    public static void wxPayAppointment(Context context, String appointmentId, MyObserver<PayBeen> observer) {
        // Built exactly as in aliPayAppointment, from appointmentId alone through createPayJson,
        // so the only difference between the two payment calls is which api method gets the body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), HttpPackage.createPayJson(appointmentId));
        RetrofitUtils.getApiUrl().wxPayAppointment(requestBody
                , Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取推荐话题
     */
    public static void getRecommendTopics(Context context, MyObserver<List<TopicBeen>> observer) {
        // No arguments and no token. Items arrive as TopicBeen.
        RetrofitUtils.getApiUrl().getRecommendTopics().compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 发现--派更名师列表
     */
    public static void getFamousTeacherByType(Context context, int typeId, int page, MyObserver<List<TeacherBeen>> observer) {
        // typeId first, then page, as on the api method.
        RetrofitUtils.getApiUrl().getFamousTeacherByType(typeId, page).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 话题搜索列表
     */
    public static void getTopicList(Context context, String keyWord, int page, MyObserver<List<TopicBeen>> observer) {
        // keyWord goes first, then page. A null or empty keyWord is forwarded as is, and no token
        // is attached.
        RetrofitUtils.getApiUrl().getTopicList(keyWord, page).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }


    /**
     * 获取圈子内容列表
     */
    public static void getCircleContentList(Context context, int type, int page, MyObserver<List<CircleBeen>> observer) {
        // This overload sends the token with type and page. The topic/keyword overload below sends
        // no token.
        RetrofitUtils.getApiUrl().getCircleContentList(type, page, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取圈子内容列表
     */
    public static void getCircleContentList(Context context, int topicId, String keyWord, int page, MyObserver<List<CircleBeen>> observer) {
        // Java picks this overload from the argument types (int, String, int) instead of (int,
        // int). topicId, keyWord and page are forwarded in that order.
        RetrofitUtils.getApiUrl().getCircleContentList(topicId, keyWord, page).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 机构搜索列表
     */
    public static void searchOrgan(Context context, String keyWord, int page, MyObserver<List<OrgBeen>> observer) {
        // Unlike the topic search, the organization search carries the token after keyWord and
        // page.
        RetrofitUtils.getApiUrl().searchOrgan(keyWord, page, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 圈子点赞
     */
    public static void circleZan(Context context, String circleId, int type, MyObserver<CircleBeen> observer) {
        // createCircleZan turns circleId and the int type into the JSON body. type is forwarded
        // without any check, and the observer receives the updated CircleBeen.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), HttpPackage.createCircleZan(circleId, type));
        RetrofitUtils.getApiUrl().circleZan(requestBody, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }


    /**
     * 圈子收藏
     */

    public static void circleCollect(Context context, String circleId, int type, MyObserver<CircleBeen> observer) {
        // Uses createCircleZan, the same helper as circleZan, so for equal arguments the like and
        // collect requests carry the same JSON and differ only in the api method they go to.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), HttpPackage.createCircleZan(circleId, type));
        RetrofitUtils.getApiUrl().circleCollect(requestBody, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 机构收藏
     */
    public static void collectOrgan(Context context, String circleId, int type, MyObserver<OrgBeen> observer) {
        // The parameter named circleId is what createOrgCollect receives together with type. The
        // body is then posted with the token, and the observer receives an OrgBeen.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), HttpPackage.createOrgCollect(circleId, type));
        RetrofitUtils.getApiUrl().collectOrgan(requestBody, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }


    /**
     * 获取机构详情
     */
    public static void getOrganDetail(Context context, String circleId, MyObserver<OrgBeen> observer) {
        // circleId becomes the first api argument and the token the second, and a single OrgBeen
        // comes back.
        RetrofitUtils.getApiUrl().getOrganDetail(circleId, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }


    /**
     * 机构关联的课程列表
     */
    public static void getOrganLessons(Context context, String circleId, int page, MyObserver<List<LessonBeen>> observer) {
        // circleId and page are forwarded without a token. The result is a LessonBeen list.
        RetrofitUtils.getApiUrl().getOrganLessons(circleId, page).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }


    /**
     * 机构评论列表
     */
    public static void getOrganComments(Context context, String circleId, int page, MyObserver<List<CommentBeen>> observer) {
        // Same arguments as getOrganLessons, but the items arrive as CommentBeen.
        RetrofitUtils.getApiUrl().getOrganComments(circleId, page).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }


    /**
     * 机构更多老师
     */
    public static void getOrganTeachers(Context context, String orgId, MyObserver<List<TeacherBeen>> observer) {
        // orgId alone is sent: no page and no token.
        RetrofitUtils.getApiUrl().getOrganTeachers(orgId).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }


    /**
     * 获取上传凭证
     */
    public static void getUploadToken(Context context, MyObserver<QiNiuBeen> observer) {
        // Only the token is sent. Because this method returns nothing, a caller that needs the
        // QiNiuBeen before uploading must continue from the observer.
        RetrofitUtils.getApiUrl().getUploadToken(Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }


    /**
     * 获取用户订阅的课程列表
     */
    public static void getUserSubscribeLessons(Context context, int page, MyObserver<List<LessonBeen>> observer) {
        // The list is per user, so the page goes out together with the token.
        RetrofitUtils.getApiUrl().getUserSubscribeLessons(page, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取用户订阅的签到记录
     */
    public static void getUserSignRecord(Context context, String lessonId, MyObserver<SignRecordBeen> observer) {
        // lessonId and the token are sent, and a single SignRecordBeen comes back.
        RetrofitUtils.getApiUrl().getUserSignRecord(lessonId, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取用户绑定的预约列表
     */
    public static void getUserLinkAppointments(Context context, int page, int rows, MyObserver<List<AppointmentBeen>> observer) {
        // page and rows are both forwarded as given, before the token, with no range check. The
        // observer receives AppointmentBeen items.
        RetrofitUtils.getApiUrl().getUserLinkAppointments(page, rows, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }


    /**
     * 获取rtc token
     */
    public static void getRtcToken(Context context, String appointmentId, String channelName, String role, MyObserver<QiNiuBeen> observer) {
        // createGetRtcToken gets appointmentId, channelName and role in that order. Because all
        // three are Strings, the compiler won't catch two swapped arguments at the call site.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), HttpPackage.createGetRtcToken(appointmentId, channelName, role));
        RetrofitUtils.getApiUrl().getRtcToken(requestBody, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 用户课程兑换
     */
    public static void userExchangeLesson(Context context, String lessonId, MyObserver<IntegralGiftBeen> observer) {
        // The body holds only lessonId. The reply is typed IntegralGiftBeen, the same type the
        // gift and exchange lists below deliver.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), HttpPackage.createExchangeLesson(lessonId));
        RetrofitUtils.getApiUrl().userExchangeLesson(requestBody, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }


    /**
     * 获取用户收藏的课程
     */
    public static void getUserCollectLessons(Context context, int page, MyObserver<List<LessonBeen>> observer) {
        // Page then token; the result is a LessonBeen list.
        RetrofitUtils.getApiUrl().getUserCollectLessons(page, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取用户收藏的圈子列表
     */
    public static void getUserCollectCircleList(Context context, int page, MyObserver<List<CircleBeen>> observer) {
        // Same page-then-token shape, but with CircleBeen items.
        RetrofitUtils.getApiUrl().getUserCollectCircleList(page, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }


    /**
     * 获取用户收藏的老师列表
     */
    public static void getUserCollectTeacherList(Context context, int page, MyObserver<List<TeacherBeen>> observer) {
        // Same shape again, returning TeacherBeen items.
        RetrofitUtils.getApiUrl().getUserCollectTeacherList(page, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }


    /**
     * 24小时答疑老师搜索列表
     */
    public static void getAnswerTeachers(Context context, String key, int page, MyObserver<List<TeacherBeen>> observer) {
        // This search overload of getAnswerTeachers sends key, page and the token, whereas the
        // no-argument overload above sends nothing.
        RetrofitUtils.getApiUrl().getAnswerTeachers(key, page, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }


    /**
     * 老师搜索列表
     */
    public static void searchTeacher(Context context, String key, int page, MyObserver<List<TeacherBeen>> observer) {
        // Same key, page and token order as the answer-teacher search, but through a different api
        // method.
        RetrofitUtils.getApiUrl().searchTeacher(key, page, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 课程搜索列表
     */
    public static void searchLessonByKeyWord(Context context, String key, int page, MyObserver<List<LessonBeen>> observer) {
        // key, page and token in the same order as the teacher searches. The result is a
        // LessonBeen list.
        RetrofitUtils.getApiUrl().searchLessonByKeyWord(key, page, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取用户收藏机构列表
     */
    public static void getUserCollectOrgans(Context context, int page, MyObserver<List<OrgBeen>> observer) {
        // Page then token; the observer receives OrgBeen items.
        RetrofitUtils.getApiUrl().getUserCollectOrgans(page, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 用户作业打卡
     */
    public static void userClock(Context context, MyObserver<SignRecordBeen> observer) {
        // Only the token is sent, with no body. The reply is typed SignRecordBeen, like
        // getUserSignRecord.
        RetrofitUtils.getApiUrl().userClock(Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取用户作业打卡记录
     */
    public static void getHomeWorkClockList(Context context, int page, MyObserver<List<ClockWorkBeen>> observer) {
        // Page then token. The items arrive as ClockWorkBeen.
        RetrofitUtils.getApiUrl().getHomeWorkClockList(page, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 按标签获取用户作业打卡记录
     */
    public static void getHomeWorkClockListByTag(Context context, String tag, int page, MyObserver<List<ClockWorkBeen>> observer) {
        // Adds the tag String ahead of page and token. It is forwarded without a check for null or
        // empty.
        RetrofitUtils.getApiUrl().getHomeWorkClockListByTag(tag, page, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取积分商城礼品分页列表
     */
    public static void getIntegralGift(Context context, int page, MyObserver<List<IntegralGiftBeen>> observer) {
        // Page then token. The gift list uses the same IntegralGiftBeen type as
        // userExchangeLesson.
        RetrofitUtils.getApiUrl().getIntegralGift(page, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取用户兑换课程列表
     */
    public static void getUserExchangeLessonList(Context context, int page, MyObserver<List<IntegralGiftBeen>> observer) {
        // Page then token, again delivering IntegralGiftBeen items.
        RetrofitUtils.getApiUrl().getUserExchangeLessonList(page, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }


    /**
     * 获取用户资产信息
     */
    public static void getUserAssetMsg(Context context, MyObserver<AssetBeen> observer) {
        // Only the token is sent; the reply is a single AssetBeen.
        RetrofitUtils.getApiUrl().getUserAssetMsg(Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 通过手机号登录,检测unionid绑定状态
     */
    public static void getWxUnionIdStatus(Context context, String phone, MyObserver<AccountBeen> observer) {
        // Here the token goes first and phone second, the reverse of most calls in this class,
        // which put the token last. The api method's parameters must keep this order.
        RetrofitUtils.getApiUrl().getWxUnionIdStatus(Constans.getToken(), phone).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 通过微信登录,检测手机号绑定状态
     */
    public static void getPhoneStatus(Context context, String phone, MyObserver<AccountBeen> observer) {
        // Same token-then-phone order as getWxUnionIdStatus, but a different api method. Both
        // deliver an AccountBeen.
        RetrofitUtils.getApiUrl().getPhoneStatus(Constans.getToken(), phone).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

    /**
     * 获取最新课程
     */
    public static void getLatestLessons(Context context, MyObserver<List<LessonBeen>> observer) {
        // Only the token is sent; items arrive as LessonBeen.
        RetrofitUtils.getApiUrl().getLatestLessons(Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }



    /**
     * 发布作业打卡
     */
    public static void publishHomeWorkClock(Context context, String content,String tagId, String imgId, String tag, String posterImg, MyObserver<BaseResponse> observer) {
        // All five strings are serialized into one JSON body by
        // HttpPackage.createPublishHomeWorkClock, under their own names (posterImg only when set).
        // The reply is only a BaseResponse.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), HttpPackage.createPublishHomeWorkClock( content, tagId,imgId,tag,posterImg));
        // Like the other JSON write calls, this posts the body with the token. The five String
        // parameters share one type, so their order (content, tagId, imgId, tag, posterImg) isn't
        // checked by the compiler.
        RetrofitUtils.getApiUrl().publishHomeWorkClock(requestBody, Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }


    /**
     * 获取用户参加的课程列表
     */
    public static void getTags(Context context, MyObserver<List<ClockTagBeen>> observer) {
        // Only the token is sent, and the observer is typed for a List of ClockTagBeen.
        RetrofitUtils.getApiUrl().getTags(Constans.getToken()).compose(RxHelper.observableIO2Main(context)).subscribe(observer);
    }

}
