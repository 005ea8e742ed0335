/*
 * Shows one user's profile, chosen by the user id passed in the intent, and lets the viewer
 * message or add that user. loadView reads the id and registers the user-change notifier, then
 * loadData checks friendship once, fills the name views or asks for basic info, and requests the
 * signature. Replies arrive in mCallBack, sorted by function id, while mNotify redraws the names
 * whenever a user-change notify comes in. onDestroy unregisters the notifier registered in
 * loadView.
 */
package com.ralnelio.imlib.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.widget.HeadView;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.imlib.R;
import com.ralnelio.imlib.R2;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.friend.entities.UserChangedNotify;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 联系人信息页面
 */
public class ContactInfoActivity extends QBaseActivity implements TitleView.OnBaseTitleClick, View.OnClickListener {

    @BindView(R2.id.headView)
    HeadView mHeadView;
    @BindView(R2.id.tv_niceName)
    TextView mTvNiceName;
    @BindView(R2.id.tv_userName)
    TextView mTvUserName;
    @BindView(R2.id.btn_send)
    QMUIRoundButton mBtnSend;
    @BindView(R2.id.titleView)
    TitleView titleView;
    @BindView(R2.id.tv_signature)
    TextView mTvSignature;

    @BindView(R2.id.btn_update_remark)
    QMUIRoundButton mUpdateRemark;
    /**
     * Read from the "USER_ID" extra; 0 when the extra is absent.
     */
    private int mUserID;
    /**
     * Chooses between the friend and non-friend paths in loadData, updateUserInfo and the send
     * button.
     */
    private boolean mIsFriend;

    public static void startActivity(Context context, int userId) {
        // The extra key must match the one read in loadView.
        context.startActivity(new Intent(context, ContactInfoActivity.class).putExtra("USER_ID", userId));
    }

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_contact_info;
    }

    @Override
    protected void loadView() {
        mUserID = getIntent().getIntExtra("USER_ID", 0);
        // Registered before loadData runs, so the notify that follows reqUserBasicInfo can reach
        // mNotify.
        registerNotify();
        titleView.setOnBaseTitleClick(this);
        mBtnSend.setOnClickListener(this);
        mUpdateRemark.setOnClickListener(this);

    }

    @Override
    protected void loadData() {
        // Friendship is checked once here; the add-friend reply only changes the button text, and
        // mIsFriend is refreshed only when code FUNC_ID_DEL_FRIEND arrives.
        mIsFriend = YueyunClient.getFriendService().isFriend(mUserID);
        if (!mIsFriend) {
            // For a non-friend, the cached head file and its thumbnail under the id from
            // getHeadFileId are deleted before basic info is requested.
            String headfieldId = YFileHelper.getHeadFileId(mUserID);//获取头像
            YFileHelper.delFileById(headfieldId);
            YFileHelper.delThumbFileById(headfieldId);
            // No callback is passed, so the screen is refreshed only through the NOTIFY_ID_USER_CHANGE_NOTIFY
            // notifier registered in loadView.
            YueyunClient.getFriendService().reqUserBasicInfo(mUserID, null);//获取用户基本信息
        } else {
            updateUserInfo();
        }
        // Friends see "send message" and the remark button; non-friends see "add friend" and no
        // remark button.
        mBtnSend.setText(getString(mIsFriend ? R.string.str_send_message : R.string.str_add_friend));
        mUpdateRemark.setVisibility(mIsFriend ? View.VISIBLE : View.GONE);
        // The signature is requested for friends and non-friends alike and arrives in mCallBack
        // under code FUNC_ID_GET_USER_EXTRA_INFO.
        YueyunClient.getFriendService().reqUserExtraInfo(mUserID, mCallBack);//获取用户签名信息
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        // The head is drawn from the id as a string on both paths.
        mHeadView.displayThumbHead(String.valueOf(mUserID));

        // Both branches apply the same display rule and differ only in the source: the friend
        // table for friends, the basic-info table for others. A null entity leaves the views
        // unchanged.
        if (mIsFriend) {
            UserEntity entity = YueyunClient.getFriendService().queryFriend(mUserID);
            if (entity != null) {
                // Without a remark, the nickname line is hidden and the main line shows the user
                // name or id; with a remark, the remark becomes the main line and the nickname
                // moves into the formatted str_s_nicename line.
                if (TextUtils.isEmpty(entity.getRemarkName())) {
                    mTvNiceName.setVisibility(View.GONE);
                    mTvUserName.setText(entity.getUserNameOrIid());
                } else {
                    mTvNiceName.setVisibility(View.VISIBLE);
                    mTvNiceName.setText(String.format(getString(R.string.str_s_nicename), YueyunClient.getFriendService().getUserNick(mUserID)));
                    mTvUserName.setText(entity.getRemarkName());
                }
            }

        } else {
            UserEntity entity = YueyunClient.getFriendService().queryUserBasicInfoDB(mUserID);
            if (entity != null) {

                if (TextUtils.isEmpty(entity.getRemarkName())) {
                    mTvNiceName.setVisibility(View.GONE);
                    mTvUserName.setText(entity.getUserNameOrIid());
                } else {
                    mTvNiceName.setVisibility(View.VISIBLE);
                    mTvNiceName.setText(String.format(getString(R.string.str_s_nicename), YueyunClient.getFriendService().getUserNick(mUserID)));
                    mTvUserName.setText(entity.getRemarkName());
                }
            }

        }


    }


    private void registerNotify() {
        // The same mNotify instance must be passed to unRegistNotifier, or the registration stays.
        YueyunClient.getFriendService().registNotifier(FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY, mNotify);
    }

    private void unRegisterNotify() {
        YueyunClient.getFriendService().unRegistNotifier(FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY, mNotify);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops user-change notifies from reaching this destroyed activity.
        unRegisterNotify();
    }

    @Override
    public void onClick(View v) {

        // rl_left comes from the title bar, which reaches this method through setOnBaseTitleClick.
        if (v.getId() == R.id.rl_left) {
            finish();
        } else if (v.getId() == R.id.btn_send) {
            if (mIsFriend) {
                //发消息
                UserEntity entity = YueyunClient.getFriendService().queryFriend(mUserID);
                // Opens a one-to-one chat, passing the friend's stored user name.
                SingleChatActivity.jump(mUserID, entity.getUserName(), ContactInfoActivity.this);
            } else {//加好友
                String selfName = YueyunClient.getAuthService().getSelfName();
                // The request carries the viewer's own name; its reply comes back to mCallBack as
                // FUNC_ID_ADD_FRIEND.
                YueyunClient.getFriendService().reqAddFriend(mUserID, selfName, mCallBack);
            }
        } else if (v.getId() == R.id.btn_update_remark) {

        }
    }


    /**
     * Handles replies to the requests made on this screen, telling them apart only by function id.
     */
    private INotifyCallBack<UIData> mCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            if (uiData.getFuncId() == FriendDefine.FUNC_ID_GET_USER_EXTRA_INFO) {
                UserEntity entity = (UserEntity) uiData.getData();
                if (entity != null) {
                    // An empty signature is shown as str_no_signature inside the same
                    // str_s_signature format.
                    mTvSignature.setText(String.format(getString(R.string.str_s_signature), TextUtils.isEmpty(entity.getSignature()) ? getString(R.string.str_no_signature) : entity.getSignature()));
                }
            } else if (uiData.getFuncId() == FriendDefine.FUNC_ID_ADD_FRIEND) {
                if (uiData.isRspSuccess()) {
                    mBtnSend.setText("等待好友验证");
                    // After a successful request the button is made unclickable, so the same add
                    // cannot be sent again; the toast is shown on success and on failure.
                    mBtnSend.setClickable(false);
                }
                ToastUtils.show(uiData.isRspSuccess() ? getString(R.string.str_add_friend_wait) : getString(R.string.add_friend_error));
            } else if (uiData.getFuncId() == FriendDefine.FUNC_ID_DEL_FRIEND) {
                // Friendship is re-read after the FUNC_ID_DEL_FRIEND reply, so the button text follows the
                // current state whether or not the request succeeded.
                mIsFriend = YueyunClient.getFriendService().isFriend(mUserID);
                mBtnSend.setText(getString(mIsFriend ? R.string.str_send_message : R.string.str_add_friend));
                // Closes any progress dialog before reporting the delete result.
                dismissProgress();
                ToastUtils.show(getString(uiData.isRspSuccess() ? R.string.del_friend_success : R.string.del_friend_error));
            }
        }
    };

    /**
     * Declared with a raw type, but it handles UIData just as mCallBack does.
     */
    private INotifyCallBack mNotify = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData uiData) {
            // Only code NOTIFY_ID_USER_CHANGE_NOTIFY, the one registered in registerNotify, is handled. The notify's
            // payload is not used, and the whole view is redrawn.
            if (uiData.getFuncId() == FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY) {
                UserChangedNotify userID = (UserChangedNotify) uiData.getData();
                updateUserInfo();
            }
        }
    };


}
