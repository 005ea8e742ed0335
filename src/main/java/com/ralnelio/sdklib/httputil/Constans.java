/*
 * Holds the fixed server addresses, endpoint paths, lookup keys, numeric type codes and screen
 * class names that the rest of the library reads, plus two small helpers that build a login token
 * and a video thumbnail URL. Every field is a compile-time constant except BaseUrl, which is read
 * from a system property once, when this class is first loaded, so the property must be set before
 * any code touches Constans. The paths are meant to be joined to BaseUrl. The absolute URLs
 * impartIP and impartQiNiuIP are instead completed by appending a file id. getToken reads the
 * current login state from YueyunClient on every call.
 */
package com.ralnelio.sdklib.httputil;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;

/**
 * 功能描述:  常量
 */
public class Constans {
    // B's Retrofit server; the system property "ralnelio.base_url" points it elsewhere (e.g. a server on loopback)
    public static final String BaseUrl = System.getProperty("ralnelio.base_url", "http://api.host.example:9050");
    /**
     * Ends with "fid=", so a download link is made by appending a file id, e.g. "abc" gives
     * impartIP + "abc". It is a full URL and is not joined to BaseUrl.
     */
    public static final String impartIP = "http://files.host.example:28112/file/downLoad?ft=8&u=2&fid=";


    // 请求超时时间
    public static final int DEFAULT_TIME = 10;

    /**
     * Every endpoint path starts with "/". When joined to BaseUrl it therefore resolves from the
     * host root, and any path segment put into the base URL through the system property is
     * dropped.
     */
    public static final String getPhoneStatus = "/pgapp/getPhoneStatus";
    public static final String getLatestLessons = "/pgapp/lesson/getLatestLessons";

    /**
     * Home screen endpoints. The group a constant sits under in this class is only layout; the
     * path string alone decides where a request goes.
     */
    public static final String getHomeModalType = "/pgapp/home/getHomeModalType";
    public static final String getHeadNewsList = "/pgapp/home/getHeadNewsList";
    public static final String getRecommendTeacherVideos = "/pgapp/home/getRecommendTeacherVideos";
    public static final String searchLessonByKeyWord = "/pgapp/home/searchLessonByKeyWord";

    // 匹耕精选
    public static final String getTeacherLessons = "/pgapp/school/getTeacherLessons";
    /**
     * Each "Rec" constant is a separate endpoint from its unprefixed neighbour. They share no
     * path, so changing one does not change the other.
     */
    public static final String getRecTeacherLessons = "/pgapp/school/getRecTeacherLessons";
    public static final String getSchoolArticles = "/pgapp/school/getSchoolArticles";
    public static final String getRecommendSchoolArticles = "/pgapp/school/getRecommendSchoolArticles";

    // 培耕学堂
    public static final String getSchoolList = "/pgapp/school/getSchoolList";
    public static final String getRecommendSchools = "/pgapp/school/getRecommendSchools";
    public static final String getPeiGengSchoolLessons = "/pgapp/school/getPeiGengSchoolLessons";
    public static final String getRecPeiGengSchoolLessons = "/pgapp/school/getRecPeiGengSchoolLessons";

    // 匹耕课程
    public static final String getLessonsByCategory = "/pgapp/lesson/getLessonsByCategory";
    public static final String getLessonSecondCategory = "/pgapp/lesson/getLessonSecondCategory";

    /**
     * 训练营
     */
    // 订阅列表
    public static final String getTrainLessonList = "/pgapp/trainingCamp/getTrainLessonList";
    // 知道分期
    public static final String getLessonPeriods = "/pgapp/trainingCamp/getLessonPeriods";
    // 课程学习列表
    public static final String getLessonMsg = "/pgapp/trainingCamp/getLessonMsg";
    // 学习计划
    public static final String geUserStudyPlan = "/pgapp/trainingCamp/geUserStudyPlan";

    /**
     * 支付
     */
    // 阿里支付
    public static final String aliPayAppointment = "/pgapp/pay/aliPayAppointment";
    // 微信支付
    public static final String wxPayAppointment = "/pgapp/pay/wxPayAppointment";


    /**
     * 文章
     */
    public static final String getArticleList = "/pgapp/article/getArticleList";

    /**
     * 上传文件
     */
    public static final String getUploadToken = "/pgapp/qiniu/getUploadToken";

    /**
     * 视频课程模块
     */
    public static final String getLiveLessons = "/pgapp/videoLesson/getLiveLessons";
    /**
     * teacherVideos has no "get" prefix in its name, unlike the paths around it, but it is used
     * the same way.
     */
    public static final String teacherVideos = "/pgapp/videoLesson/teacherVideos";
    public static final String getRtcToken = "/pgapp/rtc/getRtcToken";


    /**
     * 用户
     */
    // 我的订单
    public static final String getUserSubscribeLessons = "/pgapp/lesson/getUserSubscribeLessons";
    // 签到
    public static final String userClock = "/pgapp/userSign/userClock";
    // 获取用户累计签到的天数
    public static final String getUserSignRecord = "/pgapp/userSign/getUserSignRecord";
    // 我的收藏
    public static final String getUserCollectLessons = "/pgapp/lesson/getUserCollectLessons";
    /**
     * Listed under the user section, but its path is under /pgapp/home/, like getHeadNewsList.
     */
    public static final String getWeekNewLessons = "/pgapp/home/getWeekNewLessons";
    // 我的积分
    public static final String getUserAssetMsg = "/pgapp/userAsset/getUserAssetMsg";
    // 兑换课程
    public static final String userExchangeLesson = "/pgapp/pointExchange/userExchangeLesson";
    // 积分礼物列表
    public static final String getIntegralGift = "/pgapp/pointExchange/getLessonList";
    //在线课程
    public static final String getUserLinkAppointments = "/pgapp/onlineLesson/getUserLinkAppointments";
    //获取老师在线课程接口
    public static final String getTeacherOnlineLessons = "/pgapp/onlineLesson/getTeacherOnlineLessons";
    // 查询是否是微信状态
    public static final String getWxUnionIdStatus = "/pgapp/getWxUnionIdStatus";
    // 我的兑换课程列表
    public static final String getUserExchangeLessonList = "/pgapp/pointExchange/getUserExchangeLessonList";

    /**
     * 机构
     */
    public static final String getOrganTypes = "/pgapp/organ/getOrganTypes";
    /**
     * Organisation endpoints all share the /pgapp/organ/ prefix. A server-side move of that prefix
     * means editing each of these lines.
     */
    public static final String getOrgansByType = "/pgapp/organ/getOrgansByType";
    public static final String getOrganBanner = "/pgapp/organ/getOrganBanner";
    public static final String getOrganDetail = "/pgapp/organ/getOrganDetail";
    public static final String getOrganLessons = "/pgapp/organ/getOrganLessons";
    public static final String getOrganComments = "/pgapp/organ/getOrganComments";
    public static final String getOrganTeachers = "/pgapp/organ/getOrganTeachers";
    public static final String searchOrgan = "/pgapp/organ/searchOrgan";
    // 收藏机构
    public static final String collectOrgan = "/pgapp/organ/collectOrgan";
    // 获得收藏的机构列表
    public static final String getUserCollectOrgans = "/pgapp/organ/getUserCollectOrgans";

    /**
     * 家耕时刻
     */
    public static final String publishHomeWorkClock = "/pgapp/homeWorkClock/publishHomeWorkClock";
    public static final String getHomeWorkClockList = "/pgapp/homeWorkClock/getHomeWorkClockList";
    public static final String getTags = "/pgapp/homeWorkClock/getTags";
    public static final String getHomeWorkClockListByTag = "/pgapp/homeWorkClock/getHomeWorkClockListByTag";

    /**
     * 名师
     */
    public static final String getFamousTeacherByType = "/pgapp/famousTeacher/getFamousTeacherByType";
    /**
     * Teacher endpoints under /pgapp/famousTeacher/.
     */
    public static final String getRecAnswerTeachers = "/pgapp/famousTeacher/getRecAnswerTeachers";
    public static final String getAnswerTeachers = "/pgapp/famousTeacher/getAnswerTeachers";
    public static final String getAnswerTeacherDetail = "/pgapp/famousTeacher/getAnswerTeacherDetail";
    public static final String getSelectTeachers = "/pgapp/famousTeacher/getSelectTeachers";
    public static final String getHotRollTeacherList = "/pgapp/famousTeacher/getHotRollTeacherList";
    public static final String searchTeacher = "/pgapp/famousTeacher/searchTeacher";
    // 匹耕圈
    public static final String getCircleContentList = "/pgapp/shareCircle/getCircleContentList";
    public static final String getRecommendTopics = "/pgapp/shareCircle/getRecommendTopics";
    public static final String circleZan = "/pgapp/shareCircle/circleZan";
    public static final String circleCollect = "/pgapp/shareCircle/circleCollect";
    public static final String getUserCollectCircleList = "/pgapp/shareCircle/getUserCollectCircleList";
    public static final String getTopicList = "/pgapp/shareCircle/getTopicList";
    /**
     * Listed under the share-circle heading, but getHomeRollContent and getThemeLessons use the
     * /pgapp/home/ prefix.
     */
    public static final String getHomeRollContent = "/pgapp/home/getHomeRollContent";
    public static final String getThemeLessons = "/pgapp/home/getThemeLessons";
    // 收藏老师
    public static final String getUserCollectTeacherList = "/pgapp/famousTeacher/getUserCollectTeacherList";
    // 下单页面地址
    public static final String getOrderUrl = "http://files.host.example:9050/uxWeb/html/release/quickOrder.html";



    /**
     * Each key's value is exactly its own field name. Renaming the field leaves the stored key
     * unchanged, while editing the string changes it for every writer and reader at once.
     */
    public static final String LESSON_ID = "LESSON_ID";
    public static final String TEACHER_ID = "TEACHER_ID";
    public static final String ORG_BEEN = "ORG_BEEN";
    public static final String ASK_OBJECT_ID = "ASK_OBJECT_ID";
    public static final String TYPE = "TYPE";
    public static final String TOPIC_ID = "TOPIC_ID";
    public static final String TAG_ID = "TAG_ID";
    public static final String VIDEO_ID = "VIDEO_ID";
    public static final String ASKQUESTION_ID = "ASKQUESTION_ID";
    public static final String USER_ID = "USER_ID";
    public static final String USERENTITY = "USERENTITY";
    /**
     * Type codes 1 to 6 are plain ints compared by value. Each must stay distinct, and MODAL_OTHER
     * is simply the last code, not a catch-all range.
     */
    public static final int MODAL_LESSON = 1;
    public static final int MODAL_TRAINING_CAMP = 2;
    public static final int MODAL_MASTER = 3;
    public static final int MODAL_TEACHER_LESSON = 4;
    public static final int MODAL_SCHOOL_ELEGANT = 5;
    public static final int MODAL_OTHER = 6;
    public static final String LESSONBEEN = "LESSONBEEN";
    public static final String TEACHERBEEN = "TEACHERBEEN";
    public static final String CIRCLEBEEN = "CIRCLEBEEN";
    public static final String MODALBEEN = "MODALBEEN";
    public static final String LESSONINDEX = "LESSONINDEX";
    // 作业
    public static final String NOTE_BEEN = "NOTE_BEEN";

    //精英学堂
    public static final String ELITESCHOOLBEEN = "ELITESCHOOLBEEN";
    /**
     * Same convention as the keys above: the value repeats the field name.
     */
    public static final String SECONDCATEGORYBEEN = "SECONDCATEGORYBEEN";
    public static final String USER_NAME = "USER_NAME";

    // Activty
    public static final String ACTIVITY_SUB_LESSON_PATH = "com.ralnelio.xfly.view.SubscibeLessonActivity";
    /**
     * Fully qualified class names kept as strings, so this module has no compile-time dependency
     * on those classes. A renamed or moved class is only noticed when the string is used.
     */
    public static final String ACTIVTIY_WELCOME = "com.ralnelio.loginlib.view.WelcomeActivity";
    public static final String ACTIVTIY_LOGIN = "com.ralnelio.loginlib.view.LoginActivity";
    /**
     * ACTIVTIY_PLAY and ACTIVTIY_PLAY_LESSON hold the same class name. Changing one does not
     * change the other.
     */
    public static final String ACTIVTIY_PLAY = "com.ralnelio.lessonlib.view.PlayLessonActivity";
    public static final String ACTIVTIY_PLAY_LESSON = "com.ralnelio.lessonlib.view.PlayLessonActivity";
    public static final String ACTIVTIY_PLAY_VIDEO_LESSON = "com.ralnelio.lessonlib.view.GraphicVideoActivity";
    public static final String ACTIVITY_ASKQUESTION = "com.ralnelio.xfly.view.AskQuestionActivity";
    public static final String TAG = "TAG";
    // 钱包
    public static final String WALLET_ACTIVITY = "com.ralnelio.xfly.view.WalletActivity";
    /**
     * Setting keys whose values equal their field names.
     */
    public static final String USER_SETTING_VOICE = "USER_SETTING_VOICE";
    public static final String USER_SETTING_SHAKE = "USER_SETTING_SHAKE";
    // 名师标题
    public static final String TITLE = "TITLE";
    public static final String VIDEO_TITLE = "VIDEO_TITLE";

    /**
     * Ends with "/", so getVideoThunmForQiNiu can append a file id directly without adding a
     * separator.
     */
    public static final String impartQiNiuIP = "http://img.host.example/";
    /**
     * Returns the fixed prefix, a colon and the current user's id, e.g. id 42 gives prefix +
     * ":42". When no user is logged in it returns null.
     */
    public static String getToken(){
        // Login state is checked on every call and nothing is cached, so the result follows logins
        // and logouts immediately.
        if(YueyunClient.isLoginStatus()){
            StringBuffer token = new StringBuffer();
            token.append("PEIGENGAPP2020:").append(YueyunClient.getInstance().getSelfId());
            return token.toString();
        }else {
            // Callers must handle null here, because a logged-out session produces no token.
            return null;
        }
    }

    /**
     * Appends the file id and a fixed frame-capture query to the image host, e.g. fid "v1" gives
     * impartQiNiuIP + "v1?vframe/jpg/offset/1". The fid is not encoded or checked.
     */
    public static String getVideoThunmForQiNiu(String fid) {
        return impartQiNiuIP + fid + "?vframe/jpg/offset/1";
    }
}
