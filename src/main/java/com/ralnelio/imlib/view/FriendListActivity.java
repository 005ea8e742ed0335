/*
 * Lists the user's friends in a RecyclerView with a letter side bar for jumping to sections, and
 * opens a chat when a friend is tapped. loadView builds the presenter, popup, adapter and
 * listeners; loadData then asks the presenter for the list, which comes back through
 * handleFriendList. The title bar's right button opens a popup offering add-friend or QR scan.
 * Scanning needs camera permission, and its result returns under request code 201 to the QR
 * helper.
 */
package com.ralnelio.imlib.view;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.widget.SideBar;
import com.ralnelio.baselib.widget.TitleView;
import com.sydaren.impart.widget.zxing.QRCodeResultHelper;
import com.sydaren.impart.widget.zxing.android.CaptureActivity;
import com.ralnelio.imlib.R;
import com.ralnelio.imlib.R2;
import com.ralnelio.imlib.adapter.FirendListAdapter;
import com.ralnelio.imlib.contract.FriendListContract;
import com.ralnelio.imlib.dialog.MessagePopWindow;
import com.ralnelio.imlib.presenter.FriendListPresenter;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.LinkedList;
import java.util.List;

public class FriendListActivity extends QBaseActivity implements FriendListContract.View,
        TitleView.OnBaseTitleClick, MessagePopWindow.PopClickListener, OnItemClickListener {

    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    @BindView(R2.id.sideBar)
    SideBar sideBar;
    @BindView(R2.id.title_view)
    TitleView mTitleView;

    private FirendListAdapter mAdapter;
    private MessagePopWindow mMessagePopWindow;
    private FriendListContract.Presenter mPresenter;
    /**
     * Shared by reference with the adapter, so changes made here show up after a notify; it is
     * also the source that item positions index into.
     */
    private List<UserEntity> mFriends = new LinkedList<>();

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_friend_list;
    }

    @Override
    protected void loadView() {
        // The instance is discarded here; mPresenter is set only through setPresenter, which must
        // happen before loadData calls reqFriendList.
        new FriendListPresenter(this);
        // Reassigns the same title view that the binding already set.
        mTitleView = findViewById(R.id.title_view);
        mTitleView.setOnBaseTitleClick(this);

        mMessagePopWindow = new MessagePopWindow(this);
        mMessagePopWindow.setPopClickListener(this);

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FirendListAdapter(mFriends);
        recycleView.setAdapter(mAdapter);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String
                                                        s) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    recycleView.scrollToPosition(position);
                }
            }
        });

        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        mPresenter.reqFriendList();
    }

    @Override
    public void handleFriendList(List<UserEntity> friends) {
        // Appends rather than replaces, so a second delivery would add the friends again.
        mFriends.addAll(friends);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void setPresenter(FriendListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.rl_right_one) {
            // The popup is anchored below the right title button.
            mMessagePopWindow.showAsDropDown(mTitleView.findViewById(R.id.rl_right_one));

        } else if (v.getId() == R.id.rl_left) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is recycled and dropped once, guarded against a null presenter.
        if (mPresenter != null) {
            mPresenter.recycle();
            mPresenter = null;
        }
    }


    @Override
    public void popClick(View v) {

        if (v.getId() == R.id.relayout1) {
            startActivity(new Intent(this, AddFriendActivity.class));
        } else if (v.getId() == R.id.relayout2) {
            scan();//扫一扫
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The click position indexes mFriends directly, which holds only because the adapter shows
        // that same list.
        UserEntity userEntity = mFriends.get(position);
        SingleChatActivity.jump(userEntity.getUserId(), userEntity.getUserName(), this);
    }


    private void scan() {
        // With camera permission already granted the scanner opens at once; otherwise permission
        // is requested first.
        if (AndPermission.hasPermissions(this, Manifest.permission.CAMERA)) {
            Intent intent = new Intent(this, CaptureActivity.class);
            // 201 is the request code that onActivityResult checks.
            startActivityForResult(intent, 201);
        } else {
            reqCameraPermission();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 201 is handed to the QR helper, whatever the result code.
        if (requestCode == 201) {
            QRCodeResultHelper.onQRCodeResult(data);
        }
    }

    /**
     * 请求相机权限
     */
    private void reqCameraPermission() {
        // Asks for camera and storage access together; on grant it opens the scanner with code
        // 201, and on denial nothing happens.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Intent intent = new Intent(FriendListActivity.this, CaptureActivity.class);
                        startActivityForResult(intent, 201);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .start();
    }
}
