/*
 * Lists organisations of one type, with a banner and type labels in a header. loadData fetches the
 * banner and the types, and handleOrganTypes then picks the first type and requests page 1. The
 * same request runs again on refresh, on load-more with the next page, and when an ORG_LABEL event
 * reports a chosen label. handleOrgansByType replaces or extends the list and advances mPage.
 * completeRefresh stops the spinner and fails any pending load-more. The fragment registers on the
 * default EventBus in loadView and unregisters in onDestroy.
 */
package com.ralnelio.lessonlib.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.ralnelio.baselib.base.BaseEvent;
import com.ralnelio.baselib.base.QBaseFragment;
import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.R2;
import com.ralnelio.lessonlib.adapter.OrgListAdapter;
import com.ralnelio.lessonlib.contract.OrgContract;
import com.ralnelio.lessonlib.header.OrgHeader;
import com.ralnelio.lessonlib.presenter.OrgPresenter;
import com.ralnelio.sdklib.been.OrgBannerBeen;
import com.ralnelio.sdklib.been.OrgBeen;
import com.ralnelio.sdklib.been.OrgSortBeen;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：机构
 */
public class OrgFragment extends QBaseFragment implements OrgContract.View, SwipeRefreshLayout.OnRefreshListener
        , OnLoadMoreListener, OnItemClickListener {

    private OrgContract.Presenter mPresenter;

    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    @BindView(R2.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Next page to request. It is reset to 1 on refresh and on a label change, and set to the
     * received page plus one after each response.
     */
    private int mPage = 1;
    /**
     * Starts null and is handed to the adapter as is. The first page-1 response replaces it with a
     * new list that both this field and the adapter then share.
     */
    private List<OrgBeen> mOrgBeens;
    private OrgListAdapter mOrgListAdapter;
    private OrgHeader mOrgHeader;
    /**
     * Type id of the organisations being listed, taken from the first loaded type or from a label
     * event.
     */
    private int mOrgType;

    /**
     * 机构跳转
     *
     * @param view
     */
    @OnClick({R2.id.ll_org_search, R2.id.iv_finsh})
    public void onOrgClick(View view) {
        // Search opens OrgSearchActivity. iv_finsh closes the whole hosting activity, not just
        // this fragment.
        if (view.getId() == R.id.ll_org_search) {
            startActivity(new Intent(getActivity(), OrgSearchActivity.class));
        } else if (view.getId() == R.id.iv_finsh) {
            getActivity().finish();
        }
    }


    @Override
    protected View getLayoutView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_org, null);
    }

    @Override
    protected void loadView() {
        new OrgPresenter(this);
        EventBus.getDefault().register(this);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mOrgHeader = new OrgHeader(getContext());
        mOrgListAdapter = new OrgListAdapter(mOrgBeens);
        mOrgListAdapter.addHeaderView(mOrgHeader.getView());
        recycleView.setAdapter(mOrgListAdapter);
        swipeRefresh.setOnRefreshListener(this);
        mOrgListAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mOrgListAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        mPresenter.getOrganBanner();
        mPresenter.getOrganTypes();
    }

    /**
     * Delivered on the main thread. Choosing a label restarts paging at page 1 for the new type;
     * other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
        if (event.getType() == BaseEvent.ORG_LABEL) {
            mOrgType = ((OrgSortBeen) event.getT()).getTypeId();
            mPage = 1;
            mPresenter.getOrgansByType(mOrgType, mPage);
        }
    }

    @Override
    public void handleOrganBanner(OrgBannerBeen orgBannerResp) {
        mOrgHeader.updateBanner(orgBannerResp);
    }

    @Override
    public void handleOrganTypes(List<OrgSortBeen> organTypeBeenList) {
        mOrgHeader.updateLabels(organTypeBeenList);
        // Reads the first entry to pick the default type, so the list must be non-empty.
        mOrgType = organTypeBeenList.get(0).getTypeId();
        mPresenter.getOrgansByType(mOrgType, mPage);
    }

    @Override
    public void handleOrgansByType(List<OrgBeen> list, int page) {
        // Example: page 1 swaps in an empty list and stops the refresh spinner. Page 2 with ten
        // items marks load-more complete, adds them and sets mPage to 3. An empty or null later
        // page marks load-more ended, yet still advances mPage.
        if (page == 1) {
            mOrgBeens = new ArrayList<>();
            swipeRefresh.setRefreshing(false);
            mOrgListAdapter.setNewInstance(mOrgBeens);
        } else {
            if (list != null && !list.isEmpty()) {
                mOrgListAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                mOrgListAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }
        if (list != null) {
            mOrgBeens.addAll(list);
        }
        // Derived from the page the response reports rather than by incrementing the field.
        mPage = page + 1;
        mOrgListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        mPresenter.getOrgansByType(mOrgType, mPage);
    }

    @Override
    public void onLoadMore() {
        // Requests mPage, which already points one past the last loaded page.
        mPresenter.getOrgansByType(mOrgType, mPage);
    }

    @Override
    public void completeRefresh() {
        super.completeRefresh();
        swipeRefresh.setRefreshing(false);
        // Only a load-more still in progress is marked failed; a failed refresh just stops the
        // spinner.
        if (mOrgListAdapter.getLoadMoreModule().isLoading()) {
            mOrgListAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void setPresenter(OrgContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The chosen organisation goes to OrgDetailActivity under the "ORG_BEEN" key that its
        // loadView reads.
        OrgBeen organBeen = mOrgBeens.get(position);
        startActivity(new Intent(getContext(),OrgDetailActivity.class).putExtra("ORG_BEEN",organBeen));
    }
}
