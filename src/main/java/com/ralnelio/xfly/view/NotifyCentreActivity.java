/*
 * Notification centre list. loadView creates the presenter, builds the adapter over mNotifyEntries
 * and asks the presenter to mark the entries read. loadData requests the entries, which arrive in
 * handleNofityData. A reply to a friend invite ends in handleReplyFriendInvite, which opens the
 * chat with that user and closes this screen.
 */
package com.ralnelio.xfly.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.imlib.view.ContactInfoActivity;
import com.ralnelio.imlib.view.SingleChatActivity;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.adapter.NotifyCentreAdapter;
import com.ralnelio.xfly.contract.NotifyCentreContract;
import com.ralnelio.xfly.presenter.NotifyCentrePresenter;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.friend.entities.FriendInvite;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息: friend invites, circle notices and new lesson periods; accepting an invite opens the
 * chat with the new friend.
 */
public class NotifyCentreActivity extends QBaseActivity implements NotifyCentreContract.View, OnItemClickListener, TitleView.OnBaseTitleClick {

    private NotifyCentreContract.Presenter mPresenter;
    private NotifyCentreAdapter mAdapter;
    /**
     * The adapter holds this same list object, so it is refilled in place rather than replaced.
     */
    private final List<INotifyEntry> mNotifyEntries = new ArrayList<>();

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_notify_centre;
    }

    @Override
    protected void loadView() {
        // mPresenter must already be set through setPresenter during this call, because the lines
        // below pass it to the adapter and call updateReaded on it.
        new NotifyCentrePresenter(this);
        ((TitleView) findViewById(R.id.titleView)).setOnBaseTitleClick(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NotifyCentreAdapter(this, mNotifyEntries, mPresenter);
        // Shown while mNotifyEntries is empty.
        mAdapter.setEmptyView(View.inflate(this, R.layout.layout_content_empty, null));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mPresenter.updateReaded();
    }

    @Override
    protected void loadData() {
        mPresenter.loadNofityData();
    }

    @Override
    public void handleNofityData(List<INotifyEntry> list) {
        // Replaces the whole list with the latest result, so duplicates from earlier loads do not
        // pile up.
        mNotifyEntries.clear();
        mNotifyEntries.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleReplyFriendInvite(UIData uiData) {
        ToastUtils.show(R.string.str_consented);
        // The data is cast to Integer as the accepted user's id; anything else would throw here.
        int userId = (Integer) uiData.getData();
        // The chat title comes from the presenter's name lookup for that id.
        SingleChatActivity.jump(userId, mPresenter.getUserName(userId), this);
        finish();
    }

    @Override
    public void setPresenter(NotifyCentreContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        INotifyEntry entry = mNotifyEntries.get(position);
        // Only friend-invite rows react to a tap, opening the sender's contact page; other entry
        // kinds are ignored.
        if (entry instanceof FriendInvite) {
            ContactInfoActivity.startActivity(this, ((FriendInvite) entry).getUserId());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_left) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.recycle();
        }
    }
}
