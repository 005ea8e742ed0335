/*
 * Shows a pull-to-refresh, load-more list of organizations in one of two modes chosen by the
 * "TYPE" argument: the user's collected organizations, or a browsable catalog with a header of
 * category labels and logos plus a search entry. The fragment sends req* calls to an
 * OrgStewardContract.Presenter and gets answers back through the handle* callbacks, which rewrite
 * mData, the list the adapter displays. Collection mode pages by the creation time of the last
 * loaded item, while catalog mode pages by the number held in reqPage. The presenter must be
 * supplied through setPresenter before initView and loadReqData run, since both use mPresenter.
 */
package com.dravivan.app.view.orgsteward;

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
import com.dravivan.app.adapter.OrgStewardAdapter;
import com.dravivan.app.contract.OrgStewardContract;
import com.dravivan.app.header.OrganizationStewardHead;
import com.dravivan.app.presenter.OrgStewardPresenter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CategoryEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ImpartOrgEntity;
import com.sydaren.impart.base.ui.BaseFragment;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.widget.ContentLinearLayoutManager;
import com.sydaren.impart.widget.SearchModule;

import java.util.ArrayList;
import java.util.List;

public class OrganizationStewardFragment extends BaseFragment implements View.OnClickListener,
        OrgStewardContract.View,
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener {
    /**
     * Cached root view; onCreateView inflates and wires it only once and returns the same view on
     * later calls.
     */
    private View mView;
    /**
     * Set once the view exists, so loadReqData sends no request before the presenter and list are
     * ready.
     */
    private boolean isFragmentCreate = false;
    /**
     * Ensures the initial requests go out at most once, however often loadReqData is called.
     */
    private boolean isHasLoaded = false;
    private OrganizationStewardHead mHeadLayout;
    private RecyclerView mRecyclerview;
    private SwipeRefreshLayout mSwimpeRefreshLayout;
    private OrgStewardContract.Presenter mPresenter;
    private OrgStewardAdapter mOrgStewardAdapter;
    private List<ImpartOrgEntity> mData = new ArrayList<>();
    /**
     * Value of the "TYPE" argument that selects collection mode; any other value gives the catalog
     * with a header.
     */
    public static int COLLECTION_ORG = 0x01;
    private int mReqDataType;
    /**
     * Next catalog page to request; reset to 1 on refresh and set to the returned page plus one
     * after each response.
     */
    private int reqPage = 1;

    public static OrganizationStewardFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("TYPE", type);

        OrganizationStewardFragment fragment = new OrganizationStewardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Skipped when the cached view is reused, so the presenter, adapter and first load are not
        // created twice.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_org_stewar, container, false);
            isFragmentCreate = true;
            mReqDataType = getArguments().getInt("TYPE");
            new OrgStewardPresenter(this);
            initView();
            loadReqData();
        }
        return mView;
    }

    private void initView() {
        View searchModuleView = mView.findViewById(R.id.search_container);
        new SearchModule(searchModuleView)
                .setMasterSearch(getString(R.string.please_writer_search_org), this);

        mSwimpeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swimpeRefreshLayout);
        mRecyclerview = (RecyclerView) mView.findViewById(R.id.recyclerview);
        ContentLinearLayoutManager layoutManager =
                new ContentLinearLayoutManager(getContext());
        mRecyclerview.setLayoutManager(layoutManager);
        mOrgStewardAdapter = new OrgStewardAdapter(getActivity(), mData);

        if (mReqDataType == COLLECTION_ORG) {
            searchModuleView.setVisibility(View.GONE);
        } else {
            mHeadLayout = new OrganizationStewardHead(getActivity(), mPresenter);
            mOrgStewardAdapter.addHeaderView(mHeadLayout.getView());
        }

        mRecyclerview.setAdapter(mOrgStewardAdapter);
        mSwimpeRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner at once; it stays until the presenter calls completeRefresh.
        mSwimpeRefreshLayout.setRefreshing(true);
        mOrgStewardAdapter.setOnLoadMoreListener(this, mRecyclerview);
        mOrgStewardAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadReqData() {
        // Both the inherited visibility flag and the creation flag must be set, so the first load
        // happens once the fragment is both built and visible, whichever comes last.
        if (!isUIVisible || !isFragmentCreate) {
            return;
        }

        if (!isHasLoaded) {

            // Collection mode asks for the newest items with cursor 0; catalog mode first loads
            // categories, and their handler then requests the first organization list.
            if (mReqDataType == COLLECTION_ORG) {
                mPresenter.reqCollectionOrgList(0);
            } else {
                mPresenter.reqOrgCategory();
                mPresenter.reqOrgStewardHeadLogo();
            }
            isHasLoaded = true;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh in collection mode reloads from cursor 0, which handleCollectioList treats as a
        // fresh list.
        if (mReqDataType == COLLECTION_ORG) {
            mPresenter.reqCollectionOrgList(0);
        } else {
            reqPage = 1;
            mPresenter.reqOrgStewardHeadLogo();
            // The catalog list is reloaded for the header label currently selected; with no
            // selection only the logos are refreshed.
            CategoryEntity selectData = mHeadLayout.getSelectLabelData();
            if (selectData != null) {
                mPresenter.reqOrganizationList(selectData.getCategoryID(), reqPage);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (mReqDataType == COLLECTION_ORG) {
            // Continues after the last shown item: its creation time is the cursor, or 0 when the
            // list is empty, which makes the request a refresh.
            mPresenter.reqCollectionOrgList(getTimeStamp());
        } else {
            CategoryEntity selectData = mHeadLayout.getSelectLabelData();
            if (selectData != null) {
                mPresenter.reqOrganizationList(selectData.getCategoryID(), reqPage);
            }
        }
    }

    private long getTimeStamp() {
        long timeStamp = 0;
        if (mData != null && !mData.isEmpty()) {
            timeStamp = mData.get(mData.size() - 1).getOrgCreateTime();
        }
        return timeStamp;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ImpartOrgEntity orgEntity = mData.get(position);
        OrgStewardDetailActivity.jumpOrgStewardDetail(getActivity(), orgEntity);
    }

    @Override
    public void onClick(View v) {
        // Only the search bar's content layout opens the search screen, with "organization" as the
        // search type.
        if (v.getId() == R.id.search_content_layout) {
            Bundle bundle = new Bundle();
            bundle.putString("SEACH_TYPE", "organization");
            ActivityRouter.jump(getActivity(), "com.dravivan.app.view.BaseSeachActivity", bundle);
        }
    }

    @Override
    public void handleOrgStewardHeadLogo(UIData data) {
        if (data.isRspSuccess()) {
            Pair pair = (Pair) data.getData();
            mHeadLayout.updateHeadLogo(pair);
        } else {
            showError(data.getErrorCode());
        }
    }

    @Override
    public void handleOrgCollection(ImpartOrgEntity impartOrgEntity) {
        // In collection mode a changed collection state can add or remove rows, so the whole list
        // is reloaded; in catalog mode only the flag of rows with the same organization ID is
        // updated in place.
        if (mReqDataType == COLLECTION_ORG) {
            mPresenter.reqCollectionOrgList(0);
        } else {
            for (int index = 0; index < mData.size(); index++) {
                ImpartOrgEntity org = mData.get(index);
                if (org.getOrgID().equals(impartOrgEntity.getOrgID())) {
                    org.setIsCollection(impartOrgEntity.getIsCollection());
                    mOrgStewardAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void handleOrgCategory(UIData data) {
        if (data.isRspSuccess()) {
            // Labels go to the header and the first category is loaded at the current reqPage; a
            // null or empty list leaves header and list unchanged.
            List<CategoryEntity> tabData = (List<CategoryEntity>) data.getData();
            if (tabData != null && !tabData.isEmpty()) {
                mHeadLayout.updateLabels(tabData);
                CategoryEntity selectData = tabData.get(0);
                mPresenter.reqOrganizationList(selectData.getCategoryID(), reqPage);
            }
        } else {
            showErrorToast(data.getErrorCode());
        }
    }

    @Override
    public void handleCollectioList(UIData data) {
        if (data.isRspSuccess()) {
            Pair<Long, List<ImpartOrgEntity>> orgListPair =
                    (Pair<Long, List<ImpartOrgEntity>>) data.getData();
            List<ImpartOrgEntity> list = orgListPair.second;
            // A cursor of 0 marks a refresh: the list is cleared and handed back to the adapter;
            // otherwise the pending load-more is closed.
            if (orgListPair.first == 0) { // 刷新状态
                mData.clear();
                mOrgStewardAdapter.setNewData(mData);
            } else {
                mOrgStewardAdapter.loadMoreComplete();
            }
            // A null page means no more data, so load-more is turned off; an empty but non-null
            // list leaves it on.
            if (list != null) {
                mData.addAll(list);
            } else {
                mOrgStewardAdapter.loadMoreEnd();
            }

            mOrgStewardAdapter.notifyDataSetChanged();
        } else {
            showErrorToast(data.getErrorCode());
        }
    }

    @Override
    public void handleOrganizationList(UIData data) {
        if (data.isRspSuccess()) {
            Pair<Integer, List<ImpartOrgEntity>> orgListPair =
                    (Pair<Integer, List<ImpartOrgEntity>>) data.getData();
            List<ImpartOrgEntity> list = orgListPair.second;
            // The returned page number drives both the clear decision and the next request.
            // Example: a reply for page 1 clears mData, appends its rows and sets reqPage to 2, so
            // the next load-more asks for page 2.
            reqPage = orgListPair.first;

            if (reqPage == 1) { // 刷新状态
                mData.clear();
                mOrgStewardAdapter.setNewData(mData);
            } else {
                mOrgStewardAdapter.loadMoreComplete();
            }
            reqPage += 1;

            if (list != null) {
                mData.addAll(list);
            } else {
                mOrgStewardAdapter.loadMoreEnd();
            }

            mOrgStewardAdapter.notifyDataSetChanged();
        } else {
            showErrorToast(data.getErrorCode());
        }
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
    public void setPresenter(OrgStewardContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached view from its old container so onCreateView can return it again when
        // the fragment's view is rebuilt.
        if (mView != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its resources when the fragment itself is destroyed, not only
        // its view.
        if (mPresenter != null) {
            mPresenter.recycle();
        }
    }
}
