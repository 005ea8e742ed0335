/*
 * Builds the add-friend screen: it wires the title and search handlers, builds one invite text,
 * and routes taps on the scan, contacts, own-code and share rows. Scan and contact taps check
 * runtime permissions through AndPermission first, and open the QR capture screen or the phone
 * book either at once or from the grant callback. The capture screen is started for a result under
 * REQUEST_RECODE, and onActivityResult passes a non-null result to QRCodeResultHelper. Every share
 * row sends the same mInviteContent, which is built once in initView.
 */
package com.ralnelio.imlib.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.view.View;

import butterknife.BindView;

import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.util.ActivityRouter;
import com.ralnelio.baselib.view.ShareUtil;
import com.ralnelio.baselib.widget.TitleView;
import com.sydaren.impart.widget.zxing.QRCodeResultHelper;
import com.sydaren.impart.widget.zxing.android.CaptureActivity;
import com.ralnelio.imlib.R;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class AddFriendActivity extends QBaseActivity implements View.OnClickListener, TitleView.OnBaseTitleClick {

    /**
     * Request code for the capture screen; onActivityResult acts only on this code.
     */
    public static final int REQUEST_RECODE = 200;
    public static final int REQUEST_CONTACT = 1000;
    @BindView(R.id.title_view)
    TitleView title_view;
    /**
     * Set in initView and read by every share branch, so it stays null until loadView has run.
     */
    private String mInviteContent;
    // 读取通讯录权限请求码
    private static final int REQ_CODE_PERMISSION_READ_CONTACTS = 1001;
    // 拍照权限请求码
    private static final int REQ_CODE_PERMISSION_CAMERA = 1002;

    private static final int REQUEST_CODE_SETTING = 300;

    public static void jump(Context context){
        context.startActivity(new Intent(context, AddFriendActivity.class));
    }

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_base_invite_friend;
    }

    @Override
    protected void loadView() {
        initView();
    }

    @Override
    protected void loadData() {

    }

    private void initView(){
        title_view.setOnBaseTitleClick(this);
        findViewById(R.id.tvSearch).setOnClickListener(this);
        // The format fills three placeholders: own user name, the add-friend text and the Base64
        // of getInviteInfo. Base64.DEFAULT wraps its output and ends it with a line break, so for
        // invite info "1:42" the last part is "MTo0Mg==" plus a newline.
        mInviteContent = String.format(getString(R.string.invite_friend),
                YueyunClient.getSelfInfo().getUserName(),
                getString(R.string.invite_add_friend), Base64.encodeToString(getInviteInfo().getBytes(), Base64.DEFAULT));
        findViewById(R.id.rlScan).setOnClickListener(mOnClickListener);
        findViewById(R.id.rlContact).setOnClickListener(mOnClickListener);
        findViewById(R.id.llMyCoede).setOnClickListener(mOnClickListener);
        findViewById(R.id.llShareWeChat).setOnClickListener(mOnClickListener);
        findViewById(R.id.llShareWXCircle).setOnClickListener(mOnClickListener);
        findViewById(R.id.llShareQQ).setOnClickListener(mOnClickListener);
        findViewById(R.id.llShareQzone).setOnClickListener(mOnClickListener);
    }

    private String getInviteInfo(){
        // The int 1 joins the string ":" through string concatenation, so a self id of 42 gives
        // "1:42".
        return 1 + ":" + YueyunClient.getSelfId();
    }

    /**
     * 请求读取通讯录权限
     */
    private void reqReadContactsPermission() {
        // On grant the phone book opens; on denial the callback is empty, so the tap has no
        // visible result.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.READ_CONTACTS")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        jumpToContacts();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {

                    }
                }).start();
    }

    /**
     * 扫码权限
     */
    private void reqCameraPermission() {
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        jumpToScanQrcode();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {

                    }
                }).start();
    }

    /**
     * Walks the full installed-package list and returns true on the first exact name match. It
     * returns false when the list is null or holds no match.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Dispatches on the view id; any id not matched falls through to finish().
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.rlScan){
                // The scanner opens directly only when both permissions are already held;
                // otherwise the request's grant callback opens it.
                if (AndPermission.hasPermissions(AddFriendActivity.this,
                        "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    jumpToScanQrcode();
                } else {
                    reqCameraPermission();
                }
            }else if(v.getId() == R.id.rlContact){
                if (AndPermission.hasPermissions(AddFriendActivity.this, "android.permission.READ_CONTACTS")) {
                    jumpToContacts();
                } else {
                    reqReadContactsPermission();
                }
            }else if(v.getId() == R.id.llMyCoede){
                // The target is named by a class-name string through ActivityRouter, so this
                // module holds no compile-time reference to it.
                ActivityRouter.jump(AddFriendActivity.this,"com.ralnelio.xfly.view.CodeActivity");
            }else if(v.getId() == R.id.llShareWeChat){
                ShareUtil.getInstance().sendShareText(AddFriendActivity.this, SHARE_MEDIA.WEIXIN, mInviteContent);
            }else if(v.getId() == R.id.llShareWXCircle){
                ShareUtil.getInstance().sendShareText(AddFriendActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, mInviteContent);
            }else if(v.getId() == R.id.llShareQQ){
                if(isQQClientAvailable(AddFriendActivity.this)){
                    // The explicit component skips the system chooser and sends the plain-text
                    // invite straight to that client's activity in a new task.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // 设置分享的标题
                    intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                    intent.putExtra(Intent.EXTRA_TEXT, mInviteContent);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(new ComponentName("com.tencent.mobileqq",
                            "com.tencent.mobileqq.activity.JumpActivity"));
                    startActivity(intent);
                }else{
                    // Reached when isQQClientAvailable finds no matching package.
                    ToastUtils.show("您需要安装QQ客户端");
                }
            }else if(v.getId() == R.id.llShareQzone){
                ShareUtil.getInstance().sendShareText(AddFriendActivity.this, SHARE_MEDIA.QZONE, mInviteContent);
            }else{
                finish();
            }
        }
    };

    /**
     * 跳转到添加通讯录联系人
     */
    private void jumpToContacts() {
        PhoneBookActivity.jump(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
     * 跳转到二维码扫描
     */
    private void jumpToScanQrcode() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_RECODE);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.rl_left) {
            finish();
        } else if (v.getId() == R.id.tvSearch) {
            SearchFriendResultActivity.jump(AddFriendActivity.this);
        }
    }
}
