/*
 * Collects shared string keys, numeric codes and video presets used across the app: keys for
 * intent extras, broadcast actions and preference entries, plus Agora beauty and encoder defaults
 * and the Qiniu upload settings. Most keys are strings whose value equals the constant name, and
 * two constants with the same value are the same key wherever they meet. A few fields are static
 * but not final, so they can be reassigned at runtime, and that changes the value every later
 * reader sees.
 */
package com.sydaren.impart.base.constant;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class BusiConstant {


   // 退出登录时传在登录页面展示msg

    public static final String LOGIN_ACCOUNT = "LOGIN_ACCOUNT";

    /**
     * Unlike most keys here, its value differs from its name, so readers must use this constant,
     * not the name as a literal.
     */
    public static final String LOGIN_ACTIVITY_EXTRA_KICKED = "kicked";

    //  广播
    public static final String BADGE_COUNT = "BADGE_COUNT";
    public static final String FEEDBACK_COMMIT = "FEEDBACK_COMMIT";
    public static final String UPDATE_PERSONAL_CONTENT = "UPDATE_PERSONAL_CONTENT";
    public static final String UPDATE_PERSONAL_TITLE = "UPDATE_PERSONAL_TITLE";
    public static final String CHANNER_TITLE = "CHANNER_TITLE";
    public static final String GROUP_ID = "GROUP_ID";


    /**
     * When used as an index into VIDEO_DIMENSIONS, 2 selects the third entry, VD_640x360 (index 0
     * is 320x240, 1 is 480x360).
     */
    public static final int DEFAULT_PROFILE_IDX = 2;
    /**
     * PREF_NAME names the preference file; PREF_RESOLUTION_IDX and PREF_ENABLE_STATS are keys
     * stored inside it.
     */
    public static final String PREF_NAME = "io.agora.openlive";
    public static final String PREF_RESOLUTION_IDX = "pref_profile_index";

    public static final String PREF_ENABLE_STATS = "pref_enable_stats";


    private static final float BEAUTY_EFFECT_DEFAULT_LIGHTNESS = 0.7f;
    private static final float BEAUTY_EFFECT_DEFAULT_SMOOTHNESS = 0.5f;
    private static final float BEAUTY_EFFECT_DEFAULT_REDNESS = 0.1f;
    private static final int BEAUTY_EFFECT_DEFAULT_CONTRAST = 1;
    /**
     * Built once when the class loads and shared by reference. The constructor takes the int
     * contrast level first, then the lightening, smoothness and redness levels as floats; swapping
     * two float arguments still compiles but swaps the effects.
     */
    public static final BeautyOptions DEFAULT_BEAUTY_OPTIONS = new BeautyOptions(
            BEAUTY_EFFECT_DEFAULT_CONTRAST,
            BEAUTY_EFFECT_DEFAULT_LIGHTNESS,
            BEAUTY_EFFECT_DEFAULT_SMOOTHNESS,
            BEAUTY_EFFECT_DEFAULT_REDNESS
    );

    /**
     * Ordered from smallest to largest resolution and read by position, so inserting or removing
     * an entry shifts every later index and changes what a stored index selects. The field is not
     * final, so the array reference itself can be replaced; the 960x540 entry is built directly
     * from width and height.
     */
    public static VideoEncoderConfiguration.VideoDimensions[] VIDEO_DIMENSIONS = new VideoEncoderConfiguration.VideoDimensions[]{
            VideoEncoderConfiguration.VD_320x240,
            VideoEncoderConfiguration.VD_480x360,
            VideoEncoderConfiguration.VD_640x360,
            VideoEncoderConfiguration.VD_640x480,
            new VideoEncoderConfiguration.VideoDimensions(960, 540),
            VideoEncoderConfiguration.VD_1280x720
    };

    //im声明
    public static final String POSITION = "POSITION";
    public static final String SEARCH_KEY = "SEARCH_KEY";//搜索关键字（关系群等名称）
    public static final String FILE_ID = "FILE_ID";
    public static final String FILE_NAME = "FILE_NAME";
    public static final String PATH = "PATH";
    public static final String TYPE_GROUP_CONTENT = "TYPE_GROUP_CONTENT";
    public static final String TYPE_GROUP_CONTENT_TYPE = "TYPE_GROUP_CONTENT_TYPE";
    public static final String GUIDE_EVENT = "GUIDE_EVENT";
    //key_client_role用于在跳转到不同角色的直播间时传递角色信息，
    // 角色信息包括CLIENT_ROLE_BROADCASTER(主播)和CLIENT_ROLE_AUDIENCE(观众)。
    public static final String KEY_CLIENT_ROLE = "key_client_role";


    /*******************************************启动页标签********************************************/

    public static final String SHOW_GUIDE_PAGE = "SHOW_GUIDE_PAGE";


    /*******************************************首页标签********************************************/
    public static final String ARG_SCROLLTABHOLDER = "ARG_SCROLLTABHOLDER";
    public static final String SHOW_BANNER = "SHOW_BANNER";
    public static final String TITLE = "TITLE";
    public static final String TEACHER_ID = "TEACHER_ID";
    public static final String IS_SHOW_RECORD = "IS_SHOW_RECORD";//合体形态使用，是否展示录课浮动按钮
    public static final String GUIDE_IMPART_CIRCLE = "GUIDE_IMPART_CIRCLE";//新手指引提示标签：个人中心使用

    /*******************************************直播间标签********************************************/
    public static final String CIRCLE_ID = "CIRCLE_ID";//直播间所属圈子ID

    /*******************************************聊天页标签********************************************/

    public static final String LESSON_ID = "LESSON_ID";
    public static final String TYPE = "TYPE";
    public static final String EXTRA_CHAT_ID = "EXTRA_CHAT_ID";
    public static final String EXTRA_CHAT_TYPE = "EXTRA_CHAT_TYPE";
    public static final String EXTRA_CONDITION = "EXTRA_CONDITION";
    public static final String EXTRA_GROUP_ID = "EXTRA_GROUP_ID";
    /**
     * The value is "MEETING_ID", not the constant name, and it is the same string as
     * MeetingConstant.SP_KEY_MEETING_ID.
     */
    public static final String EXTRA_MEETING_ID = "MEETING_ID";
    /**
     * 0x000000C7 is 199 in decimal; as a request code it stays within the lower 16 bits that
     * FragmentActivity requires.
     */
    public static final int REQ_SHARE_TO_CHAT = 0x000000C7;
    public static final String EXTRA_SHOW_CHOOSE_ORIGINAL_PIC = "EXTRA_SHOW_CHOOSE_ORIGINAL_PIC";
    public static final String EXTRA_IS_ORIGINAL_PIC = "EXTRA_IS_ORIGINAL_PIC";
    public static final String USER_ID = "USER_ID";
    public static final String PHONE_NUM = "PHONE_NUM";
    public static final String WX_UNIONID = "WX_UNIONID";
    public static final String CODE = "CODE";
    public static final String MODULE_LESSON_TITLES = "MODULE_LESSON_TITLES";
    public static final String MAX_SIZE_LIMIT = "MAX_SIZE_LIMIT";

    public static final String SHOWDIALOG = "SHOWDIALOG";
    public static final String LESSONENTITY = "LESSONENTITY";
    //圈子详情
    public static final String FAMOUS_TEA_TYPE = "FAMOUS_TEA_TYPE";

    public static final String ORG_STEWARD = "ORG_STEWARD";
    public static final String ORG_STEWARD_NENTITY = "ORG_STEWARD_NENTITY";
    public static final String MODULE_CATEGORYID = "MODULE_CATEGORYID";

    public static final String ASKQUESTION_ID = "ASKQUESTION_ID";
    //系列课
    public static final String PERIODID = "PERIODID";

    public static final String SEACH_TYPE = "SEACH_TYPE";

    public static final String ASK_OBJECT_ID = "ASK_OBJECT_ID";

    // 录课时视频名字
    public static final String LESSON_PLAY_CONTENTID = "LESSON_PLAY_CONTENTID";
    public static final String LESSON_PLAY_FILEID = "LESSON_PLAY_FILEID";
    public static final String LESSON_PLAY_CREATORNAME = "LESSON_PLAY_CREATORNAME";
    public static final String LESSON_PLAY_LOGOID = "LESSON_PLAY_LOGOID";
    public static final String LESSON_PLAY_USBUY = "LESSON_PLAY_USBUY";
    public static final String LESSON_PLAY_JSON = "LESSON_PLAY_JSON";


    //图片预览
    public static final String EXTRA_PREVIEW_PIC_FILE_NAME = "EXTRA_PREVIEW_PIC_FILE_NAME";


    /**********************************消息页面标签*************************************************/

    //邀请好友
    public static final String DISPATH = "DISPATH";

    public static final String SHOW_TWOCODPAGE_USERID = "SHOW_TWOCODPAGE_USERID";
    public static final String SHOW_TWOCODPAGE_USERNAME = "SHOW_TWOCODPAGE_USERNAME";


    /******************WEB标签************************/
    public static String WEB_URL = "WEB_URL";
    public static String WEB_TITLE = "WEB_TITLE";
    public static String WEB_LOGO = "WEB_LOGO";
    public static final String WEB_TYPE = "WEB_TYPE";
    public static final String WEB_CIRCLEID = "WEB_CIRCLEID";
    public static final String WEB_CIRCLE_ENTITY = "WEB_CIRCLE_ENTITY";
    public static final String WEB_COMMENT_DIALOG = "WEB_COMMENT_DIALOG";
    public static final String WEB_COMMENT_ID = "WEB_COMMENT_ID";
    public static final String WEB_IS_PARISE = "WEB_IS_PARISE";
    public static final String WEB_IS_COLLECTION = "WEB_IS_COLLECTION";

    /****************个人标签**********************/

    public static final String USER_SETTING_VOICE = "USER_SETTING_VOICE"; // 设置声音
    public static final String USER_SETTING_SHAKE = "USER_SETTING_SHAKE";

     //七牛文件上传项目名称
    public static  String  BUCKET = "impartfile";
    public static  String  ACCESSKEY = "YOUR_QINIU_ACCESS_KEY";
    public static  String  SECRETKEY = "YOUR_QINIU_SECRET_KEY";

}
