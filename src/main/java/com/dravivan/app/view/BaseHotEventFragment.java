/*
 * Shows a paged, pull-to-refresh list of events, fetched by the presenter for the sort type that a
 * subclass returns. The first request is sent once, when the view exists and the inherited
 * visibility flag is set. Refresh resets to page 1, and load-more asks for mPage. Each reply
 * reports the page it answers: page 1 replaces the list, later pages append, and mPage moves one
 * past the page received. Tapping a row opens the event in a web view, and an apply push marks the
 * matching event as applied.
 */
package com.dravivan.app.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.R;
import com.dravivan.app.adapter.HotEventAdapter;
import com.dravivan.app.contract.EventContract;
import com.dravivan.app.presenter.EventPresenter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.artical.entities.EventEntity;
import com.sydaren.impart.base.ui.BaseFragment;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.widget.ContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:活动显示基本类
 */

public class BaseHotEventFragment extends BaseFragment implements EventContract.View, BaseQuickAdapter.OnItemClickListener,
                                                                SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{
    private EventContract.Presenter mPresenter;
    private SwipeRefreshLayout mSwimpeRefreshLayout;
    private RecyclerView mRecyclerview;
    private HotEventAdapter mAdapter;
    private List<EventEntity> mData = new ArrayList<>();
    private View mView;
    /**
     * Set once the view and presenter exist, so loadReqData sends nothing before then.
     */
    private boolean mIsFragmentCreate;
    /**
     * Keeps the first request to a single send, however often loadReqData runs.
     */
    private boolean isHasLoaded = false;
    private int mPage = 1;
    private View mEmptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused, so setup and the first request happen only on the
        // first call.
        if(mView == null){
            mView = inflater.inflate(R.layout.fragment_base_hot_event,container,false);
            mIsFragmentCreate = true;
            new EventPresenter(this);
            initView();
            loadReqData();
        }
        return mView;
    }

    @Override
    protected void loadReqData() {
        // isUIVisible comes from the base fragment. Both it and mIsFragmentCreate must be true
        // before the first request is sent.
        if (isUIVisible && mIsFragmentCreate){
            if (!isHasLoaded){
                isHasLoaded = true;
                mPresenter.reqHotEventList(getSortType(), mPage);
            }
            return;
        }
    }

    private void initView(){
        mSwimpeRefreshLayout = mView.findViewById(R.id.swimpeRefreshLayout);
        mRecyclerview = mView.findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new ContentLinearLayoutManager(getContext()));
        mEmptyView = View.inflate(getActivity(), R.layout.layout_content_empty, null);
        mAdapter = new HotEventAdapter(getActivity(), mData);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mSwimpeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerview);
    }

    @Override
    public void completeRefresh() {

    }

    @Override
    public void handleHotEventList(UIData data) {
        // The reply carries the page index it answers and that page's events, which may be null.
        Pair<Integer, List<EventEntity>> pair = (Pair<Integer, List<EventEntity>>) data.getData();
        int pageIndex = pair.first;
        List<EventEntity> list = pair.second;
        if(pageIndex == 1){
            mData.clear();
            mAdapter.setNewData(mData);
            mSwimpeRefreshLayout.setRefreshing(false);
        }else{
            mAdapter.loadMoreComplete();
        }
        // For example, a reply for page 2 sets mPage to 3, so the next load-more asks for page 3.
        mPage = pageIndex + 1;
        // A null list ends paging, while an empty non-null list just appends nothing.
        if(list!= null){
            mData.addAll(list);
        }else {
            mAdapter.loadMoreEnd();
        }
        // The empty view is attached on every reply, and the adapter shows it while mData is
        // empty.
        mAdapter.setEmptyView(mEmptyView);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleEventApplyPush(String eventID) {
        for (int i = 0; i < mData.size(); i++) {
            // Only the first event with that id is marked as applied. An id that is not in the
            // list changes nothing.
            if (mData.get(i).getEventID().equals(eventID)) {
                mData.get(i).setIsApply(1);
                mAdapter.notifyItemChanged(i);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void showError(int errorCode) {
        // A failed request stops both the refresh spinner and load-more, whichever one was
        // running.
        showErrorToast(errorCode);
        mSwimpeRefreshLayout.setRefreshing(false);
        mAdapter.loadMoreFail();
    }

    @Override
    public void setPresenter(EventContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mPresenter != null){
            mPresenter.recycle();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        EventEntity entity = mData.get(position);
        BaseWebViewActivity.startWebViewActivity(getActivity(),entity.getEventName(),entity.getEventUrl(),entity.getEventLogo(),11);
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        mPresenter.reqHotEventList(getSortType(), mPage);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.reqHotEventList(getSortType(), mPage);
    }

    /**
     * Subclasses override this to choose which list is requested. This class uses 0.
     */
    protected int getSortType(){
        return 0;
    }

}
