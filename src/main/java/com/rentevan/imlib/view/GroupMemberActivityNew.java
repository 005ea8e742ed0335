/*
 * Lists group members in one of five modes passed in the SHOW_MEMBER_TYPE extra, which decides the
 * title, whether the search box shows, where the rows come from and what a tap does. Helper modes
 * take their rows from the helper list delivered to mNotifyCallBack. The other modes fill
 * groupMembers through queryAllMembersNoCreate, which is given the list to fill. A tap opens a
 * confirmation dialog whose sure button sends a transfer or helper request, or, in the plain
 * member mode, opens a profile. Responses return through the same mNotifyCallBack, which branches
 * on the function id, shows a toast and may finish with result 1001 for the caller.
 */
package com.rentevan.imlib.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rentevan.imlib.R;
import com.rentevan.imlib.adapter.GroupMemberAdapterNew;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupUserEntity;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.ContentLinearLayoutManager;
import com.sydaren.impart.widget.DivItemDecoration;
import com.sydaren.impart.widget.TitleModule;
import com.sydaren.impart.widget.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择群成员列表Activity
 */
public class GroupMemberActivityNew extends BaseActivity implements GroupMemberAdapterNew.OnItemClickListen, View.OnClickListener {
    /**
     * Intent key for the mode; the other extra is GROUP_ID, the same key GroupManageActivity uses.
     */
    private static final String SHOW_MEMBER_TYPE = "SHOW_MEMBER_TYPE";

    //显示成员的类型
    public static final int GROUP_TRANSFER=1;//群转让
    public static final int GROUP_HELPER=2;//设置小助手
    public static final int GROUP_HELPER_LIST=3;//小助手列表
    public static final int GROUP_HELPER_DELETE=4;//删除小助手
    public static final int GROUP_MEMBER_LIST=5;//群成员列表
    /**
     * Started for result with request code 1000; GroupManageActivity reacts only to result code
     * 1001, which the helper flow sets.
     */
    public static void actionLuanch(Activity activity, String groupID,int showType) {
        activity.startActivityForResult(new Intent(activity.getBaseContext(), GroupMemberActivityNew.class).putExtra("GROUP_ID", groupID).putExtra(SHOW_MEMBER_TYPE,showType), 1000);
    }

    private SuperRecyclerView mRecyclerView;
    private GroupMemberAdapterNew mAdapterNew;
    private String mGroupID;
    private EditText mEtCondition;
    /**
     * Never reassigned after being handed to the adapter in initView; it is only cleared and
     * refilled, and every change is followed by notifyDataSetChanged.
     */
    private List<GroupUserEntity> groupMembers = new ArrayList<>();
    /**
     * -1 when the extra is missing; then no title is set, initData takes its final branch and
     * onItem does nothing.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_new);
        mGroupID = getIntent().getStringExtra("GROUP_ID");
        mType = getIntent().getIntExtra(SHOW_MEMBER_TYPE,-1);
        initView();
        initData();
    }

    private void initView() {
        TitleModule mTitleModule = new TitleModule(findViewById(R.id.title_container));
        mTitleModule.initActionMode(true, false, true, false, false);
        LinearLayout llSearch=(LinearLayout)findViewById(R.id.llSearch);
        mEtCondition=(EditText)findViewById(R.id.et_condition);
        mTitleModule.setEvent(this);


        // Search is hidden only in the two helper modes, whose rows come from the callback rather
        // than from the member query the filter relies on.
        if (mType == GROUP_TRANSFER) {
            //群转让
            mTitleModule.setActionTitle("群转让");
        } else if (mType == GROUP_HELPER) {
           //设置小助手
            mTitleModule.setActionTitle("设置小助手");
        }else if(mType==GROUP_HELPER_LIST){
            //小助手列表

            mTitleModule.setActionTitle("小助手");
            llSearch.setVisibility(View.GONE);
        }else if(mType==GROUP_HELPER_DELETE){
            //删除小助手列表
            mTitleModule.setActionTitle("删除小助手");
            llSearch.setVisibility(View.GONE);
        }else if(mType==GROUP_MEMBER_LIST){
            //群成员列表
            mTitleModule.setActionTitle("群成员");
        }
        mEtCondition.addTextChangedListener(mTextWatcher);

        mRecyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        ((SimpleItemAnimator) mRecyclerView.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(new ContentLinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DivItemDecoration(2, false));
        // Stretches the load-more progress view to the full width.
        mRecyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        mAdapterNew = new GroupMemberAdapterNew(this);
        mRecyclerView.setAdapter(mAdapterNew);
        mAdapterNew.setOnItemClickListen(this);
        mAdapterNew.setData(groupMembers);
    }

    private void initData() {
        // Helper modes show the helper list delivered to the callback; GROUP_MEMBER_LIST passes
        // true to the member query and the remaining modes pass false.
        if (mType == GROUP_HELPER_LIST || mType == GROUP_HELPER_DELETE) {
            YueyunClient.getGroupService().reqHelperList(mGroupID,
                    mNotifyCallBack);
        } else if (mType == GROUP_MEMBER_LIST) {
            //群成员列表
            groupMembers.clear();
            // Cleared just before, so the query fills an empty list instead of appending to old
            // rows.
            YueyunClient.getGroupService().queryAllMembersNoCreate(groupMembers, mGroupID, true);
            mAdapterNew.notifyDataSetChanged();

        } else {
            groupMembers.clear();
            YueyunClient.getGroupService().queryAllMembersNoCreate(groupMembers, mGroupID, false);
            mAdapterNew.notifyDataSetChanged();
        }
    }

    @Override
    public void onItem(int position) {

        // The position indexes the possibly filtered list, so the entity is the row the user
        // actually tapped.
        final GroupUserEntity entity = groupMembers.get(position);
        if (mType == GROUP_TRANSFER) {
            DialogUtil.showTwoButtonDialog(GroupMemberActivityNew.this, new DialogUtil.DialogParams(null, String.format(getString(R.string.transfer_group), entity.getUserName()), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a click on the sure button sends the request.
                    if (v.getId() == R.id.dialog_sure_btn) {
                        YueyunClient.getGroupService().transferGroup(mGroupID, entity.getUserId(), mNotifyCallBack);
                    }
                }
            }));

        } else if (mType == GROUP_HELPER) {
            DialogUtil.showTwoButtonDialog(GroupMemberActivityNew.this, new DialogUtil.DialogParams(null, String.format(getString(R.string.setting_group_helper), entity.getUserName()), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.dialog_sure_btn) {
                        // Type 1 means set; the callback reads the same number back from the
                        // response pair to pick the set message.
                        YueyunClient.getGroupService().reqSetGroupHelper(
                                mGroupID, entity.getUserId(),
                                1,
                                mNotifyCallBack);

                    }

                }

            }));
        } else if (mType == GROUP_HELPER_LIST || mType == GROUP_HELPER_DELETE) {
            DialogUtil.showTwoButtonDialog(GroupMemberActivityNew.this, new DialogUtil.DialogParams(null, String.format(getString(R.string.setting_group_helper_delete), entity.getUserName()), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.dialog_sure_btn) {
                        // Type 2 means remove and serves both helper-list and delete modes; the
                        // callback maps 2 to the cancel messages.
                        YueyunClient.getGroupService().reqSetGroupHelper(
                                mGroupID, entity.getUserId(),
                                2,
                                mNotifyCallBack);
                    }
                }
            }));
        } else if (mType == GROUP_MEMBER_LIST) {
            if (entity != null) {
                // Tapping yourself opens the personal info screen by class name through
                // ActivityRouter; anyone else opens their contact page.
                if (YueyunClient.getSelfId() == entity.getUserId()) {
                    ActivityRouter.jump(this, "com.dravivan.app.view.personalcenter.PersonalInfoActivity");
                } else {
                    ContactInfoActivity.startActivity(GroupMemberActivityNew.this, entity.getUserId());
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Only the title's back button is handled.
        if (v.getId() == R.id.left_event_latout) {
            finish();
        }
    }


    //编辑框变化监听
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming makes an entry of only spaces count as empty, which reloads the unfiltered
            // list.
            String keyword = mEtCondition.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                //关键字为空时重新加载列表
                initData();
            } else {
                // Reloads the full list through initData and then filters it in place, so each
                // keystroke filters all members. Matching is case-insensitive on the name or on
                // the decimal user id, so typing "12" matches id 3120.
                initData();
                // The copy lets groupMembers be cleared and refilled with only the matching rows.
                List<GroupUserEntity> attendsCopy = new ArrayList<>();
                attendsCopy.addAll(groupMembers);
                groupMembers.clear();
                for (int i = 0; i < attendsCopy.size(); i++) {
                    GroupUserEntity groupUserEntity = attendsCopy.get(i);
                    if (groupUserEntity.getUserName().toLowerCase().contains(keyword.toLowerCase()) || (groupUserEntity.getUserId()+"").toLowerCase().contains(keyword.toLowerCase())) {

                        groupMembers.add(groupUserEntity);
                    }
                }
                mAdapterNew.notifyDataSetChanged();
            }
        }
    };


    private INotifyCallBack<UIData> mNotifyCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData aData) {
            // A successful transfer closes the screen without setting a result, so
            // GroupManageActivity does not reload its helpers; a failure keeps this screen open.
            if (aData.getFuncId() == GroupDefine.FUNC_ID_CMD_TG_OWNER_CHANGE) {
                if (aData.isRspSuccess()) {
                    ToastUtil.showMessage("群转让成功");
                    finish();
                } else {
                    ToastUtil.showMessage("群转让失败");
                }
            } else if (aData.getFuncId() == GroupDefine.FUNC_ID_CMD_TG_HELPER_SET) {
                // The pair carries the affected group entity and the request type, 1 for set and 2
                // for remove, matching onItem.
                Pair<GroupEntity, Integer> data = (Pair<GroupEntity, Integer>) aData
                        .getData();
                if (data != null) {
                    GroupEntity entity = data.first;
                    int type = data.second;
                    if (type == 1) {
                        ToastUtil.showMessage(aData.isRspSuccess() ? "设置小助手成功"
                                : "设置小助手失败或小助手到达上限");
                    } else if (type == 2) {
                        ToastUtil.showMessage(aData.isRspSuccess() ? "取消小助手成功"
                                : "取消小助手失败");
                    }
                    // Result 1001 and finish follow either outcome, so the caller re-requests its
                    // helper list even after a failed request; a null pair keeps the screen open.
                    setResult(1001, new Intent());
                    finish();
                }
            } else if (aData.getFuncId() == GroupDefine.FUNC_ID_CMD_TG_HELPER_LIST) {
                // On success the helper list replaces the rows, and each display name is looked up
                // through the friend service by user id.
                if (aData.isRspSuccess()) {
                    groupMembers.clear();
                    List<GroupEntity> groupEntities = (List<GroupEntity>) aData.getData();
                    if (groupEntities != null) {

                        for (int i = 0; i < groupEntities.size(); i++) {
                            GroupEntity groupEntity = groupEntities.get(i);
                            String name = YueyunClient.getFriendService().getUserNick(groupEntity.getUserID());
                            GroupUserEntity entity = new GroupUserEntity();
                            entity.setUserId(groupEntity.getUserID());
                            entity.setUserName(name);
                            groupMembers.add(entity);
                        }
                    }
                    mAdapterNew.notifyDataSetChanged();
                } else {
                    // On failure the current rows stay as they are and the error code is passed to
                    // showErrorToast.
                    showErrorToast(aData.getErrorCode());
                }
            }
        }
    };

}
