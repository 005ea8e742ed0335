/*
 * Lets a group owner manage the group named by the GROUP_ID extra, covering ownership transfer and
 * the group's helpers. On create it requests the helper list, and mNotifyCallBack keeps at most
 * the first three entries in members. ShortMembersAdapter shows those helpers followed by an add
 * tile and a delete tile. Tiles and rows open GroupMemberActivityNew in a matching mode, and when
 * that screen returns result code 1001 the helper list is requested again. mGroupEntity is re-read
 * on every resume and limits the transfer and helper-list actions to the group sponsor.
 */
package com.rentevan.imlib.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.rentevan.imlib.R;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.TitleModule;
import com.sydaren.impart.widget.headview.HeadView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid positions are tied to members.size(): positions below the size are helpers, and the next
 * two are the add and delete tiles.
 */
public class GroupManageActivity extends BaseActivity implements View.OnClickListener {

    private TitleModule mTitleModule;
    /**
     * Read from the GROUP_ID extra in onCreate and passed unchanged to every group service call
     * and child screen.
     */
    private String mGroupID;
    /** 群组成员信息 */
    protected List<GroupEntity> members = new ArrayList<>();
    private ShortMembersAdapter mAdapter;
    private GridView mGridMember;
    /**
     * Null until the first onResume; onClick treats null the same as not being the owner.
     */
    private GroupEntity mGroupEntity;


    /**
     * @param activity
     * @param gropID
     *            打开某一个群组的管理界面
     */
    public static void actionLuanch(Activity activity, String gropID) {
        // Uses the same GROUP_ID key that onCreate reads; launched with startActivity, so the
        // caller gets no result back.
        activity.startActivity(new Intent(activity.getBaseContext(), GroupManageActivity.class).putExtra("GROUP_ID", gropID));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manage);
        mGroupID = getIntent().getStringExtra("GROUP_ID");
        initView();
        initData();
    }

    private void initData() {
        // The response goes to mNotifyCallBack, which fills members and refreshes the grid.
        YueyunClient.getGroupService().reqHelperList(mGroupID,
                mNotifyCallBack);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queried on each resume rather than once, so the owner check in onClick uses the
        // detail as of the last resume.
        mGroupEntity = YueyunClient.getGroupService().queryGroupDetail(
                mGroupID);
    }

    private void initView() {
        mTitleModule = new TitleModule(findViewById(R.id.title_container));
        mTitleModule.setActionTitle("群管理");
        mTitleModule.initActionMode(true, false, true, false, false);
        mTitleModule.setEvent(this);
        findViewById(R.id.makeOvewGroup).setOnClickListener(this);
        findViewById(R.id.llGroupHelper).setOnClickListener(this);

        mGridMember = (GridView) findViewById(R.id.grid_member);

        findViewById(R.id.rlHelperList).setOnClickListener(this);

        mAdapter = new ShortMembersAdapter();
        mGridMember.setAdapter(mAdapter);

        mGridMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                YueyunClient.getClassSercice().isClassDetailExist(mGroupID);
                // Example with 3 helpers: positions 0 to 2 are helper avatars and do nothing,
                // position 3 opens the add-helper picker and position 4 opens the delete-helper
                // picker.
                if (i >= members.size()) {
                    if (i == members.size()) {
                        GroupMemberActivityNew.actionLuanch(GroupManageActivity.this,
                                mGroupID, GroupMemberActivityNew.GROUP_HELPER);
                    } else if (i == members.size() + 1) {
                        GroupMemberActivityNew.actionLuanch(GroupManageActivity.this,
                                mGroupID, GroupMemberActivityNew.GROUP_HELPER_DELETE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back is handled before the owner check, so non-owners can still leave the screen.
        if (v.getId() == R.id.left_event_latout) {
            finish();
            return;
        }
        // Only the group sponsor may use the remaining actions; anyone else gets a toast instead.
        if (mGroupEntity != null && mGroupEntity.getSponsorId() == YueyunClient.getSelfId()) {

            if (v.getId() == R.id.makeOvewGroup) {
                // 群转让
                GroupMemberActivityNew.actionLuanch(this,
                        mGroupID, GroupMemberActivityNew.GROUP_TRANSFER);
            } else if (v.getId() == R.id.rlHelperList) {
                // 选择编辑小助手
                GroupMemberActivityNew.actionLuanch(this,
                        mGroupID, GroupMemberActivityNew.GROUP_HELPER_LIST);
            }

        } else {
            ToastUtil.showMessage("您不是群主哦");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // GroupMemberActivityNew sets 1001 after a helper is set or removed; the request code is
        // not checked, so any child screen returning 1001 triggers the reload.
        if (resultCode == 1001) {
            YueyunClient.getGroupService().reqHelperList(mGroupID,
                    mNotifyCallBack);
        }
    }

    /**
     * 获取群的小助手列表回调接口
     */
    INotifyCallBack<UIData> mNotifyCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData aData) {
            // Cleared first so each response replaces the grid contents; a null list leaves only
            // the two action tiles.
            members.clear();
            List<GroupEntity> groupEntities = (List<GroupEntity>) aData.getData();
            if (groupEntities != null) {
                for (int i = 0; i < groupEntities.size(); i++) {
                    // Keeps only the first three helpers; the loop still walks the rest but skips
                    // them.
                    if (i < 3) {
                        members.add(groupEntities.get(i));
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    };

    public class ShortMembersAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The two extra cells after the helpers hold the add and delete tiles.
            return members.size() + 2;
        }

        @Override
        public GroupEntity getItem(int position) {
            // Tile positions have no entity and return null, so callers must check the position
            // first, as getView does.
            if (position < members.size())
                return members.get(position);
            else
                return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated on every call and convertView is never reused, which is why
            // the ViewHolder lint warning is suppressed.
            View view = LayoutInflater.from(GroupManageActivity.this).inflate(R.layout.chat_setting_member_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            if (position < members.size()) {
                holder.headView.setVisibility(View.VISIBLE);
                GroupEntity member = getItem(position);
                holder.headView.displayThumbHead(member.getUserID());
                holder.imgDel.setVisibility(View.GONE);
            } else {

                // The per-item delete badge is hidden in both branches.
                holder.imgDel.setVisibility(View.GONE);

                // When the class service reports class detail for this group id, both tiles render
                // with no image, though their grid positions stay clickable.
                if (YueyunClient.getClassSercice().isClassDetailExist(mGroupID)) {
                    holder.headView.setVisibility(View.GONE);
                } else {
                    holder.headView.setVisibility(View.VISIBLE);
                    if (position == members.size()) {
                        holder.headView.displayImageRes(R.drawable.impart_icon_add_group_member);
                    } else if (position == members.size() + 1) {
                        holder.headView.displayImageRes(R.drawable.impart_icon_delete_group_member);
                    }
                }
            }
            return view;
        }

        class ViewHolder {
            ImageView imgDel;
            HeadView headView;

            ViewHolder(View view) {
                imgDel = (ImageView) view.findViewById(R.id.img_del);
                headView = (HeadView) view.findViewById(R.id.head_view);
                view.setTag(this);
            }
        }
    }
}
