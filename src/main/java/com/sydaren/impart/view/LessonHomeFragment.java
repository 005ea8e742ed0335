/*
 * Shows the home lesson list under a banner header, driven by LessonHomePresenter through the
 * LessonHomeContract.View callbacks. The handpick response resets mData and then asks for module
 * lessons, whose response appends to the same list, so handpick items come first. EmptyView gets
 * this fragment as its click listener, and a click on againLoad reruns both requests. Module
 * titles arrive as fragment arguments and reach the adapter on the first load, which waits until
 * the fragment is created and visible and runs once.
 */
package com.sydaren.impart.view;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonClassifyEntity;
import com.sydaren.impart.R;
import com.sydaren.impart.adapter.LessonHomeAdapter;
import com.sydaren.impart.base.constant.WebConstant;
import com.sydaren.impart.base.ui.BaseFragment;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.contract.LessonHomeContract;
import com.sydaren.impart.header.LessonHomeHeadHolder;
import com.sydaren.impart.presenter.LessonHomePresenter;
import com.sydaren.impart.widget.ContentLinearLayoutManager;
import com.sydaren.impart.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class LessonHomeFragment extends BaseFragment
        implements LessonHomeContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener {
    private RecyclerView mRecyclerview;
    private SwipeRefreshLayout mSwipeRefresh;
    private View mView;
    private LessonHomeHeadHolder mLessonHomeHeadHolder;
    private LessonHomeContract.Presenter mPresenter;
    private ArrayList<LessonClassifyEntity> mModuleTitles;

    private boolean isFragmentCreate = false;
    private boolean isHasLoaded = false;

    private LessonHomeAdapter mLessonHomeAdapter;

    private EmptyView mEmptyContainer;
    private List<CurriculumEntity> mData = new ArrayList<>();

    public static LessonHomeFragment newInstance(List<LessonClassifyEntity> mModuleTitles) {
        LessonHomeFragment fragment = new LessonHomeFragment();
        Bundle bundle = new Bundle();
        // Titles travel as a Parcelable list in the arguments. The cast requires the caller's list
        // to actually be an ArrayList.
        bundle.putParcelableArrayList("MODULE_LESSON_TITLES", (ArrayList<? extends Parcelable>) mModuleTitles);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Builds everything once; later calls return the kept view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_lesson_home, container, false);
            isFragmentCreate = true;
            // Read before loadReqData, which hands these titles to the adapter.
            mModuleTitles = getArguments().getParcelableArrayList("MODULE_LESSON_TITLES");
            initView(mView);
            // the presenter registers itself through setPresenter
            new LessonHomePresenter(this);
            // Runs after the presenter exists, since loadReqData calls mPresenter.
            loadReqData();
        }
        return mView;
    }

    @Override
    protected void loadReqData() {
        // isUIVisible comes from BaseFragment. Returning early leaves isHasLoaded false, so a
        // later call can still load.
        if (!isUIVisible || !isFragmentCreate) {
            return;
        }
        if (!isHasLoaded) {
            if (mModuleTitles != null) {
                mLessonHomeAdapter.setModuleTitle(mModuleTitles);
            }
            mPresenter.reqLessonBannerList();
            mPresenter.reqHandpickLesson();
            isHasLoaded = true;
        }
    }

    private void initView(View view) {
        mEmptyContainer = new EmptyView(view.findViewById(R.id.empty_container));
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        mRecyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new ContentLinearLayoutManager(getContext()));
        mLessonHomeHeadHolder = new LessonHomeHeadHolder(this.getActivity(), true);
        mLessonHomeAdapter = new LessonHomeAdapter(getActivity(), mData);
        // The header holder's view becomes the adapter header, so positions reported to
        // onItemClick exclude it.
        mLessonHomeAdapter.addHeaderView(mLessonHomeHeadHolder.getView());
        mRecyclerview.setAdapter(mLessonHomeAdapter);
        mSwipeRefresh.setOnRefreshListener(this);
        mLessonHomeAdapter.setOnItemClickListener(this);
    }

    @Override
    public void handleImpartHeadLine(UIData uiData) {

    }

    @Override
    public void handleHandpickLesson(UIData uiData) {
        // The module request is chained only on success. On failure the old items stay, and
        // EmptyView is told whether mData is empty.
        if (uiData.isRspSuccess()) {
            mData.clear();
            List<CurriculumEntity> curriculumEntities = (List<CurriculumEntity>) uiData.getData();
            if (curriculumEntities != null) {
                mData.addAll(curriculumEntities);
            }
            mLessonHomeAdapter.notifyDataSetChanged();
            mPresenter.reqHandpickLessonModule();
        } else {
            showError(uiData.getErrorCode());
            mEmptyContainer.setEmptyView(mData.isEmpty(), false, this);
        }
    }

    @Override
    public void handleLessonBannerList(UIData uiData) {
        // Banner failures are silent; the spinner is left to completeRefresh.
        if (uiData.isRspSuccess()) {
            List lessonHeaderEntities = (List) uiData.getData();
            if (lessonHeaderEntities != null) {
                mLessonHomeHeadHolder.updateLessonBanner(lessonHeaderEntities);
            }
        }
    }

    @Override
    public void handleHandpickLessonModule(UIData uiData) {
        if (uiData.isRspSuccess()) {
            List<CurriculumEntity> curriculumEntities = (List<CurriculumEntity>) uiData.getData();
            if (curriculumEntities != null) {
                mData.addAll(curriculumEntities);
            }
            // After a successful response, an empty combined list sets EmptyView's second flag,
            // and a non-empty one clears both flags.
            if (mData.size() == 0) {
                mEmptyContainer.setEmptyView(false, true, this);
            } else {
                mEmptyContainer.setEmptyView(false, false, this);
            }
            mLessonHomeAdapter.notifyDataSetChanged();
        } else {
            // On failure, the first flag again reflects whether mData is empty.
            mEmptyContainer.setEmptyView(mData.isEmpty(), false, this);
        }
    }

    @Override
    public void onClick(View view) {
        // Reload from EmptyView: banners plus handpick, which chains the module request.
        if (view.getId() == R.id.againLoad) {
            mPresenter.reqLessonBannerList();
            mPresenter.reqHandpickLesson();
        }
    }

    @Override
    public void onRefresh() {
        // Handpick chains modules on success; the spinner stops only in completeRefresh.
        mPresenter.reqHandpickLesson();
        mPresenter.reqLessonBannerList();
    }

    @Override
    public void showError(int error) {
        showErrorToast(error);
    }

    @Override
    public void completeRefresh() {
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void setPresenter(LessonHomeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Released with the fragment, not with its view, since mView is reused.
        if (mPresenter != null) {
            mPresenter.recycle();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the kept view so the next onCreateView can hand it to a new container.
        if (mView != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions exclude the header, so they index straight into mData.
        CurriculumEntity entity = mData.get(position);
        BaseWebViewActivity.startWebViewActivity(getActivity(), entity.getCurriculumName(), entity.getLessonUrl(), entity.getLogoID(), WebConstant.WEB_LESSON);
    }
}
