/*
 * Splash screen that requests runtime permissions and, whether they are granted or denied, opens
 * the main activity by class name 1500 ms later. While waiting, it listens to YueyunClient's
 * auto-login error notifier. Error codes 7, 8 or 261 cancel the pending jump and open
 * PassWordLoginActivity instead. onDestroy removes both the delayed Runnable and the notifier
 * registration, so neither fires after this screen is gone.
 */
package com.ralnelio.loginlib.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import com.sydaren.impart.base.ui.AppStatusManager;
import com.ralnelio.baselib.base.AppStatus;
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.util.ActivityRouter;
import com.ralnelio.loginlib.R;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.constant.AuthDefine;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class WelcomeActivity extends QBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the status is already in place when the base class's
        // creation code runs.
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData() {
        //调用获取权限方法
        requestBaiscPermission();
    }

    @Override
    protected void loadView() {
        //监听token失效
        YueyunClient.getAuthService().registNotifiers( mNotifier, AuthDefine.NOTIFY_ID_AUTOLOGIN_ERROR);
    }

    @Override
    protected int getLayoutViewID() {
        // If the app already has a task and this launch came from the launcher (MAIN action,
        // LAUNCHER category), the splash finishes rather than stacking over the running task; the
        // layout id is still returned.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                String action = mainIntent.getAction();
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                }
            }
        }

        return R.layout.activity_welcome;
    }

    /**
     * Only callbackErr acts; the success and notify callbacks are empty.
     */
    private INotifyCallBack.CommonAbsCallback mNotifier = new INotifyCallBack.CommonAbsCallback() {

        @Override
        public void callbackSucc(Object o) {

        }

        @Override
        public void notifyCallBack(Object o) {

        }

        @Override
        public void callbackErr(int errCode) {
            switch (errCode){
                case  7:
                case  8:
                case  261:
                    // Removing mRunnable first keeps the delayed jump to the main activity from
                    // also firing; this screen is not finished here.
                    HandlerUtil.getMainHandler().removeCallbacks(mRunnable);
                    startActivity(new Intent(WelcomeActivity.this, PassWordLoginActivity.class));

                    break;
            }
        }
    };



    private void requestBaiscPermission() {
        // Granted and denied both lead to jumpDelay, so the app goes on even if every permission
        // is refused.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .onGranted(actionSuccess)
                .onDenied(actionError)
                .start();
    }

    /**
     * Kept in a field so the notifier and onDestroy can remove this same instance from the main
     * handler.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            jump();
        }
    };

    private Action actionSuccess = new Action<List<String>>() {
        @Override
        public void onAction(List<String> data) {
            jumpDelay();
        }
    };

    private Action actionError = new Action<List<String>>() {
        @Override
        public void onAction(List<String> data) {
            jumpDelay();
        }
    };

    private void jumpDelay() {
        // Posts to the main handler with a 1500 ms delay; the jump runs unless mRunnable is
        // removed first.
        HandlerUtil.getMainHandler().postDelayed(mRunnable, 1500);
    }

    private void jump() {
        ActivityRouter.jump(this, "com.ralnelio.xfly.MainActivity");
        // Finishing after the jump keeps the back button from returning to the splash.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so a pending jump cannot start the main activity after
        // this screen is gone; the notifier is unregistered with the same id used in loadView.
        HandlerUtil.getMainHandler().removeCallbacks(mRunnable);
        YueyunClient.getAuthService().unRegistNotifiers( mNotifier, AuthDefine.NOTIFY_ID_AUTOLOGIN_ERROR);
        super.onDestroy();
    }
}
