/*
 * Composes and publishes a post to a topic: the user types text, picks up to 9 photos through the
 * photo picker and checks a label radio button. On publish, each picked photo becomes a FileParam,
 * the text is written to a timestamped .txt file and appended as one more FileParam, and the whole
 * list goes to QiNiuUploadUtil. Only if the upload reports success is the post sent through
 * YueyunClient, whose reply reaches mCallBack to hide the progress, show a toast and, on success,
 * post a publish event and close. images drives the grid, while mUplads holds the photo paths that
 * are uploaded.
 */
package com.ralnelio.lessonlib.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.ralnelio.baselib.base.BaseEvent;
import com.ralnelio.baselib.base.PhotoActivity;
import com.ralnelio.baselib.util.QiNiuUploadUtil;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.R2;
import com.ralnelio.lessonlib.adapter.PubCircleImageAdapter;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishCircleActivity extends PhotoActivity implements AdapterView.OnItemClickListener,
        TextWatcher, RadioGroup.OnCheckedChangeListener,TitleView.OnBaseTitleClick {


    @BindView(R2.id.titleView)
    TitleView titleView;

    @BindView(R2.id.etContent)
    EditText mEtContent;

    @BindView(R2.id.gridView)
    GridView gridView;

    @BindView(R2.id.rgLable)
    RadioGroup mRgLable;

    /**
     * Items shown in the grid; it is only cleared and refilled in place, and the adapter is
     * notified after each change.
     */
    private List<String> images = new ArrayList<>();
    private PubCircleImageAdapter mImageAdapter;
    /**
     * Last selection reported by onLastSelectPhotoComplete, handed back to startPhotoSelect on the
     * next tap; null before any selection completes.
     */
    private ArrayList<String> mImagePaths;
    /**
     * Paths of the currently picked photos, replaced on every selection; these, not images, are
     * uploaded, so the "-1" cell never reaches the upload.
     */
    private ArrayList<String> mUplads = new ArrayList<>();
    /**
     * Topic of the post, from the "TOPIC_ID" extra; sent unchanged with the publish request.
     */
    private String mTopicID;
    /**
     * Label checked at publish time; the upload callback and mCallBack read its text later, so it
     * must stay set while a publish is in progress.
     */
    private RadioButton mRadioButton;

    /**
     * Progress is dismissed on both outcomes; the screen closes only when the reply reports
     * success, so a failure leaves the draft in place for another try.
     */
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            dismissProgress();
            if(uiData.isRspSuccess()){
                ToastUtils.show(getString(R.string.str_pub_success));
                // The publish event carries the label text of the published post.
                EventBus.getDefault().post(new BaseEvent<>(BaseEvent.TYPE_PUBLISH_CIRCLE,mRadioButton.getText().toString()));
                finish();
            }else{
                ToastUtils.show(getString(R.string.str_pub_error));
            }
        }
    };

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_publish_circle;
    }

    @Override
    protected void loadView() {
        mTopicID = getIntent().getStringExtra("TOPIC_ID");
        // The adapter gets images while it is still empty; the placeholder added below shows up
        // once notifyDataSetChanged runs.
        mImageAdapter = new PubCircleImageAdapter(this);
        mImageAdapter.setImages(images);
        gridView.setAdapter(mImageAdapter);

        // "-1" is the placeholder cell for adding photos
        images.add("-1");
        mImageAdapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(this);
        mEtContent.addTextChangedListener(this);
        mRgLable.setOnCheckedChangeListener(this);
        titleView.setOnBaseTitleClick(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the placeholder cell opens the picker, limited to 9 photos and seeded with the last
        // selection; tapping a photo does nothing.
        if (images.get(position).equals(("-1"))) {
            startPhotoSelect(mImagePaths, this, 9);
        }
    }

    @Override
    protected void onLastSelectPhotoComplete(ArrayList<String> paths) {
        mImagePaths = paths;
    }

    /**
     * Rebuilds the grid from the new selection: with fewer than 9 photos the placeholder follows
     * them, e.g. 3 paths give 4 cells; with 9 or more only the photos are shown, so the add cell
     * disappears.
     */
    @Override
    protected void onPhotoSelectComplete(List<String> paths) {
        mUplads.clear();
        mUplads.addAll(paths);

        images.clear();
        if (paths.size() < 9) {
            images.addAll(0, paths);
            images.add("-1");
        } else {
            images.addAll(paths);
        }
        mImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        RadioButton radioButton = mRgLable.findViewById(mRgLable.getCheckedRadioButtonId());
        if(radioButton != null){
            if(!TextUtils.isEmpty(s.toString())){

            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        RadioButton radioButton = mRgLable.findViewById(mRgLable.getCheckedRadioButtonId());
        if(radioButton != null){
            if(!TextUtils.isEmpty(mEtContent.getText().toString())){

            }
        }
    }

    @Override
    public void onClick(View view) {
        // Left title button closes; the first right title button publishes; other clicks are
        // ignored.
        if(view.getId() == R.id.rl_left){
            finish();
        }else if(view.getId() == R.id.rl_right_one){
            publichCircle();
        }
    }

    private void publichCircle(){
        // Trimmed first, so text of only whitespace counts as empty and is rejected.
        final String content = mEtContent.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            ToastUtils.show(getString(R.string.str_please_writer_content));
            return;
        }

        // Kept in the field because the later callbacks read the label text from it.
        mRadioButton = mRgLable.findViewById(mRgLable.getCheckedRadioButtonId());
        if(mRadioButton == null){
            ToastUtils.show(getString(R.string.str_please_sel_label));
            return;
        }

        // Progress stays up until the upload fails or the publish reply arrives.
        showProgress(getString(R.string.str_please));
        final List<FileParam> list = new ArrayList<>();
        for(int index = 0;index < mUplads.size();index++){
            String imageName = mUplads.get(index);
            FileParam param = new FileParam();
            param.setFileType(1);
            // Each path must contain a dot, since lastIndexOf returns -1 otherwise and substring
            // throws; e.g. "/p/a.b.jpg" gives the ID "/p/a.b".
            param.setFileId(imageName.substring(0,imageName.lastIndexOf(".")));
            param.setFileName(imageName);
            list.add(param);
        }

        // the text content is uploaded as a file alongside the images
        FileParam fileParam = new FileParam();
        // Name is the current time from DateUtil followed by "init.txt"; getBytes uses the
        // platform default charset.
        String fileName = DateUtil.currentTime()+"init.txt";
        YFileHelper.createWriteFileContent(fileName,content.getBytes());
        fileParam.setFileName(fileName);
        // Unlike the photos, this file's ID comes from YFileHelper rather than from cutting off
        // the extension.
        fileParam.setFileId(YFileHelper.getFileIdByName(fileName));
        fileParam.setFileType(7);
        list.add(fileParam);
        // Publishing happens only inside this callback and only when it reports success; on
        // failure the progress is dismissed and nothing is published.
        QiNiuUploadUtil.getInstance().uploadFiles(list, new QiNiuUploadUtil.TaskCallback() {
            @Override
            public void callback(String taskId, boolean isSuccess) {
                if(isSuccess){
                   // list holds the photos followed by the text file, and the label text is read
                   // from mRadioButton at this point.
                   YueyunClient.getPgCircleService().reqPublishCirlce(mTopicID,content,list,mRadioButton.getText().toString(),mCallBack);
                }else{
                    dismissProgress();
                    ToastUtils.show(getString(R.string.upload_file_error));
                }
            }
        });
    }
}
