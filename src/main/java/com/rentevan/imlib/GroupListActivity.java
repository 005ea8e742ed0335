/*
 * Shows the current user's chat groups in a RecyclerView and opens a group chat when a row is
 * tapped. onCreate builds the title bar, the list and its empty view, registers a group-service
 * callback and fills mListData through initGroupList. The callback reloads or redraws the list
 * when groups change, and onDestroy unregisters it. The title's right action opens group creation
 * and the left action closes the screen.
 */
package com.rentevan.imlib;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rentevan.imlib.adapter.GroupListAdapter;
import com.rentevan.imlib.view.CreateGroupActivity;
import com.rentevan.imlib.view.chat.group.GroupChatActivity;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.widget.ContentLinearLayoutManager;
import com.sydaren.impart.widget.TitleModule;

import java.util.ArrayList;
import java.util.List;

public class GroupListActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private RecyclerView mRecyclerview;
    /**
     * The same list object is shared with the adapter. It is refilled in place and never replaced,
     * so the adapter always sees the current rows.
     */
    private List<ChatBox> mListData = new ArrayList<>();
    private GroupListAdapter mGroupListAdapter;

    private INotifyCallBack<UIData> mNotifyCallBack = new INotifyCallBack<UIData>() {
        @Override
        public void notifyCallBack(UIData data) {
            // The first three ids reload the list from the group service; the fourth only redraws the
            // existing rows.
            switch (data.getFuncId()) {
                case GroupDefine.FUNC_ID_DISBAND_GROUP:
                case GroupDefine.FUNC_ID_MY_GROUPS:
                case GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE:
                    initGroupList();
                    break;
                case GroupDefine.FUNC_ID_CMD_TG_OWNER_CHANGE:
                    mGroupListAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_lsit);
        initView();
        // Listeners are registered before the first load so that changes during loading are not
        // missed; onDestroy unregisters the same four ids.
        registNotify();
        initGroupList();
    }

    private void initView() {
        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(this.getString(R.string.str_group));
        titleModule.initActionMode(true, false, true, false, true);
        titleModule.setActionRightIcon(R.drawable.impart_icon_add);
        titleModule.setEvent(this);

        // The search container in this layout is hidden on this screen.
        findViewById(R.id.search_container).setVisibility(View.GONE);


        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new ContentLinearLayoutManager(this));

        mGroupListAdapter = new GroupListAdapter(this, mListData);
        mRecyclerview.setAdapter(mGroupListAdapter);
        mGroupListAdapter.setOnItemClickListener(this);

        // When mListData is empty, the adapter shows this view with the no-groups text instead of
        // rows.
        View emptyView = View.inflate(this, R.layout.layout_content_empty, null);
        ((TextView) (emptyView.findViewById(R.id.tv_no_content))).setText(getString(R.string.str_no_group_list));
        mGroupListAdapter.setEmptyView(emptyView);
    }

    /**
     * 初始化群列表的数据
     */
    private void initGroupList() {
        // The list is cleared and then handed to queryGroupsWithChat to fill, so each reload
        // starts from empty. The adapter is notified only after the query returns.
        mListData.clear();
        YueyunClient.getGroupService().queryGroupsWithChat(mListData);
        mGroupListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // These ids are the title bar's left and right event areas, wired up by setEvent(this).
        // Clicks on any other view are ignored.
        if (v.getId() == R.id.left_event_latout) {
            finish();
        } else if (v.getId() == R.id.right_event_latout) {
            startActivity(new Intent(this, CreateGroupActivity.class));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //进入群聊
        GroupChatActivity.jump(this, mListData.get(position).getChatId(), "");
    }

    private void registNotify() {
        // If an id is added here, it must also be added to unRegistNotify and to the switch in
        // mNotifyCallBack. Otherwise it either stays registered after destroy or is ignored.
        YueyunClient.getGroupService().registNotifiers(mNotifyCallBack, GroupDefine.FUNC_ID_CMD_TG_OWNER_CHANGE, GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE, GroupDefine.FUNC_ID_DISBAND_GROUP, GroupDefine.FUNC_ID_MY_GROUPS);
    }

    private void unRegistNotify() {
        YueyunClient.getGroupService().unRegistNotifiers(mNotifyCallBack, GroupDefine.FUNC_ID_CMD_TG_OWNER_CHANGE, GroupDefine.NOTIFY_ID_GROUP_INFO_UPDATE, GroupDefine.FUNC_ID_DISBAND_GROUP, GroupDefine.FUNC_ID_MY_GROUPS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Until this runs, the callback, which references this activity's list and adapter, stays
        // registered with the group service.
        unRegistNotify();
    }
}
