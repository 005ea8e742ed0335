/*
 * Shows a group's share poster: a QR code built from a fixed add-group URL prefix plus the group
 * id, the group id and name, and the group's poster image. onCreate reads the group id from the
 * intent and looks up the group before building the views, because initView and initData both
 * depend on that lookup. Only the group's sponsor sees the update entry. It leads to picking or
 * taking a photo, and after cropping onCropComplete sends the picture to the group service;
 * callBack then reloads the poster. Sharing copies the poster layout into mViewBitmap before
 * opening the share board, and sendShare posts that bitmap to the chosen platform. Taking a photo
 * needs CAMERA and WRITE_EXTERNAL_STORAGE; if they are missing they are requested, and
 * permissionListener calls takePhoto once they are granted.
 */
package com.rentevan.imlib.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentevan.imlib.R;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.sydaren.impart.permission.AndPermission;
import com.sydaren.impart.permission.PermissionListener;
import com.sydaren.impart.permission.Rationale;
import com.sydaren.impart.permission.RationaleListener;
import com.sydaren.impart.photo.PhotoActivity;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.TitleModule;
import com.sydaren.impart.widget.dialog.DialogUtil;
import com.sydaren.impart.widget.zxing.encode.CodeCreator;

import java.util.List;

public class GroupPosterActivity extends PhotoActivity implements View.OnClickListener
{
    private TitleModule mTitleModule;
    private ImageView mIvPoster;
    private TextView mTvGroupID;
    private GroupEntity mGroupEntity;
    private ImageView mIvCode;
    private TextView mTvGroupName;
    private String mGroupID;
    private LinearLayout mLlGroupPoster;
    private ShareAction mShareAction;


    /**
     * Puts the group id under the "GROUP_ID" extra, which is the key onCreate reads. Starting the
     * screen any other way leaves mGroupID null.
     */
    public static void actionLuanch(Activity activity, String gorupID)
    {
        Intent intent = new Intent(activity.getBaseContext(), GroupPosterActivity.class);
        intent.putExtra("GROUP_ID", gorupID);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_poster);
        mGroupID = getIntent().getStringExtra("GROUP_ID");
        // May return null, for example when the group is not known locally. initView then hides
        // the update entry and initData stops after the QR code, so this lookup must come before
        // both calls.
        mGroupEntity = YueyunClient.getGroupService().queryGroupDetail(mGroupID);
        initView();
        initData();
    }

    /**
     * Refreshes the poster image after setGroupLogoOrPoster answers; error responses, and answers
     * that come after the screen is destroyed, are dropped without feedback.
     */
    private INotifyCallBack callBack = new INotifyCallBack<UIData>()
    {
        @Override
        public void notifyCallBack(UIData data)
        {
            // Checked first so the cast of getData below only runs on a successful response; a
            // screen already destroyed has no poster to refresh.
            if (data.isRspError() || isDestroyed())
            {
                return;
            }
            // response to setting the group logo or poster
            if (data.getFuncId() == GroupDefine.FUNC_ID_CMD_TG_SET_IMG)
            {
                GroupEntity groupEntity = (GroupEntity) data.getData();
                Glide.with(GroupPosterActivity.this).load(OkHttpUtils.getPhotoForImpart(groupEntity.getGroupPoster())).into(mIvPoster);
            }
        }
    };

    private void initView()
    {
        mTitleModule = new TitleModule(findViewById(R.id.title_container));
        mTitleModule.setActionTitle(getString(R.string.str_poster));
        mTitleModule.initActionMode(true, false, true, false, false);
        mTitleModule.setEvent(this);
        // shareBoardlistener is a field initializer, so it is already set when onCreate reaches
        // this point, even though it is declared further down.
        mShareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(shareBoardlistener);
        mLlGroupPoster = (LinearLayout) findViewById(R.id.llGroupPoster);
        mIvPoster = (ImageView) findViewById(R.id.ivPoster);
        TextView tvUpdatePoster = (TextView) findViewById(R.id.tvUpdatePoster);
        tvUpdatePoster.setOnClickListener(this);
        findViewById(R.id.tvShare).setOnClickListener(this);
        mTvGroupID = (TextView) findViewById(R.id.tvGroupID);
        mIvCode = (ImageView) findViewById(R.id.ivCode);
        mTvGroupName = (TextView) findViewById(R.id.tvGroupName);
        // only the group's sponsor may change the poster
        if (mGroupEntity == null || mGroupEntity.getSponsorId() != YueyunClient.getSelfId())
        {
            tvUpdatePoster.setVisibility(View.GONE);
        }
    }

    private void initData()
    {
        // Stays null when QR creation throws; the exception is only printed.
        Bitmap bitmap = null;
        try
        {
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.impart_icon_app_logo);
            // The QR content is the add-group URL prefix followed by the raw group id, drawn at
            // 400 by 400 pixels with the app logo decoded just above.
            bitmap = CodeCreator.createQRCode(YueyunConfigs.QRCODE_ADD_GROUP_URL + mGroupID, 400, 400, logo);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (bitmap == null)
        {
            // Returning here also leaves the group id, name and poster unset, not just the QR
            // image.
            return;
        }
        mIvCode.setImageBitmap(bitmap);
        mTvGroupID.setText(String.format(getString(R.string.group_id), mGroupID));

        if (mGroupEntity == null)
        {
            return;
        }

        // With no poster name the layout's own image stays; a failed load falls back to
        // icon_group_poster_defual.
        if (!TextUtils.isEmpty(mGroupEntity.getGroupPoster()))
        {
            Glide.with(this).load(OkHttpUtils.getPhotoForImpart(mGroupEntity.getGroupPoster())).error(R.drawable.icon_group_poster_defual).into(mIvPoster);
        }
        mTvGroupName.setText(String.format(getString(R.string.group_name), mGroupEntity.getGroupName()));
    }

    /**
     * Draws the view at its current laid-out size into a new bitmap. A view not yet laid out has
     * zero width or height, and Bitmap.createBitmap rejects that. ARGB_8888 takes 4 bytes per
     * pixel, so a 1080 by 1600 view needs 6,912,000 bytes.
     */
    public Bitmap createViewBitmap(View v)
    {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.tvShare)
        {
            // The snapshot is taken before the board opens, so sendShare shares the poster exactly
            // as it looks now, including a poster that has just been replaced.
            mViewBitmap = createViewBitmap(mLlGroupPoster);
            mShareAction.open();
        }
        else if (v.getId() == R.id.tvUpdatePoster)
        {
            // The handler's item1 and item2 match the order of the two labels passed below: choose
            // from the gallery first, then take a picture.
            DialogUtil.showMenuDialog(this, new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (v.getId() == R.id.item1)
                            {
                                choosePhoto();
                            }
                            else if (v.getId() == R.id.item2)
                            {
                                // Both permissions must already be granted; if either is missing,
                                // both are requested together.
                                if (AndPermission.hasPermission(GroupPosterActivity.this, Manifest.permission.CAMERA)
                                        && AndPermission.hasPermission(GroupPosterActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                                {
                                    takePhoto();
                                }
                                else
                                {
                                    reqCameraPermission();
                                }
                            }
                        }
                    }, true,
                    new String[]{getString(R.string.get_photo_choose), getString(R.string.func_take_picture)});
        }
        else if (v.getId() == R.id.left_event_latout)
        {
            finish();
        }
    }


    /**
     * Request code handed to the app-settings dialog when a permission is always denied.
     */
    private static final int REQUEST_CODE_SETTING = 300;
    /**
     * Must match between reqCameraPermission and permissionListener.onSucceed, or a grant never
     * resumes takePhoto.
     */
    private static final int REQ_CODE_PERMISSION_CAMERA = 1002;

    @Override
    protected void onCropComplete()
    {
        String url = getInitPicName();
        // The result comes back through callBack, which reloads mIvPoster only for the set-image
        // function id.
        YueyunClient.getGroupService().setGroupLogoOrPoster(mGroupID, url, 2, callBack);
    }

    private PermissionListener permissionListener = new PermissionListener()
    {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions)
        {
            if (requestCode == REQ_CODE_PERMISSION_CAMERA)
            {
                takePhoto();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions)
        {
            // Nothing happens on an ordinary denial. Only permanently denied permissions lead to
            // the settings dialog.
            if (AndPermission.hasAlwaysDeniedPermission(GroupPosterActivity.this, deniedPermissions))
            {
                AndPermission.defaultSettingDialog(GroupPosterActivity.this, REQUEST_CODE_SETTING).show();
            }
        }
    };


    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener()
    {

        // Maps the tapped board entry to a platform for sendShare. Both custom keyword entries
        // share to WEIXIN.
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media)
        {
            if (share_media == SHARE_MEDIA.WEIXIN)
            {
                sendShare(SHARE_MEDIA.WEIXIN);
            }
            else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE)
            {
                sendShare(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
            else if (share_media == SHARE_MEDIA.SINA)
            {
                sendShare(SHARE_MEDIA.SINA);
            }
            else if (share_media == SHARE_MEDIA.QQ)
            {
                sendShare(SHARE_MEDIA.QQ);
            }
            else if (share_media == SHARE_MEDIA.QZONE)
            {
                sendShare(SHARE_MEDIA.QZONE);
            }
            else if ("xuehao_share_im".equals(snsPlatform.mKeyword))
            {
                sendShare(SHARE_MEDIA.WEIXIN);
            }
            else if ("xuehao_share_circle".equals(snsPlatform.mKeyword))
            {
                sendShare(SHARE_MEDIA.WEIXIN);
            }
        }
    };

    private UMShareListener shareListener = new UMShareListener()
    {
        @Override
        public void onStart(SHARE_MEDIA share_media)
        {
        }

        @Override
        public void onResult(SHARE_MEDIA platform)
        {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t)
        {
            // Only a failed share shows a message; start, success and cancel are silent.
            ToastUtil.showMessage("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform)
        {
        }
    };

    /**
     * Written by onClick just before the share board opens and read by sendShare when a platform
     * is picked.
     */
    private Bitmap mViewBitmap;

    private void sendShare(SHARE_MEDIA shareMedia)
    {
        // Wraps the poster snapshot taken in onClick; a fresh ShareAction is built for each share,
        // apart from the board's mShareAction.
        UMImage image = new UMImage(this, mViewBitmap);
        new ShareAction(this).setPlatform(shareMedia)
                .withMedia(image)
                .setCallback(shareListener)
                .share();
    }

    private void reqCameraPermission()
    {
        AndPermission.with(this)
                .requestCode(REQ_CODE_PERMISSION_CAMERA)
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(new RationaleListener()
                {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale)
                    {
                        AndPermission.rationaleDialog(GroupPosterActivity.this, rationale).show();
                    }
                })
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Passes the system result to AndPermission, which reports it to permissionListener by
        // request code.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);
    }
}
