/*
 * Lets the user write a note of text blocks and pictures for the lesson given as LESSON_ID, then
 * publishes it. The right title button checks for a title and at least one block, shows progress
 * and calls publishEditNote, which uploads the pictures to QiNiu. uploadTxt then turns all blocks
 * into a body, writes it to a local file, uploads that file and asks the article service to
 * publish the title, the body's file id and the lesson id. mNotifyCallBack closes the progress and
 * finishes on success; every other branch closes the progress itself.
 */
package com.ralnelio.xfly.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralnelio.baselib.base.PhotoActivity;
import com.ralnelio.baselib.util.QiNiuUploadUtil;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.baselib.xrichtext.RichTextEditor;
import com.ralnelio.xfly.R;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.module.artical.remote.ArticalPackage;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.common.entities.OrgPublishFileParam;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表笔记: text blocks and pictures; each picture goes to QiNiu, then the body is written as a
 * text file, uploaded, and its file id is published with the title and the lesson id.
 */
public class PublishNoteActivity extends PhotoActivity implements TitleView.OnBaseTitleClick {

    RichTextEditor mRichTextEditor;
    EditText mNoteTitle;
    TitleView titleView;

    /**
     * Handed back to startPhotoSelect on the next pick; null until a selection has completed.
     */
    private ArrayList<String> mImagePaths;
    private String mLessonID;

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_pub_note;
    }

    @Override
    protected void loadView() {
        mLessonID = getIntent().getStringExtra("LESSON_ID");
        titleView.setOnBaseTitleClick(this);
    }

    @Override
    protected void loadData() {

    }

    public void takePhoto(View view) {
        takePhoto();
    }

    public void selectPhoto(View view) {
        startPhotoSelect(mImagePaths, this, 9);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_left) {
            finish();
        } else if (v.getId() == R.id.rl_right_one) {
            String title = mNoteTitle.getText().toString();
            List<FileParam> fileList = getFileList();
            // When the title is empty or the editor has no text or picture block, nothing is sent
            // and no progress is shown.
            if (TextUtils.isEmpty(title) || fileList.isEmpty()) {
                ToastUtils.show("请先添加数据!");
            } else {
                showProgress("正在发布");
                publishEditNote(title, fileList);
            }
        }
    }

    private void publishEditNote(final String title, final List<FileParam> editList) {
        final List<FileParam> uploadFile = new ArrayList<>();
        for (FileParam note : editList) {
            // Type 7 is what getFileList gives text blocks; they have no file to upload and stay
            // in editList only for the body.
            if (note.getFileType() == 7) {
                continue;
            }
            // The picture's full path is cut to its last segment, so /sdcard/DCIM/a.jpg becomes
            // a.jpg, which is used as path, name and file id. These are the same FileParam objects
            // that editList holds, so the body built in uploadTxt carries the short names.
            String fileName = note.getFileName().substring(note.getFileName().lastIndexOf("/") + 1);
            note.setPath(fileName);
            note.setFileName(fileName);
            note.setFileId(fileName);
            uploadFile.add(note);
        }
        // A note with text only skips the picture upload.
        if (uploadFile.isEmpty()) {
            uploadTxt(title, editList);
        } else {
            QiNiuUploadUtil.getInstance().uploadFiles(uploadFile, new QiNiuUploadUtil.TaskCallback() {
                @Override
                public void callback(String key, boolean isSuccess) {
                    // The body is built only after a success report; a failure closes the progress
                    // and publishes nothing.
                    if (isSuccess) {
                        uploadTxt(title, editList);
                    } else {
                        dismissProgress();
                        ToastUtils.show(R.string.upload_file_error);
                    }
                }
            });
        }
    }

    private void uploadTxt(final String title, List<FileParam> editList) {
        String content = ArticalPackage.createReqNoteContentPubJsonNew(editList);
        // An empty body ends the flow with the progress closed and no message.
        if (TextUtils.isEmpty(content)) {
            dismissProgress();
            return;
        }
        // The body file is named from the current time, and that name is also its path and file
        // id.
        String initStr = DateUtil.currentTime() + "init.txt";
        // getBytes() uses the platform charset, which is UTF-8 on Android.
        YFileHelper.createWriteFileContent(initStr, content.getBytes());
        final OrgPublishFileParam note = new OrgPublishFileParam();
        note.setFileId(initStr);
        note.setFileType(7);
        note.setPath(initStr);
        note.setFileName(initStr);
        List<FileParam> fileLists = new ArrayList<>();
        fileLists.add(note);
        QiNiuUploadUtil.getInstance().uploadFiles(fileLists, new QiNiuUploadUtil.TaskCallback() {
            @Override
            public void callback(String key, boolean isSuccess) {
                if (isSuccess) {
                    // Only the body's file id, the title and the lesson id are passed to the
                    // service.
                    YueyunClient.getArticalService().publishEditNoteNew(title, note.getFileId(), mLessonID, mNotifyCallBack);
                } else {
                    dismissProgress();
                    ToastUtils.show(R.string.upload_file_error);
                }
            }
        });
    }

    private INotifyCallBack<UIData> mNotifyCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            // Progress is closed for every answer, but only the note-add answer shows an error or
            // finishes the screen.
            dismissProgress();
            if (uiData.getFuncId() == ArticalDefine.FUN_ID_CMD_LEARNING_NOTE_ADD) { // 发布笔记
                if (uiData.isRspError()) {
                    showError(uiData.getErrorCode());
                } else {
                    ToastUtils.show("发布成功");
                    finish();
                }
            }
        }
    };

    private List<FileParam> getFileList() {
        List<FileParam> fileList = new ArrayList<>();
        for (RichTextEditor.EditData editData : mRichTextEditor.buildEditData()) {
            OrgPublishFileParam note = new OrgPublishFileParam();
            // Text takes precedence when a block has both, and blocks with neither are dropped.
            // Pictures keep their full local path here; publishEditNote shortens it later.
            if (!TextUtils.isEmpty(editData.inputStr)) {
                note.setWord(editData.inputStr);
                note.setFileType(7);
                fileList.add(note);
            } else if (!TextUtils.isEmpty(editData.imagePath)) {
                note.setFileType(1);
                note.setFileName(editData.imagePath);
                fileList.add(note);
            }
        }
        return fileList;
    }

    @Override
    protected void onLastSelectPhotoComplete(ArrayList<String> imagePaths) {
        mImagePaths = imagePaths;
    }

    @Override
    protected void onPhotoSelectComplete(List<String> imagePaths) {
        for (String path : imagePaths) {
            // Each picked picture is inserted at the editor's current width.
            mRichTextEditor.insertImage(path, mRichTextEditor.getWidth());
        }
    }

    @Override
    protected void onCropComplete() {
        super.onCropComplete();
        // The cropped camera picture is read back by the name getInitPicName() gives.
        mRichTextEditor.insertImage(YFileHelper.getPathByName(getInitPicName()), mRichTextEditor.getWidth());
    }
}
