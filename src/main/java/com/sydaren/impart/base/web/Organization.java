/*
 * Bridge object whose @JavascriptInterface methods a web page calls to reach native features. Each
 * call turns the page's arguments into one of three things. It can launch an activity through
 * ActivityRouter by class name with a Bundle of extras. It can delegate to the WebViewContract
 * presenter. It can forward to an optional live-broadcast listener. Presenter and listener calls
 * do nothing when those are null, and sharePaperResult needs the context to be an Activity.
 */
package com.sydaren.impart.base.web;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.example.baselib.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.sydaren.impart.base.constant.WebConstant;
import com.sydaren.impart.photo.PhotoDisplayActivity;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.util.ResourceUtil;

import java.util.ArrayList;

public class Organization {

    /**
     * Used to launch every target activity; sharePaperResult also casts it to Activity.
     */
    private final Context                     mContext;
    /**
     * May be null; each method that uses it checks first.
     */
    private final WebViewContract.Presenter   mPresenter;
    /**
     * Set only through setOnLiveBroadcastListener; while it is null, the three live-broadcast
     * calls just log their arguments.
     */
    private       OnLiveBroadcastListener     onLiveBroadcastListener;

    public Organization(Context context, WebViewContract.Presenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    /**
     * 语音播放
     */
    @JavascriptInterface
    public void audioPlay(String typeID, String logoID, String json, String contentId, boolean isBuy, String lessonName) {
        Bundle bundle = new Bundle();
        // These keys must match the ones the target activity reads; the target is named by a
        // string, so renaming either side fails only at run time.
        bundle.putString("LESSON_PLAY_FILEID", typeID);
        bundle.putString("LESSON_PLAY_LOGOID", logoID);
        bundle.putString("LESSON_PLAY_JSON", json);
        bundle.putString("LESSON_PLAY_CONTENTID", contentId);
        bundle.putBoolean("LESSON_PLAY_USBUY", isBuy);
        bundle.putString("LESSON_PLAY_CREATORNAME", lessonName);
        ActivityRouter.jump(mContext, "com.sydaren.impart.view.PlayLessonActivity", bundle);
    }

    @JavascriptInterface
    public void consult() {
        Bundle bundle = new Bundle();
        // The chat opened is the service account whose id comes from a string resource.
        bundle.putString("EXTRA_GROUP_ID", mContext.getString(R.string.str_service_id));
        ActivityRouter.jump(mContext, "com.rentevan.imlib.view.chat.single.SingleChatActivity", bundle);
    }

    @JavascriptInterface
    public void subsrcibeLesson(String lessonId, String title, int price, int pay) {
        if (mPresenter == null) {
            return;
        }
        // A lesson counts as free only when both numbers are zero: price 0 and pay 0 subscribes at
        // once with a final argument of 1, while price 0 and pay 5 shows the pay dialog.
        if (price == 0 && pay == 0) {
            mPresenter.reqSubsrcibeLesson(lessonId, price, title, 1);
        } else {
            mPresenter.showPayDialog(lessonId, title, price, pay);
        }
    }

    @JavascriptInterface
    public void showOrgCommentDialog(String contentId) {
        if (mPresenter != null) {
            mPresenter.showOrgCommentDialog(contentId);
        }
    }

    @JavascriptInterface
    public void askTeaQuestion(String teacherId, String askObjectId) {
        Bundle bundle = new Bundle();
        bundle.putString("TEACHER_ID", teacherId);
        bundle.putString("ASK_OBJECT_ID", askObjectId);
        bundle.putString("TITLE", ResourceUtil.getString(R.string.ask_question));
        ActivityRouter.jump(mContext, "com.dravivan.app.view.AskQuestionActivity", bundle);
    }

    @JavascriptInterface
    public void openPeriod(String lessonId, String periodId, String periodPic, String courseContent, String courseUrl, int type, String packCreator) {

        Bundle bundle = new Bundle();
        // The page's period picture and creator fill the same LOGOID and CREATORNAME keys that
        // audioPlay uses.
        bundle.putString("LESSON_PLAY_LOGOID", periodPic);
        bundle.putString("LESSON_PLAY_CREATORNAME", packCreator);
        bundle.putString("TITLE", courseContent);
        bundle.putString("URL", courseUrl);
        bundle.putString("LESSON_ID", lessonId);
        bundle.putString("PERIODID", periodId);
        ActivityRouter.jump(mContext, "com.sydaren.impart.view.GraphicVideoActivity", bundle);
    }

    @JavascriptInterface
    public void openCommentDialog(String commentId, String teaId) {
        if (mPresenter != null) {
            mPresenter.reqReplyComment(commentId, teaId);
        }
    }

    @JavascriptInterface
    public void viewImg(String currentImg, String imgStr) {
        // Every comma-separated entry is kept in order, and start becomes the index of the last
        // entry equal to currentImg. For "a.jpg,b.jpg,c.jpg" with currentImg "b.jpg", start is 1;
        // with no match, start stays 0.
        String array[] = imgStr.split(",");
        ArrayList<String> outlist = new ArrayList<>();
        int start = 0;
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                String item = array[i];
                outlist.add(item);
                if (item.equals(currentImg)) {
                    start = i;
                }
            }
        }
        PhotoDisplayActivity.jumpTcp(mContext, start, outlist, "11");
    }

    @JavascriptInterface
    public void payToTeacher(String teaId) {
        if (mPresenter != null) {
            mPresenter.payToTeacher(teaId);
        }
    }

    @JavascriptInterface
    public void openInfoLinkedLessonList(String title, String teacherId, String lessonTitle) {
        // The arguments go in the order title, lessonTitle, teacherId, with WEB_LESSON as the page
        // type.
        BaseWebViewActivity.startWebViewActivity(mContext, title, lessonTitle, teacherId, WebConstant.WEB_LESSON);
    }

    @JavascriptInterface
    public void sharePaperResult(final String url, final String desc, final String logoPic) {
        // The bridge calls in on a background thread; the share board is built on the UI thread.
        // mContext must be an Activity here, or the cast throws ClassCastException.
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // ShareUtil is a singleton, so this call replaces whatever share state it held
                // before.
                ShareUtil.getInstance().showShareDialog((Activity) mContext, url, desc, logoPic, 10);
            }
        });
    }

    @JavascriptInterface
    public void openSignUpWindow(String logoId, String title, String contentId) {
        if (mPresenter != null) {
            mPresenter.openApplyDialog(logoId,title,contentId);
        }
    }

    @JavascriptInterface
    public void userInfo(int userId) {
        // The page's user id is compared with the signed-in user's id: a match opens the own
        // profile with no extras, otherwise the contact page with USER_ID.
        if (YueyunClient.getSelfId() == userId) {
            ActivityRouter.jump(mContext, "com.dravivan.app.view.personalcenter.PersonalInfoActivity");
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("USER_ID", userId);
            ActivityRouter.jump(mContext, "com.rentevan.imlib.view.ContactInfoActivity", bundle);
        }
    }

    /**
     * 直播
     */
    @JavascriptInterface
    public void openBroadCastModal(String broadId, String broadName, int price) {

        // All three arguments are logged before being forwarded, so they show up even when no
        // listener is set.
        YLog.d("LIUMENGYUA:", "broadId:" + broadId);
        YLog.d("LIUMENGYUA:", "broadName:" + broadName);
        YLog.d("LIUMENGYUA:", "price:" + price);

        if (onLiveBroadcastListener != null) {
            onLiveBroadcastListener.openBroadCastModal(broadId, broadName, price);
        }
    }

    @JavascriptInterface
    public void openBroadCastStartPlay(String broadId, String broadName, String pushUrl) {

        YLog.d("LIUMENGYUA:", "broadId:" + broadId);
        YLog.d("LIUMENGYUA:", "broadName:" + broadName);

        if (onLiveBroadcastListener != null) {
            onLiveBroadcastListener.openBroadCastStartPlay(broadId, broadName, pushUrl);
        }
    }

    @JavascriptInterface
    public void openLiveLessonCourse(String broadId, String broadName) {

        // The log labels say fileID and fileName, but the values are the broadcast id and name.
        YLog.d("LIUMENGYUA:", "fileID:" + broadId);
        YLog.d("LIUMENGYUA:", "fileName:" + broadName);

        if (onLiveBroadcastListener != null) {
            onLiveBroadcastListener.openLiveLessonCourse(broadId, broadName);
        }
    }

    @JavascriptInterface
    public void openPlayBackPage(String fileID, String fileName) {

        YLog.d("LIUMENGYUA:", "fileID:" + fileID);
        YLog.d("LIUMENGYUA:", "fileName:" + fileName);

        // Unlike the other live calls, playback skips the listener and opens the player activity
        // directly with FILE_ID and FILE_NAME.
        Bundle bundle = new Bundle();
        bundle.putString("FILE_ID", fileID);
        bundle.putString("FILE_NAME", fileName);
        ActivityRouter.jump(mContext, "com.dravivan.app.view.PLVideoViewActivity", bundle);
    }


    /**
     * Implemented by the host screen; its methods run on the same thread as the bridge call that
     * forwards to them.
     */
    public interface OnLiveBroadcastListener {

        void openBroadCastModal(String broadId, String broadName, int price);

        void openBroadCastStartPlay(String broadId, String broadName, String pushUrl);

        void openLiveLessonCourse(String broadId, String broadName);
    }

    /**
     * Replaces any earlier listener; passing null turns the live-broadcast calls back into logging
     * only.
     */
    public void setOnLiveBroadcastListener(OnLiveBroadcastListener onLiveBroadcastListener) {
        this.onLiveBroadcastListener = onLiveBroadcastListener;
    }
}
