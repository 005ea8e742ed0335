/*
 * Settings page that sends taps to account security, message tips, an FAQ web page, an about page,
 * cache clearing and logout. Cache clearing asks for confirmation first. It then has the org
 * service delete its stored data and removes files ending in .jpgt or .mp4t from the user
 * directory. Logout stops lesson playback and sends a logout request. On success it signs the
 * analytics profile off and switches account. The released flag blocks repeated logout requests
 * until a failure resets it.
 */
package com.dravivan.app.view.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dravivan.app.R;
import com.dravivan.app.view.AboutActivity;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.umeng.analytics.MobclickAgent;
import com.sydaren.impart.base.LoginHelper;
import com.sydaren.impart.base.playlesson.LessonPlayer;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.view.AccountSecurityActivity;
import com.sydaren.impart.widget.TitleModule;
import com.sydaren.impart.widget.dialog.DialogUtil;

import java.io.File;

/**
 * Function:设置
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mysetting_modifyPsw_Layout;
    private RelativeLayout mysetting_msgTip_Layout;
    private RelativeLayout mysett_oftenQuestion_Layout;
    private RelativeLayout mysetting_clearCache_Layout;
    private Button mysetting_exit;

    private int mLogoutMsgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
    }

    private void initview() {
        // The layout is set here, before any findViewById call below.
        setContentView(R.layout.activity_my_seeting);
        View title_container = findViewById(R.id.title_container);
        TitleModule titleModule = new TitleModule(title_container);
        titleModule.setActionTitle(getString(R.string.setting));
        titleModule.initActionMode(true, false, true, false, false);
        titleModule.setEvent(this);
        mysetting_modifyPsw_Layout = findViewById(R.id.mysetting_modifyPsw_Layout);
        mysetting_msgTip_Layout = findViewById(R.id.mysetting_msgTip_Layout);
        mysett_oftenQuestion_Layout = findViewById(R.id.mysett_oftenQuestion_Layout);
        mysetting_clearCache_Layout = findViewById(R.id.mysetting_clearCache_Layout);
        findViewById(R.id.rl_app_about).setOnClickListener(this);
        mysetting_exit = (Button) findViewById(R.id.mysetting_exit);

        findViewById(R.id.mysetting_exit).setOnClickListener(this);
        mysetting_modifyPsw_Layout.setOnClickListener(this);
        mysetting_msgTip_Layout.setOnClickListener(this);
        mysett_oftenQuestion_Layout.setOnClickListener(this);
        mysetting_clearCache_Layout.setOnClickListener(this);
        mysetting_exit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_event_latout:
                finish();
                break;
            case R.id.mysetting_modifyPsw_Layout:
                startActivity(new Intent(this, AccountSecurityActivity.class));
                break;
            case R.id.mysetting_msgTip_Layout:
                startActivity(new Intent(this, MassageTipsActivity.class));
                break;
            case R.id.mysett_oftenQuestion_Layout:
                BaseWebViewActivity.startWebViewActivity(this,"常见问题", OkHttpUtils.getFAQUrl(),"",2);
                break;
            case R.id.mysetting_clearCache_Layout: // 清除缓存
                clearChat();
                break;
            case R.id.mysetting_exit://退出
                doExit();
                break;
            case R.id.rl_app_about://关于
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
    }

    /**
     * Only the confirm button runs the deletion and shows the success toast; any other button in
     * the dialog does nothing here.
     */
    private synchronized void clearChat() {
        DialogUtil.showTwoButtonDialog(this,new DialogUtil.DialogParams(null, getString(R.string.delete_caches),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.dialog_sure_btn) {
                            delete();
                            ToastUtil.showMessage("清理成功");
                        }
                    }
                }));
    }

    /**
     * Org-service data is deleted first, even when the user directory is empty or cannot be
     * listed. Only files directly inside that directory are checked, not subfolders, and the
     * result of each delete is not checked.
     */
    private void delete() {
        YueyunClient.getOrgService().deleteSubActical();
        String dir = YFileHelper.getUserDir();
        if (!TextUtils.isEmpty(dir)) {
            File folder = new File(dir);
            File[] files = folder.listFiles();
            // listFiles returns null when the path is not a readable directory, so the file step
            // is skipped.
            if (files == null) {
                return;
            }
            for (File f : files) {
                String fileName = f.getName();
                // For example, a.jpgt is deleted while a.jpg is kept.
                if (fileName.endsWith(".jpgt") || fileName.endsWith(".mp4t")) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Response to the logout request. The progress dialog is dismissed in both cases. On failure,
     * released is cleared so the user can try again.
     */
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            mLogoutMsgId = 0;
            dismissProgress();
            if (uiData.isRspSuccess()) {
                MobclickAgent.onProfileSignOff();
                LoginHelper.switchAccount(SettingActivity.this, false);
            } else {
                released = false;
                showErrorToast(uiData.getErrorCode());
            }
        }
    };


    /**
     * Becomes true when a logout request is sent and stays true unless that request fails.
     */
    private boolean released = false;

    private void doExit() {
        // Progress is shown before the guard check, so a second tap while a logout is in flight
        // shows the dialog again without sending another request.
        showProgress(getResources().getString(R.string.app_isexit));
        if (released)
            return;
        released = true;
        // Playback is stopped before the logout request is sent.
        LessonPlayer.get().stopPlayer();
        YueyunClient.getAuthService().reqLogout(mCallBack);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
