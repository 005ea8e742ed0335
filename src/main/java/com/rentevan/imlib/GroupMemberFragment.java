/*
 * Lists the members of one group, taken from the host activity's EXTRA_GROUP_ID extra, showing
 * avatar and name, and opens a contact page on tap. loadData reads members from the local DB and,
 * if there are none, requests them from the group service with mCallback. handleResult fills names
 * from the local nickname store and requests the missing ones in one batch. A friend-service
 * notifier updates names when users change, and tapping the tip text retries the load unless a
 * load is running. Subclasses can override setCheck, doItemClick and the protected load steps.
 */
package com.rentevan.imlib;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupUserEntity;
import com.dravivan.sdklib.yueyunsdk.friend.entities.UserChangedNotify;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YFileUtils;
import com.dravivan.sdklib.yueyunsdk.friend.constant.FriendDefine;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.sydaren.impart.base.ui.BaseFragment;
import com.sydaren.impart.util.ActivityRouter;
import com.ralnelio.baselib.image.loader.DisplayImageOptions;
import com.sydaren.impart.widget.headview.HeadView;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员列表
 */
public class GroupMemberFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String EXTRA_GROUP_ID = "EXTRA_GROUP_ID";
    public static final String EXTRA_GROUP_NAME = "EXTRA_GROUP_NAME";

    protected TextView tvTip;
    protected ListView mLvGroupMember;

    protected String mGroupId;

    protected GroupMemberAdapter mGroupMemberAdapter;
    /**
     * 是否正在加载数据
     */
    protected boolean isLoading = false;

    /**
     * This is the adapter's backing list. handleResult replaces its contents in place, and
     * updateMembersNames edits the entries already in it.
     */
    protected List<UserEntity> mGroupMembers = new ArrayList<>();

    /**
     * Registered only for the user-change notification. It returns before touching any view when
     * isInvalid() is true.
     */
    protected INotifyCallBack mNotify = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData data) {


            if (isInvalid()) {
                return;
            }


            switch (data.getFuncId()) {
                case FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY:
                    UserChangedNotify result = (UserChangedNotify) data.getData();
                    doUserChange(result);
                    break;
            }
        }
    };

    private void doUserChange(UserChangedNotify result) {

        updateMembersNames(result.getUserBasicInfos());
    }


    protected INotifyCallBack<UIData> mCallback = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData data) {
            // isLoading is cleared before the isInvalid check, so a reply that arrives after the
            // view is gone still ends the loading state.
            isLoading = false;

            if (isInvalid()) {
                return;
            }

            switch (data.getFuncId()) {
                case GroupDefine.FUNC_ID_GET_GROUP_MEMBERS_NEW:
                    if (data.isRspSuccess()) {
                        tvTip.setVisibility(View.GONE);
                        // The unchecked cast assumes that a successful member reply carries a List
                        // of UserEntity.
                        List<UserEntity> result = (List<UserEntity>) data.getData();
                        handleResult(result);
                    } else {
                        tvTip.setText(R.string.load_group_member_error);
                        tvTip.setVisibility(View.VISIBLE);
                    }
                    break;
                // This is the reply to the batch name request from handleResult. Only a failure is
                // acted on, by showing an error toast for its code.
                case FriendDefine.FUNC_ID_GET_USER_BASIC_INFO_BATCH:
                    if (!data.isRspSuccess()) {
                        showErrorToast(data.getErrorCode());//显示错误
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_group_member, container, false);

        initView(layoutView);
        // loadData uses tvTip and the adapter, so initView must run before it.
        loadData();
        registNotify();

        return layoutView;
    }

    private void initView(View layoutView) {
        tvTip = (TextView) layoutView.findViewById(R.id.tv_tip);
        tvTip.setText(R.string.load_group_member_ing);
        tvTip.setOnClickListener(this);

        mLvGroupMember = (ListView) layoutView.findViewById(R.id.lv_group_member);
        mLvGroupMember.setOnItemClickListener(this);
        mGroupMemberAdapter = new GroupMemberAdapter();
        mLvGroupMember.setAdapter(mGroupMemberAdapter);
    }

    private void registNotify() {
        YueyunClient.getFriendService().registNotifier(FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY, mNotify);
    }

    @Override
    public void onDestroyView() {
        unRegistNotify();
        super.onDestroyView();
    }

    private void unRegistNotify() {
        YueyunClient.getFriendService().unRegistNotifier(FriendDefine.NOTIFY_ID_USER_CHANGE_NOTIFY, mNotify);
        YueyunClient.getGroupService().unRegistNotifier(GroupDefine.NOTIFY_ID_MEMBER_CHANGE, mNotify);
    }

    protected void updateMembersNames(List<UserEntity> userEntities) {

        // indexOf uses UserEntity.equals to match an incoming user to a member, and users with no
        // match are skipped. Only the name on the existing member object changes, and then the
        // whole list is redrawn.
        for (UserEntity userEntity : userEntities) {
            int index = mGroupMembers.indexOf(userEntity);
            if (index < 0) {
                // 不是本群成员
                continue;
            }
            UserEntity entity = mGroupMembers.get(index);
            entity.setUserName(userEntity.getUserNameOrIid());
        }
        mGroupMemberAdapter.notifyDataSetChanged();
    }


    /**
     * 处理查询群成员的结果
     */
    protected <T extends UserEntity> void handleResult(List<T> result) {
        // A null or empty result leaves the current list and adapter untouched.
        if (result == null || result.isEmpty()) {//没有群成员数据
            return;
        }

        List<Integer> needQueryNames = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            T entity = result.get(i);
            // Each member's nickname is first looked up in the local store by user id. Members
            // with no stored name are collected for one network request.
            String name = YueyunClient.getFriendService().getUserNickDB(entity.getUserId());
            if (!TextUtils.isEmpty(name)) {
                entity.setUserName(name);
            } else {
                needQueryNames.add(entity.getUserId());
            }
        }

        mGroupMembers.clear();
        mGroupMembers.addAll(result);
        // Rows are redrawn now with the locally known names. The members still missing a name are
        // then requested in one batch, and the request is sent even when that list is empty.
        mGroupMemberAdapter.notifyDataSetChanged();
        //从数据库没有查到的userId, 需要网络请求名字
        YueyunClient.getFriendService().reqUserBasicInfoBatch(needQueryNames, mCallback);
    }

    @Override
    public void onClick(View v) {
        // A tap on the tip while a load is in progress is ignored, so repeated taps cannot start
        // parallel requests.
        if (isLoading) {
            return;
        }

        loadData();
    }

    /**
     * 加载群成员信息
     */
    protected void loadData() {
        // isLoading is cleared only in mCallback. That callback receives either the member reply
        // or the batch name reply started from handleResult.
        isLoading = true;
        tvTip.setText(R.string.load_group_member_ing);
        // The tip stays hidden during loading. mCallback shows it again only when the member
        // request fails.
        tvTip.setVisibility(View.GONE);

        // This needs an attached activity. If the extra is missing, the id is null.
        mGroupId = getActivity().getIntent().getStringExtra(EXTRA_GROUP_ID);

        //从DB中获取
        List<GroupUserEntity> entities = new ArrayList<>();
        YueyunClient.getGroupService().queryAllMembers(entities, mGroupId);
        // Only an empty DB result triggers a server request. handleResult below then returns at
        // once for the empty list, and the members arrive later through mCallback.
        if (entities.isEmpty()) {
            YueyunClient.getGroupService().reqGetGroupMembers(mGroupId, mCallback);
        }
        handleResult(entities);

    }

    public class GroupMemberAdapter extends BaseAdapter {
        private DisplayImageOptions displayImageOptions;

        public GroupMemberAdapter() {

            displayImageOptions = new DisplayImageOptions();
            displayImageOptions.setShowRound(true);
            displayImageOptions.setPlaceHolderResId(R.drawable.impart_icon_app_logo);
        }


        @Override
        public int getCount() {
            return mGroupMembers.size();
        }

        @Override
        public UserEntity getItem(int position) {
            return mGroupMembers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so rows have no stable ids.
            return position;
        }

        @DebugLog
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Standard view recycling: a new row creates a Holder, which tags itself on the view,
            // and a recycled row reads that tag back.
            if (convertView == null) {
                convertView = LayoutInflater
                        .from(getActivity().getBaseContext())
                        .inflate(R.layout.group_member_item, parent, false);
                holder = new Holder(convertView);

            } else {
                holder = (Holder) convertView.getTag();
            }

            UserEntity userEntity = getItem(position);
            // This is a hook for subclasses; the base setCheck does nothing.
            setCheck(userEntity, holder.checkMember);

            // Rows whose user id is -1 skip the avatar step entirely.
            if (userEntity.getUserId() != -1) {
                //尝试获取缩略图缓存
                String path = YFileHelper.getPathByName(YFileHelper
                        .makeFileName(
                                YFileHelper.getHeadFileId(userEntity
                                        .getUserId()),
                                8));

                // If a cached thumbnail exists at the path built from the user's head file id, it
                // is shown directly. Otherwise displayThumbHead is given the user id.
                if (YFileUtils.isFileExist(path)) {
                    holder.imgHead.displayThumbHeadNew(path);
                } else {
                    holder.imgHead.displayThumbHead(userEntity.getUserId());
                }

            }

            holder.tvNick.setText(userEntity.getUserNameOrIid());

            return convertView;
        }
    }

    protected void setCheck(UserEntity userEntity, CheckBox checkMember) {

    }

    static class Holder {
        //头像
        HeadView imgHead;
        //好友昵称
        TextView tvNick;
        CheckBox checkMember;

        public Holder(View convertView) {
            imgHead = (HeadView) convertView
                    .findViewById(R.id.head_view_small);
            tvNick = (TextView) convertView.findViewById(R.id.tv_nick);
            checkMember = (CheckBox) convertView.findViewById(R.id.member_check);
            // The checkbox is made non-focusable and non-clickable so that taps on the row still
            // reach the ListView's item click.
            checkMember.setFocusable(false);
            checkMember.setFocusableInTouchMode(false);
            checkMember.setClickable(false);
            convertView.setTag(this);
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item at the clicked position goes to doItemClick, which subclasses may
        // override.
        doItemClick(mGroupMemberAdapter.getItem(position));
    }

    protected void doItemClick(UserEntity userEntity) {
        Bundle bundle = new Bundle();
        // The contact page is opened by class name through ActivityRouter, with the user id stored
        // under USER_ID.
        bundle.putInt("USER_ID", userEntity.getUserId());
        ActivityRouter.jump(getActivity(), "com.rentevan.imlib.view.ContactInfoActivity", bundle);
    }


    /**
     * Lets subclasses feed a reply to mCallback. The reply is dropped when isInvalid() is true.
     */
    protected void supperCallback(UIData uiData) {
        if (isInvalid()) {
            return;
        }

        mCallback.notifyCallBack(uiData);
    }
}
