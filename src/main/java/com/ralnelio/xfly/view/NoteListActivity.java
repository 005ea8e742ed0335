/*
 * Paged list of notes with pull-to-refresh, load-more, delete and publish. A request with
 * timestamp 0 asks for the first page. Any other timestamp asks for the page after the note with
 * that timestamp, taken from the last note shown. The presenter answers in handleNoteList with a
 * pair of the requested timestamp and the notes. A first page replaces the list, while a later
 * page is appended and also ends or completes the load-more state. A delete stores the row index,
 * sends a one-note request, and removes that index only when handleDeleteNote reports success.
 */
package com.ralnelio.xfly.view;

import android.content.Intent;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.dialog.TextHintDialog;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.adapter.NoteListAdapter;
import com.ralnelio.xfly.contract.NoteListContract;
import com.ralnelio.xfly.presenter.NoteListPresenter;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.artical.entities.NoteEntity;

import java.util.ArrayList;
import java.util.List;

public class NoteListActivity extends QBaseActivity implements TitleView.OnBaseTitleClick, NoteListContract.View, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, OnItemChildClickListener, OnItemClickListener {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private NoteListAdapter mAdapter;
    /**
     * Stays null until the first page arrives. Each first page replaces it with a new list that is
     * also handed to the adapter.
     */
    private List<NoteEntity> mNoteEntities;
    /**
     * Index of the row whose delete is pending, kept until the presenter answers in
     * handleDeleteNote.
     */
    private int mDeletePos;
    private TextHintDialog mTextHintDialog;
    private NoteListContract.Presenter mPresenter;


    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_note_list;
    }

    @Override
    protected void loadView() {
        new NoteListPresenter(this);
        titleView.setOnBaseTitleClick(this);
        //初始化视图
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // mNoteEntities is still null at this point; the adapter gets a real list only from
        // setNewInstance in handleNoteList.
        mAdapter = new NoteListAdapter(mNoteEntities);
        recyclerview.setAdapter(mAdapter);
        swipeRefresh.setOnRefreshListener(this);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Only taps on the tvDelete child view reach onItemChildClick.
        mAdapter.addChildClickViewIds(R.id.tvDelete);
        mAdapter.setOnItemChildClickListener(this);
        View emptyView = View.inflate(this, R.layout.layout_content_empty, null);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        mPresenter.reqNoteList(0L);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left://返回
                finish();
                break;
        }
    }

    @Override
    public void handlePublishNote() {
        // After a note is published the list is reloaded from the first page.
        mPresenter.reqNoteList(0L);
    }

    /**
     * 删除笔记
     *
     * @param mUiData
     */
    @Override
    public void handleDeleteNote(UIData mUiData) {
        if (mUiData.isRspError()) {
            showError(mUiData.getErrorCode());
        } else {
            ToastUtils.show("\u522a\u9664\u6210\u529f");
            // The removed row is the index recorded when delete was tapped.
            mNoteEntities.remove(mDeletePos);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleNoteList(UIData mUiData) {
        Pair<Long, List<NoteEntity>> data = (Pair<Long, List<NoteEntity>>) mUiData.getData();
        if (data == null) {
            return;
        }
        Long time = data.first;
        List<NoteEntity> entityList = data.second;
        //如果是从第一页开始加载，全部数据都要显示 且刷新的时候要清除所有item
        if (time == 0) {
            swipeRefresh.setRefreshing(false);
            // A new list is created and handed to the adapter before the addAll below, so the new
            // page fills the very list the adapter now draws.
            mNoteEntities = new ArrayList<>();
            //必须要全部要new 对象出来 清除原有的item
            mAdapter.setNewInstance(mNoteEntities);
        } else {
            // An empty later page ends load-more; a non-empty one completes it so scrolling can
            // ask for the next page.
            if (entityList == null || entityList.isEmpty()) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
        // A null page adds nothing, but the adapter is still redrawn.
        if (entityList != null) {
            mNoteEntities.addAll(entityList);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(NoteListContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void onRefresh() {
        mPresenter.reqNoteList(0L);
    }

    @Override
    public void onLoadMore() {


        // The cursor is the last note's timestamp; if it is 5000, the next request is
        // reqNoteList(5000).
        mPresenter.reqNoteList(getLastTimestamp());
    }

    private long getLastTimestamp() {
        if (mNoteEntities == null || mNoteEntities.isEmpty()) {
            // With no notes there is no cursor, so 0 is returned and the first page is asked for
            // again.
            return 0;
        }
        return mNoteEntities.get(mNoteEntities.size() - 1).getTimeStamp();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.tvDelete:
                mDeletePos = position;
                // The note is wrapped in a one-element list because reqDeleteNote takes a list.
                final ArrayList<NoteEntity> noteEntityList = new ArrayList<>();
                noteEntityList.add(mNoteEntities.get(position));
                // Confirming in the dialog closes it and sends the request, and the row is removed
                // later in handleDeleteNote.
                mTextHintDialog = new TextHintDialog(this,
                        "\u662f\u5426\u5220\u9664\u7b14\u8bb0?",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTextHintDialog.dismiss();
                                mPresenter.reqDeleteNote(noteEntityList);
                            }
                        });
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.ivPub)
    public void publishNote(View view) {
        startActivity(new Intent(this, PublishNoteActivity.class));
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, final int position) {
        // The tap position is used directly as the index into mNoteEntities.
        NoteEntity note = mNoteEntities.get(position);
        //跳转到对应的笔记详情
        NoteDetailActivity.launchNoteDetail(this, note.getUrl(), note.getNoteID());

    }
}
