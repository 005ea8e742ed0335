/*
 * Composes a homework clock-in. Tags load through the presenter into handleClockTags; tapping one
 * selects it, and picking a picture stores its path and previews it. Submit requires text, tag and
 * picture, uploads the picture, and on success calls publishHomeWorkClock.
 * handlePublishHomeWorkClock then closes the progress dialog, posts a refresh event and finishes.
 */
package com.ralnelio.xfly.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnelio.baselib.base.BaseEvent;
import com.ralnelio.baselib.base.PhotoActivity;
import com.ralnelio.baselib.util.QiNiuUploadUtil;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.sdklib.been.ClockTagBeen;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.adapter.ClockLabelAdapter;
import com.ralnelio.xfly.contract.WorkClockContract;
import com.ralnelio.xfly.presenter.WorkClockPresenter;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 作业打卡: text, one picture and a tag; the picture goes to QiNiu first, then the clock-in is
 * published and the sign-in screen's list is refreshed.
 */
public class WorkClockActivity extends PhotoActivity implements WorkClockContract.View, OnItemClickListener, TitleView.OnBaseTitleClick {

    private WorkClockContract.Presenter mPresenter;
    private EditText mEtContent;
    private ImageView mIvImage;
    private ClockLabelAdapter mAdapter;
    /**
     * This list is shared with the adapter and is refilled in place.
     */
    private final List<ClockTagBeen> mTags = new ArrayList<>();
    /**
     * Null until a tag is tapped; submit is refused while it is null.
     */
    private ClockTagBeen mSelectedTag;
    /**
     * Null until a picture is picked; a new pick replaces the earlier one.
     */
    private String mImagePath;

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_work_clock;
    }

    @Override
    protected void loadView() {
        // mPresenter is set only through setPresenter, which loadData relies on.
        new WorkClockPresenter(this);
        ((TitleView) findViewById(R.id.titleView)).setOnBaseTitleClick(this);
        mEtContent = findViewById(R.id.et_content);
        mIvImage = findViewById(R.id.iv_add_image);
        mIvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPhotoSelect(null, WorkClockActivity.this, 1);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new ClockLabelAdapter(mTags);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        mPresenter.getTags();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped tag is stored, the adapter is told its id, and the whole list is redrawn so
        // the earlier highlight clears.
        mSelectedTag = mTags.get(position);
        mAdapter.setSelectedLabel(mSelectedTag.getTagId());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPhotoSelectComplete(List<String> imagePaths) {
        if (imagePaths != null && !imagePaths.isEmpty()) {
            mImagePath = imagePaths.get(0);
            // The preview is loaded from the local file, not from the upload.
            Glide.with(this).load(new File(mImagePath)).into(mIvImage);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_left) {
            finish();
        } else if (v.getId() == R.id.rl_right_one) {
            final String content = mEtContent.getText().toString().trim();
            // All three are required. Text made only of spaces counts as empty after trim.
            if (TextUtils.isEmpty(content) || mSelectedTag == null || TextUtils.isEmpty(mImagePath)) {
                ToastUtils.show(R.string.str_clock_incomplete);
                return;
            }
            // The part after the last '/' serves as both file name and file id; the id is what
            // gets published.
            final String fileName = mImagePath.substring(mImagePath.lastIndexOf("/") + 1);
            final FileParam param = new FileParam();
            param.setPath(mImagePath);
            param.setFileName(fileName);
            param.setFileId(fileName);
            List<FileParam> files = new ArrayList<>();
            files.add(param);
            showProgress(getString(R.string.str_uploading));
            QiNiuUploadUtil.getInstance().uploadFiles(files, new QiNiuUploadUtil.TaskCallback() {
                @Override
                public void callback(String key, boolean isSuccess) {
                    // On success the progress dialog stays open until handlePublishHomeWorkClock
                    // closes it; on failure it is closed here.
                    if (isSuccess) {
                        // mSelectedTag is read when the callback runs, so a tag tapped during the
                        // upload is the one published. The last argument is passed as null.
                        mPresenter.publishHomeWorkClock(content, mSelectedTag.getTagId(), param.getFileId(), mSelectedTag.getTag(), null);
                    } else {
                        dismissProgress();
                        ToastUtils.show(R.string.upload_file_error);
                    }
                }
            });
        }
    }

    @Override
    public void handlePublishHomeWorkClock() {
        dismissProgress();
        // The refresh event carries a null payload; subscribers to TYPE_REFRESH reload on it.
        EventBus.getDefault().post(new BaseEvent<Object>(BaseEvent.TYPE_REFRESH, null));
        finish();
    }

    @Override
    public void handleClockTags(List<ClockTagBeen> list) {
        // Replaces earlier tags so a second load does not duplicate them.
        mTags.clear();
        mTags.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(WorkClockContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the presenter never called setPresenter.
        if (mPresenter != null) {
            mPresenter.recycle();
        }
    }
}
