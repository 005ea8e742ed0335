/*
 * Abstract paged event list shared by fragments that differ only in the sort type they return from
 * getSortType. loadData, onRefresh and onLoadMore all ask the presenter for a page.
 * handleHotEventList unpacks the reply, replaces the list on page 1 or appends otherwise, and
 * stores the next page number. completeRefresh uses that page number to decide whether to stop the
 * refresh spinner or end load-more, and tapping an item opens the event's detail screen.
 */
package com.ralnelio.xfly.view;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ralnelio.baselib.base.QBaseFragment;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.adapter.HotEventAdapter;
import com.ralnelio.xfly.contract.HotEventContract;
import com.ralnelio.xfly.presenter.HotEventPresenter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.artical.entities.EventEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHotEventFragment extends QBaseFragment implements
        HotEventContract.View, OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {


    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.swimpeRefreshLayout)
    SwipeRefreshLayout mSwimpeRefreshLayout;
    private List<EventEntity> mEventEntities;
    private HotEventAdapter mAdapter;
    private HotEventContract.Presenter mPresenter;
    private int mPage = 1;

    @Override
    protected View getLayoutView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_base_hot_event, null);
    }

    @Override
    protected void loadView() {
        new HotEventPresenter(this);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // mEventEntities is null until a reply with page 1 arrives.
        mAdapter = new HotEventAdapter(mEventEntities);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mSwimpeRefreshLayout.setOnRefreshListener(this);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_content_empty, null, false);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        mPresenter.reqHotEventList(getSortType(), mPage);
    }

    @Override
    public void handleHotEventList(UIData jData) {
        // The reply data must be a Pair whose first value is the page and second the event list,
        // and a non-Pair throws ClassCastException here.
        Pair<Integer, List<EventEntity>> listPair = (Pair<Integer, List<EventEntity>>) jData.getData();
        // A reply with no data changes nothing, not even the spinner or load-more state.
        if (null == listPair) {
            return;
        }
        int page = listPair.first;
        List<EventEntity> data = listPair.second;
        // Page 1 is a first-page reply and replaces the list; any other page appends.
        if (page == 1) {
            mSwimpeRefreshLayout.setRefreshing(false);
            mEventEntities = new ArrayList<>();
            mAdapter.setNewInstance(mEventEntities);
        } else if (null == data || data.isEmpty()) {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // For example, a reply with page 3 makes the next load-more request page 4.
        mPage = page + 1;
        if (null != data)
            mEventEntities.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * mPage is 1 only before the first reply of a load or refresh, so 1 means the refresh spinner
     * is pending. After a reply with page 2, mPage is 3, so load-more is ended instead.
     */
    @Override
    public void completeRefresh() {
        super.completeRefresh();
        if (mPage == 1) {
            mSwimpeRefreshLayout.setRefreshing(false);
        } else {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void setPresenter(HotEventContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onLoadMore() {
        mPresenter.reqHotEventList(getSortType(), mPage);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 so the reply replaces the list.
        mPage = 1;
        mPresenter.reqHotEventList(getSortType(), mPage);
    }

    protected abstract int getSortType();

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position indexes mEventEntities, the same list given to the adapter.
        EventEntity eventEntity = mEventEntities.get(position);
        EventDetailActivity.launchEventDetail(getContext(),eventEntity.getEventUrl(),eventEntity.getEventLogo());
    }
}
