/*
 * Screen where the user types a channel name and joins it as an audience member. The start button
 * is enabled only while that text is non-empty. A tap checks three permissions and asks for any
 * that are missing. Once they are granted, it shows progress, hides the keyboard and fetches an
 * RTM token over HTTP for the current user id. mResultCallback logs the RTM client in with that
 * token and then opens LiveActivity, and mIsInChat makes the next onResume log out and clear
 * messages. A layout listener, live between onResume and onPause, slides the body over the logo
 * while the soft keyboard is shown.
 */
package com.dravivan.app.view;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.ixrino.rtmtutorial.ChatManager;
import com.ixrino.utils.MessageUtil;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.util.ToastUtil;

import io.agora.rtc.Constants;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;

public class InVideoActivity extends VideoBaseActivity {

    private static final String TAG = MainActivity.class.getSimpleName();

    private static final int ANIM_DURATION = 200;
    /**
     * 1 << 4 is 16; onRequestPermissionsResult ignores any result that does not carry this code.
     */
    private static final int PERMISSION_REQ_CODE = 1 << 4;
    private ChatManager mChatManager;
    private RtmClient mRtmClient;

    private RelativeLayout mBodyLayout;
    /**
     * Top margin computed in adjustViewPositions; resetLogo moves the body back to this Y value.
     */
    private int mBodyDefaultMarginTop;
    private ImageView mLogo;
    private EditText mTopicEdit;
    private TextView mStartBtn;

    /**
     * All three must be granted before joining; the same array is passed when requesting, so a
     * single missing permission asks for all of them.
     */
    private String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 记录窗口可视高度
     */
    private Rect mVisibleRect = new Rect();

    /**
     * Visible window height in pixels from the previous layout pass; it starts at 0, so the first
     * pass with a non-zero height is always evaluated.
     */
    private int mLastVisibleHeight = 0;
    /**
     * Pixels: the screen height minus the visible height must exceed this to count as the keyboard
     * being shown.
     */
    private static final int MIN_INPUT_METHOD_HEIGHT = 200;

    /**
     * Set once a token arrives and login starts, and cleared on login failure; onResume logs the
     * RTM client out while it is true.
     */
    private boolean mIsInChat = false;


    /**
     * Attached only to the slide-down animation, so the logo reappears after the body is back in
     * place, and also on cancel so it never stays hidden.
     */
    private Animator.AnimatorListener mLogoAnimListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // 当所有动画过程结束后再显示Logo
            mLogo.setVisibility(View.VISIBLE);

        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // 当所有动画取消时也要显示Logo
            mLogo.setVisibility(View.VISIBLE);

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };


    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs only on later edits; initUI sets the starting state when the field begins
            // empty.
            mStartBtn.setEnabled(!TextUtils.isEmpty(s));
        }
    };

    /**
     * 软键盘的观察者listener
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutObserverListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Called on every layout pass; checkInputMethodWindowState returns early when the
            // visible height has not changed.
            checkInputMethodWindowState();
        }
    };



    private OkHttpUtils.ResultCallback<String> mResultCallback = new OkHttpUtils.ResultCallback<String>() {
        @Override
        public void onSuccess(String response) {
            // An empty token ends here: the progress dialog is closed and the login failure shown.
            String rtmToken = YueyunClient.getAuthService().getRtmToken(response);
            Log.d("TAOTAO", "mResultCallback:" + rtmToken);
            if (!TextUtils.isEmpty(rtmToken)) {
                mIsInChat = true;
                // The login identity is the user id as a string, matching the uid the token was
                // requested for. UI work in the callbacks is posted with runOnUiThread.
                mRtmClient.login(rtmToken, String.valueOf(YueyunClient.getSelfId()), new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void responseInfo) {
                        dismissProgress();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Copying the current intent carries its extras over to
                                // LiveActivity, with the audience role added on top.
                                Intent intent = new Intent(getIntent());
                                intent.putExtra("key_client_role", Constants.CLIENT_ROLE_AUDIENCE);
                                intent.setClass(getApplicationContext(), LiveActivity.class);
                                String channelName = mTopicEdit.getText().toString();
                                // The channel is read from the topic field when login succeeds,
                                // not when the button was tapped.
                                config().setChannelName(channelName);
                                startActivity(intent);
                                Log.d("TAOTAO", "onSuccess");

                            }
                        });
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Log.d("TAOTAO", "onFailure");
                                dismissProgress();
                                // Re-enables the button, and clearing the flag stops the next
                                // onResume from logging out a session that never started.
                                mStartBtn.setEnabled(true);
                                mIsInChat = false;
                                ToastUtil.showMessage( getString(R.string.rtm_login_failed));

                            }
                        });
                    }
                });
            } else {
                dismissProgress();
                ToastUtil.showMessage(getString(R.string.rtm_login_failed));
            }
        }

        @Override
        public void onFailure(Exception e) {
            // A failed token request only closes the progress dialog; no message is shown.
            dismissProgress();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_video);
        initUI();

    }

    private void initUI() {
        this.mBodyLayout = (RelativeLayout) findViewById(R.id.middle_layout);
        this.mLogo = (ImageView) findViewById(R.id.main_logo);
        this.mTopicEdit = (EditText) findViewById(R.id.topic_edit);
        mTopicEdit.addTextChangedListener(mTextWatcher);

        this.mStartBtn = (TextView) findViewById(R.id.start_broadcast_button);

        this.mChatManager = application().getChatManager();
        this.mRtmClient = mChatManager.getRtmClient();

        if (TextUtils.isEmpty(mTopicEdit.getText())) {
            mStartBtn.setEnabled(false);
        }
    }

    @Override
    protected void onGlobalLayoutCompleted() {
        // adjustViewPositions reads the body's measured height, which is only known after a layout
        // pass.
        adjustViewPositions();
    }

    /**
     * ui 布局
     */
    private void adjustViewPositions() {
        ImageView settingButton = (ImageView) findViewById(R.id.setting_button);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) settingButton.getLayoutParams();
        params.topMargin += mStatusBarHeight;
        settingButton.setLayoutParams(params);
        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) mLogo.getLayoutParams();
        // Square logo at 48% of the screen width, e.g. 1080 px wide gives 518 px.
        logoParams.height = logoParams.width = (int) (mDisplayMetrics.widthPixels * 0.48);
        mLogo.setLayoutParams(logoParams);
        RelativeLayout.LayoutParams bodyParams = (RelativeLayout.LayoutParams) mBodyLayout.getLayoutParams();
        // Puts the body one third of the way down the free space, e.g. (1920 − 600 − 60) / 3 = 420
        // px for a 1920 px screen, a 600 px body and a 60 px status bar.
        bodyParams.topMargin = (mDisplayMetrics.heightPixels - mBodyLayout.getMeasuredHeight() - mStatusBarHeight) / 3;
        mBodyLayout.setLayoutParams(bodyParams);
        // Kept so resetLogo can restore the body after a keyboard slide.
        mBodyDefaultMarginTop = bodyParams.topMargin;
        mStartBtn = (TextView) findViewById(R.id.start_broadcast_button);
        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) mStartBtn.getLayoutParams();
        // 72% of the screen width, e.g. 1080 px gives 777 px after truncation.
        buttonParams.width = (int)(mDisplayMetrics.widthPixels * 0.72);
        mStartBtn.setLayoutParams(buttonParams);
    }

    public void onSettingClicked(View view) {
        // 直播设置
        startActivity(new Intent(this, VideoSettingsActivity.class));
    }

    public void onStartBroadcastClicked(View view) {
            // 开始直播
            checkPermission();
    }

    /**
     * permission check
     */

    private void checkPermission() {
        // Stops at the first missing permission; in that case all three are requested again.
        boolean granted = true;
        for (String per : PERMISSIONS) {
            if (!permissionGranted(per)) {
                granted = false;
                break;
            }
        }

        if (granted) {
            resetLayoutAndForward();
        } else {
            requestPermissions();
        }
    }

    private boolean permissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this,
                PERMISSIONS,
                PERMISSION_REQ_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQ_CODE)
            return;

        boolean granted = true;
        // Every result must be granted. If grantResults is empty, the loop does not run and
        // granted stays true.
        for (int result : grantResults) {
            granted = (result == PackageManager.PERMISSION_GRANTED);
            if (!granted)
                break;
        }

        if (granted) {
            resetLayoutAndForward();
        } else {
            toastNeedPermissions();
        }
    }

    /**
     * 进入直播界面
     */
    private void resetLayoutAndForward() {
        // Progress stays up until mResultCallback or the login callback closes it.
        showProgress(getString(R.string.go_live_Video));
        closeImeDialogIfNeeded();
        // The token comes from a GET with the user id as the uid query parameter; the response
        // goes to mResultCallback.
        OkHttpUtils.get(OkHttpUtils.getRtmToken+"?uid="+ YueyunClient.getSelfId(), mResultCallback);
    }

    /**
     * 关闭软键盘
     */
    private void closeImeDialogIfNeeded() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown forced.
        imm.hideSoftInputFromWindow(mTopicEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void toastNeedPermissions() {
        Toast.makeText(this, R.string.need_necessary_permissions, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetUI();
        // Registered on each resume and removed in onPause, so only one listener is attached while
        // the screen is in front.
        registerLayoutObserverForSoftKeyboard();

        // Returning here after a successful login, e.g. back from the live screen, ends the RTM
        // session.
        if (mIsInChat) {
            doLogout();
        }
    }

    private void resetUI() {
        resetLogo();
        closeImeDialogIfNeeded();
    }

    /**
     * 恢复mbody的状态
     */
    private void resetLogo() {
        mLogo.setVisibility(View.VISIBLE);
        // Setting Y to the stored margin cancels any leftover translation from a keyboard slide,
        // since the body's top is that margin.
        mBodyLayout.setY(mBodyDefaultMarginTop);
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeLayoutObserverForSoftKeyboard();
    }


    /**
     * 注册观察者监听软键盘
     */
    private void registerLayoutObserverForSoftKeyboard() {
        getWindow().getDecorView().getRootView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutObserverListener);
    }

    /**
     * 注销监听软键盘的观察者
     */
    private void removeLayoutObserverForSoftKeyboard() {
        getWindow().getDecorView().getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutObserverListener);
    }


    private void doLogout() {
        // A null callback leaves the logout result unobserved; the cached message list is cleared
        // either way.
        mRtmClient.logout(null);
        MessageUtil.cleanMessageListBeanList();
    }

    /**
     * 软键盘出现位置变化
     */
    private void checkInputMethodWindowState() {
        //检测当前窗口的可视高度
        getWindow().getDecorView().getRootView().getWindowVisibleDisplayFrame(mVisibleRect);
        //计算窗口可视高度
        int visibleHeight = mVisibleRect.bottom - mVisibleRect.top;
        //当可视高度没有发生改变则不做处理
        if (visibleHeight == mLastVisibleHeight) {
            return;
        }
        //显示器的高度减去可视高度来判断软键盘是否显示
        boolean imeShown = mDisplayMetrics.heightPixels - visibleHeight > MIN_INPUT_METHOD_HEIGHT;
        //记录本次的可视高度
        mLastVisibleHeight = visibleHeight;

        if (imeShown) {
            // 弹出软键盘
            if (mLogo.getVisibility() == View.VISIBLE) {
                // setListener(null) drops mLogoAnimListener left over from an earlier slide-down;
                // otherwise, once this slide-up ends, it would make the logo visible again.
                mBodyLayout.animate().translationYBy(-mLogo.getMeasuredHeight()).setDuration(ANIM_DURATION).setListener(null).start();
                mLogo.setVisibility(View.INVISIBLE);
            }
        } else {
            // 隐藏软键盘
            if (mLogo.getVisibility() != View.VISIBLE) {
                // The logo stays invisible until mLogoAnimListener shows it at the end or cancel
                // of this slide.
                mBodyLayout.animate().translationYBy(mLogo.getMeasuredHeight()).setDuration(ANIM_DURATION)
                        .setListener(mLogoAnimListener).start();
            }
        }
    }


}
