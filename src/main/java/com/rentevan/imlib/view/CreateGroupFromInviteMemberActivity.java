/*
 * Lets the user pick friends from the local friend list and create a group with them. It can start
 * with one user already picked. A background task fills mFriends, which the adapter shows. Taps
 * add or remove user ids in mInvites, a set the adapter also reads to draw checked rows. Confirm
 * checks the name and the selection, then sends a create request. The callback reacts to
 * create-group responses only.
 */
package com.rentevan.imlib.view;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rentevan.imlib.R;
import com.rentevan.imlib.adapter.CreateGroupInviteMemberAdapter;
import com.rentevan.imlib.view.chat.group.GroupChatActivity;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.TitleModule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 邀请好友列表中选部分好友创建群聊
 */
public class CreateGroupFromInviteMemberActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * The same list object is given to the adapter, so it is refilled in place and never replaced.
     */
    private List<UserEntity> mFriends = new LinkedList<UserEntity>();
    private CreateGroupInviteMemberAdapter mAdapter;
    protected EditText mEtGroup;

    // 已经选中
    protected HashSet<Integer> mInvites = new HashSet<Integer>();
    /**
     * A value of 0 means no user was preselected.
     */
    private int mUserID;

    /**
     * Clears the progress for any response. It navigates or toasts only when the response's
     * function id is create-group, so responses to other requests are ignored.
     */
    private INotifyCallBack<UIData> mNotifyCallBack = new INotifyCallBack<UIData>() {

        @Override
        public void notifyCallBack(final UIData uiData) {
            dismissProgress();
            if (uiData.isRspSuccess()) {
                if (GroupDefine.FUNC_ID_CREATE_GROUP == uiData.getFuncId()) {
                    dismissProgress();
                    GroupEntity groupEntity = (GroupEntity) uiData.getData();
                    GroupChatActivity.jump(CreateGroupFromInviteMemberActivity.this, groupEntity.getGroupId(), "");
                    finish();
                }
            } else {
                if (GroupDefine.FUNC_ID_CREATE_GROUP == uiData.getFuncId()) {
                    dismissProgress();
                    ToastUtil.showMessage(R.string.create_group_error);
                }
            }
        }

    };

    /**
     * Pass 0 as userId to open with nothing picked. Any other id is read back from the "USER_ID"
     * extra and marked as chosen.
     */
    public static void actionLuanch(Activity activity, int userId) {
        Intent intent = new Intent(activity.getBaseContext(), CreateGroupFromInviteMemberActivity.class);
        intent.putExtra("USER_ID", userId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group_invite_member);
        mUserID = getIntent().getIntExtra("USER_ID", 0);
        // Adding the preselected id before initView means the adapter sees it on its first draw.
        if (mUserID != 0) {
            mInvites.add(mUserID);
        }
        initView();
    }

    private void initView() {
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.str_sponsor_group));
        titleModule.initActionMode(true, false, true, true, false);
        titleModule.setActionRightText(getString(R.string.confirm));
        titleModule.setEvent(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 群名称
        mEtGroup = (EditText) findViewById(R.id.etGroup);
        mAdapter = new CreateGroupInviteMemberAdapter(this, mFriends);
        // This is the same set object, so later toggles in onItemClick change what the adapter
        // reads.
        mAdapter.setInvite(mInvites); // 填充已选人
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        // The list shows empty until the task finishes and notifies the adapter.
        new LoadDataTask().execute();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_event_latout) {
            finish();
        } else if (v.getId() == R.id.right_event_latout) {
            createGroup();
        }
    }

    /**
     * 创建讨论组
     */
    private void createGroup() {
        // 讨论组名称
        String name = mEtGroup.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showMessage(getString(R.string.str_please_writer_group_name));
            return;
        }
        // Creation needs a name and at least one member. Either check failing stops it before the
        // progress dialog appears.
        if (mInvites.isEmpty()) {
            ToastUtil.showMessage(getString(R.string.str_select_member));
            return;
        }
        showProgress(getString(R.string.create_group_ing));
        String creatorUserName = YueyunClient.getAuthService().getSelfName();
        // The ids are copied from the set into a list for the request. Their order follows HashSet
        // iteration, not the order of the taps.
        List<Integer> userIds = new ArrayList<Integer>();
        Iterator iteratorInvited = mInvites.iterator();
        while (iteratorInvited.hasNext()) {
            Object object = iteratorInvited.next();
            userIds.add((Integer) object);
        }
        YueyunClient.getGroupService().reqCreateGroup(YueyunClient.getSelfId(),
                creatorUserName, name, userIds, 0, mNotifyCallBack);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row position indexes mFriends directly, so adapter rows must match list order one to
        // one.
        UserEntity userEntity = mFriends.get(position);
        // Tapping toggles the row. If user 42 is already in the set, a tap removes it; a second
        // tap adds it back.
        if (mInvites.contains(userEntity.getUserId())) {
            mInvites.remove(userEntity.getUserId());
        } else {
            mInvites.add(userEntity.getUserId());
        }
        mAdapter.setInvite(mInvites);
        // Only the tapped row is redrawn to show its new checked state.
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Reads all friends from the local database off the main thread. onPostExecute then swaps the
     * rows in on the main thread.
     */
    class LoadDataTask extends AsyncTask<List<UserEntity>, Integer, List<UserEntity>> {

        @Override
        protected List doInBackground(List<UserEntity>... params) {
            List<UserEntity> friendList = YueyunClient.getFriendService().queryAllFriendsFromDb();
            return friendList;
        }

        @Override
        protected void onPostExecute(List<UserEntity> userEntities) {
            mFriends.clear();
            mFriends.addAll(userEntities);
            mAdapter.notifyDataSetChanged();
        }
    }
}
