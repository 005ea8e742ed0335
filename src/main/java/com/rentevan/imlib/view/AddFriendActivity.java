/*
 * Lets the signed-in user add friends: a scan entry opens the QR scanner, a contacts entry opens
 * the phone book, and the share entries send an invite text that is built once in initView. The
 * scanner and contacts entries check runtime permissions first. When a permission is missing,
 * AndPermission requests it. The result comes back in onRequestPermissionsResult, and
 * permissionListener routes it by request code to open the same screen the click would have
 * opened. Scanner results return through onActivityResult and go to QRCodeResultHelper. The
 * activity's own onClick handles the title bar's back area and the search box; mOnClickListener
 * handles the other entries.
 */
package com.rentevan.imlib.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.util.Base64;
import android.view.View;

import com.rentevan.imlib.R;
import com.rentevan.imlib.view.search.SearchFriendResultActivity;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.base.web.ShareUtil;
import com.sydaren.impart.permission.AndPermission;
import com.sydaren.impart.permission.PermissionListener;
import com.sydaren.impart.permission.Rationale;
import com.sydaren.impart.permission.RationaleListener;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.TitleModule;
import com.sydaren.impart.widget.zxing.QRCodeResultHelper;
import com.sydaren.impart.widget.zxing.android.CaptureActivity;

import java.util.List;

/**
 * 邀请好友页面
 */
public class AddFriendActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code of the scanner launch, handled in onActivityResult.
     */
    public static final int REQUEST_RECODE = 200;
    public static final int REQUEST_CONTACT = 1000;
    /**
     * Request code for the contacts permission; permissionListener.onSucceed matches it to open
     * the phone book.
     */
    private static final int REQ_CODE_PERMISSION_READ_CONTACTS = 1001;
    /**
     * Request code passed to the default settings dialog that is shown when a permission has been
     * denied permanently.
     */
    private static final int REQUEST_CODE_SETTING = 300;
    /**
     * Request code for the camera and storage pair; permissionListener.onSucceed matches it to
     * open the scanner.
     */
    private static final int REQ_CODE_PERMISSION_CAMERA = 1002;

    /**
     * Invite text sent by every share entry. It is null until initView builds it from the user's
     * name and the encoded invite info.
     */
    private String mInviteContent;

    /**
     * Starts this page; the page reads no extras, so the intent carries none.
     */
    public static void jump(Context context) {
        Intent intent = new Intent(context, AddFriendActivity.class);
        context.startActivity(intent);
    }

    /**
     * Handles the scan, contacts, own-code and share entries registered in initView, and tells
     * them apart by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rlScan) {
                // Both camera and storage must already be granted; if either is missing,
                // reqCameraPermission asks for both together.
                if (AndPermission.hasPermission(AddFriendActivity.this, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Already have permission, do the thing
                    jumpToScanQrcode();
                } else {
                    // Do not have permission, request it now.
                    reqCameraPermission();
                }
            } else if (v.getId() == R.id.rlContact) {
                if (AndPermission.hasPermission(AddFriendActivity.this, android.Manifest.permission.READ_CONTACTS)) {
                    // Already have permission, do the thing
                    jumpToContacts();
                } else {
                    // Do not have permission, request it now.
                    reqReadContactsPermission();
                }

            } else if (v.getId() == R.id.llMyCoede) {
                // Opens the own-code page by its class name through ActivityRouter rather than by
                // a class reference.
                ActivityRouter.jump(AddFriendActivity.this, "com.dravivan.app.view.personalcenter.MyTwoCodeActivity");

            } else if (v.getId() == R.id.llShareWeChat) {
                // Shares the invite text through ShareUtil to the WEIXIN target; the circle and
                // QZONE entries differ only in their SHARE_MEDIA target.
                ShareUtil.getInstance().sendShareText(AddFriendActivity.this, SHARE_MEDIA.WEIXIN, mInviteContent);

            } else if (v.getId() == R.id.llShareWXCircle) {
                ShareUtil.getInstance().sendShareText(AddFriendActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, mInviteContent);

            } else if (v.getId() == R.id.llShareQQ) {
                // This target skips ShareUtil. It sends a plain-text ACTION_SEND intent to a fixed
                // component in the package that isQQClientAvailable looks for, so it runs only
                // after that check finds the package installed.
                if (isQQClientAvailable(AddFriendActivity.this)) {
                    Intent it = new Intent(Intent.ACTION_SEND);
                    it.setType("text/plain");
                    it.putExtra(Intent.EXTRA_SUBJECT, "分享");
                    it.putExtra(Intent.EXTRA_TEXT, mInviteContent);
                    // NEW_TASK starts the receiving activity in its own task.
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    it.setComponent(new ComponentName("com.tencent.mobileqq",
                            "com.tencent.mobileqq.activity.JumpActivity"));
                    startActivity(it);
                } else {
                    // Without that package the explicit component could not be resolved, so a
                    // toast is shown instead.
                    ToastUtil.showMessage("您需要安装QQ客户端");
                }

            } else if (v.getId() == R.id.llShareQzone) {
                ShareUtil.getInstance().sendShareText(AddFriendActivity.this, SHARE_MEDIA.QZONE, mInviteContent);

            } else {
                // Any view id not matched above closes the page.
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run after setContentView, because it looks up every view and builds the
        // invite text.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_invite_friend);
        initView();
    }

    private void initView() {
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.str_add_friend));
        titleModule.initActionMode(true, false, true, false, false);
        // Title bar clicks are sent to this activity, so its onClick handles them.
        titleModule.setEvent(this);

        // The search box is handled by the activity's onClick, not by mOnClickListener.
        findViewById(R.id.tvSearch).setOnClickListener(this);

        // The format arguments are the user's name, the invite_add_friend string, and
        // getInviteInfo() encoded in Base64 with flags 0 (DEFAULT), which pads and appends a
        // newline. For example, self id 42 gives "1:42", which encodes to "MTo0Mg==" followed by a
        // newline.
        mInviteContent = String.format(getString(R.string.invite_friend), YueyunClient.getSelfInfo().getUserName(),
                getString(R.string.invite_add_friend), Base64.encodeToString(getInviteInfo().getBytes(), 0));

        findViewById(R.id.rlScan).setOnClickListener(mOnClickListener);
        findViewById(R.id.rlContact).setOnClickListener(mOnClickListener);
        findViewById(R.id.llMyCoede).setOnClickListener(mOnClickListener);
        findViewById(R.id.llShareWeChat).setOnClickListener(mOnClickListener);
        findViewById(R.id.llShareWXCircle).setOnClickListener(mOnClickListener);
        findViewById(R.id.llShareQQ).setOnClickListener(mOnClickListener);
        findViewById(R.id.llShareQzone).setOnClickListener(mOnClickListener);
    }

    /**
     * 拼装邀请信息(1:0000)。
     * 1表示用户
     * 0000 表示ID
     *
     * @return 邀请信息
     */
    private String getInviteInfo() {
        // The id is appended as decimal text, so id 42 gives "1:42"; initView then Base64-encodes
        // the result.
        return "1:" + YueyunClient.getSelfId();
    }

    /**
     * 判断qq是否可用
     *
     * @param context
     * @return
     */
    public static boolean isQQClientAvailable(Context context) {
        // Looks for an exact package-name match among all installed packages; a null list counts
        // as not installed.
        final PackageManager packageManager = context.getPackageManager();
        // Flags 0 asks only for basic package info, which is enough for the name check.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        // Reached when the list is null or no entry matches.
        return false;
    }

    /**
     * 进入手机通讯录界面
     */
    private void jumpToContacts() {
        // Reached from a click when READ_CONTACTS is already held, or from permissionListener
        // after it is granted.
        PhoneBookActivity.jump(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data is dropped before the request code is looked at; resultCode is not
        // checked.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_RECODE:
                QRCodeResultHelper.onQRCodeResult(data);
                break;
        }
    }

    /**
     * 扫一扫二维码扫描界面
     */
    private void jumpToScanQrcode() {

        // Reached from a click when camera and storage are already held, or from
        // permissionListener after they are granted.
        Intent intent = new Intent(this, CaptureActivity.class);
        // Uses REQUEST_RECODE, which the switch in onActivityResult matches, so scan results are
        // passed to QRCodeResultHelper here.
        startActivityForResult(intent, REQUEST_RECODE);
    }

    /**
     * Hands the system result to AndPermission with permissionListener, which then gets onSucceed
     * or onFailed with the original request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Do not forget ! AndPermission.onRequestPermissionsResult
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);
    }

    /**
     * 请求摄像头权限
     */
    public void reqCameraPermission() {
        // Asks for camera and storage together under REQ_CODE_PERMISSION_CAMERA. If the system
        // calls for a rationale, AndPermission's rationale dialog is shown before the request goes
        // on.
        AndPermission.with(this).requestCode(REQ_CODE_PERMISSION_CAMERA).permission(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE).rationale(new RationaleListener() {
            @Override
            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                AndPermission.rationaleDialog(AddFriendActivity.this, rationale).show();
            }
        }).send();
    }

    /**
     * 请求读取通讯录权限
     */
    public void reqReadContactsPermission() {
        // Same flow as reqCameraPermission, for READ_CONTACTS alone under
        // REQ_CODE_PERMISSION_READ_CONTACTS.
        AndPermission.with(this).requestCode(REQ_CODE_PERMISSION_READ_CONTACTS).permission(android.Manifest.permission.READ_CONTACTS).rationale(new RationaleListener() {
            @Override
            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                AndPermission.rationaleDialog(AddFriendActivity.this, rationale).show();
            }
        }).send();
    }

    /**
     * Receives the permission results forwarded by onRequestPermissionsResult and resumes the
     * action the click started.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            switch (requestCode) {
                // Request codes other than these two are ignored.
                case REQ_CODE_PERMISSION_READ_CONTACTS:
                    jumpToContacts();
                    break;
                case REQ_CODE_PERMISSION_CAMERA:
                    jumpToScanQrcode();
                    break;
            }
        }

        // A plain denial does nothing, so the next click asks again; only a permanent denial leads
        // to the settings dialog.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            // 是否有不再提示并拒绝的权限。
            if (AndPermission.hasAlwaysDeniedPermission(AddFriendActivity.this, deniedPermissions)) {
                // 用默认的提示语。
                AndPermission.defaultSettingDialog(AddFriendActivity.this, REQUEST_CODE_SETTING).show();
            }
        }
    };

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.left_event_latout) {
            finish();
        } else if (view.getId() == R.id.tvSearch) {
            // Opens the search result page, passing the search_key_error string as its argument.
            SearchFriendResultActivity.jump(this, getString(R.string.search_key_error));
        }
    }
}
