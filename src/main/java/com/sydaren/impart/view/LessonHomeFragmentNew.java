/*
 * Shows the lesson home list in a RecyclerView hosted by a parent fragment that must implement
 * ScrollTabHolder. On the first onCreateView it reads its arguments, lets LessonHomePresenter
 * register through setPresenter, and binds LessonHomeAdapterNew to mData. Loading starts once,
 * when the view exists and the inherited isUIVisible flag is true. The handpick response builds
 * mStagedData (a placeholder row plus handpicked lessons) and then requests the module lessons,
 * whose response appends to mStagedData and copies the whole list into mData. Headlines go to the
 * adapter separately, and clicks on any row after row 0 open the lesson in BaseWebViewActivity.
 */
package com.sydaren.impart.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonNewsEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonClassifyEntity;
import com.sydaren.impart.R;
import com.sydaren.impart.adapter.LessonHomeAdapterNew;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.contract.LessonHomeContract;
import com.sydaren.impart.presenter.LessonHomePresenter;
import com.sydaren.impart.view.parallax.RecyclerViewFragment;
import com.sydaren.impart.view.parallax.ScrollTabHolder;
import com.sydaren.impart.widget.ContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class LessonHomeFragmentNew extends RecyclerViewFragment implements LessonHomeContract.View, BaseQuickAdapter.OnItemClickListener {
    /**
     * Set once the view is inflated; together with isUIVisible it keeps loadReqData from running
     * before the adapter and presenter exist.
     */
    private boolean isFragmentCreate = false;
    /**
     * Makes the initial requests run once per fragment instance; onRefresh does not check it.
     */
    private boolean isHasLoaded = false;
    /**
     * Cached across view destruction so onCreateView returns the same view and state instead of
     * inflating again.
     */
    private View mView;
    private LessonHomeContract.Presenter mPresenter;
    private LessonHomeAdapterNew mLessonHomeAdapter;
    private ContentLinearLayoutManager mLinearLayoutManager;
    private ArrayList<LessonClassifyEntity> mModuleTitles;
    /**
     * The list the adapter is bound to; it is only changed in place (clear/addAll), so the adapter
     * keeps seeing the same reference.
     */
    private List<CurriculumEntity> mData = new ArrayList<>();
    /**
     * Collects the placeholder and handpicked rows until the module response arrives, so mData
     * changes in one batch.
     */
    private List<CurriculumEntity> mStagedData = new ArrayList<>();
    /**
     * moduleTitles is cast to ArrayList, so callers must pass an ArrayList or null; any other List
     * type throws ClassCastException here.
     */
    public static LessonHomeFragmentNew newInstance(int pos, @Nullable List<LessonClassifyEntity> moduleTitles) {
        LessonHomeFragmentNew fragment = new LessonHomeFragmentNew();
        Bundle args = new Bundle();
        args.putInt("POSITION", pos);
        args.putParcelableArrayList("MODULE_LESSON_TITLES", (ArrayList) moduleTitles);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_lesson_home_new, container, false);
            isFragmentCreate = true;
            mModuleTitles = getArguments().getParcelableArrayList("MODULE_LESSON_TITLES");
            mPosition = getArguments().getInt("POSITION");
            // Throws ClassCastException if the parent fragment does not implement ScrollTabHolder.
            mScrollTabHolder = (ScrollTabHolder) getParentFragment();
            // the presenter registers itself through setPresenter
            new LessonHomePresenter(this);
            initView(mView);
            // Does nothing here unless isUIVisible is already true.
            loadReqData();
        }
        return mView;
    }

    @Override
    protected void loadReqData() {
        if (isUIVisible && isFragmentCreate) {
            if (!isHasLoaded) {
                if (mModuleTitles != null) {
                    // Titles reach the adapter before any lesson data arrives.
                    mLessonHomeAdapter.setModuleTitle(mModuleTitles);
                }
                // Handpicked lessons must come first: their handler clears mStagedData and chains the
                // module request, which completes the list.
                mPresenter.reqHandpickLesson();
                mPresenter.reqImpartHeadLine();
                isHasLoaded = true;
            }
        }
    }

    private void initView(View view) {
        mRecyclerView = (androidx.recyclerview.widget.RecyclerView) view.findViewById(R.id.recyclerview);
        mLinearLayoutManager = new ContentLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mLessonHomeAdapter = new LessonHomeAdapterNew(getActivity(), mData);
        mRecyclerView.setAdapter(mLessonHomeAdapter);
        mLessonHomeAdapter.setOnItemClickListener(this);
        setRecyclerViewOnScrollListener();
    }


    @Override
    public void handleHandpickLesson(UIData data) {
        if (data.isRspSuccess()) {
            mStagedData.clear();
            // A placeholder entity with item type -1 always sits at index 0, which is why
            // onItemClick skips position 0.
            CurriculumEntity viewType = new CurriculumEntity();
            viewType.setShowItemType(-1);
            mStagedData.add(viewType);
            List<CurriculumEntity> rets = (List<CurriculumEntity>) data.getData();
            if (rets != null) {
                mStagedData.addAll(rets);

            }
            // Module lessons are requested only after a successful handpick response; on failure
            // mData keeps its old rows.
            mPresenter.reqHandpickLessonModule();
        } else {
            showError(data.getErrorCode());
        }
    }

    @Override
    public void handleImpartHeadLine(UIData data) {
        if (data.isRspSuccess()) {
            List<LessonNewsEntity> results = (List<LessonNewsEntity>) data.getData();
            // A null or empty headline list leaves whatever headlines the adapter already shows.
            if (results == null || results.isEmpty()) return;
            mLessonHomeAdapter.setImpartHeadLine(results);
        } else {
            showError(data.getErrorCode());
        }
    }

    @Override
    public void handleLessonBannerList(UIData data) {

    }


    @Override
    public void handleHandpickLessonModule(UIData data) {
        if (data.isRspSuccess()) {
            // mData is cleared even when results is null, so a null module response empties the
            // list. Example: 3 handpicked and 5 module lessons give 1 + 3 + 5 = 9 rows, row 0
            // being the placeholder.
            mData.clear();
            List<CurriculumEntity> results = (List<CurriculumEntity>) data.getData();
            if (results != null) {
                mStagedData.addAll(results);
                mData.addAll(mStagedData);
            }
            mLessonHomeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(int errorCode) {
        showErrorToast(errorCode);
    }

    @Override
    public void setPresenter(LessonHomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Released in onDestroy rather than onDestroyView because the cached view outlives
            // individual views.
            mPresenter.recycle();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mView != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }

    @Override
    protected void setScrollOnLayoutManager(int scrollY) {
        // Puts row 0 at -scrollY pixels; for scrollY 120, the first row starts 120 px above the
        // top edge.
        mLinearLayoutManager.scrollToPositionWithOffset(0, -scrollY);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position == 0) {
            return;
        }
        // position indexes mData directly, so adapter positions and list indices must match.
        CurriculumEntity itemData = mData.get(position);
        BaseWebViewActivity.startWebViewActivity(getActivity(),
                itemData.getCurriculumName(),
                itemData.getLessonUrl(),
                itemData.getLogoID(),
                4);
    }

    public void onRefresh() {
        if (mPresenter != null) {
            // Reruns the same chain as the first load: the handpick handler rebuilds mStagedData
            // and triggers the module request again.
            mPresenter.reqHandpickLesson();
            mPresenter.reqImpartHeadLine();
        }

    }

    @Override
    public void completeRefresh() {

    }
}
