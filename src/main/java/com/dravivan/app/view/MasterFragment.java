/*
 * Lists teachers in one of two modes chosen by the TYPE argument. The default mode shows a banner
 * header and handpicked teachers paged by page number; COLLECTION_MASTER shows the user's
 * collected teachers paged by a timestamp cursor. The fragment sends its requests through
 * mPresenter, and the answers come back through the handle methods, completeRefresh and showError.
 */
package com.dravivan.app.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.R;
import com.dravivan.app.adapter.MasterAdapter;
import com.dravivan.app.contract.MasterContract;
import com.dravivan.app.header.MasterHeadHolder;
import com.dravivan.app.presenter.MasterPresenter;
import com.dravivan.sdklib.yueyunsdk.artical.entities.HomeRecommendEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.TopTeacherEntity;
import com.sydaren.impart.base.ui.BaseFragment;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.widget.ContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Teachers: the banner and the handpicked teachers, paged; or, as COLLECTION_MASTER, the teachers
 * the user collected, paged by time.
 */
public class MasterFragment extends BaseFragment implements MasterContract.View,
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener {
    /**
     * Compared with the TYPE argument; MainActivity passes 0 and so gets the handpicked mode.
     */
    public static int COLLECTION_MASTER = 0x01;
    private View mView;
    private boolean isFragmentCreate = false;
    private boolean isHasLoaded = false;
    private MasterContract.Presenter mPresenter;
    private SwipeRefreshLayout mSwimpeRefreshLayout;
    private RecyclerView mRecyclerview;
    private MasterAdapter mMasterAdapter;
    private MasterHeadHolder mHeadHolder;
    private List<TopTeacherEntity> mData = new ArrayList<>();
    private int mReqDataType;
    /**
     * The next handpicked page to ask for; reset to 1 on refresh and set from each reply.
     */
    private int reqPage = 1;

    public static MasterFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        MasterFragment fragment = new MasterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_master, container, false);
            isFragmentCreate = true;
            mReqDataType = getArguments() == null ? 0 : getArguments().getInt("TYPE");
            // mPresenter is assigned only through setPresenter, and loadReqData below calls into
            // it, so it must be set before that call.
            new MasterPresenter(this);
            initView();
            loadReqData();
        }
        return mView;
    }

    private void initView() {
        mSwimpeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swimpeRefreshLayout);
        mRecyclerview = (RecyclerView) mView.findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new ContentLinearLayoutManager(getContext()));
        mMasterAdapter = new MasterAdapter(getActivity(), mData, mReqDataType == COLLECTION_MASTER);
        // Only the handpicked mode has the banner header, so in collection mode mHeadHolder stays
        // null and handleTeacherBanner ignores banners.
        if (mReqDataType != COLLECTION_MASTER) {
            mHeadHolder = new MasterHeadHolder(getActivity());
            mMasterAdapter.addHeaderView(mHeadHolder.getView());
        }
        mRecyclerview.setAdapter(mMasterAdapter);
        mSwimpeRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner at once for the first load; completeRefresh turns it off.
        mSwimpeRefreshLayout.setRefreshing(true);
        mMasterAdapter.setOnLoadMoreListener(this, mRecyclerview);
        mMasterAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadReqData() {
        // isUIVisible comes from BaseFragment; a fragment created while hidden skips the load here
        // and loads only when this is called again while it is visible.
        if (!isUIVisible || !isFragmentCreate) {
            return;
        }
        // isHasLoaded lets the automatic first load happen once; later loads come from a swipe or
        // from load more.
        if (!isHasLoaded) {
            onRefresh();
            isHasLoaded = true;
        }
    }

    @Override
    public void onRefresh() {
        if (mReqDataType == COLLECTION_MASTER) {
            mPresenter.reqCollectionMasterList(0);
        } else {
            reqPage = 1;
            mPresenter.reqTeacherBanner();
            mPresenter.reqHandpickTeacher(reqPage);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (mReqDataType == COLLECTION_MASTER) {
            // The cursor is the timestamp of the last teacher shown, or 0 when the list is empty,
            // which the reply then treats as a first page.
            long timeStamp = mData.isEmpty() ? 0 : mData.get(mData.size() - 1).getTimeStamp();
            mPresenter.reqCollectionMasterList(timeStamp);
        } else {
            mPresenter.reqHandpickTeacher(reqPage);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TopTeacherEntity teacher = mData.get(position);
        BaseWebViewActivity.startWebViewActivity(getActivity(), teacher.getTeacherTitle(), teacher.getUrl(),
                teacher.getLogoID(), 6);
    }

    @Override
    public void handleTeacherBanner(List<HomeRecommendEntity> list) {
        if (mHeadHolder != null) {
            mHeadHolder.updateLessonBanner(list);
        }
    }

    @Override
    public void handleHandpickTeacher(Pair<Integer, List<TopTeacherEntity>> pair) {
        // Example: a reply for page 1 clears the list and leaves reqPage at 2; load more then asks
        // for page 2, and its reply appends and leaves reqPage at 3.
        reqPage = pair.first;
        if (reqPage == 1) {
            mData.clear();
            mMasterAdapter.setNewData(mData);
        } else {
            mMasterAdapter.loadMoreComplete();
        }
        reqPage += 1;
        // A null list means there are no more pages, so load more is switched off for this list.
        if (pair.second != null) {
            mData.addAll(pair.second);
        } else {
            mMasterAdapter.loadMoreEnd();
        }
        mMasterAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleCollectionTeacher(Pair<Long, List<TopTeacherEntity>> pair) {
        // A cursor of 0 marks the reply to a refresh, so the list is replaced; any other cursor
        // appends.
        if (pair.first == 0) {
            mData.clear();
            mMasterAdapter.setNewData(mData);
        } else {
            mMasterAdapter.loadMoreComplete();
        }
        if (pair.second != null) {
            mData.addAll(pair.second);
        } else {
            mMasterAdapter.loadMoreEnd();
        }
        mMasterAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(int errorCode) {
        showErrorToast(errorCode);
    }

    @Override
    public void completeRefresh() {
        mSwimpeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setPresenter(MasterContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is kept in mView and reused, so it is taken off its old parent here and the
        // next onCreateView can return it to a new container.
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.recycle();
        }
    }
}
