/*
 * Shows a launch screen that loads an optional promotional GIF and requests runtime permissions at
 * the same time, then routes the user onward after a delay. The welcome-photo response is split
 * into a GIF name and a link. The GIF is cached on disk under that name, and tapping it opens the
 * link in a web view. Every permission outcome ends in jumpDelay, which posts mRunnable to run
 * jump 1.5 seconds later. Both handleVersionUpgrade and onDestroy cancel that pending post.
 */
package com.sydaren.impart.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.example.loginlib.R;
import com.dravivan.sdklib.component.filehttp.FileHttpManager;
import com.dravivan.sdklib.utils.JSPUtil;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.LoginRecord;
import com.dravivan.sdklib.yueyunsdk.common.constant.ErrorCode;
import com.dravivan.sdklib.yueyunsdk.common.constant.RMLibConst;
import com.dravivan.sdklib.yueyunsdk.component.file.http.FHttpCallback;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.sydaren.impart.base.ui.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.contract.WelcomeContract;
import com.sydaren.impart.permission.AndPermission;
import com.sydaren.impart.permission.PermissionNo;
import com.sydaren.impart.permission.PermissionYes;
import com.sydaren.impart.permission.Rationale;
import com.sydaren.impart.permission.RationaleListener;
import com.sydaren.impart.permission.SettingDialog;
import com.sydaren.impart.presenter.WelcomePresenter;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.util.ResourceUtil;
import com.sydaren.impart.util.ToastUtil;

import java.io.File;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class WelcomeActivity extends AppCompatActivity implements WelcomeContract.View, View.OnClickListener {

    private WelcomeContract.Presenter mPresenter;

    private static final int REQ_CODE_BASIC_PERMISSION = 100;
    private static final int REQUEST_CODE_SETTING = 300;

    private GifImageView mGifImageView;

    private String mUrl;

    /**
     * Parses the welcome-photo response with getWelcomePhoto into a (GIF name, click link) pair. A
     * null pair or an empty part makes it return without touching the view. A failed request is
     * ignored, so the launch flow never depends on this call.
     */
    private OkHttpUtils.ResultCallback<String> mResultCallback = new OkHttpUtils.ResultCallback<String>() {

        @Override
        public void onSuccess(String response) {
            Pair<String, String> pair = YueyunClient.getAuthService().getWelcomePhoto(response);
            if(pair == null){
                return;
            }
            final String gifNetName = pair.first;
            // mUrl is stored before the emptiness check, so it can hold a new value even when the
            // GIF is skipped.
            mUrl = pair.second;

            if(TextUtils.isEmpty(gifNetName) || TextUtils.isEmpty(mUrl)){
                return;
            }

            // For a name "abc" the file is "abc.gif" at the path YFileHelper resolves. A later
            // launch with the same name takes the cached branch below instead of downloading
            // again.
            String fileName = gifNetName + ".gif";
            final String filePath = YFileHelper.getPathByName(fileName);
            final File file = new File(filePath);
            if (!file.exists()) {
                // The download runs only when no cached file exists, and it fetches from the
                // address built by OkHttpUtils.getPhotoZoomForQiNiu for this name.
                FileHttpManager.getInstance().download(fileName, filePath, OkHttpUtils.getPhotoZoomForQiNiu(gifNetName), null, new FHttpCallback() {

                    @Override
                    public void callback(boolean upload, String fileId, int error) {
                        // An error of 0 is the only case that shows the downloaded file.
                        if (error == 0) {
                            mGifImageView.setVisibility(View.VISIBLE);
                            mGifImageView.setImageURI(Uri.fromFile(file));
                        }
                    }
                });
            } else {
                mGifImageView.setVisibility(View.VISIBLE);
                mGifImageView.setImageURI(Uri.fromFile(file));
            }
            // The listener is attached in both branches right away, before an asynchronous
            // download has finished.
            mGifImageView.setOnClickListener(WelcomeActivity.this);
        }

        @Override
        public void onFailure(Exception e) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 标记应用状态
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);

        super.onCreate(savedInstanceState);

        // 不是任务栈根且由桌面启动时，直接结束本页面
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    YLog.outAppDebugLog("TESTER", "isTaskRoot:");
                    finish();
                    return;
                }
            }
        }

        setContentView(R.layout.activity_welcome);

		// The constructed presenter is not kept here. mPresenter is filled only when setPresenter
		// is called.
		new WelcomePresenter(this);

        mGifImageView = (GifImageView) findViewById(R.id.gifImageView);

        // The photo fetch and the permission request both start here and neither waits for the
        // other, so the jump can happen before the GIF appears.
        OkHttpUtils.get(OkHttpUtils.getWelcomePhoto, mResultCallback);
        requestBaiscPermission();
    }
    @Override
    public void completeRefresh() {
    }

    /**
     * 处理版本不兼容信息
     * @param errorCode 错误码
     */
    @Override
    public void handleVersionUpgrade(int errorCode) {
        // Both codes cancel the pending jump and send the last logged-in account to login. Only
        // ERRCODE_CBK_FORCE_UPGRADE also finishes this screen. queryLastLoginUser returning null
        // would throw here.
        if (errorCode == ErrorCode.ERRCODE_USERNAMEPWDERR) {
            ToastUtil.showMessage(ResourceUtil.getErrorString(errorCode));
            HandlerUtil.getMainHandler().removeCallbacks(mRunnable);
            LoginRecord loginRecord = YueyunClient.getAuthService().queryLastLoginUser();

            YLog.d("account:" + loginRecord.getAccount() + " iid:" + loginRecord.getIid());
            LoginActivity.jump(this,loginRecord.getAccount());
        } else if (errorCode == RMLibConst.ERRCODE_CBK_FORCE_UPGRADE) {
            ToastUtil.showMessage(ResourceUtil.getErrorString(errorCode));
            HandlerUtil.getMainHandler().removeCallbacks(mRunnable);
            LoginRecord loginRecord = YueyunClient.getAuthService().queryLastLoginUser();



            LoginActivity.jump(this,loginRecord.getAccount());
            finish();
        }

    }
    /**
     * Asks for the phone-state, storage and location permissions under REQ_CODE_BASIC_PERMISSION.
     * When a rationale is due, the library's rationale dialog is shown. The outcome arrives at the
     * methods annotated with that request code.
     */
    private void requestBaiscPermission() {
        AndPermission.with(this)
                .requestCode(REQ_CODE_BASIC_PERMISSION)
                .permission(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(WelcomeActivity.this, rationale).show();
                    }
                })
                .send();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so AndPermission can deliver the result to the @PermissionYes or @PermissionNo
        // method that matches the request code.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    // 权限申请成功
    @PermissionYes(REQ_CODE_BASIC_PERMISSION)
    private void getMultiYes(List<String> grantPermissions) {
        // Granting continues to the delayed jump without using the list of granted permissions.
        jumpDelay();
    }

    // 权限申请失败
    @PermissionNo(REQ_CODE_BASIC_PERMISSION)
    private void getMultiNo(List<String> deniedPermissions) {

        // Permanently denied permissions get a dialog pointing to system settings under
        // REQUEST_CODE_SETTING. Its cancel button still jumps, so the user is never stuck on this
        // screen.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            SettingDialog dialog = AndPermission.defaultSettingDialog(this, REQUEST_CODE_SETTING);
            dialog.setNegativeButton(R.string.permission_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    jumpDelay();
                }
            });
            dialog.show();
        } else {
            // Ordinary denial proceeds just like a grant.
            jumpDelay();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the settings screen jumps whatever the resultCode is, without checking
        // the permissions again.
        if (requestCode == REQUEST_CODE_SETTING) {
            jumpDelay();
        }
    }

    private void jumpDelay() {
        // Each call posts another mRunnable after 1500 ms. A single removeCallbacks call clears
        // every pending post.
        HandlerUtil.getMainHandler().postDelayed(mRunnable, 1500);
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            jump();
        }
    };

    private void jump() {
        // SHOW_GUIDE_PAGE defaults to true when unset, so a first launch opens the guide page.
        // Otherwise a logged-in user goes to MainActivity by class name and anyone else goes to
        // login.
        if((boolean)JSPUtil.get(this, "SHOW_GUIDE_PAGE", true)) {   // 显示引导页
            startActivity(new Intent(getBaseContext(), GuidePageActivity.class));
        } else if(YueyunClient.isLoginStatus()) {
            ActivityRouter.jump(this, "com.dravivan.app.view.MainActivity");
        } else {
            startActivity(new Intent(getBaseContext(), LoginActivity.class));
        }
        // Finishing in every branch keeps Back from returning to this launch screen.
        finish();
    }

    @Override
    public void showError(int i) {
        ToastUtil.showMessage(ResourceUtil.getErrorString(i));
    }

    @Override
    public void setPresenter(WelcomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending jump keeps it from starting another screen and finishing an
        // activity that is already destroyed.
        HandlerUtil.getMainHandler().removeCallbacks(mRunnable);
        if (mPresenter != null) {
            mPresenter.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gifImageView) {
            // Opens whatever link the last parsed response stored in mUrl. The listener is only
            // attached after a non-empty link was parsed.
            BaseWebViewActivity.startWebViewActivity(this, "详情", mUrl, "", 2);
        }
    }
}
