/*
 * Shows one user's profile, chosen by the USER_ID extra. It offers chatting for a friend or a
 * friend request for anyone else, and a title bar menu can delete a friend. onCreate registers for
 * user-change notifications before loading, and onDestroy unregisters. Head, name and nickname
 * come from the local friend data through updateUserInfo; the signature comes from an extra-info
 * request. Add, delete and extra-info responses all arrive in mCallBack, which tells them apart by
 * function id and re-reads isFriend to keep mIsFriend and the button label current.
 */
package com.rentevan.imlib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rentevan.imlib.R;
import com.rentevan.imlib.view.chat.single.SingleChatActivity;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.friend.entities.UserChangedNotify;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.TitleModule;
import com.sydaren.impart.widget.dialog.DialogListener;
import com.sydaren.impart.widget.dialog.DialogUtil;
import com.sydaren.impart.widget.headview.HeadView;

public class ContactInfoActivity extends BaseActivity implements View.OnClickListener {
    private HeadView mHeadView;
    private TextView mTvUserName, mTvSignature, mTvNiceName;
    private int mUserID;//好友ID
    /**
     * Set at load and re-read from the friend service after every add or delete response. It
     * decides what the button and the menu do.
     */
    private boolean mIsFriend;
    private Button mBtnSend;
    /**
     * Menu dialog from showDialogMenu, kept so the delete response can dismiss it.
     */
    private Dialog mDialog;

    /**
     * Passes the user id as the USER_ID extra that onCreate reads.
     */
    public static void startActivity(Context ctx, int userID) {
        Intent intent = new Intent(ctx, ContactInfoActivity.class);
        intent.putExtra("USER_ID", userID);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_info);
        // A missing extra yields user id 0.
        mUserID = getIntent().getIntExtra("USER_ID", 0);
        initView();
        // Registered before initData sends its requests, so notifications that arrive after those
        // requests reach mNotify.
        registerNotify();
        initData();
    }

    private void initData() {
        mIsFriend = YueyunClient.getFriendService().isFriend(mUserID);
        if (!mIsFriend) {
            // For a non-friend, the cached full-size and thumbnail head files are deleted before
            // basic info is requested. The request has a null callback, so head and name are
            // filled in only when mNotify runs.
            String fileId = YFileHelper.getHeadFileId(mUserID);
            YFileHelper.delFileById(fileId);
            YFileHelper.delThumbFileById(fileId);
            YueyunClient.getFriendService().reqUserBasicInfo(mUserID, null);
        } else {
            updateUserInfo();
        }
        mBtnSend.setText(getString(mIsFriend ? R.string.str_send_message : R.string.str_add_friend));
        // Requested for friends and non-friends alike; mCallBack sets the signature from the
        // response.
        YueyunClient.getFriendService().reqUserExtraInfo(mUserID, mCallBack);
    }

    private void initView() {
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.str_user_info));
        titleModule.initActionMode(true, false, true, false, true);
        titleModule.setActionRightIcon(R.drawable.icon_more);
        titleModule.setEvent(this);

        mHeadView = (HeadView) findViewById(R.id.headView);
        mTvUserName = (TextView) findViewById(R.id.tv_userName);
        mTvSignature = (TextView) findViewById(R.id.tv_signature);
        mTvNiceName = (TextView) findViewById(R.id.tv_niceName);
        mBtnSend = (Button) findViewById(R.id.btn_send);
        mBtnSend.setOnClickListener(this);

        findViewById(R.id.tv_circle).setOnClickListener(this);
    }

    private void updateUserInfo() {
        // Both text views are filled from getUserNick; the second wraps it in the str_s_nicename
        // format.
        mHeadView.displayThumbHead(mUserID);
        mTvUserName.setText(YueyunClient.getFriendService().getUserNick(mUserID));
        mTvNiceName.setText(String.format(getString(R.string.str_s_nicename), YueyunClient.getFriendService().getUserNick(mUserID)));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.left_event_latout) {
            finish();
        } else if (view.getId() == R.id.btn_send) {
            // mIsFriend is read at click time, so the action follows the latest add or delete
            // response.
            if (mIsFriend) {
                SingleChatActivity.jump(this, String.valueOf(mUserID));
            } else {
                // Sends the request with the signed-in user's name; the outcome arrives in
                // mCallBack under FUNC_ID_ADD_FRIEND.
                YueyunClient.getFriendService().reqAddFriend(mUserID, YueyunClient.getAuthService().getSelfName(), mCallBack);
            }
        } else if (view.getId() == R.id.right_event_latout) {
            showDialogMenu();
        } else if (view.getId() == R.id.tv_circle) {
            Bundle bundle = new Bundle();
            bundle.putInt("USER_ID", mUserID);
            bundle.putInt("TYPE", 2);//1:自己  2：好友
            ActivityRouter.jump(this, "com.dravivan.app.view.UserCircleActivity", bundle);
        }
    }

    private void showDialogMenu() {
        // Shows a single-entry menu whose label and action are fixed from mIsFriend when it is
        // shown. A click dismisses it first, then asks to confirm a delete or sends a friend
        // request.
        mDialog = DialogUtil.showMenuDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mIsFriend) {
                    showAlertTip();
                } else {
                    YueyunClient.getFriendService().reqAddFriend(mUserID, YueyunClient.getAuthService().getSelfName(), mCallBack);
                }
            }
        }, new String[]{getString(mIsFriend ? R.string.str_delete_friend : R.string.str_add_friend)});
    }

    /**
     * 确定删除好友吗？对话框
     */
    private void showAlertTip() {
        // delFriend runs only when this confirmation is clicked.
        showAlertTip(getString(R.string.str_delete_friend_tip), new DialogListener() {
            @Override
            public void onDialogClick(View v) {
                delFriend();
            }
        }, null);
    }

    protected void delFriend() {
        // The progress indicator stays up until the FUNC_ID_DEL_FRIEND response reaches mCallBack,
        // which dismisses it.
        showProgress(R.string.deleting_friend);
        YueyunClient.getFriendService().reqDelFriend(mUserID, mCallBack);
    }

    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData result) {
            // 318767113: 用户扩展信息，318767106: 添加好友，318767109: 删除好友
            if (result.getFuncId() == FriendDefine.FUNC_ID_GET_USER_EXTRA_INFO) {
                UserEntity userEntity = (UserEntity) result.getData();
                // A null entity leaves the signature text unchanged; an empty signature shows the
                // str_no_signature text instead.
                if (userEntity != null)
                    mTvSignature.setText(String.format(getString(R.string.str_s_signature), TextUtils.isEmpty(userEntity.getSignature()) ? getString(R.string.str_no_signature) : userEntity.getSignature()));
            } else if (result.getFuncId() == FriendDefine.FUNC_ID_ADD_FRIEND) {
                // The label follows what isFriend reports after the response, not the success
                // flag; only the toast reflects success.
                mIsFriend = YueyunClient.getFriendService().isFriend(mUserID);
                mBtnSend.setText(getString(mIsFriend ? R.string.str_send_message : R.string.str_add_friend));
                ToastUtil.showMessage(result.isRspSuccess() ? getString(R.string.str_add_friend_wait) : getString(R.string.add_friend_error));
            } else if (result.getFuncId() == FriendDefine.FUNC_ID_DEL_FRIEND) {
                mIsFriend = YueyunClient.getFriendService().isFriend(mUserID);
                mBtnSend.setText(getString(mIsFriend ? R.string.str_send_message : R.string.str_add_friend));
                // Closes the menu dialog along with the progress indicator shown by delFriend.
                DialogUtil.dismiss(mDialog);
                dismissProgress();
                ToastUtil.showMessage(getString(result.isRspSuccess() ? R.string.del_friend_success : R.string.del_friend_error));
            }
        }
    };

    /**
     * Redraws head, name and nickname from local data on every user-change notification delivered
     * while registered.
     */
    private INotifyCallBack mNotify = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData arg) {
            // 318767616: 用户信息变化通知
            if (arg.getFuncId() == FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY) {
                UserChangedNotify notify = (UserChangedNotify) arg.getData();
                // 更新好友信息(同步服务器中的个人信息)
                updateUserInfo();
            }
        }
    };

    private void registerNotify() {
        YueyunClient.getFriendService().registNotifier(FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY, mNotify);
    }

    private void unRegisterNotify() {
        YueyunClient.getFriendService().unRegistNotifier(FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY, mNotify);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the friend service stops calling mNotify, which updates this activity's
        // views, after the activity is destroyed.
        unRegisterNotify();
    }
}
