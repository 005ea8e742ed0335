/*
 * Shows one lesson category as a paged list inside the same parallax parent as the home fragment,
 * with no swipe-refresh or empty view. After the first onCreateView, and once the inherited
 * isUIVisible flag is true, it requests the category and the first page of lessons a single time.
 * Pages come back through handleModuleLesson; a first page rebuilds mData around a placeholder row
 * at index 0, and later pages are appended. The last row's timestamp is the load-more cursor, and
 * clicks on rows after the placeholder open the lesson in BaseWebViewActivity.
 */
package com.sydaren.impart.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonClassifyEntity;
import com.sydaren.impart.R;
import com.sydaren.impart.adapter.LessonModuleAdapterNew;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.contract.LessonModuleContract;
import com.sydaren.impart.presenter.LessonModulePresenter;
import com.sydaren.impart.view.parallax.RecyclerViewFragment;
import com.sydaren.impart.view.parallax.ScrollTabHolder;
import com.sydaren.impart.widget.ContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class LessonModuleFragmentNew extends RecyclerViewFragment implements LessonModuleContract.View,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Cached so onCreateView can return the same view after onDestroyView.
     */
    private View mView;
    private int mCategoryID;
    /**
     * Sent with every lesson request; nothing in this class changes it from 0.
     */
    private int mCategoryType = 0;
    private LessonModuleAdapterNew mAdapter;
    private List<CurriculumEntity> mData = new ArrayList<>();
    private LessonModuleContract.Presenter mPresenter;
    private boolean isFragmentCreate = false;
    /**
     * Stops the initial requests from running a second time.
     */
    private boolean isHasLoaded = false;
    private ContentLinearLayoutManager mLinearLayoutManager;

    /**
     * pos is stored in the inherited mPosition, which ties the list to its tab in the parent.
     */
    public static LessonModuleFragmentNew newInstance(int pos, int moduleID) {
        LessonModuleFragmentNew fragment = new LessonModuleFragmentNew();
        Bundle args = new Bundle();
        args.putInt("MODULE_CATEGORYID", moduleID);
        args.putInt("POSITION", pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_lesson_module_new, container, false);
            mCategoryID = getArguments().getInt("MODULE_CATEGORYID");
            mPosition = getArguments().getInt("POSITION");
            // The parent fragment must implement ScrollTabHolder, or this cast throws.
            mScrollTabHolder = (ScrollTabHolder) getParentFragment();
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
        // Runs only once the view exists and the fragment is visible.
        if (isUIVisible && isFragmentCreate) {
            if (!isHasLoaded) {
                mPresenter.reqCategory(mCategoryID);
                mPresenter.reqModuleLesson(0, mCategoryID, mCategoryType);
                isHasLoaded = true;
            }
        }
    }

    @Override
    public void handleCategory(UIData data) {
        List<LessonClassifyEntity> datas = (List<LessonClassifyEntity>) data.getData();
    }

    @Override
    public void handleLessonBannerList(UIData data) {

    }

    @Override
    public void handleModuleLesson(Pair<Long, List<CurriculumEntity>> curriculumList) {
        Long timeStamp = curriculumList.first;
        List<CurriculumEntity> rets = curriculumList.second;
        // The first value is unboxed, so it must be non-null; 0 marks the first page, sent by the
        // initial load and onRefresh.
        if (timeStamp == 0) {
            mAdapter.setNewData(mData);
            mData.clear();
            // A placeholder with item type -1 always occupies index 0 after a first page; a first
            // page of 10 lessons gives 11 rows.
            CurriculumEntity viewType = new CurriculumEntity();
            viewType.setShowItemType(-1);
            mData.add(viewType);
        } else {
            mAdapter.loadMoreComplete();
        }
        // Unlike LessonModuleFragment, an empty page also counts as the end here.
        if (rets != null && !rets.isEmpty()) {
            mData.addAll(rets);
        } else {
            // A null or empty page stops further load-more.
            mAdapter.loadMoreEnd();
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initView(View view) {
        mRecyclerView = (androidx.recyclerview.widget.RecyclerView) view.findViewById(R.id.recyclerview);
        mLinearLayoutManager = new ContentLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter holds the same mData reference, which is only changed in place.
        mAdapter = new LessonModuleAdapterNew(getActivity(), mData, mCategoryID);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Installs the inherited scroll listener once the adapter and layout manager are in place.
        setRecyclerViewOnScrollListener();
    }


    @Override
    public void showError(int errorCode) {
        showErrorToast(errorCode);
        // Shows a toast and fails the pending load-more; rows already loaded stay.
        mAdapter.loadMoreFail();
    }

    @Override
    public void completeRefresh() {

    }

    @Override
    public void setPresenter(LessonModuleContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached view from its old container so it can be attached again.
        if (mView != null) {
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

    /**
     * Returns the last row's timestamp as the cursor, or 0 before anything has loaded.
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
    protected void setScrollOnLayoutManager(int scrollY) {
        // Puts row 0 at -scrollY pixels, so scrollY 80 starts the list 80 px above the top.
        mLinearLayoutManager.scrollToPositionWithOffset(0, -scrollY);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Row 0 is the placeholder, not a lesson.
        if (position == 0) {
            return;
        }
        CurriculumEntity itemData = mData.get(position);
        BaseWebViewActivity.startWebViewActivity(getActivity(),
                itemData.getCurriculumName(),
                itemData.getLessonUrl(),
                itemData.getLogoID(),
                4);
    }

    public void onRefresh() {
        // Sends timestamp 0, so handleModuleLesson clears the list and adds the placeholder again.
        mPresenter.reqModuleLesson(0, mCategoryID, mCategoryType);
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page after the last loaded row.
        mPresenter.reqModuleLesson(getLastTimestamp(), mCategoryID, mCategoryType);

    }
}
