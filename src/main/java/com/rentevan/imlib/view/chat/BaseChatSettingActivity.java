/*
 * Shows and edits the settings of one chat, either a one-to-one chat (type 1) or a group (type 2),
 * for the id and type passed in by jump. onCreate reads the group detail once for groups, builds
 * the presenter, then initView wires the views and initData fills them from the IM and group
 * services before the switch listeners are attached. User actions become presenter requests, and
 * results come back through the BaseSettingContract.View callbacks, which update views or
 * broadcast ACTION_CLOSE_CHAT and finish. Creator-only rows go through mCteateListener, which does
 * nothing unless the current user is the group's sponsor.
 */
package com.rentevan.imlib.view.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.rentevan.imlib.R;
import com.rentevan.imlib.adapter.ShortMembersAdapter;
import com.rentevan.imlib.contract.BaseSettingContract;
import com.rentevan.imlib.presenter.BaseSettingPresenter;
import com.rentevan.imlib.view.ContactInfoActivity;
import com.rentevan.imlib.view.CreateGroupFromInviteMemberActivity;
import com.rentevan.imlib.view.GroupManageActivity;
import com.rentevan.imlib.view.GroupMemberActivityNew;
import com.rentevan.imlib.view.GroupPosterActivity;
import com.rentevan.imlib.view.InviteMemberActivity;
import com.rentevan.imlib.view.KickMemberActivity;
import com.rentevan.imlib.view.ShowContentActivity;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupUserEntity;
import com.dravivan.sdklib.yueyunsdk.property.entities.PayEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.sydaren.impart.permission.AndPermission;
import com.sydaren.impart.permission.PermissionListener;
import com.sydaren.impart.permission.Rationale;
import com.sydaren.impart.permission.RationaleListener;
import com.sydaren.impart.photo.PhotoActivity;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.RMBListDialog;
import com.sydaren.impart.widget.TitleModule;
import com.sydaren.impart.widget.dialog.DialogListener;
import com.sydaren.impart.widget.dialog.DialogUtil;
import com.sydaren.impart.widget.headview.HeadView;

import java.util.ArrayList;
import java.util.List;

public class BaseChatSettingActivity extends PhotoActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,BaseSettingContract.View,
        AdapterView.OnItemClickListener
{

    /**
     * Request code for the system settings dialog that opens when a camera or storage permission
     * has been permanently denied.
     */
    private static final int REQUEST_CODE_SETTING = 300;
    /**
     * Request code for the camera plus storage permission request; permissionListener.onSucceed
     * matches on it to go on to takePhoto.
     */
    private static final int REQ_CODE_PERMISSION_CAMERA = 1002;
    /**
     * Broadcast after deleting a friend, disbanding or leaving a group, or clearing the history,
     * so a listening chat screen can close itself.
     */
    public static final String ACTION_CLOSE_CHAT = "com.dravivan.im.chat.ACTION_CLOSE_CHAT";

    /**
     * The int extra turned into text, so a missing extra becomes "-1"; the paths that need a
     * number turn it back with Integer.parseInt.
     */
    private String mChatID;
    /**
     * 1 means a friend chat and 2 a group; a missing extra gives -1, which several branches treat
     * like a friend chat.
     */
    private int mChatType;

    private TextView mDelete;
    private TextView mTvGroupName;
    private RelativeLayout mGroupManage;
    private LinearLayout mLlCreate;

    private HeadView mGroupHeadView;
    private TextView mTvGroupAffice;
    private TextView mTvGroupDescribe;

    private Switch mSwMsgTop, mSwMsgNobother, mSwGroupShutup;

    private BaseSettingContract.Presenter mPresenter;

    private Switch mSwitchSetChayPay;

    private ShortMembersAdapter mShortMembersAdapter;


    /**
     * Loaded only once in onCreate and only for type 2, so it is null for friend chats and is not
     * refreshed by the push callbacks.
     */
    private GroupEntity mGroupEntity;

    private GridView mGridMember;

    private TitleModule mTitleModule;

    /**
     * This same list instance is handed to the adapter, so loadMembers refills it in place and
     * only has to call notifyDataSetChanged.
     */
    private List<UserEntity> members = new ArrayList<>();

    /**
     * Kept so that handleSetGroupPay can close the amount dialog once the presenter reports
     * success.
     */
    private RMBListDialog mDialog;

    /**
     * The id is passed as an int; onCreate reads it back with getIntExtra and then keeps it as a
     * string.
     */
    public static void jump(Activity act, int entityId, int chatType) {
        act.startActivity(new Intent(act.getBaseContext(), BaseChatSettingActivity.class)
                .putExtra("EXTRA_CHAT_ID",entityId)
                .putExtra("EXTRA_CHAT_TYPE",chatType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_chat_setting);
        mChatID = String.valueOf(getIntent().getIntExtra("EXTRA_CHAT_ID",-1));
        mChatType = getIntent().getIntExtra("EXTRA_CHAT_TYPE",-1);
        if (mChatType == 2) {
            // Only groups have a detail record; any later code that reads mGroupEntity sees null
            // in a friend chat.
            mGroupEntity = YueyunClient.getGroupService().queryGroupDetail(mChatID);
        }
        // The result is not stored here, because mPresenter is assigned only in setPresenter; the
        // presenter must call it before any request is made.
        new BaseSettingPresenter(this);
        initView();
        initData();
    }

    private void initView() {
        mTitleModule = new TitleModule(findViewById(R.id.title_container));
        mTitleModule.initActionMode(true, false, true, false, false);
        mTitleModule.setEvent(this);
        mTitleModule.setActionTitle("设置");
        mGridMember = (GridView) findViewById(R.id.grid_member);
        mShortMembersAdapter = new ShortMembersAdapter(this, mChatType, mChatID);
        // The adapter holds the shared members list, which is empty until loadMembers runs at the
        // end of initData.
        mShortMembersAdapter.setUserEntities(members);
        mGridMember.setAdapter(mShortMembersAdapter);
        mGridMember.setOnItemClickListener(this);

        mSwMsgTop = (Switch) findViewById(R.id.check_top_msg);
        mSwMsgNobother = (Switch) findViewById(R.id.check_nobother_msg);
        mSwGroupShutup = (Switch) findViewById(R.id.switch_group_shutup);
        mSwitchSetChayPay = (Switch) findViewById(R.id.switch_set_chat_pay);

        LinearLayout mGroupSetting = (LinearLayout) findViewById(R.id.llGroupSetting);
        mTvGroupName = (TextView) findViewById(R.id.tv_group_name);
        RelativeLayout mGroupMemLayout = (RelativeLayout) findViewById(R.id.group_mem_title_layout);
        // Only type 1 hides the group settings and member header; any other type, -1 included,
        // shows them.
        mGroupSetting.setVisibility(mChatType == 1 ? View.GONE : View.VISIBLE);
        mGroupMemLayout.setVisibility(mChatType == 1 ? View.GONE : View.VISIBLE);
        mGroupMemLayout.setOnClickListener(this);
        mGroupHeadView = (HeadView) findViewById(R.id.riv_group_head);
        mTvGroupAffice = (TextView) findViewById(R.id.tvGroupAffice);
        mTvGroupDescribe = (TextView) findViewById(R.id.tvGroupDescribe);
        mGroupManage = (RelativeLayout) findViewById(R.id.lr_group_manage);
        findViewById(R.id.rl_clean_message).setOnClickListener(this);
        findViewById(R.id.rlPubAffice).setOnClickListener(this);
        findViewById(R.id.llGroupDescribe).setOnClickListener(this);
        findViewById(R.id.rlSharePoster).setOnClickListener(this);

        mDelete = (TextView) findViewById(R.id.delete);
        mDelete.setOnClickListener(this);
        mLlCreate = (LinearLayout)findViewById(R.id.llCreate);
        // Changing the logo, renaming, managing the group and toggling the mute-all switch all go
        // through mCteateListener and its sponsor check.
        findViewById(R.id.rl_update_head).setOnClickListener(mCteateListener);
        findViewById(R.id.rl_update_group_name).setOnClickListener(mCteateListener);
        mGroupManage.setOnClickListener(mCteateListener);
        // A click listener is used here rather than a checked-change listener, so toggling sends a
        // presenter request instead of writing the flag directly.
        mSwGroupShutup.setOnClickListener(mCteateListener);

    }

    private void initData() {
        boolean isTop = YueyunClient.getImService().isChatTop(String.valueOf(mChatID), mChatType);
        boolean isNobother = YueyunClient.getImService().isNobother(mChatID, mChatType);

        // The stored states are set before any checked-change listener is attached, so restoring
        // them does not fire onCheckedChanged.
        mSwMsgTop.setChecked(isTop);
        mSwMsgNobother.setChecked(isNobother);

        if (mChatType == 2 && mGroupEntity != null) {
          mGroupHeadView.displayThumbHeadDefault(mGroupEntity.getGroupLogo());

            mTvGroupName.setText(mGroupEntity.getGroupName());


            mTvGroupAffice.setText(mGroupEntity.getGroupAffiche());
            mTvGroupDescribe.setText(mGroupEntity.getGroupDescribe());
            mSwGroupShutup.setChecked(mGroupEntity.getGroupShutup() == 1);
            // Only the creator role sees the creator section and the management row; members and
            // other roles get both hidden.
            mLlCreate.setVisibility(mGroupEntity.getGroupRole() == GroupEntity.TYPE_GROUP_ROLE_CREATE ? View.VISIBLE : View.GONE);
            mGroupManage.setVisibility(mGroupEntity.getGroupRole() == GroupEntity.TYPE_GROUP_ROLE_CREATE ? View.VISIBLE : View.GONE);

            // 设置聊价按钮状态
            mSwitchSetChayPay.setChecked((mGroupEntity.getPayMoney() != 0));
        }


        mDelete.setText(((mChatType == 1)?getString(R.string.str_delete_friend):getString(R.string.str_delete_group)));
        // The listeners are attached only now, after the setChecked calls above; if they were
        // attached earlier, showing a paid group would call onCheckedChanged and send a pay
        // request or open the amount dialog.
        mSwMsgTop.setOnCheckedChangeListener(this);
        mSwMsgNobother.setOnCheckedChangeListener(this);
        mSwitchSetChayPay.setOnCheckedChangeListener(this);
        loadMembers();
    }


    private void loadMembers() {
        // Cleared first so that a reload after a member push replaces the preview instead of
        // adding to it.
        members.clear();
        if (mChatType == 2) {
            List<GroupUserEntity> groupUserEntityList = new ArrayList<>();
            YueyunClient.getGroupService().queryAllMembers(groupUserEntityList, mChatID);
            // The preview keeps at most the first three members; for example, five members give
            // indices 0 to 2. addAll then copies those elements out of the subList view into
            // members.
            List<GroupUserEntity> groupUserEntities = groupUserEntityList.size() > 3 ? groupUserEntityList.subList(0, 3) : groupUserEntityList;
            members.addAll(groupUserEntities);
        } else {
            // Any type other than a group gets a one-entry list: the chat id is used as the
            // friend's user id, and the nick comes from the friend service.
            UserEntity entity = new UserEntity();
            entity.setUserId(Integer.parseInt(mChatID));
            entity.setUserName(YueyunClient.getFriendService().getUserNick(
                    entity.getUserId()));
            members.add(entity);
        }
        mShortMembersAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.left_event_latout) {
            finish();
        } else if (view.getId() == R.id.rlPubAffice) { // 公告
            ShowContentActivity.actionLuanch(this, mChatID, 1, mGroupEntity.getGroupAffiche());
        } else if (view.getId() == R.id.llGroupDescribe) {// 描述
            ShowContentActivity.actionLuanch(this, mChatID, 2, mGroupEntity.getGroupDescribe());
        } else if (view.getId() == R.id.rlSharePoster) { // 分享
            GroupPosterActivity.actionLuanch(this, mChatID);
        } else if (view.getId() == R.id.group_mem_title_layout) {// 成员
            if (mChatType == 2) {
                GroupMemberActivityNew.actionLuanch(this, mChatID, 5);
            }
        } else if (view.getId() == R.id.rl_clean_message) {// 清除
            // Clearing runs only when the user confirms the dialog; the null argument passes no
            // listener for the other choice.
            showAlertTip(getClearChatTip(), new DialogListener() {

                @Override
                public void onDialogClick(View v) {
                    clearChatRecord();
                }
            }, null);

        } else if (view.getId() == R.id.delete) { // 删除
            showAlertTip(getDeleteTip(), new DialogListener() {

                @Override
                public void onDialogClick(View v) {
                    deleteMessage();
                }
            }, null);
        }
    }

    /**
     * For a group, the owner disbands it and anyone else leaves it; otherwise the friend is
     * deleted. A progress dialog is shown first, and the result comes back through
     * handleCloseGroup, handleExitGroup, handledelFriend or showError.
     */
    private void deleteMessage() {
        if (mChatType == 2) {
            int currentId = YueyunClient.getSelfId();
            boolean isGroupMaster = YueyunClient.getGroupService().isGroupOwner(mChatID,currentId);
            showProgress(getString(R.string.del_group_ing));
            if (isGroupMaster){
                mPresenter.reqDisbandGroup(mChatID);
            }else {
                mPresenter.reqExitGroup(mChatID);
            }
        }else {
            showProgress(getString(R.string.del_friend_ing));
            mPresenter.reqDelFriend(Integer.parseInt(mChatID));
        }
    }

    @Override
    public void handledelFriend() {
        ToastUtil.showMessage(R.string.del_friend_success);
        sendBroadcast(new Intent(ACTION_CLOSE_CHAT));
        finish();
    }

    @Override
    public void handleCloseGroup() {
        ToastUtil.showMessage(R.string.disband_group_success);
        sendBroadcast(new Intent(ACTION_CLOSE_CHAT));
        finish();
    }

    @Override
    public void handleExitGroup() {
        ToastUtil.showMessage(R.string.delete_exit_success);
        // Only the leave-group path also removes the local chat box, always with type 2.
        YueyunClient.getImService().delChatBoxById(mChatID, 2);
        sendBroadcast(new Intent(ACTION_CLOSE_CHAT));
        finish();
    }

    /**
     * Gives the group prompt for type 2 and the friend prompt for type 1, and null for any other
     * type.
     */
    private String getDeleteTip() {
        if (mChatType == 2) {
            return "是否删除并退出群组？";
        }else if(mChatType == 1){
            return "是否确定删除好友？";
        }
        return null;
    }

    private void clearChatRecord() {
        //清除消息
        ThreadPoolManager.getIns().executeInFixedPool( new Runnable() {
            @Override
            public void run() {
                YueyunClient.getImService().delChatBoxById(mChatID,mChatType);

                //清除图片文件
                YueyunClient.getImService().delFilesByChatId();
            }
        });

        sendBroadcast(new Intent(ACTION_CLOSE_CHAT));
        finish();
    }

    protected String getClearChatTip() {
        return getString(R.string.clear_msg_tip);
    }

    /**
     * 修改群名称
     *
     * @param title
     */
    private void modifyGroupName(String title) {
        // The dialog starts with the current name shown, and the typed text comes back through the
        // clicked view's tag. Text that is blank after trimming is rejected with a toast; any
        // other text is sent untrimmed.
        DialogUtil.showInputDialog(this, title, mTvGroupName.getText().toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(v.getTag().toString().trim())) {
                    ToastUtil.showMessage(R.string.change_meeting_name_wrong);
                } else {
                    mPresenter.reqModifyGroupInfo(
                            Integer.parseInt(mChatID),
                            v.getTag().toString());
                }
            }
        }, 15);
    }

    @Override
    public void handleMemberChangePush() {
            // A member change push rebuilds the three-member preview from the group service.
            loadMembers();
    }

    @Override
    public void handleGroupUpdatePush(GroupEntity entity) {
        // The title bar is set to the group name here, replacing the fixed title set in initView.
        mTitleModule.setActionTitle(entity.getGroupName());
        mTvGroupName.setText(entity.getGroupName());
    }

    @Override
    public void handleGroupShutup(GroupEntity entity) {
        // This shows the group-level shut-up flag, as initData does.
        mSwGroupShutup.setChecked(entity.getGroupShutup() == 1);
    }

    /**
     * logo
     */
    private void setGroupLogo() {
        // item1 picks from the gallery. item2 uses the camera only when both camera and storage
        // permission are already granted, and otherwise asks for them first.
        DialogUtil.showMenuDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.item1) {
                    choosePhoto();
                } else if (v.getId() == R.id.item2) {
                    if (AndPermission.hasPermission(BaseChatSettingActivity.this, "android.permission.CAMERA") &&
                            AndPermission.hasPermission(BaseChatSettingActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        takePhoto();
                    } else {
                        reqCameraPermission();
                    }
                }
            }
        }, true, new String[]{getString(R.string.get_photo_choose), getString(R.string.func_take_picture)});
    }

    @Override
    protected void onCropComplete() {
        String filePath = getInitPicName();
        mPresenter.setGroupLogo(mChatID, filePath);
    }

    @Override
    public void handleUpdateGroupInfo(GroupEntity entity) {
      // Only one field is updated per call, and the notice takes precedence. If an update carries
      // both a notice and a description, only the notice text changes; the description is shown
      // only when the notice is empty.
      if(!TextUtils.isEmpty(entity.getGroupAffiche())){
          mTvGroupAffice.setText(entity.getGroupAffiche());
      }else if(!TextUtils.isEmpty(entity.getGroupDescribe())){
          mTvGroupDescribe.setText(entity.getGroupDescribe());
      }
    }

    @Override
    public void handleUploadGroupLogo(UIData data) {
        GroupEntity entity = (GroupEntity) data.getData();
        mGroupHeadView.displayThumbHeadDefault(entity.getGroupLogo());
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (compoundButton == mSwMsgTop) {
            YueyunClient
                    .getImService().
                    updateTopTimestamp(b ? String.valueOf(DateUtil.currentTime()) : "", String.valueOf(mChatID));
        } else if (compoundButton == mSwMsgNobother) {
            YueyunClient.getImService().updateNobother(b, mChatID, mChatType);
        } else if (compoundButton == mSwitchSetChayPay) {
            // The choice depends on a fresh group query, not on the switch state. A group that
            // already charges, for example with payMoney 5, gets reqSetGroupPay(0, 0, id) to turn
            // paying off; otherwise the amount dialog opens.
            GroupEntity group = YueyunClient.getGroupService().queryGroupDetail(mChatID);
            if(group != null && group.getPayMoney() != 0) {
                mPresenter.reqSetGroupPay(0, 0, Integer.parseInt(mChatID));
            } else {
                modifyPayRMB();
            }
        }
    }

    private void modifyPayRMB() {
        mDialog = new RMBListDialog(this,PayEntity.TYPE_GROUP_LIST);
        mDialog.setOnClickCallBack(new RMBListDialog.OnXhCoinClickCallBack() {
            @Override
            public void presentedXhCoin(int coingGold) {
                // Mode 1 together with the chosen amount turns paid chat on for this group.
                mPresenter.reqSetGroupPay(1,coingGold, Integer.parseInt(mChatID));
            }
        });
        mDialog.show();
    }

    @Override
    public void handleSetGroupPay() {
        // The dialog exists only after modifyPayRMB, so turning paying off, which never opens it,
        // leaves nothing to dismiss.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void showError(int eCode) {
        showErrorToast(eCode);
    }

    @Override
    public void completeRefresh() {

    }

    @Override
    public void setPresenter(BaseSettingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private void reqCameraPermission() {
        // The result goes through onRequestPermissionsResult into permissionListener. When the
        // system asks for a rationale, the library's rationale dialog is shown.
        AndPermission.with(this)
                .requestCode(REQ_CODE_PERMISSION_CAMERA)
                .permission("android.permission.CAMERA",
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(BaseChatSettingActivity.this, rationale).show();
                    }
                })
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);
    }

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            switch (requestCode) {
                // Only the camera request code is handled; a grant for any other code does
                // nothing.
                case REQ_CODE_PERMISSION_CAMERA: {
                    takePhoto();
                    break;
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // The settings dialog is offered only for permanent denials; a denial that can still
            // be asked again does nothing.
            if (AndPermission.hasAlwaysDeniedPermission(BaseChatSettingActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(
                        BaseChatSettingActivity.this,
                        REQUEST_CODE_SETTING)
                        .show();
            }
        }
    };

    /**
     * Grid cells 0 to size-1 are members, cell size is the add cell, and cell size+1 is the remove
     * cell. For example, with three members, cell 3 invites and cell 4 removes; in a friend chat,
     * the add cell creates a group with that friend.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if(i < members.size()) {
            UserEntity entity = members.get(i);
            // Tapping yourself opens the personal info screen by class name through
            // ActivityRouter; tapping anyone else opens their contact info.
            if(entity.getUserId() == YueyunClient.getSelfId()) { // 自己
                ActivityRouter.jump(this, "com.dravivan.app.view.personalcenter.PersonalInfoActivity");
            } else {
                ContactInfoActivity.startActivity(this, entity.getUserId());
            }
        } else if(i == members.size()) {
            if (mChatType == 1) {
                CreateGroupFromInviteMemberActivity.actionLuanch(this, Integer.parseInt(mChatID));
            } else {
                InviteMemberActivity.jump(this, mChatID);
            }
        } else if(i == members.size() + 1) {
            // Role 3 cannot kick; nothing happens while the group detail is not loaded.
            if (mChatType != 1 && mGroupEntity != null && (mGroupEntity.getGroupRole() != GroupEntity.TYPE_GROUP_ROLE_MEMBER)) {
                KickMemberActivity.actionLaunch(this, mChatID);
            }
        }
    }



    private View.OnClickListener mCteateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Everything below is for the group's sponsor only; for anyone else, the click ends
            // here.
            if(mGroupEntity.getSponsorId() != YueyunClient.getSelfId())
                return;
            if (v.getId() == R.id.rl_update_head) {
                setGroupLogo();// 头像
            } else if (v.getId() == R.id.rl_update_group_name) {
                modifyGroupName(getString(R.string.input_new_group_name));// 群名称
            } else if (v.getId() == R.id.lr_group_manage) {
                GroupManageActivity.actionLuanch(BaseChatSettingActivity.this, mChatID);// 管理
            } else if (v.getId() == R.id.switch_group_shutup) {
                // The current state is read fresh from the group service, and the opposite is
                // requested: 1 asks for 2, anything else asks for 1. handleGroupShutup later sets
                // the switch.
                GroupEntity entity = YueyunClient.getGroupService().queryGroupDetail(mChatID);
                if (entity != null)
                    mPresenter.reqGroupShutUp(mChatID, entity.getGroupShutup() == 1 ? 2 : 1); // 全员禁言
            }
        }
    };
}
