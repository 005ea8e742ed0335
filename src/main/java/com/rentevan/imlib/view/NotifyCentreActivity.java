/*
 * Lists system notifications: friend invites, circle notify messages and curriculum entries.
 * Creating NotifyCentrePresenter fills mPresenter through setPresenter. That must happen before
 * initView, because the adapter receives the presenter there and initView marks notifications
 * read. loadNofityData answers through handleNofityData, which refills the shared list. A tap
 * opens a contact, a circle detail screen or a web view, depending on the entry's class.
 */
package com.rentevan.imlib.view;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rentevan.imlib.R;
import com.rentevan.imlib.adapter.NotifyCentreAdapter;
import com.rentevan.imlib.contract.NotifyCentreContract;
import com.rentevan.imlib.presenter.NotifyCentrePresenter;
import com.rentevan.imlib.view.chat.single.SingleChatActivity;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.friend.entities.FriendInvite;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.NotifyMessageEntity;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.ContentLinearLayoutManager;
import com.sydaren.impart.widget.TitleModule;

import java.util.ArrayList;
import java.util.List;

public class NotifyCentreActivity extends BaseActivity implements View.OnClickListener,
        NotifyCentreContract.View, BaseQuickAdapter.OnItemClickListener {

    private NotifyCentreAdapter mNotifyCentreAdapter;
    /**
     * Passed to the adapter at construction; handleNofityData only refills it in place.
     */
    private List<INotifyEntry> mNotifyEntries = new ArrayList<>();
    private NotifyCentreContract.Presenter mPresenter;
    private RecyclerView mRecyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notify_centre);
        // the presenter registers itself through setPresenter
        new NotifyCentrePresenter(this);
        initView();
        mPresenter.loadNofityData();
    }

    private void initView() {

        TitleModule titleModule = new TitleModule(findViewById(R.id.title_container));
        titleModule.setActionTitle(getString(R.string.str_system_message));
        titleModule.initActionMode(true, false, true, false, false);
        titleModule.setEvent(this);

        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new ContentLinearLayoutManager(this));
        mNotifyCentreAdapter = new NotifyCentreAdapter(this, mNotifyEntries, mPresenter);
        mRecyclerview.setAdapter(mNotifyCentreAdapter);
        mNotifyCentreAdapter.setOnItemClickListener(this);

        // The adapter shows this view while the list is empty, for example before the first load
        // answers or when it returns nothing.
        View emptyview = LayoutInflater.from(this).inflate(R.layout.layout_content_empty, null,false);
        mNotifyCentreAdapter.setEmptyView(emptyview);
        // Marks notifications read as soon as the screen is built, before the list has loaded.
        mPresenter.updateReaded();

    }

    @Override
    public void handleNofityData(List<INotifyEntry> list) {
        mNotifyEntries.clear();
        mNotifyEntries.addAll(list);
        mNotifyCentreAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleReplyFriendInvite(UIData uiData) {
        ToastUtil.showMessage(getString(R.string.str_consented));
        SingleChatActivity.jump(this, String.valueOf(((Integer) uiData.getData()).intValue()));
        finish();
    }

    @Override
    public void completeRefresh() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_event_latout) {
            finish();
        }
    }

    @Override
    public void showError(int error) {
        showErrorToast(error);
    }

    @Override
    public void setPresenter(NotifyCentreContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter after super.onDestroy; the null check covers a presenter that
        // never reached setPresenter.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.recycle();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        INotifyEntry entry = mNotifyEntries.get(position);
        if(entry instanceof FriendInvite) {
            ContactInfoActivity.startActivity(this,((FriendInvite) entry).getUserId());
        } else if(entry instanceof NotifyMessageEntity) {
            Bundle bundle = new Bundle();
            bundle.putString("CIRCLE_ID",((NotifyMessageEntity) entry).getArticalID());
            ActivityRouter.jump(this,"com.dravivan.app.view.CircleDeatilActivity",bundle);
        } else if(entry instanceof CurriculumEntity) {
            CurriculumEntity entity = (CurriculumEntity)entry;
            BaseWebViewActivity.startWebViewActivity(this,entity.getCurriculumName(),entity.getLessonUrl(),entity.getLogoID(),4);
        }
    }
}
