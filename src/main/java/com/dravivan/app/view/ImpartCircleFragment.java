/*
 * Shows a pull-to-refresh, paged list of circle posts for one user id and one data type, and acts
 * as the view half of a presenter contract. newInstance stores the id and type as arguments.
 * onCreateView reads them back, builds the presenter, sets up the list and tries a lazy first
 * load, which runs only once the fragment is both created and visible. Pages are keyed by publish
 * time: 0 asks for a fresh first page, and any other value continues after the last row shown.
 * handleCircleList uses the echoed time to choose between replacing the list and appending to it.
 * Later presenter callbacks patch mData in place for praise, collection and delete results and
 * notify the adapter row by row.
 */
package com.dravivan.app.view;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.R;
import com.dravivan.app.adapter.CircleAdapter;
import com.dravivan.app.contract.CircleContract;
import com.dravivan.app.presenter.CirclePresenter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.common.constant.ErrorCode;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.PGCircleContentEntity;
import com.sydaren.impart.base.ui.BaseFragment;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.util.ToastUtil;
import com.sydaren.impart.widget.ContentLinearLayoutManager;
import com.sydaren.impart.widget.SearchModule;
import com.sydaren.impart.widget.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ImpartCircleFragment extends BaseFragment implements View.OnClickListener,
        CircleContract.View, BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    private CircleContract.Presenter mPresenter;

    private View mView;

    private int mReqDataType;

    private int mUserID;

    private RecyclerView mRecyclerview;


    private boolean isFragmentCreate = false;

    private boolean isHasLoaded = false;

    private CircleAdapter mCircleAdapter;

    private List<PGCircleContentEntity> mData = new ArrayList<>();

    private SwipeRefreshLayout mSwimpeRefreshLayout;


    /**
     * These are type values passed to the presenter. initView also hides the search bar for
     * CIRCLE_COLLECTION and for the literal type 2.
     */
    public static int CIRCLE_DYNAMIC = 0X01;

    public static int CIRCLE_COLLECTION = 0X03;

    private RelativeLayout mRl_guide_bg;

    public static ImpartCircleFragment newInstance(int reqUserID, int reqDataType) {
        ImpartCircleFragment impartCircleFragment = new ImpartCircleFragment();
        Bundle arg = new Bundle();
        arg.putInt("USER_ID", reqUserID);
        arg.putInt("TYPE", reqDataType);
        impartCircleFragment.setArguments(arg);
        return impartCircleFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and returned on later calls, so setup and the first load run
        // once per fragment instance. onDestroyView detaches this view from its old parent so that
        // it can be returned again.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_impart_circle, container, false);
        isFragmentCreate = true;
        mReqDataType = getArguments().getInt("TYPE");
        mUserID = getArguments().getInt("USER_ID");
        // The new object is not kept here. mPresenter is set only in setPresenter, so the
        // presenter has to call it during construction, before initView hands mPresenter to the
        // adapter and loadReqData uses it.
        new CirclePresenter(this);
        initView();
        loadReqData();
        return mView;
    }

    @Override
    protected void loadReqData() {
        // isUIVisible is inherited. Both flags must hold, so a call made before the view exists,
        // or while the fragment is not visible, returns without requesting anything.
        if (!isUIVisible || !isFragmentCreate) {
            return;
        }

        // isHasLoaded limits this automatic first-page request to one. Later pages come from
        // refresh and load-more.
        if (!isHasLoaded) {
            mPresenter.reqCircleList(mReqDataType, 0, mUserID);
            isHasLoaded = true;
        }
    }

    private void initView() {
        View searchBarView = mView.findViewById(R.id.search_container);
        SearchModule searchModule = new SearchModule(searchBarView);
        searchModule.setCircleSearch(getString(R.string.please_writer_search_lesson), this);
        if (mReqDataType == CIRCLE_COLLECTION || mReqDataType == 2) {
            searchBarView.setVisibility(View.GONE);
        }
        mSwimpeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swimpeRefreshLayout);
        mRecyclerview = (RecyclerView) mView.findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new ContentLinearLayoutManager(getContext()));
        mView.findViewById(R.id.image_finsh).setOnClickListener(this);
        mRl_guide_bg = (RelativeLayout) mView.findViewById(R.id.rl_guide_bg);
        mCircleAdapter = new CircleAdapter(getActivity(), mData, mPresenter);
        mRecyclerview.setAdapter(mCircleAdapter);
        mSwimpeRefreshLayout.setOnRefreshListener(this);
        // The spinner is switched on before any data arrives. It is turned off only in
        // completeRefresh, which the presenter calls.
        mSwimpeRefreshLayout.setRefreshing(true);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        mCircleAdapter.setOnLoadMoreListener(this, mRecyclerview);
        View emptyView = View.inflate(getActivity(), R.layout.layout_content_empty, null);
        mCircleAdapter.setEmptyView(emptyView);
        mCircleAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Publishing first asks the presenter whether posting is allowed. The answer comes back in
        // handleisPublsih.
        if (v.getId() == R.id.tvPubCircle) {
            mPresenter.reqIsPublishCircle();
        } else if (v.getId() == R.id.ivCircleFriend) {
            getActivity().finish();
        } else if (v.getId() == R.id.image_finsh) {
            mRl_guide_bg.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleisPublsih(boolean isPublish) {
        if (isPublish) {
            startActivity(new Intent(getActivity(), PublishCircleActivity.class));
        } else {
            // When posting is not allowed, a pay dialog appears. Only its tv_pay view sends a
            // purchase request, passing 300 to reqBuyPublishCirlce, and the outcome returns in
            // handleBuyPublishCirlce.
            DialogUtil.showPayPublishCicleDialog(getActivity(), new DialogUtil.DialogParams("", "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.tv_pay) {
                        mPresenter.reqBuyPublishCirlce(300);
                    }
                }
            }));
        }

    }

    @Override
    public void handleBuyPublishCirlce(UIData uiData) {
        // On success the publish screen opens straight away, without asking the presenter again.
        if (uiData.isRspSuccess()) {
            ToastUtil.showMessage(getActivity().getString(R.string.str_pay_success_to_pub));
            startActivity(new Intent(getActivity(), PublishCircleActivity.class));
        } else {
            // not enough balance, offer to recharge
            if (uiData.getErrorCode() == ErrorCode.ERRCODE_NO_UCION) {
                showRechargeDialog();
            } else {
                showErrorToast(uiData.getErrorCode());
            }
        }
    }

    private void showRechargeDialog() {
        DialogUtil.showTwoButtonDialog(getActivity(), new DialogUtil.DialogParams(null, getString(R.string.not_money), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button acts. The wallet screen is opened by its class name
                // through ActivityRouter.
                if (v.getId() == R.id.dialog_sure_btn) {
                    ActivityRouter.jump(getActivity(), "com.dravivan.app.view.personalcenter.MyWalletActivity");
                }
            }
        }));
    }

    @Override
    public void handleCircleList(Pair<Long, List<PGCircleContentEntity>> entityListPair) {
        Long lastPubTime = entityListPair.first;
        List<PGCircleContentEntity> circleContentEntities = entityListPair.second;
        // The first element echoes the publish time the request was made with. A value of 0 means
        // a fresh load, so refresh sends 0 and the old rows are dropped before the new page is
        // added. Any other value only ends the load-more spinner.
        if (lastPubTime == 0) {
            mData.clear();
            mCircleAdapter.setNewData(mData);
        } else {
            mCircleAdapter.loadMoreComplete();
        }
        // A null page marks the end of paging. An empty but non-null list is appended, and paging
        // continues.
        if (circleContentEntities != null) {
            mData.addAll(circleContentEntities);
        } else {
            mCircleAdapter.loadMoreEnd();
        }
        mCircleAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleUserChangeNotify() {
        mCircleAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleCircleCollection(PGCircleContentEntity pgCircleContentEntity) {
        ToastUtil.showMessage(pgCircleContentEntity.getIsCollectioned() ?
                getActivity().getString(R.string.str_collection_succerr) : getActivity().getString(R.string.str_cancle_collection));
        // The loop does not stop at the first match, so every row with this circle id gets the new
        // flag.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getCircleID().equals(pgCircleContentEntity.getCircleID())) {
                mData.get(i).setIsCollectioned(pgCircleContentEntity.getIsCollectioned());
                mCircleAdapter.notifyItemChanged(i);
            }
        }
    }


    @Override
    public void handleCircleParise(PGCircleContentEntity circleContentEntity) {
        ToastUtil.showMessage(circleContentEntity.getIsPraised() == 1 ? getActivity().getString(R.string.str_parise_success)
                : getActivity().getString(R.string.str_cancle_parise));
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getCircleID().equals(circleContentEntity.getCircleID())) {
                mData.get(i).setIsPraised(circleContentEntity.getIsPraised());
                // The count is derived from the incoming entity's count: with a count of 5, a
                // praised state of 1 stores 6 and any other state stores 4.
                mData.get(i).setPraiseCount(circleContentEntity.getIsPraised() == 1 ? circleContentEntity.getPraiseCount() + 1 : circleContentEntity.getPraiseCount() - 1);
                mCircleAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void handleCircleFromID(PGCircleContentEntity pgCircleContentEntity) {

    }

    @Override
    public void handlePubCircleNotify() {
        mPresenter.reqCircleList(mReqDataType, 0, mUserID);
    }

    @Override
    public void handleDeleteContent(UIData uiData) {
        if (uiData.isRspError()) {
            showError(uiData.getErrorCode());
        } else {
            String contentID = (String) uiData.getData();
            // Only the first row with the deleted id is removed. notifyItemRemoved gets its index,
            // so the rows below shift without a full rebind.
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getCircleID().equals(contentID)) {
                    mData.remove(i);
                    mCircleAdapter.notifyItemRemoved(i);
                    return;
                }
            }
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
    public void setPresenter(CircleContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mView != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter is released only when the fragment itself is destroyed, not when its
            // view is, because the cached view and adapter keep using it.
            mPresenter.recycle();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.reqCircleList(mReqDataType, getLastCircleListPubTime(), mUserID);
    }

    private long getLastCircleListPubTime() {
        // An empty list yields 0, which handleCircleList treats as a fresh load. Load-more on an
        // empty list therefore clears and reloads instead of appending.
        if (mData == null || mData.isEmpty()) {
            return 0;
        }
        // Paging relies on the last row holding the time to continue from: a last pubTime of 5000
        // asks for the page after 5000.
        return mData.get(mData.size() - 1).getPubTime();
    }

    @Override
    public void onRefresh() {
        // Refresh reuses time 0 so that the response replaces the whole list.
        mPresenter.reqCircleList(mReqDataType, 0, mUserID);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes mData directly. This matches the adapter, because the adapter was
        // built on this same list and setNewData passes it again.
        PGCircleContentEntity pgCircleContentEntity = mData.get(position);
        BaseWebViewActivity.jumpCircleWeb(getActivity(), pgCircleContentEntity, 1, false);
    }

}
