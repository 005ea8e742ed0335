/*
 * Keeps fully qualified activity class names as plain string constants, so other code can refer to
 * a screen by name rather than by a class reference. The values span several package roots,
 * including a chat library package. The compiler checks none of them, so renaming or moving a
 * target class leaves these strings compiling but no longer matching any class.
 */
package com.sydaren.impart.base.constant;

public class ActivityPathConstant {

    /**
     * The main screen and the welcome screen sit under different package roots; each string must
     * match its class's declaring package and name exactly, including case.
     */
    public static final String ACTIVITY_MAIN = "com.dravivan.app.view.MainActivity";
    public static final String ACTIVITY_WELCOME = "com.sydaren.impart.view.WelcomeActivity";
    public static final String ACTIVITY_FAMOUS_TEA_TYPE_LIST = "com.dravivan.app.view.FamousTeaTypeListActivity";

    public static final String ACTIVITY_ASKQUESTION = "com.dravivan.app.view.AskQuestionActivity";
    public static final String ACTIVITY_BASE_SEACH = "com.dravivan.app.view.BaseSeachActivity";

    public static final String ACTIVITY_CIRCLE_DEATIL = "com.dravivan.app.view.CircleDeatilActivity";
    public static final String ACTIVITY_PUBLISHNOTE = "com.dravivan.app.view.PublishNoteActivity";
    public static final String ACTIVITY_USER_CIRCLE = "com.dravivan.app.view.UserCircleActivity";
    public static final String ACTIVITY_CODEACTIVITY = "com.dravivan.app.view.personalcenter.MyTwoCodeActivity";

    public static final String LOGIN_ACTIVITY = "com.sydaren.impart.view.LoginActivity";
    public static final String ACITIVITY_PLVIDEOVIEWACTIVITY = "com.dravivan.app.view.PLVideoViewActivity";
    public static final String ACTIVITY_PLAYLESSON = "com.sydaren.impart.view.PlayLessonActivity";
    public static final String SUBSCIBE_LESSON_ACTIVITY = "com.dravivan.app.view.personalcenter.SubscibeLessonActivity";
    public static final String WALLET_ACTIVITY = "com.dravivan.app.view.personalcenter.MyWalletActivity";
    public static final String ACTIVITY_MODIFYPASSWORD = "com.dravivan.app.view.personalcenter.ModifyPasswordActivity";
    public static final String ACTIVITY_PERSONALINFOACTIVITY = "com.dravivan.app.view.personalcenter.PersonalInfoActivity";
    /**
     * These four entries point into the chat library package rather than the app's own view
     * packages, so they must change whenever that library's packages do.
     */
    public static final String ACTIVITY_SINGLECHATACTIVITY = "com.rentevan.imlib.view.chat.single.SingleChatActivity";
    public static final String ACTIVITY_CONTACTINFOACTIVITY = "com.rentevan.imlib.view.ContactInfoActivity";
    public static final String ACTIVITY_SELECTCHATTOSHARE = "com.rentevan.imlib.SelectChatToShareActivity";
    public static final String ACTIVITY_GROUPCHATACTIVITY = "com.rentevan.imlib.view.chat.group.GroupChatActivity";
    public static final String ACTIVITY_GRAPHIC_VIDEO = "com.sydaren.impart.view.GraphicVideoActivity";

}
