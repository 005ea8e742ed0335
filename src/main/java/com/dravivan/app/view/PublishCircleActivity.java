/*
 * Lets the user write and publish a circle post made of text, any selected photos and one label
 * chosen from a radio group. Photos returned by the picker go both into mUplads for uploading and
 * into images for the grid, where a "-1" entry acts as the add tile. Publishing writes the text
 * into a timestamped file and uploads it together with the photos. Only after a successful upload
 * does it call reqPublishCirlce, whose reply arrives in mCallBack. The publish text is highlighted
 * only when text is entered and a label is checked.
 */
package com.dravivan.app.view;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dravivan.app.R;
import com.dravivan.app.adapter.ImageAdapter;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.sydaren.impart.photo.PhotoActivity;
import com.ralnelio.baselib.util.QiNiuUploadUtil;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.TitleModule;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 发表状态
 */
public class PublishCircleActivity extends PhotoActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher, RadioGroup.OnCheckedChangeListener {

    private TitleModule mTitleModule;
    private EditText mEtContent;
    private RadioGroup mRgLable;
    /**
     * The previous selection, received in onLastSelectPhotoComplete and handed back to
     * startPhotoSelect the next time the add tile is tapped.
     */
    private ArrayList<String> mImagePaths;
    private ImageAdapter mImageAdapter;
    // 已选图片，末尾的"-1"为添加按钮
    private List<String> images=new ArrayList<>();
    /**
     * Paths of the photos currently chosen; each becomes a type-1 FileParam on publish and is
     * replaced wholesale on every new selection.
     */
    private ArrayList<String> mUplads=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_circle);
        initView();
    }

    private void initView() {
        mTitleModule = new TitleModule(findViewById(R.id.title_container));
        mTitleModule.setActionTitle(getString(R.string.pub_circle_title));
        mTitleModule.initActionMode(false, true, true, true, false);
        mTitleModule.setActionLeftText(getString(R.string.cancel));
        mTitleModule.setActionRightText(getString(R.string.pub_circle));
        mTitleModule.setEvent(this);
        mTitleModule.setTitleBackground(ContextCompat.getColor(this, R.color.color_f5f5f5));
        mTitleModule.setActionRightTextColor(ContextCompat.getColor(this, R.color.color_999999));
        mEtContent = (EditText) findViewById(R.id.etContent);
        mRgLable = (RadioGroup) findViewById(R.id.rgLable);
        GridView gridView = (GridView) findViewById(R.id.gridView);
        mImageAdapter = new ImageAdapter(PublishCircleActivity.this);
        mImageAdapter.setImages(images);
        gridView.setAdapter(mImageAdapter);
        // The adapter holds this same list, so adding the "-1" add tile and notifying shows it in
        // the empty grid.
        images.add("-1");
        mImageAdapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(this);
        mEtContent.addTextChangedListener(this);
        mRgLable.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_event_latout) {
            // Trimmed, so content made only of whitespace is rejected as empty.
            final String content = mEtContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showMessage(getString(R.string.str_please_writer_content));
                return;
            }
            // With no label checked, getCheckedRadioButtonId returns -1 and findViewById(-1)
            // returns null, which triggers the select-label message.
            final RadioButton radioButton = (RadioButton) mRgLable.findViewById(mRgLable.getCheckedRadioButtonId());
            if (radioButton == null) {
                ToastUtil.showMessage(getString(R.string.str_please_sel_label));
                return;
            }
            showProgress(getString(R.string.please));
            final List<FileParam> list = new ArrayList<>();
            for (int i = 0; i < mUplads.size(); i++) {
                String fileName = mUplads.get(i);
                FileParam fileParam = new FileParam();
                fileParam.setFileType(1);
                // The file id is the path up to its last dot, for example "/a/b/pic.jpg" gives
                // "/a/b/pic".
                fileParam.setFileId(fileName.substring(0, fileName.lastIndexOf(".")));
                fileParam.setFileName(fileName);
                list.add(fileParam);
            }
            FileParam fileParam = new FileParam();
            // The text is published as a file named with the current time followed by "init.txt",
            // and it is added last to the upload list as type 7.
            String fileName = DateUtil.currentTime() + "init.txt";
            YFileHelper.createWriteFileContent(fileName, content.getBytes());
            fileParam.setFileName(fileName);
            fileParam.setFileId(YFileHelper.getFileIdByName(fileName));
            fileParam.setFileType(7);
            list.add(fileParam);
            List<FileParam> uploads = new ArrayList<>();
            uploads.addAll(list);
            QiNiuUploadUtil.getInstance().uploadFiles(list, new QiNiuUploadUtil.TaskCallback() {
                @Override
                public void callback(String mImageInfo, boolean state) {
                    if (state) {
                        YueyunClient.getPgCircleService().reqPublishCirlce(content,list,radioButton.getText().toString(),mCallBack);
                    } else {
                        // On upload failure the progress is closed here; on success it stays open
                        // until mCallBack receives the publish reply.
                        dismissProgress();
                        ToastUtil.showMessage(getString(R.string.upload_file_error));
                    }
                }
            });

        } else if (v.getId() == R.id.left_event_latout) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the "-1" add tile opens the picker; tapping a photo tile does nothing.
        if (images.get(position).equals("-1")) {
            // 选择图片
            startPhotoSelect(mImagePaths, this);
        }
    }

    @Override
    protected void onLastSelectPhotoComplete(ArrayList<String> paths) {
        this.mImagePaths = paths;
    }

    @Override
    protected void onPhotoSelectComplete(List<String> croppedFilePaths) {
        mUplads.clear();
        mUplads.addAll(croppedFilePaths);
        images.clear();
        // Below nine photos the add tile follows them, for example 3 paths plus "-1" gives 4
        // tiles. Nine or more photos fill the grid with no add tile.
        if (croppedFilePaths.size()<9){
            images.addAll(0, croppedFilePaths);
            images.add("-1");
        }else{
            images.addAll(croppedFilePaths);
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
        // Highlights publish only when a label is checked and the raw text is non-empty;
        // onCheckedChanged applies the same rule when the label changes.
        if ((RadioButton) mRgLable.findViewById(mRgLable.getCheckedRadioButtonId()) != null
                && !TextUtils.isEmpty(s.toString())) {
            mTitleModule.setActionRightTextColor(ContextCompat.getColor(PublishCircleActivity.this, R.color.color_ffcc33));
        } else {
            mTitleModule.setActionRightTextColor(ContextCompat.getColor(PublishCircleActivity.this, R.color.color_999999));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if ((RadioButton) mRgLable.findViewById(mRgLable.getCheckedRadioButtonId()) != null
                && !TextUtils.isEmpty(mEtContent.getText().toString())) {
            mTitleModule.setActionRightTextColor(ContextCompat.getColor(PublishCircleActivity.this, R.color.color_ffcc33));
        } else {
            mTitleModule.setActionRightTextColor(ContextCompat.getColor(PublishCircleActivity.this, R.color.color_999999));
        }
    }
    /**
     * Always closes the progress. It finishes the screen only on a successful reply, so after a
     * failure the post stays on screen for another try.
     */
    private INotifyCallBack<UIData> mCallBack=new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            dismissProgress();
            if (uiData.isRspSuccess()){
                ToastUtil.showMessage(getString(R.string.str_pub_success));
                PublishCircleActivity.this.finish();
            }else{
                ToastUtil.showMessage(getString(R.string.str_pub_error));
            }
        }
    };
}
