/*
 * Receives calls from JavaScript in the web page. appAction takes a module id (mid), a command id
 * (cid) and a JSON payload, and sends them to one handler per module. Each handler parses the JSON
 * with HttpParse. It then starts another screen through ActivityRouter, using the class name, or
 * posts a BaseEvent on EventBus for the hosting activity to handle. The isClick flag, which
 * mCallBack shares with subLesson, allows only one free-lesson purchase request at a time.
 */
package com.ralnelio.baselib.view;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.ralnelio.baselib.R;
import com.ralnelio.baselib.base.BaseEvent;
import com.ralnelio.baselib.util.ActivityRouter;
import com.ralnelio.sdklib.been.CircleBeen;
import com.ralnelio.sdklib.been.LessonBeen;
import com.ralnelio.sdklib.been.OtherBeen;
import com.ralnelio.sdklib.been.TeacherBeen;
import com.ralnelio.sdklib.httputil.HttpParse;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import org.greenrobot.eventbus.EventBus;

public class TbsWebViewJS {
    /**
     * mid picks the module and cid picks the command within it. The same cid numbers appear in
     * several modules, so a cid has meaning only together with its mid: cid 2 is a share under
     * MID_OTHER but play under MID_LESSON. CID_ONCLICK_SHARE is read only by the MID_OTHER
     * handler.
     */
    private static final int MID_OTHER = 1;
    private static final int CID_OTHER_LOOK_PHOTO = 1;
    private static final int CID_OTHER_SHARE = 2;
    private static final int MID_LESSON = 2;
    private static final int CID_LESSON_SUB = 1;
    private static final int CID_LESSON_PLAY = 2;
    private static final int CID_LESSON_PLAY_VIDEO = 3;
    private static final int MID_MASTER = 3;
    private static final int MID_CIRCLE = 4;
    private static final int CID_CIRCLE = 1;
    private static final int CID_CIRCLE_COMMENT = 2;
    private static final int CID_CIRCLE_ZAN = 3;
    private static final int CID_CIRCLE_COLLECT = 4;
    private static final int CID_CIRCLE_SHARE = 5;
    private static final int CID_MASTER_QUIZ = 1;
    private static final int CID_MASTER_THANKS = 2;
    private static final int CID_ONCLICK_SHARE = 6;
    private final Context mContext;
    /**
     * True while no purchase request is pending. subLesson sets it to false when it sends a
     * request, and the callback sets it back to true.
     */
    private boolean isClick = true;
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            // result of the lesson purchase request
            if (uiData.getFuncId() == 402653215) {
                // The flag is reset whatever the result, and the success flag goes to subscribers
                // as a LESSON_BUY event.
                isClick = true;
                EventBus.getDefault().post(new BaseEvent<>(BaseEvent.LESSON_BUY, uiData.isRspSuccess()));
            }
        }
    };

    public TbsWebViewJS(Context context) {
        mContext = context;
    }

    /**
     * This overload opens the login screen whatever the mid and cid are.
     */
    @JavascriptInterface
    public void appAction(int mid, int cid) {
        ActivityRouter.jump(mContext, "com.ralnelio.loginlib.view.LoginActivity");
    }

    @JavascriptInterface
    public void appAction(int mid, int cid, String json) {
        YLog.d("LIUMENGYUA", String.format("mid=%s,cid=%s,data=%s", mid, cid, json));
        // A logged-out user may only use MID_OTHER commands. For example, mid=2 while logged out
        // opens login instead. An unknown mid falls through the switch and does nothing.
        if (!YueyunClient.isLoginStatus() && mid != MID_OTHER) {
            ActivityRouter.jump(mContext, "com.ralnelio.loginlib.view.LoginActivity");
            return;
        }
        switch (mid) {
            case MID_OTHER:
                lessonOther(cid, json);
                break;
            case MID_LESSON:
                lessonModule(cid, json);
                break;
            case MID_MASTER:
                masterModule(cid, json);
                break;
            case MID_CIRCLE:
                circleModule(cid, json);
                break;

        }
    }

    private void lessonOther(int cid, String json) {
        OtherBeen otherBeen = HttpParse.parseOther(json);
        // If the payload cannot be parsed, the call is dropped without notice. The other handlers
        // do the same, and an unknown cid is also ignored.
        if (otherBeen == null) return;
        switch (cid) {
            case CID_OTHER_LOOK_PHOTO:
                PhotoDisplayActivity.jumpTcp(mContext, otherBeen.getIndex(), otherBeen.getAllUrl(),"11");
                break;
            case CID_OTHER_SHARE:
                EventBus.getDefault().post(new BaseEvent<>(BaseEvent.TYPE_OTHER_SHARE, otherBeen));
                break;
            case CID_ONCLICK_SHARE:
                EventBus.getDefault().post(new BaseEvent<>(BaseEvent.TYPE_ONCLICK_SHARE, otherBeen));
                break;

        }
    }

    private void circleModule(int cid, String json) {
        CircleBeen circleBeen = HttpParse.parseCircle(json);
        if (circleBeen == null) return;
        switch (cid) {
            case CID_CIRCLE:
                Bundle bundle = new Bundle();
                bundle.putString("TOPIC_ID", circleBeen.getTopicId());
                // The target is named by its class name string, so ActivityRouter can start
                // screens in modules this library does not compile against.
                ActivityRouter.jump(mContext, "com.ralnelio.lessonlib.view.PublishCircleActivity", bundle);
                break;
            case CID_CIRCLE_COMMENT:
                EventBus.getDefault().post(new BaseEvent<>(BaseEvent.TYPE_CIRCLE_COMMENT, circleBeen));
                break;
            case CID_CIRCLE_ZAN:
                EventBus.getDefault().post(new BaseEvent<>(BaseEvent.TYPE_CIRCLE_ZAN, circleBeen));
                break;
            case CID_CIRCLE_COLLECT:
                EventBus.getDefault().post(new BaseEvent<>(BaseEvent.TYPE_CIRCLE_COLLECT, circleBeen));
                break;
            case CID_CIRCLE_SHARE:
                // The circle's logo, description and title are copied into an OtherBeen, so share
                // subscribers get the same payload type as for other shares.
                OtherBeen otherBeen = new OtherBeen();
                otherBeen.setLogoId(circleBeen.getHeadLogo());
                otherBeen.setDesc(circleBeen.getDesc());
                otherBeen.setTitle(circleBeen.getTitle());
                EventBus.getDefault().post(new BaseEvent<>(BaseEvent.TYPE_CIRCLE_SHARE, otherBeen));
                break;
        }
    }

    private void masterModule(int cid, String json) {
        TeacherBeen teacherBeen = HttpParse.parseMaster(json);
        if (teacherBeen == null) return;
        switch (cid) {
            case CID_MASTER_QUIZ:
                Bundle bundle = new Bundle();
                bundle.putString("TEACHER_ID", teacherBeen.getTeacherId());
                // The numeric teacher user id is converted to a String so the receiving screen
                // reads it with the same String getter as the other extras.
                bundle.putString("ASK_OBJECT_ID", String.valueOf(teacherBeen.getTeacherUserId()));
                bundle.putString("TITLE", mContext.getString(R.string.ask_question));
                ActivityRouter.jump(mContext, "com.ralnelio.xfly.view.AskQuestionActivity", bundle);
                break;
            case CID_MASTER_THANKS:
                EventBus.getDefault().post(new BaseEvent<>(BaseEvent.TYPE_REWARD, teacherBeen));
                break;

        }
    }

    private void lessonModule(int cid, String json) {
        LessonBeen lessonBeen = null;
        // Video payloads need their own parser. Every other lesson command uses parseLesson.
        if (cid==CID_LESSON_PLAY_VIDEO){
            lessonBeen = HttpParse.parseLessonVideo(json);
        }else {
            lessonBeen = HttpParse.parseLesson(json);
        }
        if (lessonBeen == null) return;
        switch (cid) {
            case CID_LESSON_SUB:
                subLesson(lessonBeen);
                break;
            case CID_LESSON_PLAY:
                Bundle playBundle = new Bundle();
                // Play passes the raw JSON string, while video passes the parsed Serializable
                // object under the same key, so each target screen reads its own form.
                playBundle.putString("LESSONBEEN", json);
                ActivityRouter.jump(mContext, "com.ralnelio.lessonlib.view.PlayLessonActivity", playBundle);
                break;
            case CID_LESSON_PLAY_VIDEO:
                Bundle bundle = new Bundle();
                bundle.putSerializable("LESSONBEEN", lessonBeen);
                ActivityRouter.jump(mContext, "com.ralnelio.lessonlib.view.GraphicVideoActivity", bundle);

                break;

        }
    }

    private void subLesson(LessonBeen lessonBeen) {
        // Only a free lesson (price 0) is requested directly. A priced lesson is posted as
        // LESSON_DIALOG so the host can handle the purchase.
        if (lessonBeen.getCurrentPrice()==0){
            if (isClick) {
                YueyunClient.getArticalService().reqBuyLession(lessonBeen.getLessonId(), lessonBeen.getCurrentPrice(), lessonBeen.getLessonName(), 1, 1, mCallBack);
                // Later free-lesson taps are ignored until mCallBack receives the purchase result
                // and resets the flag.
                isClick = false;
            }
        }else {
            EventBus.getDefault().post(new BaseEvent<>(BaseEvent.LESSON_DIALOG, lessonBeen));
        }
    }
}
