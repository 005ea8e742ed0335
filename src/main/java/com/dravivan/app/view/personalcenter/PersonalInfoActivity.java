/*
 * Shows and edits the signed-in user's profile: name, signature and head photo, with links to the
 * user's circle and QR-code pages. initPersonalInfo reads the user through mPresenter, which is
 * set only through setPresenter, so the presenter must be in place by the time onCreate calls it.
 * A new head photo comes either from the gallery or from the camera through the photo base class.
 * Both crop-complete hooks pass the cropped file path to the presenter. When the presenter reports
 * a user change, the profile is read again and redrawn.
 */
package com.dravivan.app.view.personalcenter;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.dravivan.app.R;
import com.dravivan.app.contract.PersonalCenterContract;
import com.dravivan.app.presenter.PersonalCenterPresenter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.sydaren.impart.permission.AndPermission;
import com.sydaren.impart.permission.Rationale;
import com.sydaren.impart.permission.RationaleListener;
import com.sydaren.impart.photo.PhotoActivity;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.widget.RoundImageView;
import com.sydaren.impart.widget.TitleModule;
import com.sydaren.impart.widget.dialog.DialogUtil;
import com.ralnelio.xfly.view.UpdatePersonalInfoActivity;

/**
 * Function:个人信息页
 */
public class PersonalInfoActivity extends PhotoActivity implements
        View.OnClickListener,PersonalCenterContract.View {

    /**
     * Request code used when asking AndPermission for the camera and storage permissions.
     */
    private static final int REQ_CODE_PERMISSION_CAMERA = 1002;


    private LinearLayout myself_myInforUserHeard_Layout;
    private LinearLayout myself_myInforNickName_Layout;
    private LinearLayout myself_myInforStyle_Layout;
    private LinearLayout myself_myInforCircle_Layout;
    private LinearLayout myself_myInforErweima_Layout;

    private TextView myself_myInforStyle_Text;
    private TextView myself_myInforNickName_Text;
    private RoundImageView myself_myInforUserHead_Img;

    /**
     * Cached profile that onClick reads for the name, signature and user id. initPersonalInfo
     * reloads it on every user change.
     */
    private UserEntity mUserEntity;

    private PersonalCenterContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information);
        // The new presenter is not stored here; mPresenter is assigned only in setPresenter.
        new PersonalCenterPresenter(this);
        initview();
        // Must come after initview, because it writes into the views that initview looks up.
        initPersonalInfo();
    }

    private void initview() {
        View title_container = findViewById(R.id.title_container);
        TitleModule titleModule = new TitleModule(title_container);
        titleModule.setActionTitle(getString(R.string.myselfInfor));
        titleModule.initActionMode(true, false, true, false, false);
        titleModule.setEvent(this);
        myself_myInforUserHeard_Layout = findViewById(R.id.myself_myInforUserHeard_Layout);
        myself_myInforNickName_Layout = findViewById(R.id.myself_myInforNickName_Layout);
        myself_myInforStyle_Layout = findViewById(R.id.myself_myInforStyle_Layout);
        myself_myInforCircle_Layout = findViewById(R.id.myself_myInforCircle_Layout);
        myself_myInforErweima_Layout = findViewById(R.id.myself_myInforErweima_Layout);

        myself_myInforStyle_Text = findViewById(R.id.myself_myInforStyle_Text);
        myself_myInforUserHead_Img = findViewById(R.id.myself_myInforUserHead_Img);
        myself_myInforNickName_Text = findViewById(R.id.myself_myInforNickName_Text);

        myself_myInforUserHeard_Layout.setOnClickListener(this);
        myself_myInforNickName_Layout.setOnClickListener(this);
        myself_myInforStyle_Layout.setOnClickListener(this);
        myself_myInforCircle_Layout.setOnClickListener(this);
        myself_myInforErweima_Layout.setOnClickListener(this);

    }

    private void initPersonalInfo() {
        mUserEntity = mPresenter.getUserInfo(YueyunClient.getSelfId());
        myself_myInforNickName_Text.setText(mUserEntity.getUserName());
        myself_myInforStyle_Text.setText(mUserEntity.getSignature());
        // With disk caching off and a signature built from the current time, Glide treats every
        // load as a new image, so a just-uploaded head photo is shown instead of an older copy. If
        // the load fails, the app logo is shown.
        Glide.with(this).load(OkHttpUtils.getPhotoZoomForImpart(YFileHelper.getHeadFileId(mUserEntity.getUserId())))
                .error(R.drawable.impart_icon_app_logo)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .signature(new StringSignature(DateUtil.currentTime()+""))
                .into(myself_myInforUserHead_Img);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_event_latout) {
            finish();
        } else if (v.getId() == R.id.myself_myInforUserHeard_Layout) {
            jumpDialog();
        } else if (v.getId() == R.id.myself_myInforNickName_Layout) {
            // The edit page opens with the current nickname as its starting value; the signature
            // branch below works the same way.
            UpdatePersonalInfoActivity.jump(PersonalInfoActivity.this,
                    getString(R.string.edit_nickname),
                    mUserEntity.getUserName(),"");
        } else if (v.getId() == R.id.myself_myInforStyle_Layout) {
            UpdatePersonalInfoActivity.jump(PersonalInfoActivity.this,
                    getString(R.string.myself_myInforStyle),
                    mUserEntity.getSignature(),"");
        } else if (v.getId() == R.id.myself_myInforCircle_Layout) {
            // The target page is named by a class-name string, so renaming that class is not
            // caught at compile time; the bundle keys must match what that page reads.
            Bundle bun = new Bundle();
            bun.putInt("USER_ID",mUserEntity.getUserId());
            bun.putInt("TYPE",2);
            ActivityRouter.jump(PersonalInfoActivity.this,"com.dravivan.app.view.UserCircleActivity", bun);

        } else if (v.getId() == R.id.myself_myInforErweima_Layout) {
            startActivity(new Intent(PersonalInfoActivity.this, MyTwoCodeActivity.class));
        }
    }

    /**
     * 弹出选择图库和拍照的dialog
     */
    public void jumpDialog() {
        // Two-item menu: item1 picks from the gallery and crops. item2 takes a photo only when
        // both CAMERA and WRITE_EXTERNAL_STORAGE are already granted, and otherwise asks for them
        // instead.
        DialogUtil.showFuMenuDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.item1) {
                    choosePhotoAndCrop();
                } else if (v.getId() == R.id.item2) {
                    if (!(AndPermission.hasPermission(PersonalInfoActivity.this, Manifest.permission.CAMERA)
                            && AndPermission.hasPermission(PersonalInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                        reqCameraPermission();
                    } else {
                        takePhotoAndCrop();
                    }
                }
            }
        }, new int[0], true, getString(R.string.phone_album), getString(R.string.take_picture));
    }


    /**
     * The gallery and camera paths both end in getFileParam, so the upload logic lives in one
     * place.
     */
    @Override
    protected void onChooseCropComplete() {
        getFileParam();
    }

    @Override
    protected void onCropComplete() {
        getFileParam();
    }

    /**
     * Reads the cropped file's path from the photo base class and asks the presenter to set it as
     * the new head portrait.
     */
    private void getFileParam() {
        YLog.d("getCropPicName:" + getCropPicName());
        String path = getCropPicName();
        mPresenter.reqModifyHeadPortrait(path);
    }

    private void reqCameraPermission() {
        // Requests both permissions together. If a rationale is needed, the library's rationale
        // dialog is shown.
        AndPermission.with(this)
                .requestCode(REQ_CODE_PERMISSION_CAMERA)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        //显示权限说明对话框
                        AndPermission.rationaleDialog(PersonalInfoActivity.this, rationale).show();
                    }
                }).send();
    }


    @Override
    public void handleUserChangeNotify() {
        YLog.d("PersonalInfoActivity handleUserChangeNotify:");
        initPersonalInfo();
    }

    /**
     * The remaining contract callbacks have nothing to do on this page and are left empty.
     */
    @Override
    public void handleAnswerQuestion() {

    }

    @Override
    public void handleUpdateUnRead() {

    }

    @Override
    public void handleAQ(UIData uiData) {

    }

    @Override
    public void showError(int errCode) {

    }

    @Override
    public void setPresenter(PersonalCenterContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released once the activity is destroyed.
        mPresenter.recycle();
    }

    @Override
    public void completeRefresh() {

    }
}
