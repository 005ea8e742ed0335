/*
 * Hosts the friend list screen. Its title bar's right icon opens a popup menu. Three entries open
 * the create-group, add-friend and add-group screens, and the fourth starts QR scanning. Scanning
 * needs the CAMERA permission. When it is missing, AndPermission requests it, and its result is
 * routed to the methods annotated with the matching request code. Scanner results come back with
 * request code 201 and are passed to QRCodeResultHelper.
 */
package com.rentevan.imlib.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.rentevan.imlib.R;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.permission.AndPermission;
import com.sydaren.impart.permission.PermissionNo;
import com.sydaren.impart.permission.PermissionYes;
import com.sydaren.impart.permission.Rationale;
import com.sydaren.impart.permission.RationaleListener;
import com.sydaren.impart.widget.MessagePopWindow;
import com.sydaren.impart.widget.TitleModule;
import com.sydaren.impart.widget.zxing.QRCodeResultHelper;
import com.sydaren.impart.widget.zxing.android.CaptureActivity;

import java.util.List;

/**
 * 好友列表页
 */
public class FriendListActivity extends BaseActivity implements View.OnClickListener, MessagePopWindow.PopClickListener{
    /**
     * The popup is anchored under the title bar's right icon.
     */
    private MessagePopWindow mPopWindow;
    private ImageView mRightIconView;
    /**
     * Tags the camera request, so the annotated granted and denied methods below receive its
     * result.
     */
    private static final int REQ_CODE_PERMISSION_CAMERA = 100;
    /**
     * The request code given to the settings dialog shown after a permanent denial.
     */
    private static final int REQ_CODE_PERMISSION_SETTING = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.impart_activity_friend_list);
        initView();
    }

    private void initView() {
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.str_friend));
        titleModule.initActionMode(true,false,true,false,true);
        titleModule.setActionRightIcon(R.drawable.impart_icon_add);
        titleModule.setEvent(this);
        mRightIconView = titleModule.getRightIconView();

        mPopWindow = new MessagePopWindow(this);
        mPopWindow.setPopClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.left_event_latout){
            finish();
        }else if (v.getId() == R.id.right_event_latout){
            mPopWindow.showAsDropDown(mRightIconView);
        }

    }

    @Override
    public void popClick(View v) {
        if (v.getId() == R.id.relayout1){
            startActivity(new Intent(this,CreateGroupActivity.class));
        }else if (v.getId() == R.id.relayout2){
            startActivity(new Intent(this,AddFriendActivity.class));
        }else if (v.getId() == R.id.relayout3){
            startActivity(new Intent(this,AddGroupActivity.class));
        }else if (v.getId() == R.id.relayout4){
            clickScan();
        }
    }

    private void clickScan() {
        // With the permission already held, the scanner starts at once. Without it, the scanner
        // starts only from the granted callback.
        if (AndPermission.hasPermission(this, Manifest.permission.CAMERA)){
            startActivityForResult(new Intent(this,CaptureActivity.class),201);
        }else {
            reqCameraPermission();
        }
    }

    /**
     * 权限请求
     */
    private void reqCameraPermission() {
        // When the system asks for a rationale, a rationale dialog is shown before the request
        // continues.
        AndPermission.with(this)
                .requestCode(REQ_CODE_PERMISSION_CAMERA)
                .permission(Manifest.permission.CAMERA)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int i, Rationale rationale) {
                        AndPermission.rationaleDialog(FriendListActivity.this, rationale).show();
                    }
                })
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards results to AndPermission, which calls the @PermissionYes or @PermissionNo
        // method for REQ_CODE_PERMISSION_CAMERA.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results of the scanner started with 201 are handed on. They are passed on
        // regardless of resultCode.
        if (requestCode == 201) {
            QRCodeResultHelper.onQRCodeResult(data);
        }
    }

    /**
     * Called after the camera is granted. It starts the same scanner as clickScan, with the same
     * 201 request code.
     */
    @PermissionYes(REQ_CODE_PERMISSION_CAMERA)
    private void getLocationYes(@NonNull List<String> grantedPermissions) {
        startActivityForResult(new Intent(FriendListActivity.this,CaptureActivity.class),201);
    }

    @PermissionNo(REQ_CODE_PERMISSION_CAMERA)
    private void getLocationNo(@NonNull List<String> deniedPermissions) {

        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, REQ_CODE_PERMISSION_SETTING).show();
        }
    }
}
