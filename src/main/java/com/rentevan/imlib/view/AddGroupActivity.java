/*
 * Shows a page of recommended groups, with links to the group list, group creation, group search
 * and the QR scanner. Recommendations are requested from the group service one page at a time.
 * Each successful response replaces the whole list and advances the page counter, so the change
 * entry shows the next page. Tapping a group opens its chat only when the group entity is marked
 * as joined. Scanning needs the camera permission. When it is missing, AndPermission requests it,
 * the annotated methods below open the scanner once it is granted, and scan results go to
 * QRCodeResultHelper.
 */
package com.rentevan.imlib.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.rentevan.imlib.GroupListActivity;
import com.rentevan.imlib.R;
import com.rentevan.imlib.adapter.RecommendGroupAdapter;
import com.rentevan.imlib.view.chat.group.GroupChatActivity;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.permission.AndPermission;
import com.sydaren.impart.permission.PermissionNo;
import com.sydaren.impart.permission.PermissionYes;
import com.sydaren.impart.permission.Rationale;
import com.sydaren.impart.permission.RationaleListener;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.TitleModule;
import com.sydaren.impart.widget.zxing.QRCodeResultHelper;
import com.sydaren.impart.widget.zxing.android.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class AddGroupActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Adapter over mData; it is refreshed with notifyDataSetChanged after mData is refilled.
     */
    private RecommendGroupAdapter mAdapter;
    /**
     * Groups of the current page. onItemClick reads this list by position, so it must match the
     * rows the adapter shows.
     */
    private List<GroupEntity> mData = new ArrayList<>();
    /**
     * Page of recommended groups to request next; each response moves it one page on, so "change"
     * loads the following page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        initView();
        // initView must run first, because the response callback uses mAdapter.
        initData();
    }

    private void initData() {
        // Requests the page held in page, starting at 1; the response arrives in mNotifyCallBack.
        YueyunClient.getGroupService().reqRecommendGroup(page, mNotifyCallBack);
    }

    private void initView() {
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.str_add_group));
        titleModule.initActionMode(true, false, true, false, false);
        titleModule.setEvent(this);

        findViewById(R.id.tvSearch).setOnClickListener(this);
        findViewById(R.id.llGroupList).setOnClickListener(this);
        findViewById(R.id.llScan).setOnClickListener(this);
        findViewById(R.id.llCreateGroup).setOnClickListener(this);
        findViewById(R.id.tvChange).setOnClickListener(this);

        ListView mRecommendListView = (ListView) findViewById(R.id.recommendListView);
        mAdapter = new RecommendGroupAdapter(this);
        // The adapter is given mData itself, and the callback refills that same list instead of
        // assigning a new one.
        mAdapter.setData(mData);

        mRecommendListView.setAdapter(mAdapter);
        mRecommendListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_event_latout) {
            finish();
        } else if (v.getId() == R.id.llGroupList) {
            startActivity(new Intent(this, GroupListActivity.class));

        } else if (v.getId() == R.id.llScan) {
            scan();

        } else if (v.getId() == R.id.llCreateGroup) {
            startActivity(new Intent(this, CreateGroupActivity.class));

        } else if (v.getId() == R.id.tvChange) {
            // Requests the page after the last one loaded, because each successful response has
            // already advanced page; after page 1 loads, page is 2.
            initData();

        } else if (v.getId() == R.id.tvSearch) {
            startActivity(new Intent(this, SearchGroupActivity.class));
        }
    }

    private INotifyCallBack<UIData> mNotifyCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData arg) {
            if (arg.isRspSuccess()) {
                // The data pair is (count of all recommended groups, groups). A failed response or
                // null data leaves page and the list unchanged.
                Pair<Integer, List<GroupEntity>> data = (Pair) arg.getData();
                if (data == null) {
                    return;
                }
                page++;

                // Clearing first makes each page replace the previous one rather than add to it.
                mData.clear();
                mData.addAll(data.second);

                mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupEntity groupEntity = mData.get(position);
        // A value of 1 opens the group chat with an empty third argument; any other value shows
        // the not-a-member toast.
        if (groupEntity.getIsAddGroup() == 1) {
            GroupChatActivity.jump(this, groupEntity.getGroupId(), "");
        } else {
            ToastUtil.showMessage("您还不是该群成员,点击申请加群吧!");
        }
    }

    private void addGroup(final GroupEntity groupEntity) {
        List<Integer> dataId = new ArrayList<>();
        dataId.add(YueyunClient.getSelfId());
        YueyunClient.getGroupService().reqInviteMembers(YueyunClient.getSelfId(), groupEntity.getGroupId(), groupEntity.getGroupName(), dataId, new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData arg) {
                boolean success = arg.isRspSuccess();
                if (success) {
                    groupEntity.setIsAddGroup(1);
                    mAdapter.notifyDataSetChanged();
                }
                ToastUtil.showMessage(success ? R.string.group_sub_ok : R.string.group_sub_error);
            }
        });
    }

    /**
     * Request code shared by the camera request and the two annotated callbacks below.
     */
    private static final int REQ_CODE_PERMISSION_CAMERA = 100;
    private static final int REQ_CODE_PERMISSION_SETTING = 300;

    /**
     * Only CAMERA is checked here; the add-friend page also asks for storage.
     */
    private void scan() {
        if (AndPermission.hasPermission(this, android.Manifest.permission.CAMERA)) {
            Intent intent = new Intent(this, CaptureActivity.class);
            // Request code 201 is the one onActivityResult passes to QRCodeResultHelper.
            startActivityForResult(intent, 201);
        } else {
            // Do not have permission, request it now.
            reqCameraPermission();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, and QRCodeResultHelper receives data exactly as it was
        // delivered.
        if (requestCode == 201) {
            QRCodeResultHelper.onQRCodeResult(data);
        }
    }

    private Dialog initializeContentDialog() {
        Dialog mDialog = new Dialog(this, R.style.normal_dialog);
        mDialog.setContentView(R.layout.dialog_show_invite_layout);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(p);
        mDialog.setCanceledOnTouchOutside(true);
        return mDialog;
    }

    /**
     * 请求摄像头权限
     */
    private void reqCameraPermission() {
        // Requests CAMERA under REQ_CODE_PERMISSION_CAMERA and shows AndPermission's rationale
        // dialog if the system asks for one. The result comes back through
        // onRequestPermissionsResult.
        AndPermission.with(this).requestCode(REQ_CODE_PERMISSION_CAMERA).permission(android.Manifest.permission.CAMERA).rationale(new RationaleListener() {
            @Override
            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                AndPermission.rationaleDialog(AddGroupActivity.this, rationale).show();
            }
        }).send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Do not forget ! AndPermission.onRequestPermissionsResult
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    // 成功回调的方法，用注解即可，里面的数字是请求时的requestCode。
    @PermissionYes(REQ_CODE_PERMISSION_CAMERA)
    private void getLocationYes(List<String> grantedPermissions) {
        // Uses the same request code 201 as scan(), so onActivityResult handles both paths the
        // same way.
        Intent intent = new Intent(AddGroupActivity.this, CaptureActivity.class);
        startActivityForResult(intent, 201);
    }

    // 失败回调的方法，用注解即可，里面的数字是请求时的requestCode。
    @PermissionNo(REQ_CODE_PERMISSION_CAMERA)
    private void getLocationNo(List<String> deniedPermissions) {
        // Only a permanent denial opens the settings dialog; a plain denial is silent, and the
        // next scan tap asks again.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, REQ_CODE_PERMISSION_SETTING).show();
        }
    }
}
