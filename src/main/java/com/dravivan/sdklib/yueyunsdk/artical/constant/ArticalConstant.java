package com.dravivan.sdklib.yueyunsdk.artical.constant;

public interface ArticalConstant {
    /**
     * 支付方式1积分支付,2平台币支付
     */
    int PAY_INTEGRAL = 1;
    int PAY_XHCOIN = 2;
    /**
     * 课程类型   1首页课程  2功能模块
     */
    int LESSON_TYPE_HOME =1;
    int LESSON_TYPE_MODULE =2;  //模块类型
    int LESSON_TYPE_OTHER =3;   //首页其他模块


    /**
     * 课程直播类型，0全部，1直播中，2预览，3回播
     */
    int LESSON_LIVE_ALL=0;
    int LESSON_LIVE_SUB=1;   //直播中
    int LESSON_ORG_LIVE=3;   //发现模块直播

    /**
     * 课程首页热门类型，0全部  1首页热门课程,2功能模块
     */
    int LESSON_HOME_HOT=1;
    int LESSON_HOME_HOT_MODULE=2;



    /**
     * 课程类别 1银行课程 2职场培训 3直播吧 4超级网课 5其他 6订阅号文章
     */
    int CURRICULUM_CATEGORY_SYB = 1;

    int CURRICULUM_CATEGORY_WORKPLACE = 2;

    int CURRICULUM_CATEGORY_LIVE = 3;

    int CURRICULUM_CATEGORY_INTERNET = 4;

    int CURRICULUM_CATEGORY_OTHER = 5;

    int CURRICULUM_CATEGORY_SUB = 6;

    /**
     * 课程类型 1ppt 2live
     */
    public static final int CURRICULUM_TYPE_ISLIDE = 1;
    public static final int CURRICULUM_TYPE_LIVE = 2;


    /**
     * Read state values as stored for articles: 0 means unread and 1 means read.
     */
    interface ReadStatus {

        int UNREAD = 0;
        int READED = 1;
    }
}
