/*
 * Settings screen whose tapped rows are told apart by view id. About, help and message tips open
 * activities, and the FAQ row opens a web page through ActivityRouter. The cache row builds a
 * confirmation dialog whose confirm button deletes cached files, and the exit row logs out. Logout
 * is guarded by the released flag: it is set before the request and cleared only when mCallBack
 * reports failure, so repeated exit taps send a single request. On success the callback posts a
 * logout event on EventBus and closes the screen.
 */
package com.ralnelio.xfly.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelio.baselib.base.BaseEvent;
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.dialog.TextHintDialog;
import com.ralnelio.baselib.util.ActivityRouter;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.medialib.musicplay.LessonPlayer;
import com.ralnelio.xfly.R;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends QBaseActivity
        implements TitleView.OnBaseTitleClick {

    @Override
    protected void loadView() {
        mTitleView.setOnBaseTitleClick(this);
    }

    @BindView(R.id.titleView)
    TitleView mTitleView;

    @Override
    public void onClick(View view) {
        // Only the left title area is handled; other title bar clicks are ignored.
        if (view.getId() == R.id.rl_left) {
            finish();
        }
    }

    @OnClick({R.id.qmui_exit, R.id.rl_app_about,
            R.id.mysett_oftenQuestion_Layout, R.id.mysetting_clearCache_Layout, R.id.mysetting_msgTip_Layout,R.id.rl_help})
    public void onClickListener(View view) {
        if (view.getId() == R.id.qmui_exit) {
            showProgress(getResources().getString(R.string.app_isexit));
            // While a logout is in flight, further exit taps stop here; released goes back to
            // false only on a failed response.
            if (released) {
                return;
            }
            released = true;

            // Lesson playback is stopped before the logout request is issued.
            LessonPlayer.get().stopPlayer();
            YueyunClient.getAuthService().reqLogout(mCallBack);
        } else if (view.getId() == R.id.rl_app_about) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (view.getId() == R.id.mysett_oftenQuestion_Layout) {
            Bundle bundle = new Bundle();
            bundle.putString(URL,"http://file.example:9050/uxWeb/html/question/faq/faq.html");
            // ActivityRouter resolves the target activity from the class name held in PATH_WEB and
            // passes the page address under the URL key.
            ActivityRouter.jump(this,PATH_WEB,bundle);
        } else if (view.getId() == R.id.mysetting_clearCache_Layout) {
            clearChat();//清除下载文件缓存
        } else if (view.getId() == R.id.mysetting_msgTip_Layout) {
            startActivity(new Intent(this, MassageTipsActivity.class));
        } else if (view.getId() == R.id.rl_help) {
            startActivity(new Intent(this, UseHelpActivity.class));
        }
    }


    private synchronized void clearChat() {
         // The confirm listener dismisses the dialog, clears the cached files and then shows a
         // success toast.
         mTextHintDialog = new TextHintDialog(this,"是否清理缓存?", new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 mTextHintDialog.dismiss();

                 delete();

                 ToastUtils.show("清理成功");
             }
         });

    }

    /**
     * First calls the org service's deleteSubActical, then removes only those files in the user
     * directory that end in .jpgt or .mp4t. For example, clip.mp4t is deleted while clip.mp4 and
     * photo.jpg stay.
     */
    private void delete(){
        //清理预览课程配置文件和下载的文件,resource目录的文件和图片资源不删
        YueyunClient.getOrgService().deleteSubActical();
        String mPath = YFileHelper.getUserDir();
        if (!TextUtils.isEmpty(mPath)) {
            File dir = new File(mPath);
            File[] listFiles = dir.listFiles();
            // listFiles returns null when the path is not a readable directory, and in that case
            // nothing is deleted.
            if (listFiles == null) {
                return;
            }
            int size = listFiles.length;
            for (int i = 0; i < size; i++) {
                File listFile = listFiles[i];
                String fileName = listFile.getName();
                if (fileName.endsWith(".jpgt") || fileName.endsWith(".mp4t")) {
                    listFile.delete();
                }
            }
        }
    }

    private boolean released;
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            dismissProgress();
            if (uiData.isRspSuccess()) {
                ToastUtils.show("已退出登录");
                // The event carries TYPE_LOGIN_OUT and the success flag, which is always true on
                // this branch, for subscribers elsewhere.
                EventBus.getDefault().post(new BaseEvent<>(BaseEvent.TYPE_LOGIN_OUT, uiData.isRspSuccess()));
                finish();
            } else {
                // Clearing the flag lets the user tap exit again to retry after a failed logout.
                released = false;
                showError(uiData.getErrorCode());
            }
        }
    };



    private TextHintDialog mTextHintDialog;

    /**
     * Names the web screen by its class name string, so ActivityRouter reaches it without a
     * compile-time reference to that class.
     */
    private String PATH_WEB = "com.ralnelio.lessonlib.view.WebViewActivity";
    private String URL = "URL";


    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void loadData() {

    }
}
