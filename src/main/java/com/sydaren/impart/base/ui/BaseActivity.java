/*
 * Base screen for the app's activities: a floating lesson-player overlay, a broadcast hook for
 * refresh and close, dialog and keyboard helpers, and clipboard invite detection. onCreate either
 * sends a reclaimed process back to the welcome screen or inflates the overlay, styles the status
 * bar, registers the receiver, binds the play service and subscribes to player events; onDestroy
 * undoes those last three. Each onResume re-syncs the overlay with the player state and scans the
 * clipboard for a friend or group invite. An invite is decoded, checked against the current user
 * and shown in a dialog whose confirm button sends the request.
 */
package com.sydaren.impart.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.example.baselib.R;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LastPlayMusic;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonMusic;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.umeng.analytics.MobclickAgent;
import com.sydaren.impart.base.playlesson.LessonPlayService;
import com.sydaren.impart.base.playlesson.LessonPlayer;
import com.sydaren.impart.base.playlesson.OnPlayerEventListener;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.util.ResourceUtil;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.RoundImageView;
import com.sydaren.impart.widget.barimmersion.StatusBarUtil;
import com.sydaren.impart.widget.dialog.DialogHelper;
import com.sydaren.impart.widget.dialog.DialogListener;
import com.sydaren.impart.widget.dialog.DialogUtil;
import com.sydaren.impart.widget.headview.HeadView;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity implements OnPlayerEventListener {

    /**
     * Static list shared by all instances that finishAll walks; callers add and remove entries
     * with addActivity and removeActivity.
     */
    public static List<Activity> activities = new ArrayList<>();
    private PlayServiceConnection mServiceConnection;
    protected HeadView mBaseIvSideBar;
    protected DialogHelper mDialogHelper;
    protected RelativeLayout mRlSideBar;
    protected LinearLayout mBaseRlWindow;
    protected RoundImageView mBasePlayMusic;
    protected ImageView mBaseIvPlay;
    protected ImageView mBaseIvClose;
    protected LessonPlayService mPlayService;
    private ActivityReceiver mReceiver;
    public String ACTION_FINISH = YueyunConfigs.ACTION_FINISH;
    /**
     * Set to this activity's class name in registReceiver, so each screen has its own refresh
     * action; it stays null if onCreate returns before that point.
     */
    public String ACTION_REFRESH = null;
    /**
     * Records whether showSoftKeyboard ran to the end, so hideSoftKeyboard does nothing when this
     * activity never showed the keyboard.
     */
    private boolean isSoftShowing = false;
    protected RotateAnimation mRotate;

    /**
     * Last clipboard text accepted as an invite; identical text is ignored on later resumes so its
     * dialog is not shown twice.
     */
    private String laseAddFriendContent;

    private ImageView mIvSideBarPlay;
    /**
     * Set when the overlay appeared because playback was running and cleared by the close button;
     * it keeps the sidebar visible on later resumes of this instance even after playback stops.
     */
    protected boolean temPlay = false;

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Skips activities already finishing so finish is not requested twice; no entries are removed
     * from the list here.
     */
    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    protected void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        // The keyboard needs a focused view to attach to; without one the call is skipped and the
        // flag stays false.
        if (v == null) return;
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        isSoftShowing = true;
    }

    public void hideSoftKeyboard() {
        // Also returns early when no view has focus, leaving the flag set for a later attempt.
        if (!isSoftShowing) return;
        InputMethodManager imm = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v == null) return;
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        isSoftShowing = false;
    }

    protected void hideStatusBar() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Adds FLAG_FULLSCREEN to the current window flags while keeping any others already set.
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        YLog.outAppDebugLog("LIUMENGYUA", this.getClass().getSimpleName() + ":onCreate");
        YLog.outAppDebugLog("LIUMENGYUA", "AppStatusManager: " + AppStatusManager.getInstance().getAppStatus());

        super.onCreate(savedInstanceState);
        // A reclaimed process restarts from the welcome screen; returning here skips all setup, so
        // the overlay, dialog helper, receiver and service binding are never created for this
        // instance.
        if (AppStatusManager.getInstance().getAppStatus() == AppStatus.STATUS_RECYCLE) {//还原
            ActivityRouter.jump(this, "com.sydaren.impart.view.WelcomeActivity");
            finish();
            return;
        }

        // Comes before the player listener registration at the end, since onPlayerStart and
        // onPlayerPause touch the overlay views.
        initPlayView();
        mDialogHelper = new DialogHelper();
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }

        registReceiver();
        bindService();
        // Player callbacks can arrive from here on; onDestroy removes this listener.
        LessonPlayer.get().addOnPlayEventListener(this);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // A layout that app B shares holds B's title bar too (its TitleView); A's screens show
        // their own title_container alone.
        for (int titleB : new int[]{R.id.titleView, R.id.title_view}) {
            View view = findViewById(titleB);
            if (view != null) view.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the overlay and adds it straight to the decor view, so it sits over whatever layout
     * the subclass sets. It holds a collapsed sidebar and an expanded window with cover, play and
     * close buttons, all routed to mBaseOnClickListener.
     */
    private void initPlayView() {
        View inflateView = View.inflate(this, R.layout.layout_baseactivity, null);
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        viewGroup.addView(inflateView);
        mBasePlayMusic = (RoundImageView) inflateView.findViewById(R.id.basePlayMusic);
        mBaseRlWindow = (LinearLayout) inflateView.findViewById(R.id.rlWindow);
        mBaseIvPlay = (ImageView) inflateView.findViewById(R.id.baseIvPlay);
        mBaseIvClose = (ImageView) inflateView.findViewById(R.id.baseIvClose);
        mBaseIvSideBar = (HeadView) inflateView.findViewById(R.id.ivSideBar);
        mRlSideBar = (RelativeLayout) inflateView.findViewById(R.id.rlSideBar);
        mIvSideBarPlay = (ImageView) inflateView.findViewById(R.id.iv_sideBar_play);

        // One full turn around the view's centre, later started on the sidebar head while a lesson
        // plays.
        mRotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        mRotate.setInterpolator(lin);
        mRotate.setDuration(10000);// 设置动画持续周期
        mRotate.setRepeatCount(Animation.INFINITE);// 设置重复次数
        mRotate.setFillAfter(true);// 动画执行完后是否停留在执行完的状态

        mBaseIvClose.setOnClickListener(mBaseOnClickListener);
        mBaseIvPlay.setOnClickListener(mBaseOnClickListener);
        mRlSideBar.setOnClickListener(mBaseOnClickListener);
        mBasePlayMusic.setOnClickListener(mBaseOnClickListener);
    }

    private void registReceiver() {
        mReceiver = new ActivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_FINISH);
        // Taken from the runtime class, so a screen whose class is com.example.FooActivity listens
        // for the action com.example.FooActivity and other code can refresh it by sending that
        // name.
        ACTION_REFRESH = getClass().getName();
        filter.addAction(ACTION_REFRESH);
        // Subclasses add their own actions here before registration; those broadcasts arrive in
        // doOtherAction.
        addAction(filter);
        // 注册广播
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onPlayerStart() {
        mBaseIvSideBar.startAnimation(mRotate);
        mBaseIvPlay.setImageResource(R.drawable.impart_icon_playing);
        mIvSideBarPlay.setImageResource(R.drawable.impart_icon_playing);
    }

    @Override
    public void onPlayerPause() {
        mBaseIvSideBar.clearAnimation();
        mBaseIvPlay.setImageResource(R.drawable.impart_icon_play_pause);
        mIvSideBarPlay.setImageResource(R.drawable.impart_icon_play_pause);
    }


    private void bindService() {
        //绑定播放服务
        Intent service = new Intent();
        service.setClass(this, LessonPlayService.class);
        mServiceConnection = new PlayServiceConnection();
        // BIND_AUTO_CREATE starts the service if it is not running; the connection object is kept
        // so onDestroy can unbind it.
        bindService(service, mServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YLog.outAppDebugLog("LIUMENGYUA", this.getClass().getSimpleName() + ":onDestroy");
        LessonPlayer.get().removeOnPlayEventListener(this);
        // If onCreate returned early for a reclaimed process, the connection and receiver were
        // never created, so these null checks skip unbinding and unregistering.
        if (mServiceConnection != null) {
            unbindService(mServiceConnection);
        }
        unRegistReceiver();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        YLog.outAppDebugLog("LIUMENGYUA", ":onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        YLog.outAppDebugLog("LIUMENGYUA", ":onRestoreInstanceState");
    }

    @Override
    protected void onResume() {
        super.onResume();
        YLog.outAppDebugLog("LIUMENGYUA", this.getClass().getSimpleName() + ":onResume");
        MobclickAgent.onResume(this); // 友盟统计

        // Runs on every resume because playback may have started or stopped while another screen
        // was in front.
        showPlayMusic();
        //猜测粘贴板内是否有邀请信息
        showAddDialog();
    }

    /**
     * 播放音乐界面弹出框
     */
    private void showPlayMusic() {
        // The expanded window is collapsed on every resume; only the sidebar may reappear.
        this.mBaseRlWindow.setVisibility(View.GONE);
        final boolean isPlaying = LessonPlayer.get().isPlaying();
        // The overlay is suppressed on the play screen and the login screen, which are matched by
        // full class name.
        if (isPlaying && !this.getClass().getName().equals("com.sydaren.impart.view.PlayLessonActivity") &&
                !this.getClass().getName().equals("com.sydaren.impart.view.LoginActivity")) {

            // The cover comes from the first stored last-played record; with no record the sidebar
            // still shows, without a new image.
            List<LastPlayMusic> lastPlayMusic = YueyunClient.getArticalService().queryLastPlayMusicInfo();
            if (lastPlayMusic != null && lastPlayMusic.size() > 0) {
                Glide.with(this).load(OkHttpUtils.getPhotoZoomForQiNiu(lastPlayMusic.get(0).getLogoID())).into(mBasePlayMusic);
                mBaseIvSideBar.displayThumbHeadNew(OkHttpUtils.getPhotoZoomForQiNiu(lastPlayMusic.get(0).getLogoID()));
            }
            temPlay = true;
            mRlSideBar.setVisibility(View.VISIBLE);
            mRlSideBar.setAnimation(AnimationUtils.makeInAnimation(this, false));

        } else {
            // When nothing is playing, or on an excluded screen, the sidebar stays only if this
            // instance showed it before and the close button was not pressed since.
            this.mRlSideBar.setVisibility(temPlay ? View.VISIBLE : View.GONE);
            this.mBaseRlWindow.setVisibility(View.GONE);
        }
        // Icons and rotation follow the live player state whichever branch ran above.
        if (LessonPlayer.get().isPlaying()) {
            // Starting only when no animation is attached avoids restarting the spin from zero on
            // each resume.
            if (mBaseIvSideBar.getAnimation() == null) {
                mBaseIvSideBar.startAnimation(mRotate);
            }
            mBaseIvPlay.setImageResource(R.drawable.impart_icon_playing);
            mIvSideBarPlay.setImageResource(R.drawable.impart_icon_playing);
        } else {
            mBaseIvSideBar.clearAnimation();
            mBaseIvPlay.setImageResource(R.drawable.impart_icon_play_pause);
            mIvSideBarPlay.setImageResource(R.drawable.impart_icon_play_pause);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        YLog.outAppDebugLog("LIUMENGYUA", this.getClass().getSimpleName() + ":onPause");
        MobclickAgent.onPause(this); // 友盟统计
    }

    private void unRegistReceiver() {// 解注册广播机制
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    protected void showAlertTip(String text, DialogListener okListener,
                                DialogListener cancelListener) {
        // Same as the four-argument form with outside set to true, discarding the returned dialog.
        showAlertTip(text, okListener, cancelListener, true);
    }

    protected Dialog showAlertTip(String text, DialogListener okListener,
                                  DialogListener cancelListener, boolean outside) {
        return mDialogHelper.showAlertTip(this, text, okListener,
                cancelListener, outside);
    }

    public void showProgress(String text) {
        mDialogHelper.showProgress(this, text);
    }

    public void showProgress(int res) {
        showProgress(getString(res));
    }
    public void showProgress(String text, DialogInterface.OnCancelListener progressCunclelListener) {
        mDialogHelper.showProgress(this, text, progressCunclelListener);
    }
    public void dismissProgress() {
        mDialogHelper.dismissProgress();
    }

    protected void showErrorToast(int code) {
        // Maps the numeric error code to its message text before showing the toast.
        ToastUtil.showMessage(ResourceUtil.getErrorString(code));
    }

    public void showTip(String hint) {
        DialogHelper.showTip(this, hint);
    }

    /**
     * Called on the main thread when this screen's own refresh action is received.
     */
    protected void doRefresh(Intent intent) {
    }

    protected void doOtherAction(Intent intent) {
    }

    protected void addAction(IntentFilter filter) {
    }

    protected void showAddDialog() {
        // Reads only the first item of the primary clip; an empty clipboard or a clip without text
        // is ignored.
        ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = manager.getPrimaryClip();
        if (clipData != null) {
            ClipData.Item item = clipData.getItemAt(0);
            CharSequence text = item.getText();
            if (text != null) {
                String content = text.toString();
                if (!TextUtils.isEmpty(content)) {
                    //判断内容是否为添加好友内容
                    getInviteContent(content);
                }
            }
        }
    }

    /**
     * Accepts text that contains either formatted invite marker, differs from the last accepted
     * text, and holds a full-width comma plus a code between two '$' signs. Example: with the
     * first '$' at index 10 and the next at 20, the code is characters 11 to 19; with the comma at
     * index 6, the nickname is characters 2 to 5.
     */
    private void getInviteContent(String content) {
        //判断内容是否为群或好友邀请
        if (content.contains(String.format(getString(R.string.is_invite), getString(R.string.invite_add_friend)))
                || content.contains(String.format(getString(R.string.is_invite), getString(R.string.invite_add_group)))) {
            //判断是否为重复点击同一个内容
            if (!content.equals(laseAddFriendContent)) {
                if (content.contains("，")) {
                    //获取"$"角标
                    int start = content.indexOf("$");
                    int i = start + 1;
                    // The search for the closing '$' starts just after the opening one, so an
                    // adjacent pair yields an empty code, which is dropped below.
                    int end = content.indexOf("$", i);

                    // Both '$' signs must be found; with a single '$' end is -1 and the text is
                    // dropped.
                    if (start != -1 && end != -1) {
                        //获取邀请码
                        String addContent = content.substring(i, end);
                        //获取邀请人昵称
                        int index_ = content.indexOf("，");
                        // The nickname starts at index 2 and ends before the first full-width
                        // comma, which must therefore sit at index 2 or later.
                        String nikeName = content.substring(2, index_);
                        if (!TextUtils.isEmpty(addContent)) {
                            //解码
                            String decodeContent;
                            try {
                                // Invalid Base64 throws IllegalArgumentException and the text is
                                // dropped without being remembered, so it is checked again on the
                                // next resume.
                                decodeContent = new String(Base64.decode(addContent.getBytes(), Base64.DEFAULT));
                            } catch (IllegalArgumentException e) {
                                return;
                            }
                            // Remembered after a successful decode, before the checks below that
                            // may still reject it.
                            laseAddFriendContent = content;
                            judgeIsAddOrIsMe(decodeContent, nikeName);
                        }
                    }
                }
            }
        }
    }


    /**
     * Expects decoded text of the form type:id; text without ':' is ignored. Example: "2:123"
     * targets group 123, and "1:456" targets user 456 unless that is the current user. Parts after
     * a second ':' are ignored.
     */
    private void judgeIsAddOrIsMe(final String addType, final String inviteNickName) {
        //2：群 其他：好友
        if (addType.contains(":")) {
            final String[] split = addType.split(":");
            final String invitType = split[0];
            final String inviteID = split.length > 1 ? split[1] : "";

            //判断是否为数字
            if (!isNumeric(inviteID)) {
                return;
            }

            if (!TextUtils.isEmpty(invitType) && !TextUtils.isEmpty(inviteID)) {
                // Parsing both first drops types that are not integers, such as "a", and digit ids
                // too large for an int, such as one longer than ten digits.
                try {
                    Integer.parseInt(invitType);
                    Integer.parseInt(inviteID);
                } catch (NumberFormatException e) {
                    return;
                }
                // Type 2 means group; any other integer type is handled as a friend invite.
                if (Integer.parseInt(invitType) == 2) {//群
                    // The flag passed on tells the dialog whether the user is already in the group
                    // or already has this friend; when true, confirming sends nothing.
                    boolean iSGroupExist = YueyunClient.getGroupService().isGroupExist(inviteID);
                    showInviteFriendDialog(iSGroupExist, invitType, inviteID, inviteNickName);
                } else {//好友
                    // A friend invite carrying the user's own id is dropped here;
                    // showInviteFriendDialog repeats the same comparison, which also applies to
                    // group ids.
                    if (Integer.parseInt(inviteID) != YueyunClient.getSelfId()) {
                        boolean friend = YueyunClient.getFriendService().isFriend(Integer.parseInt(inviteID));
                        showInviteFriendDialog(friend, invitType, inviteID, inviteNickName);
                    }
                }
            }
        }
    }

    /**
     * 检查是否为数字
     */
    public static boolean isNumeric(String str) {
        // Scans from the last character backwards and returns false at the first non-digit; an
        // empty string returns true at once. Example: "12a" stops at 'a' and returns false, while
        // "123" runs out of characters and returns true.
        int i = str.length();
        do {
            if (--i < 0) {
                return true;
            }
        } while (Character.isDigit(str.charAt(i)));
        return false;
    }

    /**
     * 显示邀请框
     *
     * @param isHave   是否有
     * @param invitype 邀请类型
     * @param inviteID 邀请id
     * @param nickName 邀请者昵称
     */
    private void showInviteFriendDialog(boolean isHave, String invitype, String inviteID, String nickName) {
        //自己是否为自己邀请
        if (YueyunClient.getSelfId() == Integer.parseInt(inviteID)) {
            return;
        }
        // The dialog shows whether or not the user already belongs; its confirm listener sends a
        // request only when isHave is false.
        DialogUtil.DialogParams params = new DialogUtil.DialogParams(nickName, inviteID, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isHave) {
                    //判断邀请类型
                    if (Integer.parseInt(invitype) == 2) {//群
                        List<Integer> tmpMembers = new ArrayList<>();
                        tmpMembers.add(YueyunClient.getSelfId());
                        // Asks to add the current user as the only member of the group; the result
                        // reaches mINotifyCallBack.
                        YueyunClient.getGroupService().reqInviteMembers(YueyunClient.getSelfId(), inviteID, "", tmpMembers, mINotifyCallBack);
                    } else {//好友
                        // The reply also reaches mINotifyCallBack, which tells it apart from a
                        // group reply by its function id.
                        YueyunClient.getFriendService().reqAddFriendPass(Integer.parseInt(inviteID), mINotifyCallBack);
                    }
                }
            }
        });
        DialogUtil.showContentOnDialog(this, params, invitype, isHave);
        //清除粘贴板内容
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Clearing the clipboard stops the same invite from being detected again on the next
        // resume, since showAddDialog skips empty text.
        cmb.setText("");
    }

    /**
     * Any reply whose function id is not the friend-pass id is reported as a group result, so both
     * requests share this one callback.
     */
    private INotifyCallBack<UIData> mINotifyCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData notifyData) {
            // FriendDefine.FUNC_ID_ADD_FRIEND_PASS：通过好友请求
            if (notifyData.getFuncId() == FriendDefine.FUNC_ID_ADD_FRIEND_PASS) {
                //好友
                ToastUtil.showMessage(getString(notifyData.isRspSuccess() ? R.string.add_friend_success_pass : R.string.add_friend_error));
            } else {
                //群
                ToastUtil.showMessage(getString(notifyData.isRspSuccess() ? R.string.group_sub_ok : R.string.group_sub_error));
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is routed to onBackPressed; held-key repeats fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Main and login screens call the superclass finish directly, bypassing any finish
        // override in those subclasses; other screens go through their own finish.
        if (getClass().getSimpleName().equals("MainActivity") || getClass().getSimpleName().equals("LoginActivity")) {
            super.finish();
        } else {
            finish();
        }
    }

    private View.OnClickListener mBaseOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Tapping the collapsed sidebar swaps it for the expanded window.
            if (v.getId() == R.id.rlSideBar) {
                mRlSideBar.setVisibility(View.GONE);
                mBaseRlWindow.setVisibility(View.VISIBLE);
                mBaseRlWindow.setAnimation(AnimationUtils.makeInAnimation(BaseActivity.this, false));

            } else if (v.getId() == R.id.basePlayMusic) {
                // Reopens the play screen for the first last-played record, passing its file,
                // playlist, cover, content id, purchase flag and publisher in the bundle; nothing
                // happens when there is no record.
                List<LastPlayMusic> lastPlayMusic = YueyunClient.getArticalService().queryLastPlayMusicInfo();
                if (lastPlayMusic != null && lastPlayMusic.size() > 0) {
                    Bundle bundle = new Bundle();
                    LastPlayMusic lastMusic = lastPlayMusic.get(0);
                    bundle.putString("LESSON_PLAY_FILEID", lastMusic.getPlayFileID());
                    bundle.putString("LESSON_PLAY_JSON", lastMusic.getPlayListJson());
                    bundle.putString("LESSON_PLAY_LOGOID", lastMusic.getLogoID());
                    bundle.putString("LESSON_PLAY_CONTENTID", lastMusic.getContentID());
                    // An isBuy value of 1 becomes true; any other value becomes false.
                    bundle.putBoolean("LESSON_PLAY_USBUY", lastMusic.getIsBuy() == 1);
                    bundle.putString("LESSON_PLAY_CREATORNAME", lastMusic.getPublishName());
                    ActivityRouter.jump(BaseActivity.this, "com.sydaren.impart.view.PlayLessonActivity", bundle);
                }
            } else if (v.getId() == R.id.baseIvPlay) {
                LessonPlayer.get().playPause();
            } else if (v.getId() == R.id.baseIvClose) {
                // Clearing temPlay keeps the sidebar hidden on later resumes until playback is
                // seen running again.
                temPlay = false;
                LessonPlayer.get().stopPlayer();
                mBaseIvSideBar.clearAnimation();
                mRlSideBar.setVisibility(View.GONE);
                mBaseRlWindow.setVisibility(View.GONE);
                mBaseRlWindow.setAnimation(AnimationUtils.makeOutAnimation(BaseActivity.this, true));
            }
        }
    };

    @Override
    public void onChange(LessonMusic music) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onPublish(int event, int error) {

    }

    /**
     * 服务连接类
     */
    private class PlayServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's own binder type to reach the service instance;
            // onServiceBound runs only after mPlayService is set.
            mPlayService = ((LessonPlayService.PlayBinder) service).getService();
            onServiceBound();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Hook for subclasses, called on each service connection once mPlayService holds the service.
     */
    protected void onServiceBound() {

    }

    /**
     * 广播类，用来接收刷新或关闭页面
     */
    class ActivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Refresh is matched first, then the shared finish action; any other action a subclass
            // added through addAction goes to doOtherAction.
            if (ACTION_REFRESH.equals(action)) { // 刷新
                doRefresh(intent);
            } else if (ACTION_FINISH.equals(action)) {// 关闭
                finish();
            } else {
                doOtherAction(intent);
            }
        }
    }


}
