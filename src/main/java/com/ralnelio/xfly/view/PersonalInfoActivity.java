/*
 * Shows and edits the user's own profile. loadData fills the head, nickname and signature from the
 * client's self info. It runs on every onResume, so edits made in UpdatePersonalInfoActivity
 * appear on return, and again on handleUserChangeNotify. A chosen head picture is uploaded, then
 * the presenter is asked to change the head portrait to that file name.
 */
package com.ralnelio.xfly.view;

import android.view.View;
import android.widget.TextView;

import com.ralnelio.baselib.base.PhotoActivity;
import com.ralnelio.baselib.util.QiNiuUploadUtil;
import com.ralnelio.baselib.widget.HeadView;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.contract.PersonalInfoContract;
import com.ralnelio.xfly.presenter.PersonalInfoPresenter;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息: head portrait (picked from the album and uploaded), nickname, signature and the
 * entry to the own QR code.
 */
public class PersonalInfoActivity extends PhotoActivity implements PersonalInfoContract.View, View.OnClickListener, TitleView.OnBaseTitleClick {

    private PersonalInfoContract.Presenter mPresenter;
    private HeadView mHeadView;
    private TextView mTvNickName;
    private TextView mTvSign;

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void loadView() {
        // mPresenter is assigned only when the presenter calls setPresenter.
        new PersonalInfoPresenter(this);
        ((TitleView) findViewById(R.id.titleView)).setOnBaseTitleClick(this);
        mHeadView = findViewById(R.id.headView);
        mTvNickName = findViewById(R.id.tv_nickname);
        mTvSign = findViewById(R.id.tv_sign);
        findViewById(R.id.rl_head).setOnClickListener(this);
        findViewById(R.id.rl_nickname).setOnClickListener(this);
        findViewById(R.id.rl_sign).setOnClickListener(this);
        findViewById(R.id.rl_code).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        UserEntity user = YueyunClient.getSelfInfo();
        // Without self info, the fields keep what they last showed.
        if (user == null) {
            return;
        }
        mHeadView.displayHead(String.valueOf(user.getUserId()));
        mTvNickName.setText(user.getUserNameOrIid());
        mTvSign.setText(user.getSignature());
    }

    /**
     * Reloads after returning from the edit screens, which change the user elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_left) {
            finish();
        } else if (v.getId() == R.id.rl_head) {
            // The pick result arrives in onPhotoSelectComplete, which uses only the first path.
            startPhotoSelect(null, this, 1);
        } else if (v.getId() == R.id.rl_nickname) {
            // The current text is passed as the starting value of the edit screen.
            UpdatePersonalInfoActivity.jump(this, getString(R.string.str_edit_nickname), mTvNickName.getText().toString(), getString(R.string.str_save));
        } else if (v.getId() == R.id.rl_sign) {
            UpdatePersonalInfoActivity.jump(this, getString(R.string.str_sign), mTvSign.getText().toString(), getString(R.string.str_save));
        } else if (v.getId() == R.id.rl_code) {
            startActivity(new android.content.Intent(this, CodeActivity.class));
        }
    }

    @Override
    protected void onPhotoSelectComplete(List<String> imagePaths) {
        // A cancelled or empty pick does nothing, and no upload starts.
        if (imagePaths == null || imagePaths.isEmpty()) {
            return;
        }
        String path = imagePaths.get(0);
        // The part after the last '/' is used as both file name and file id, e.g.
        // "/sdcard/DCIM/a.jpg" gives "a.jpg". With no '/', lastIndexOf returns -1 and the whole
        // path is kept.
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        final FileParam param = new FileParam();
        param.setPath(path);
        param.setFileName(fileName);
        param.setFileId(fileName);
        List<FileParam> files = new ArrayList<>();
        files.add(param);
        showProgress(getString(R.string.str_uploading));
        QiNiuUploadUtil.getInstance().uploadFiles(files, new QiNiuUploadUtil.TaskCallback() {
            @Override
            public void callback(String key, boolean isSuccess) {
                // The progress dialog closes on both outcomes, before the presenter request is
                // sent.
                dismissProgress();
                if (isSuccess) {
                    // The head portrait is changed only after a successful upload, using the
                    // uploaded file name.
                    mPresenter.reqModifyHeadPortrait(param.getFileName());
                } else {
                    ToastUtils.show(R.string.upload_file_error);
                }
            }
        });
    }

    @Override
    public void handleUserChangeNotify() {
        loadData();
    }

    @Override
    public void setPresenter(PersonalInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.recycle();
        }
    }
}
