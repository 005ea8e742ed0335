/*
 * Base activity for the app's screens that lays a floating lesson-player overlay over every page
 * and offers progress, error and keyboard helpers. onCreate sends the user to the welcome screen
 * if the app status is recycled. Otherwise it builds the overlay, subscribes to LessonPlayer
 * events, inflates the subclass layout, binds the play service, then calls loadView and loadData.
 * The overlay has a collapsed side bar and an expanded window; onResume and the player callbacks
 * keep their visibility, play icons and spinning cover in step with playback. onDestroy removes
 * the listener and the service binding.
 */
package com.ralnelio.baselib.base;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralnelio.baselib.R;
import com.ralnelio.baselib.util.ActivityRouter;
import com.ralnelio.baselib.util.ResourceUtil;
import com.ralnelio.baselib.widget.HeadView;
import com.sydaren.impart.base.playlesson.LessonPlayService;
import com.sydaren.impart.base.ui.AppStatusManager;
import com.ralnelio.medialib.musicplay.LessonPlayer;
import com.ralnelio.medialib.musicplay.OnPlayerEventListener;
import com.ralnelio.sdklib.been.LessonMusicBeen;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LastPlayMusic;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.List;

/**
 * 基类Activity
 */
public abstract class QBaseActivity extends QMUIFragmentActivity implements OnPlayerEventListener {
    /**
     * One loading dialog per page: showProgress replaces it and dismissProgress closes the latest
     * one.
     */
    protected QMUITipDialog mTipDialog;
    /**
     * Overlay views, found in initPlayView; they stay null if onCreate left early for the welcome
     * screen.
     */
    protected QMUIRadiusImageView mBasePlayMusic;
    protected LinearLayout mBaseRlWindow;
    protected HeadView mBaseIvSideBar;
    protected RelativeLayout mRlSideBar;

    /**
     * One rotation object, reused each time the side-bar cover starts spinning.
     */
    protected RotateAnimation mRotate;
    protected ImageView mBaseIvPlay;
    protected ImageView mBaseIvClose;
    private ImageView mIvSideBarPlay;
    private PlayServiceConnection mServiceConnection;
    private LessonPlayService mPlayService;
    /**
     * Shared click handler for the four overlay controls wired up in initPlayView, told apart by
     * view id.
     */
    private View.OnClickListener mBaseOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tapping the collapsed side bar hides it and slides in the full window.
            if(view.getId()==R.id.rlSideBar) {
                mRlSideBar.setVisibility(View.GONE);
                mBaseRlWindow.setVisibility(View.VISIBLE);
                mBaseRlWindow.setAnimation(AnimationUtils.makeInAnimation(QBaseActivity.this, false));

            }
            else if(view.getId()==R.id.basePlayMusic){
                // Opens the player screen for the most recent record only, passing its playlist
                // JSON as LESSONBEEN and its getIsBuy value as LESSONINDEX. With no record the tap
                // does nothing.
                List<LastPlayMusic> lastPlayMusics= YueyunClient.getArticalService().queryLastPlayMusicInfo();
                if(lastPlayMusics!=null&&lastPlayMusics.size()>0) {
                    Bundle bundle = new Bundle();
                    LastPlayMusic music = lastPlayMusics.get(0);
                    bundle.putString("LESSONBEEN", music.getPlayListJson());
                    bundle.putInt("LESSONINDEX", music.getIsBuy());
                    ActivityRouter.jump(QBaseActivity.this, "com.ralnelio.lessonlib.view.PlayLessonActivity", bundle);
                }
            } else if (view.getId() == R.id.baseIvPlay) {
                LessonPlayer.get().playPause();

            } else if (view.getId() == R.id.baseIvClose) {
                // Close stops playback outright and hides both overlay forms, which also stops the
                // spin.
                LessonPlayer.get().stopPlayer();
                mBaseIvSideBar.clearAnimation();
                mRlSideBar.setVisibility(View.GONE);
                mBaseRlWindow.setVisibility(View.GONE);
                mBaseRlWindow.setAnimation(AnimationUtils.makeOutAnimation(QBaseActivity.this,true));
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YLog.d("BASE_PAGE", "onCreateView:" + getClass().getSimpleName().toString());
        if(AppStatusManager.getInstance().getAppStatus() == AppStatus.STATUS_RECYCLE){//APP被回收后没有进行初始化数据情况下
            YLog.d("BASE_PAGE", "onCreateView: start welcome");
            ActivityRouter.jump(QBaseActivity.this,"com.ralnelio.loginlib.view.WelcomeActivity");
            // finish() inside onCreate leads straight to onDestroy and skips onResume. onDestroy's
            // null check on mServiceConnection covers this path, because bindService never ran.
            finish();
            return;
        }
        // The overlay must exist before the listener is added, since the player callbacks touch
        // its views.
        initPlayView();
        LessonPlayer.get().addOnPlayEventListener(this);

            setContentView(getLayoutViewID());

            // ButterKnife needs the layout in place, so it is bound after setContentView.
            ButterKnife.bind(this);
            // A layout that app A shares holds A's title bar and search row too (title_container,
            // search_container); B's screens show their own TitleView alone.
            for (int viewA : new int[]{R.id.title_container, R.id.search_container}) {
                View view = findViewById(viewA);
                if (view != null) view.setVisibility(View.GONE);
            }

            QMUIStatusBarHelper.setStatusBarLightMode(this);

            // The service arrives asynchronously, after onCreate returns, through onServiceBound.
            bindService();

            loadView();

            loadData();

    }



    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onPublish(int progress, int max) {

    }

    @Override
    public void onChange(LessonMusicBeen lesson) {

    }

    /**
     * Playback start spins the side-bar cover and switches both play buttons to the playing icon;
     * pause reverses both.
     */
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

    @Override
    public void onError() {
        ToastUtils.show("当前音频无法播放");
    }



    @Override
    protected void onResume() {
        super.onResume();
       showPlayMusic();
    }

    /**
     * Runs on every resume. Both overlay forms are first reset to hidden; then the side bar alone
     * is shown when audio is playing and the page is not the login, welcome or player screen.
     */
    private void showPlayMusic() {
        mBaseRlWindow.setVisibility(View.GONE);
        mRlSideBar.setVisibility(View.GONE);
        if (LessonPlayer.get().isPlaying()&&!this.getClass().getName().equals("com.ralnelio.loginlib.view.LoginActivity")&&!this.getClass().getName().equals("com.ralnelio.loginlib.view.WelcomeActivity") &&!this.getClass().getName().equals("com.ralnelio.lessonlib.view.PlayLessonActivity")) {
            List<LastPlayMusic> lastPlayMusics= YueyunClient.getArticalService().queryLastPlayMusicInfo();

            // The cover image comes from the logo id of the most recent record. Without a record
            // the side bar still appears, with whatever image it already had.
            if(lastPlayMusics!=null&&lastPlayMusics.size()>0){

                Glide.with(this).load("http://img.lessons.example/"+lastPlayMusics.get(0).getLogoID()).into(mBasePlayMusic);
                Glide.with(this).load("http://img.lessons.example/"+lastPlayMusics.get(0).getLogoID()).into(mBaseIvSideBar);
            }
            mRlSideBar.setVisibility(View.VISIBLE);
            mRlSideBar.setAnimation(AnimationUtils.makeInAnimation(this, false));

        }else {
            mRlSideBar.setVisibility(View.GONE);
             mBaseRlWindow.setVisibility(View.GONE);
        }
        // Icons and spin follow playback even on the excluded pages, where the overlay stays
        // hidden. The animation is started only if it is not already running, so the spin doesn't
        // restart on each resume.
        if (LessonPlayer.get().isPlaying()) {
            if (mBaseIvSideBar.getAnimation()==null){
                mBaseIvSideBar.startAnimation(mRotate);
            }
            mBaseIvPlay.setImageResource(R.drawable.impart_icon_playing);
            mIvSideBarPlay.setImageResource(R.drawable.impart_icon_playing);

        }else{
            mBaseIvSideBar.clearAnimation();
            mBaseIvPlay.setImageResource(R.drawable.impart_icon_play_pause);
            mIvSideBarPlay.setImageResource(R.drawable.impart_icon_play_pause);

        }
    }


    /**
     * Inflates the overlay layout and adds it to the decor view, where it sits on top of the
     * content frame that setContentView fills later.
     */
    private void initPlayView() {
        View view = View.inflate(this, R.layout.layout_baseactivity, null);
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        decorView.addView(view);

         mBasePlayMusic=view.findViewById(R.id.basePlayMusic);
         mBaseRlWindow=view.findViewById(R.id.rlWindow);
        mBaseIvPlay =view.findViewById(R.id.baseIvPlay);
        mBaseIvClose =view.findViewById(R.id.baseIvClose);
        mBaseIvSideBar =view.findViewById(R.id.ivSideBar);
        mRlSideBar =view.findViewById(R.id.rlSideBar);
        mIvSideBarPlay =view.findViewById(R.id.iv_sideBar_play);
        // The cover turns once around its centre every 10 seconds at a constant rate, repeating
        // until clearAnimation is called.
        mRotate = new RotateAnimation(  0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        mRotate.setInterpolator(lin);
        mRotate.setDuration(10000);//设置动画持续周期
        mRotate.setRepeatCount(Animation.INFINITE);//设置重复次数
        mRotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        mBaseIvClose.setOnClickListener(mBaseOnClickListener);
        mBaseIvPlay.setOnClickListener(mBaseOnClickListener);
        mRlSideBar.setOnClickListener(mBaseOnClickListener);
        mBasePlayMusic.setOnClickListener(mBaseOnClickListener);
    }




    /**
     * BIND_AUTO_CREATE starts the service if needed; the connection is kept so onDestroy can
     * unbind it.
     */
    private void bindService() {
        Intent intent = new Intent();
        intent.setClass(this, LessonPlayService.class);
        mServiceConnection = new PlayServiceConnection();
        bindService(intent, mServiceConnection, Service.BIND_AUTO_CREATE);
    }

    /**
     * Hook run once the service is connected; mPlayService is already set when it fires.
     */
    protected void onServiceBound() {
    }

    private class PlayServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's own PlayBinder, so this works only for the
            // in-process LessonPlayService.
            mPlayService = ((LessonPlayService.PlayBinder) service).getService();
            onServiceBound();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }


    protected abstract int getLayoutViewID();

    protected abstract void loadView();

    protected abstract void loadData();





    /**
     * Does nothing here; subclasses that want tips override it.
     */
    public void showTip(String msg){}


    /**
     * Maps the error code to a message string and shows it as a toast.
     */
    public void showError(int errorCode){
        ToastUtils.show(ResourceUtil.getErrorString(errorCode));
    }


    /**
     * Each call builds and shows a new dialog and overwrites mTipDialog, so after two calls
     * dismissProgress closes only the second.
     */
    public void showProgress(String msg){
        mTipDialog = new QMUITipDialog.Builder(QBaseActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        mTipDialog.show();
    }


    public void dismissProgress(){
        if(mTipDialog != null){
            mTipDialog.dismiss();
        }
    }


    /**
     * Refresh completion simply ends any loading dialog.
     */
    public void completeRefresh(){
        dismissProgress();
    }




    /**
     * 隐藏软键盘
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 隐藏软键盘
     */
    public static void closeInoutDecorView(Activity activity) {
        // peekDecorView returns null before the window has a decor view, so the activity must
        // already be laid out.
        View view = activity.getWindow().peekDecorView();
        InputMethodManager imm = ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示软键盘
     */
    public void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard, so calling this while the keyboard is showing hides
        // it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected boolean isLogin(){
        return YueyunClient.isLoginStatus();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LessonPlayer.get().removeOnPlayEventListener(this);
        if (mServiceConnection != null) {
            unbindService(mServiceConnection);
        }
    }
}
