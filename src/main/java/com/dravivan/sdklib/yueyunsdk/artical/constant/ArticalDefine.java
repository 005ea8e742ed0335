/*
 * Defines the numeric protocol identifiers for the article and course service: one-byte command
 * codes, plus the 32-bit function and notification numbers built from them. Each function number
 * is FUNC_ID_BASE OR'd with a command byte in the low byte; FUNC_ID_BASE carries SERVICE_ID 0x18
 * in the top byte, so it equals 0x18000000. The comment notification instead puts its custom byte
 * 100 in bits 8 to 15, giving 0x18006400. All interface fields are implicitly public static final,
 * so the explicit modifiers on some declarations change nothing, and every value is a compile-time
 * constant usable as a switch case label.
 */
package com.dravivan.sdklib.yueyunsdk.artical.constant;

import com.dravivan.sdklib.yueyunsdk.common.constant.SdkDefine;

/**
 * Extending SdkDefine makes its constants reachable through ArticalDefine as well. A field
 * declared here with the same name as one in SdkDefine would hide the inherited one for code that
 * refers to it through this interface.
 */
public interface ArticalDefine extends SdkDefine {

    /**
     * 服务ID
     */
    byte SERVICE_ID = 0x18;

    /**
     * 功能号基数
     */
    int FUNC_ID_BASE = SERVICE_ID << 24;

    /** 自定义透传ID定义 */
    byte CUSTOM_CID_ARTICAL_COMMENT_NEW = 100;	    // 课程社区接口有新评论

    /** 通知ID定义 */
    int NOTIFY_ID_ARTICAL_COMMENT_NEW = FUNC_ID_BASE | (CUSTOM_CID_ARTICAL_COMMENT_NEW << 8);

    /**命令定义*/
    byte CMD_ARTICAL_PUB = (byte) 0x10;
    /**
     * The article command bytes 0x10 to 0x18 are not declared in numeric order: search (0x16)
     * comes after report (0x17). Only the values feed the function numbers below, so the
     * declaration order has no effect.
     */
    byte CMD_ARTICAL_LIST = (byte) 0x11;
    byte CMD_ARTICAL_ONE = (byte) 0x12;
    byte CMD_ARTICAL_PUB_COMMENT = (byte) 0x13;
    byte CMD_ARTICAL_GET_COMMENT_IDS = (byte) 0x14;
    byte CMD_ARTICAL_GET_COMMENT_DETAILS = (byte) 0x15;
    byte CMD_ARTICAL_REPORT = (byte) 0x17;
    byte CMD_ARTICAL_SEARCH = (byte) 0x16;
    /**
     * The parentheses and cast leave the value unchanged. 0x18 fits in a byte, so this command is
     * 24, the same number as SERVICE_ID, but it lands in the low byte of its function number,
     * giving 0x18000018, not in the top byte.
     */
    byte CMD_CMT_DEL = (byte) (0x18);

    /**
     * At 0x59 this code sits well outside the 0x10 to 0x1E range of its neighbours. Codes are not
     * allocated in sequence, so scan the whole list for an existing value before adding a new one.
     */
    byte CMD_ACTIVITY_LIST = (byte) 0x59;//活动易购列表

    byte CMD_CT_ZAN = (byte) 0x19;//点赞
    /**
     * 请求问题列表
     */
    byte CMD_CU_LIST = (byte) (0x1A);


    /**
     * 问答内容
     */
    byte CMD_CU_ANS = (byte) (0x1B);

    /**
     * 问答回复
     */
    byte CMD_CU_ANS_REPLAY = (byte) (0x1C);

    /**
     * 问答回复列表
     */
    byte CMD_CU_ANS_LIST = (byte) (0x1D);

    /**
     * 问答回复点赞
     */
    byte CMD_CU_ANS_ZAN = (byte) (0x1E);

    /**
     * 自己的课程
     */
    byte CMD_CU_MY_CRS = (byte) (0x20);


    /**
     * 全部课程
     */
    byte CMD_CU_SHOP = (byte) (0x1F);



    /**
     * 我的问答列表
     */
    byte CMD_CU_ALL_ANS_LIST = (byte) (0x21);

    /**
     * 老师自己主页，全部课程，问答
     */
    byte CMD_TEA_HOMEPAGE_MSG = (byte) (0x24);

    /**
     * 推荐课程
     */
    byte CMD_TEA_REC_TEA_LIST = (byte) (0x25);

    /**
     * 课程搜索
     */
    byte CMD_CU_COURSE_SEARCH = (byte) (0x26);

    /**
     * 课程搜索
     */
    byte CMD_CU_COURSE_ELASTICSEARCH = (byte) (0x26);

    /**
     * 课程搜索为你推荐
     */
    byte CMD_CU_REC_COURSE_LIST = (byte) (0x27);

    /**
     * 二级标签
     */
    byte CMD_CU_SECOND_TAGS = (byte) (0x28);

    /**
     * This constant is declared without a cast, unlike most commands. An int constant may
     * initialise a byte only while it lies in -128 to 127, so 0x65 (101) compiles. A code above
     * 0x7F would need the (byte) cast, and the resulting negative byte would sign-extend when OR'd
     * into a function number.
     */
    public static final byte CMD_CU_TAG_COURSE   = 0x65;

    /**
     * 查询已结束的课程
     */
    byte CMD_CU_MY_DIS_CRS = (byte) (0x22);

    /**
     * 获取课程当前期的图片
     */
    byte CMD_CU_PERIOD_IMG_LIST = (byte) (0x23);

    /**
     * 获取总学习时长
     */
    byte CMD_CU_LEAN_TIME = (byte) (0x2A);

    /*
    * 职场活动选中精彩一刻
    */
    public static final byte CMD_SELECT_NEWS = 0x57;

    /*
     * 职场活动  老师选择近期活动
     */
    public static final byte CMD_TEACHER_SELECTED = 0x56;

    /**
     * 点击职场活动报名，然后推荐大咖老师
     */
    public static final byte CMD_TEACHER_LIST_BY_PAGE   = 0x55;

    /**
     * 精彩一刻 点击更多列表，选择类型
     */
    public static final byte CMD_ORG_LIST_BY_TYPE   = 0x53;

    /**
     * 职场老师名称banner
     */
    public static final byte CMD_ORG_BANNER = 0x54;

    /**
     * 根据tag获取老师的课程列表
     */
    public static final byte CMD_ORG_LESSON_LIST = 0x4E;

    /**
     * 热门词汇
     */
    public static final byte    CMD_CU_HOT_WORDS        = 0x2D; //热门词

    /**
     * 选课界面
     */
    public static final byte    CMD_CU_CHOICE_COURSE    = 0x2B; //新选课界面

    /**
     * 上线直播课程列表
     */
    public static final byte    CMD_LIVE_LESSONLIST    = 0x61; //上线直播课程列表

    /**
     * 直播回播课程列表
     */
    public static final byte    CMD_PERIOD_RECORD_LINK    = 0x62; //直播回播课程列表

    /**
     * 直播开始推送
     */
    public static final byte    CMD_LIVE_START_PUSH    = 0x63; //直播开始推送

    /**
     * 直播开始发送推送
     */
    public static final byte    CMD_LIVE_STATUS_SEND    = 0x64; //直播状态发送

    /**
     * 新期数推送
     */
    public static final byte    CMD_NEW_PERIOD_PUSH    = 0x58; //新期次

    /**
     * 全新课程 课程一级标签列表
     */
    byte CMD_FIRST_TAG = 0x37;

    /**
     * 新闻 列表
     */
    byte CMD_NEWS_LIST = 0x35;


    /**
     * 新闻 搜索
     */
    byte CMD_NEWS_SEARCH = 0x36;

    /**
     * 推荐老师 搜索
     */
    byte CMD_REC_TEA_SEARCH = 0x34;

    /**
     * 学习笔记添加
     */
    byte CMD_LEARNING_NOTE_ADD = 0x2f;

    /**
     * 我的听课笔记
     */
    byte CMD_MY_LEARNING_NOTES = 0x30;


    /**
     * 删除听课笔记
     */
    byte CMD_LEARNING_NOTE_DEL = 0x31;


    /**
     * 我的考试记录
     */
    byte CMD_MY_EXAM_RECORD = 0x32;

    /**
     * 错题列表
     */
    byte CMD_MISTAKE_LIST = 0x33;


    /**
     * These collection and organisation codes, 0x38 to 0x3C and 0x43, interleave with the earlier
     * blocks. Each still maps to FUNC_ID_BASE | code; for example, CMD_CON_COLLECT_LIST gives
     * 0x18000043.
     */
    public static final byte    CMD_CON_COLLECT_LIST    = 0x43; //我的收藏 课程收藏
    public static final byte    CMD_USER_COLLECT_ORG    = 0x3C; //我的收藏 机构收藏
    public static final byte    CMD_ORG_COLLECT         = 0x3B; //我的收藏 机构标签
    public static final byte    CMD_ORG_FIRST_TAG       = 0x38; //机构一级标签 查询
    public static final byte    CMD_ORG_SEARCH          = 0x39; //机构搜索
    public static final byte    CMD_ORG_LIST            = 0x3A; //机构列表

    public static final byte    CMD_TEACHER_COLLECT_LIST    = 0x45; //我的收藏 大咖老师收藏
    public static final byte    CMD_TEACHER_TYPE_LIST       = 0x46; //获取大咖老师类型

    public static final byte    CMD_QUES_REPLY_PUSH         = 0x4A; //我的问答的回复推送

    public static final byte   CMD_ORG_SEND_COMM       = 0x49; //发送评论

    public static final byte CMD_ROLL_LESSONS        = 0x4B; // 滚动的课程列表

    /**
     * The question commands are not ordered by value: deleting (0x3F) is listed after the list
     * request (0x40). Renumbering any of them also changes the matching FUN_ID value below,
     * because that value is computed from the byte.
     */
    public static final byte CMD_USER_QUESTION       = 0x3D;  // 用户(学员 老师)提问
    public static final byte CMD_REPLY_USER_QUESTION = 0x3E;  // 回复学员提问
    public static final byte CMD_MY_QUESTION         = 0x40;  // 我的问题列表
    public static final byte CMD_DEL_MY_QUESTION     = 0x3F;  // 删除我的问题

    public static final byte CMD_QUESTION_CONTENT    = 0x41;  // 回复问题内容

    /**
     * The organisation detail, banner, teacher, comment, reply and like codes run 0x4C, 0x4D and
     * 0x4F to 0x52. The gap at 0x4E is taken by CMD_ORG_LESSON_LIST, declared earlier.
     */
    public static final byte CMD_ORG_DETAIL        = 0x4C;  // 机构详情
    public static final byte CMD_ORG_BANNER_LIST   = 0x4D;  //机构轮播

    public static final byte CMD_ORG_TEACHER_LIST  = 0x4F;  // 机构老师列表

    public static final byte CMD_ORG_COMMENT_LIST  = 0x50;  // 机构全景评论列表

    public static final byte CMD_ORG_REPLY_MSG     = 0x51; //机构评论消息回复

    public static final byte CMD_ORG_REPLY_ZEN     = 0x52; //机构评论点赞

    /** 功能号定义：功能号基数 | 命令号 */
    int FUN_ID_ARTICAL_PUB = FUNC_ID_BASE | CMD_ARTICAL_PUB;
    /**
     * Each function number relies on the command byte staying in 0x00 to 0x7F. A byte is
     * sign-extended to int before the OR, so (byte) 0x80 would become 0xFFFFFF80 and overwrite the
     * service byte, yielding 0xFFFFFF80 rather than 0x18000080. Here the value is 0x18000000 |
     * 0x11 = 0x18000011.
     */
    int FUN_ID_ARTICAL_LIST = FUNC_ID_BASE | CMD_ARTICAL_LIST;
    int FUN_ID_ARTICAL_ONE = FUNC_ID_BASE | CMD_ARTICAL_ONE;
    int FUN_ID_ARTICAL_PUB_COMMENT = FUNC_ID_BASE | CMD_ARTICAL_PUB_COMMENT;
    int FUN_ID_ARTICAL_GET_COMMENT_IDS = FUNC_ID_BASE | CMD_ARTICAL_GET_COMMENT_IDS;
    int FUN_ID_ARTICAL_GET_COMMENT_DETAILS = FUNC_ID_BASE | CMD_ARTICAL_GET_COMMENT_DETAILS;
    int FUN_ID_ARTICAL_REPORT = FUNC_ID_BASE | CMD_ARTICAL_REPORT;
    int FUN_ID_ARTICAL_SEARCH = FUNC_ID_BASE | CMD_ARTICAL_SEARCH;
    int FUN_ID_CMD_CMT_DEL = FUNC_ID_BASE | CMD_CMT_DEL;
    int FUN_ID_CMD_ACTIVITY_LIST = FUNC_ID_BASE | CMD_ACTIVITY_LIST;
    int FUN_ID_CMD_CT_ZAN = FUNC_ID_BASE | CMD_CT_ZAN;
    int FUN_ID_CMD_CU_LIST = FUNC_ID_BASE | CMD_CU_LIST;
    int FUN_ID_CMD_CU_ANS = FUNC_ID_BASE | CMD_CU_ANS;
    int FUN_ID_CMD_CU_ANS_LIST = FUNC_ID_BASE | CMD_CU_ANS_LIST;
    int FUN_ID_CMD_CU_ANS_ZAN = FUNC_ID_BASE | CMD_CU_ANS_ZAN;
    int FUN_ID_CMD_CU_MY_CRS = FUNC_ID_BASE | CMD_CU_MY_CRS;
    int FUN_ID_CMD_CU_SHOP = FUNC_ID_BASE | CMD_CU_SHOP;
    int FUN_ID_CMD_CU_ALL_ANS_LIST = FUNC_ID_BASE | CMD_CU_ALL_ANS_LIST;
    int FUN_ID_CMD_TEA_HOMEPAGE_MSG = FUNC_ID_BASE | CMD_TEA_HOMEPAGE_MSG;
    int FUN_ID_CMD_TEA_REC_TEA_LIST = FUNC_ID_BASE | CMD_TEA_REC_TEA_LIST;
    /**
     * CMD_CU_COURSE_SEARCH and CMD_CU_COURSE_ELASTICSEARCH are both 0x26, so this function number
     * and the next are both 0x18000026. A switch listing both as case labels would not compile,
     * and a map keyed on function numbers keeps only one entry for them.
     */
    int FUN_ID_CMD_CU_COURSE_SEARCH = FUNC_ID_BASE | CMD_CU_COURSE_SEARCH;
    int FUN_ID_CMD_CU_COURSE_ELASTICSEARCH = FUNC_ID_BASE | CMD_CU_COURSE_ELASTICSEARCH;
    int FUN_ID_CMD_CU_REC_COURSE_LIST = FUNC_ID_BASE | CMD_CU_REC_COURSE_LIST;
    int FUN_ID_CMD_CU_SECOND_TAGS = FUNC_ID_BASE | CMD_CU_SECOND_TAGS;
    int FUN_ID_CMD_CU_TAG_COURSE = FUNC_ID_BASE | CMD_CU_TAG_COURSE;
    int FUN_ID_CMD_CU_MY_DIS_CRS = FUNC_ID_BASE | CMD_CU_MY_DIS_CRS;
    int FUN_ID_CMD_CU_PERIOD_IMG_LIST = FUNC_ID_BASE | CMD_CU_PERIOD_IMG_LIST;
    int FUN_ID_CMD_SELECT_NEWS = FUNC_ID_BASE | CMD_SELECT_NEWS;
    int FUN_ID_CMD_TEACHER_SELECTED = FUNC_ID_BASE | CMD_TEACHER_SELECTED;
    int FUN_ID_CMD_TEACHER_LIST_BY_PAGE = FUNC_ID_BASE | CMD_TEACHER_LIST_BY_PAGE;
    int FUN_ID_CMD_ORG_LIST_BY_TYPE = FUNC_ID_BASE | CMD_ORG_LIST_BY_TYPE;
    int FUN_ID_CMD_ORG_BANNER = FUNC_ID_BASE | CMD_ORG_BANNER;
    int FUN_ID_CMD_ORG_LESSON_LIST = FUNC_ID_BASE | CMD_ORG_LESSON_LIST;
    int FUN_ID_CMD_CU_HOT_WORDS = FUNC_ID_BASE | CMD_CU_HOT_WORDS;
    int FUN_ID_CMD_CU_CHOICE_COURSE = FUNC_ID_BASE | CMD_CU_CHOICE_COURSE;
    int FUN_ID_CMD_LIVE_LESSONLIST = FUNC_ID_BASE | CMD_LIVE_LESSONLIST;
    int FUN_ID_CMD_PERIOD_RECORD_LINK = FUNC_ID_BASE | CMD_PERIOD_RECORD_LINK;
    int FUN_ID_CMD_LIVE_START_PUSH = FUNC_ID_BASE | CMD_LIVE_START_PUSH;
    int FUN_ID_CMD_LIVE_STATUS_SEND = FUNC_ID_BASE | CMD_LIVE_STATUS_SEND;
    int FUN_ID_CMD_NEW_PERIOD_PUSH = FUNC_ID_BASE | CMD_NEW_PERIOD_PUSH;
    int FUN_ID_CMD_FIRST_TAG = FUNC_ID_BASE | CMD_FIRST_TAG;
    int FUN_ID_CMD_NEWS_LIST = FUNC_ID_BASE | CMD_NEWS_LIST;
    int FUN_ID_CMD_NEWS_SEARCH = FUNC_ID_BASE | CMD_NEWS_SEARCH;
    int FUN_ID_CMD_REC_TEA_SEARCH = FUNC_ID_BASE | CMD_REC_TEA_SEARCH;
    int FUN_ID_CMD_LEARNING_NOTE_ADD = FUNC_ID_BASE | CMD_LEARNING_NOTE_ADD;
    int FUN_ID_CMD_MY_LEARNING_NOTES = FUNC_ID_BASE | CMD_MY_LEARNING_NOTES;
    int FUN_ID_CMD_LEARNING_NOTE_DEL = FUNC_ID_BASE | CMD_LEARNING_NOTE_DEL;
    int FUN_ID_CMD_MY_EXAM_RECORD = FUNC_ID_BASE | CMD_MY_EXAM_RECORD;
    int FUN_ID_CMD_MISTAKE_LIST = FUNC_ID_BASE | CMD_MISTAKE_LIST;
    int FUN_ID_CMD_CON_COLLECT_LIST = FUNC_ID_BASE | CMD_CON_COLLECT_LIST;
    int FUN_ID_CMD_USER_COLLECT_ORG = FUNC_ID_BASE | CMD_USER_COLLECT_ORG;
    int FUN_ID_CMD_ORG_COLLECT = FUNC_ID_BASE | CMD_ORG_COLLECT;
    int FUN_ID_CMD_ORG_FIRST_TAG = FUNC_ID_BASE | CMD_ORG_FIRST_TAG;
    int FUN_ID_CMD_ORG_SEARCH = FUNC_ID_BASE | CMD_ORG_SEARCH;
    int FUN_ID_CMD_CMD_ORG_LIST = FUNC_ID_BASE | CMD_ORG_LIST;
    int FUN_ID_CMD_TEACHER_COLLECT_LIST = FUNC_ID_BASE | CMD_TEACHER_COLLECT_LIST;
    int FUN_ID_CMD_TEACHER_TYPE_LIST = FUNC_ID_BASE | CMD_TEACHER_TYPE_LIST;
    int FUN_ID_CMD_QUES_REPLY_PUSH = FUNC_ID_BASE | CMD_QUES_REPLY_PUSH;
    int FUN_ID_CMD_ORG_SEND_COMM = FUNC_ID_BASE | CMD_ORG_SEND_COMM;
    int FUN_ID_CMD_ROLL_LESSONS = FUNC_ID_BASE | CMD_ROLL_LESSONS;
    int FUN_ID_CMD_USER_QUESTION = FUNC_ID_BASE | CMD_USER_QUESTION;
    int FUN_ID_CMD_REPLY_USER_QUESTION = FUNC_ID_BASE | CMD_REPLY_USER_QUESTION;
    int FUN_ID_CMD_MY_QUESTION = FUNC_ID_BASE | CMD_MY_QUESTION;
    int FUN_ID_CMD_DEL_MY_QUESTION = FUNC_ID_BASE | CMD_DEL_MY_QUESTION;
    int FUN_ID_CMD_QUESTION_CONTENT = FUNC_ID_BASE | CMD_QUESTION_CONTENT;
    int FUN_ID_CMD_CMD_ORG_DETAIL = FUNC_ID_BASE | CMD_ORG_DETAIL;
    int FUN_ID_CMD_ORG_BANNER_LIST = FUNC_ID_BASE | CMD_ORG_BANNER_LIST;
    int FUN_ID_CMD_ORG_TEACHER_LIST = FUNC_ID_BASE | CMD_ORG_TEACHER_LIST;
    int FUN_ID_CMD_ORG_COMMENT_LIST = FUNC_ID_BASE | CMD_ORG_COMMENT_LIST;
    int FUN_ID_CMD_ORG_REPLY_MSG = FUNC_ID_BASE | CMD_ORG_REPLY_MSG;
    /**
     * The last entry, CMD_ORG_REPLY_ZEN (0x52), gives 0x18000052. Adding a command takes both a
     * byte constant above and a matching FUNC_ID_BASE | code entry in this block.
     */
    int FUN_ID_CMD_ORG_REPLY_ZEN = FUNC_ID_BASE | CMD_ORG_REPLY_ZEN;


}
