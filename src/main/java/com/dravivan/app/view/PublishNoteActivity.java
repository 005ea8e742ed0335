/*
 * Lets the user write a note made of a title and a rich-text body of text blocks and images, then
 * publishes it against the lesson ID passed in the intent. Images come from the gallery picker or
 * the camera and are placed in the editor through an RxJava chain. On publish, the editor content
 * is flattened into fileList and local images are uploaded through QiNiuUploadUtil. The body is
 * then serialized to JSON, written to a text file and uploaded, and the article service is called
 * with that file's ID. The result comes back through mNotifyCallBack, which closes the progress
 * and either finishes or shows the error.
 */
package com.dravivan.app.view;

import android.Manifest;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dravivan.app.R;
import com.dravivan.sdklib.module.artical.remote.ArticalPackage;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.constant.ArticalDefine;
import com.dravivan.sdklib.yueyunsdk.common.constant.FileType;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.common.entities.OrgPublishFileParam;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.sydaren.impart.permission.AndPermission;
import com.sydaren.impart.permission.PermissionListener;
import com.sydaren.impart.permission.Rationale;
import com.sydaren.impart.permission.RationaleListener;
import com.sydaren.impart.photo.PhotoActivity;
import com.ralnelio.baselib.util.QiNiuUploadUtil;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.TitleModule;
import com.ralnelio.baselib.xrichtext.RichTextEditor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PublishNoteActivity extends PhotoActivity implements View.OnClickListener {
    private static final int REQ_CODE_PERMISSION_CAMERA = 1002;
    private static final int REQUEST_CODE_SETTING = 300;
    /**
     * Paths from the last gallery selection, handed back to startPhotoSelect the next time the
     * picker opens; null until a selection completes.
     */
    private ArrayList<String> mImagePaths;
    private ProgressDialog mInsertDialog;

    /**
     * Resolved gallery image paths already inserted; the set is never cleared, so a path picked
     * once is skipped by every later selection, while camera shots bypass it.
     */
    private Set<String> repetitions = new HashSet<>();

    /**
     * Flattened editor content, rebuilt by getFileList on each publish tap; the same FileParam
     * objects are later renamed in place and given file IDs during upload.
     */
    private List<FileParam> fileList = new ArrayList<>();

    private EditText mNoteTitle;
    private RichTextEditor mRichTextEditor;
    /**
     * Title captured by getFileList at tap time and read again when the publish request is sent
     * after the uploads.
     */
    private String mNoteTitleString;
    private String TAG = PublishNoteActivity.class.getSimpleName();
    /**
     * Lesson the note is published against, from the LESSON_ID extra; null if the intent lacks it.
     */
    private String mLessonID;
    private Disposable subsInsert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_note);
        mLessonID = getIntent().getStringExtra("LESSON_ID");
        initView();
    }

    private void initView() {
        TitleModule titleHead = new TitleModule(findViewById(R.id.title_container));
        titleHead.setActionTitle(getString(R.string.pub_note_title));
        titleHead.initActionMode(false, true, true, true, false);
        titleHead.setActionLeftText(getString(R.string.cancel));
        titleHead.setActionRightText(getString(R.string.pub_circle));
        titleHead.setEvent(this);

        mInsertDialog = new ProgressDialog(this);
        mInsertDialog.setMessage("正在插入图片...");
        mInsertDialog.setCanceledOnTouchOutside(false);
        mRichTextEditor = (RichTextEditor) findViewById(R.id.et_new_content);
        mNoteTitle = (EditText) findViewById(R.id.et_new_title);
        findViewById(R.id.ivSelPhoto).setOnClickListener(this);
        findViewById(R.id.ivTakePhoto).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivSelPhoto) {
            startPhotoSelect(mImagePaths, this);
        } else if (v.getId() == R.id.left_event_latout) {
            finish();
        } else if (v.getId() == R.id.right_event_latout) {
            // The editor is snapshotted first because both the empty check below and the upload
            // read fileList and mNoteTitleString.
            getFileList();
            // A note needs a non-empty title and at least one text or image block; otherwise
            // nothing is sent.
            if (TextUtils.isEmpty(mNoteTitleString) || (fileList == null || fileList.isEmpty())) {
                ToastUtil.showMessage("请先添加数据!");
            } else {
                showProgress("正在发布");
                publishEditNote(fileList);
            }
        } else if (v.getId() == R.id.ivTakePhoto) {
            // The camera path needs both camera and external storage permission; if either is
            // missing, both are requested and permissionListener takes the photo once they are
            // granted.
            if (AndPermission.hasPermission(this, Manifest.permission.CAMERA) && AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                takePhoto();
            } else {
                reqCameraPermission();
            }
        }
    }

    /**
     * 发布编辑笔记
     */
    private void publishEditNote(final List<FileParam> editList) {
        // getUploadFile rewrites the image entries in place, so editList already holds base names
        // before any upload starts.
        final List<FileParam> uploadFile = getUploadFile(editList);
        if (uploadFile.isEmpty()) {  //没有需要上传的图片
            initUploadTxt(editList);
        } else {
            // The body file is built only after the image uploads succeed, so the JSON can carry
            // the uploaded file IDs; a failure dismisses the progress and stops the publish.
            QiNiuUploadUtil.getInstance().uploadFiles(uploadFile, new QiNiuUploadUtil.TaskCallback() {
                @Override
                public void callback(String key, boolean isSuccess) {
                    if (isSuccess) {
                        updateFileList(uploadFile, editList); //更新fileList中的文件服务器地址信息
                        initUploadTxt(editList);
                    } else {
                        dismissProgress();
                        ToastUtil.showMessage(getString(R.string.upload_file_error));
                    }
                }
            });
        }
    }


    /**
     * 构建文件
     *
     * @param editList
     */
    private void initUploadTxt(final List<FileParam> editList) {
        // The JSON is built from every entry, text and image alike; if it comes back empty, no
        // file is written and nothing is published.
        String commentString = ArticalPackage.createReqNoteContentPubJsonNew(editList);
        if (!TextUtils.isEmpty(commentString)) {
            OrgPublishFileParam note = new OrgPublishFileParam();
            // The current time is prefixed to init.txt, and that one string serves as path, name
            // and file ID, so the upload key is the same name.
            String initStr = DateUtil.currentTime() + "init.txt";
            YFileHelper.createWriteFileContent(initStr, commentString.getBytes());
            note.setFileId(initStr);
            note.setFileType(7);
            note.setPath(initStr);
            note.setFileName(initStr);
            final List<FileParam> fileLists = new ArrayList<>();
            fileLists.add(note);
            QiNiuUploadUtil.getInstance().uploadFiles(fileLists, new QiNiuUploadUtil.TaskCallback() {
                @Override
                public void callback(String fileName, boolean isSuccess) {
                    if (isSuccess) {
                        // Publishes with the file ID read back from the upload entry after the
                        // callback; the service answer arrives in mNotifyCallBack.
                        YueyunClient.getArticalService().publishEditNoteNew(mNoteTitleString, fileLists.get(0).getFileId(), mLessonID, mNotifyCallBack);
                    } else {
                        dismissProgress();
                        ToastUtil.showMessage(getString(R.string.upload_file_error));
                    }
                }
            });
        }
    }

    /**
     * Copies each uploaded entry's file ID onto the edit entry with the same file name, skipping
     * text entries that have no name; getUploadFile put the edit entries themselves into the
     * upload list, and if two images share a base name, each takes the ID of the last matching
     * upload entry.
     */
    private void updateFileList(List<FileParam> uploadFile, List<FileParam> editList) {
        for (int i = 0; i < editList.size(); i++) {
            FileParam param = editList.get(i);
            if(TextUtils.isEmpty(param.getFileName())){ // 忽略文本读取
                continue;
            }
            for (int j = 0; j < uploadFile.size(); j++) {
                FileParam uploaded = uploadFile.get(j);
                if (param.getFileName().equals(uploaded.getFileName())) {
                    param.setFileId(uploaded.getFileId());
                }
            }
        }
    }

    /**
     * Handles the publish response: the progress is dismissed for every response, but only the
     * note-add function ID is acted on, finishing the screen on success or showing the error code.
     */
    private INotifyCallBack<UIData> mNotifyCallBack = new INotifyCallBack<UIData>() {

        @Override
        public void notifyCallBack(UIData uiData) {
            dismissProgress();
            switch (uiData.getFuncId()) {
                case ArticalDefine.FUN_ID_CMD_LEARNING_NOTE_ADD: // 发布笔记
                    if (uiData.isRspError()) {
                        showErrorToast(uiData.getErrorCode());
                    } else {
                        ToastUtil.showMessage("发布成功");
                        finish();
                    }
                    break;
            }
        }
    };


    /**
     * Collects the image entries, skipping TYPE_WORD ones, and reduces each entry's path, name and
     * file ID to the base name; for /storage/DCIM/a.jpg lastIndexOf gives 13, so the name becomes
     * a.jpg, and a path with no slash keeps its whole text since -1 + 1 is 0.
     */
    private List<FileParam> getUploadFile(List<FileParam> fileList) {
        List<FileParam> files = new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {
            FileParam note = fileList.get(i);
            if(note.getFileType()==FileType.TYPE_WORD) // 过滤文本文件
                continue;;
            String filePath = note.getFileName();
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
           // 这里的fileid有两个作用：1：作为七牛上传的key，2：作为文件服务器返回地址的索引值，就是在更新操作是需要找到对应的path做替换
            note.setPath(fileName);
            note.setFileName(fileName);
            note.setFileId(fileName);
            files.add(note);
        }
        return files;
    }


    @Override
    protected void onLastSelectPhotoComplete(ArrayList<String> imagePaths) {
        mImagePaths = imagePaths;
    }

    @Override
    protected void onPhotoSelectComplete(List<String> imagePaths) {
        for (int i = 0; i < imagePaths.size(); i++) {
            String imgPath = imagePaths.get(i);
            imgPath = YFileHelper.getPathByName(imgPath) ;
            // Each picked path is resolved by YFileHelper.getPathByName and inserted only when the
            // set did not already hold it.
            if (repetitions.add(imgPath)) {
                insertImagesSync(imgPath);
            }
        }
    }

    @Override
    protected void onCropComplete() {
        super.onCropComplete();
        // Camera shots skip the duplicate set, so every capture is inserted even if its path
        // repeats.
        String photoPath = getInitPicName();
        YLog.d(TAG, "picName" + photoPath.toString());
        insertImagesSync(YFileHelper.getPathByName(photoPath));
    }


    /**
     * Rebuilds fileList from the editor blocks in order: a block with text becomes a type 7 entry
     * carrying the words, otherwise one with an image path becomes a type 1 entry carrying that
     * path; blocks with neither are dropped, and the title is read last.
     */
    private void getFileList() {
        fileList.clear();
        List<RichTextEditor.EditData> editList = mRichTextEditor.buildEditData();
        for (int i = 0; i < editList.size(); i++) {
            RichTextEditor.EditData editData = editList.get(i);
            OrgPublishFileParam note = new OrgPublishFileParam();
            if (!TextUtils.isEmpty(editData.inputStr)) {
                note.setWord(editData.inputStr);
                note.setFileType(7);
                fileList.add(note);
            } else if (!TextUtils.isEmpty(editData.imagePath)) {
                note.setFileType(1);
                note.setFileName(editData.imagePath); // 设置图片路径
                YLog.d(TAG, "editData.imagePath" + editData.imagePath);
                fileList.add(note);
            }
        }
        mNoteTitleString = mNoteTitle.getText().toString();
    }

    /**
     * Shows the insert dialog, then on an io thread measures the editor with spec 0 (unspecified
     * mode, size 0) and emits the path; on the main thread the image is inserted at the editor's
     * measured width, and completion or error closes the dialog and shows a toast.
     */
    private void insertImagesSync(final String photoPath) {
        mInsertDialog.show();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                try {

                    mRichTextEditor.measure(0, 0);
                    e.onNext(photoPath);
                    e.onComplete();

                } catch (Exception e1) {
                    e1.printStackTrace();
                    e.onError(e1);
                }
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        subsInsert = d;
                    }

                    @Override
                    public void onNext(String path) {
                        mRichTextEditor.insertImage(path, mRichTextEditor.getMeasuredWidth());

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mInsertDialog != null && mInsertDialog.isShowing()) {
                            mInsertDialog.dismiss();
                        }
                        ToastUtil.showMessage("图片插入失败:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        if (mInsertDialog != null && mInsertDialog.isShowing()) {
                            mInsertDialog.dismiss();
                        }
                        ToastUtil.showMessage("图片插入成功");
                    }
                });
    }
    /**
     * Receives the AndPermission result that onRequestPermissionsResult forwards; a grant for the
     * camera request code takes the photo, and a denial marked as permanent opens the settings
     * dialog under REQUEST_CODE_SETTING.
     */
    private PermissionListener permissionListener = new PermissionListener(){

        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == REQ_CODE_PERMISSION_CAMERA) {
                takePhoto();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {

            if (AndPermission.hasAlwaysDeniedPermission(PublishNoteActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(PublishNoteActivity.this, REQUEST_CODE_SETTING).show();
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);
    }

    /**
     * 申请摄像头权限
     */
    private void reqCameraPermission(){
        // Requests camera and storage together; when a rationale is needed, it is shown in
        // AndPermission's default rationale dialog.
        AndPermission.with(this)
                .requestCode(REQ_CODE_PERMISSION_CAMERA)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(new RationaleListener(){
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(PublishNoteActivity.this, rationale).show();
                    }
                })
                .send();
    }
}
