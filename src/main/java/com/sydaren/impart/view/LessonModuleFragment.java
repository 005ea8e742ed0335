/*
 * Shows a paged lesson list with swipe-to-refresh, load-more and an empty/error view. mCategoryID
 * chooses the source: the three negative constants select the subscribed, collection and org
 * steward lists, and any other id selects a category module list filtered by mCategoryType.
 * Positive ids also get a LessonHomeHeadHolder header whose labels change the filter and which can
 * show categories and a banner. Initial load, retry, refresh and load-more branch on mCategoryID
 * the same way. Paging uses the timestamp of the last loaded item as a cursor, and
 * handleModuleLesson treats timestamp 0 as a new first page and anything else as an appended page.
 */
package com.sydaren.impart.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CategoryEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonClassifyEntity;
import com.sydaren.impart.R;
import com.sydaren.impart.adapter.LessonModuleAdapter;
import com.sydaren.impart.base.ui.BaseFragment;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.contract.LessonModuleContract;
import com.sydaren.impart.header.LessonHomeHeadHolder;
import com.sydaren.impart.presenter.LessonModulePresenter;
import com.sydaren.impart.widget.ContentLinearLayoutManager;
import com.sydaren.impart.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class LessonModuleFragment extends BaseFragment implements LessonModuleContract.View, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, LessonHomeHeadHolder.LabelClickListener {
    /**
     * Negative ids that cannot clash with positive category ids; mCategoryID is compared against
     * them in every request branch.
     */
    public static int SUBSCIBE = -1;
    public static int COLLECTION = -2;
    public static int ORG_STEWARD = -3;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerview;
    private View mView;
    private int mCategoryID;
    /**
     * Filter sent with every module-lesson request; it starts at 0 and changes only through
     * onLabelClickListener.
     */
    private int mCategoryType = 0;
    /**
     * Read only on the ORG_STEWARD branches.
     */
    private String mOrgID;
    private LessonModuleAdapter mAdapter;
    private List<CurriculumEntity> mData = new ArrayList<>();
    private LessonModuleContract.Presenter mPresenter;
    /**
     * Non-null only when mCategoryID > 0, hence the null checks in the category and banner
     * handlers.
     */
    private LessonHomeHeadHolder mModuleHeadHolder;
    private boolean mShowBanner;
    private boolean isFragmentCreate = false;
    private boolean isHasLoaded = false;
    private EmptyView mEmptyContainer;

    /**
     * orgID matters only when moduleID is ORG_STEWARD; showBanner matters only for positive ids,
     * which get the header.
     */
    public static LessonModuleFragment newInstance(int moduleID, @Nullable String orgID, boolean showBanner) {
        LessonModuleFragment fragment = new LessonModuleFragment();
        Bundle args = new Bundle();
        args.putInt("MODULE_CATEGORYID", moduleID);
        args.putString("ORG_STEWARD", orgID);
        args.putBoolean("SHOW_BANNER", showBanner);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused; later calls return the cached mView.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_lesson_module, container, false);
            mCategoryID = getArguments().getInt("MODULE_CATEGORYID");
            mOrgID = getArguments().getString("ORG_STEWARD");
            mShowBanner = getArguments().getBoolean("SHOW_BANNER");
            isFragmentCreate = true;
            // the presenter registers itself through setPresenter
            new LessonModulePresenter(this);
            initView(mView);
            loadReqData();
        }
        return mView;
    }

    @Override
    protected void loadReqData() {
        if (isUIVisible && isFragmentCreate) {
            if (!isHasLoaded) {
                // A timestamp of 0 asks for the first page on each branch.
                if (mCategoryID == SUBSCIBE) {
                    mPresenter.reqSubscibeLesson(0, 1);
                } else if (mCategoryID == COLLECTION) {
                    mPresenter.reqLessonCollectionList(0);
                } else if (mCategoryID == ORG_STEWARD) {
                    mPresenter.reqOrgStewardLessonList(0, mOrgID);
                } else {
                    // At first load the banner is requested only when showBanner was set.
                    if (mShowBanner) {
                        mPresenter.reqLessonBannerList();
                    }
                    // Category labels fill the header; for id 0 there is no header, so they are
                    // dropped.
                    mPresenter.reqCategory(mCategoryID);
                    mPresenter.reqModuleLesson(0, mCategoryID, mCategoryType);
                }
                isHasLoaded = true;
            }
        }
    }

    @Override
    public void handleCategory(UIData data) {
        // Passed on unchecked, including when the response failed.
        List<CategoryEntity> datas = (List<CategoryEntity>) data.getData();
        if (mModuleHeadHolder != null) {
            mModuleHeadHolder.updateLabelTitle(datas);
        }
    }

    @Override
    public void handleLessonBannerList(UIData data) {
        if (data.isRspSuccess()) {
            List datas = (List) data.getData();
            if (datas != null && mModuleHeadHolder != null) {
                mModuleHeadHolder.updateLessonBanner(datas);
            }
        }
    }

    @Override
    public void handleModuleLesson(Pair<Long, List<CurriculumEntity>> curriculumList) {
        Long timeStamp = curriculumList.first;
        List<CurriculumEntity> rets = curriculumList.second;
        // The first value is unboxed here, so it must not be null. Refresh, retry and label clicks
        // send 0 and take this branch; load-more sends the last item's timestamp, for example
        // 1700, and takes the else branch.
        if (timeStamp == 0) {
            // Rebinds the adapter to mData itself before clearing it, so the rows added below show
            // after notifyDataSetChanged.
            mAdapter.setNewData(mData);
            mData.clear();
        } else {
            mAdapter.loadMoreComplete();
        }
        // Only a null page ends load-more; an empty list adds nothing and leaves load-more on.
        if (rets != null) {
            mData.addAll(rets);
        } else {
            mAdapter.loadMoreEnd();
        }
        // Hides the empty/error view for every delivered page, whatever its size.
        mEmptyContainer.setEmptyView(false, false, this);
        mAdapter.notifyDataSetChanged();
    }

    private void initView(View view) {
        mEmptyContainer = new EmptyView(view.findViewById(R.id.empty_container));
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        mRecyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new ContentLinearLayoutManager(getContext()));
        mAdapter = new LessonModuleAdapter(getActivity(), mData, mCategoryID);
        // Only positive category ids get the label and banner header; id 0 and the negative ids
        // show a bare list.
        if (mCategoryID > 0) {
            mModuleHeadHolder = new LessonHomeHeadHolder(getActivity(), mShowBanner);
            mAdapter.addHeaderView(mModuleHeadHolder.getView());
            mModuleHeadHolder.setLabelClickListener(this);
        }
        mRecyclerview.setAdapter(mAdapter);
        mSwipeRefresh.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(this);
        // Load-more is triggered by scrolling this RecyclerView to the end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerview);
    }

    @Override
    public void onClick(View v) {
        // The retry button lives in the empty view, which gets this fragment as its click listener
        // in setEmptyView.
        if (v.getId() == R.id.againLoad) {
            if (mCategoryID == SUBSCIBE) {
                mPresenter.reqSubscibeLesson(0, 1);
            } else if (mCategoryID == COLLECTION) {
                mPresenter.reqLessonCollectionList(0);
            } else if (mCategoryID == ORG_STEWARD) {
                mPresenter.reqOrgStewardLessonList(0, mOrgID);
            } else {
                // Unlike the first load, retry asks for the banner whatever showBanner was, and it
                // does not ask for categories again.
                mPresenter.reqLessonBannerList();
                mPresenter.reqModuleLesson(0, mCategoryID, mCategoryType);
            }
        }
    }


    @Override
    public void showError(int errorCode) {
        showErrorToast(errorCode);
        // Marks the pending load-more as failed so the adapter can offer it again.
        mAdapter.loadMoreFail();
        // The error view shows only when nothing is loaded yet; existing rows stay visible
        // otherwise.
        mEmptyContainer.setEmptyView(mData.isEmpty(), false, this);
    }

    @Override
    public void completeRefresh() {
        // The refresh spinner stops only here; onRefresh never stops it itself.
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void setPresenter(LessonModuleContract.Presenter presenter) {
        mPresenter = presenter;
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
            // Released in onDestroy because the cached view outlives onDestroyView.
            mPresenter.recycle();
        }
    }

    @Override
    public void onRefresh() {
        if (mCategoryID == SUBSCIBE) {
            mPresenter.reqSubscibeLesson(0, 1);
        } else if (mCategoryID == COLLECTION) {
            mPresenter.reqLessonCollectionList(0);
        } else if (mCategoryID == ORG_STEWARD) {
            mPresenter.reqOrgStewardLessonList(0, mOrgID);
        } else {
            mPresenter.reqLessonBannerList();
            mPresenter.reqModuleLesson(0, mCategoryID, mCategoryType);
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // Each branch passes the last row's timestamp as the page cursor.
        if (mCategoryID == SUBSCIBE) {
            mPresenter.reqSubscibeLesson(getLastTimestamp(), 1);
        } else if (mCategoryID == COLLECTION) {
            mPresenter.reqLessonCollectionList(getLastTimestamp());
        } else if (mCategoryID == ORG_STEWARD) {
            mPresenter.reqOrgStewardLessonList(getLastTimestamp(), mOrgID);
        } else {
            mPresenter.reqModuleLesson(getLastTimestamp(), mCategoryID, mCategoryType);
        }
    }


    /**
     * Returns 0 for an empty list, so load-more on an empty list asks for the first page. With 20
     * rows whose last timestamp is 1700, it returns 1700.
     */
    private long getLastTimestamp() {
        long timeStamp = 0;
        if (mData == null || mData.isEmpty()) {
            return timeStamp;
        }
        timeStamp = mData.get(mData.size() - 1).getTimeStamp();
        return timeStamp;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter position is used as the mData index without adjustment.
        CurriculumEntity itemData = mData.get(position);
        BaseWebViewActivity.startWebViewActivity(getActivity(),
                itemData.getCurriculumName(),
                itemData.getLessonUrl(),
                itemData.getLogoID(),
                4);
    }

    @Override
    public void onLabelClickListener(int type) {
        // A label tap stores the new filter and reloads from timestamp 0, so handleModuleLesson
        // replaces the current rows.
        mCategoryType = type;
        mPresenter.reqModuleLesson(0, mCategoryID, mCategoryType);
    }
}
