/*
 * Shows a tabbed lesson screen whose tabs come from a category list the presenter loads.
 * onCreateView inflates the layout once, creates a LessonPresenter and runs initView, which wires
 * the search bar, empty view, indicator and pager, then asks for the categories.
 * handleLessonClassify turns the reply into two parallel lists, mLessonTitles and
 * mLessonFragments, and binds the pager and indicator to them. It also toggles the empty view for
 * data, empty and failed replies. onClick handles retry, the subscription button and the search
 * box.
 */
package com.sydaren.impart.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonClassifyEntity;
import com.sydaren.impart.R;
import com.sydaren.impart.base.ui.BaseFragment;
import com.sydaren.impart.contract.LessonContract;
import com.sydaren.impart.presenter.LessonPresenter;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.widget.EmptyView;
import com.sydaren.impart.widget.SearchModule;
import com.sydaren.impart.widget.SimpleViewpagerIndicator;
import com.sydaren.impart.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class LessonFragment extends BaseFragment implements View.OnClickListener, LessonContract.View {
    private View mView;
    private ViewPagerFixed mViewPager;
    private LessonViewpageAdapter mAdapter;
    /**
     * Tab models in pager order; index i here pairs with index i of mLessonFragments, and getCount
     * and the page titles read this list.
     */
    private List<LessonClassifyEntity> mLessonTitles = new ArrayList<>();
    private List<Fragment> mLessonFragments = new ArrayList<>();
    private SimpleViewpagerIndicator mSimpleViewPagerIndicator;
    private LessonContract.Presenter mPresenter;
    private EmptyView mEmptyContainer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so the presenter and view setup run only on the first call;
        // later calls return the same view, which onDestroyView detached from its old parent.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_lesson, container, false);
            // initData uses mPresenter right after this line, so it must already have been set
            // through setPresenter by then.
            new LessonPresenter(this);
            initView(mView);
        }
        return mView;
    }

    private void initView(View mView) {
        LinearLayout searchContainer = (LinearLayout) this.mView.findViewById(R.id.search_container);
        SearchModule searchModule = new SearchModule(searchContainer);
        mEmptyContainer = new EmptyView(mView.findViewById(R.id.empty_container));
        searchModule.setEvent(this);
        searchModule.setLessonSearch(getString(R.string.please_writer_search_lesson), R.drawable.impart_icon_sub, this);
        mSimpleViewPagerIndicator = (SimpleViewpagerIndicator) mView.findViewById(R.id.simpleViewPagerIndicator);
        mViewPager = (ViewPagerFixed) mView.findViewById(R.id.nutritionViewPager);
        // The adapter is built here but only attached to the pager once categories arrive, so the
        // pager shows no pages before that.
        mAdapter = new LessonViewpageAdapter(getChildFragmentManager());
        initData();
    }

    private void initData() {
        mPresenter.reqLessonClassifyList();
    }

    @Override
    public void handleLessonClassify(UIData uiData) {
        if (uiData.isRspSuccess()) {
            List<LessonClassifyEntity> lessonTitles = (List<LessonClassifyEntity>) uiData.getData();
            // A null or empty list counts as "no data" and shows the empty state instead of tabs.
            if (null != lessonTitles && lessonTitles.size() > 0) {
                mEmptyContainer.setEmptyView(false, false, this);
                mLessonTitles.clear();
                // A local "home" tab of type 1 is always placed first, ahead of every server
                // category.
                LessonClassifyEntity homeEntity = new LessonClassifyEntity();
                homeEntity.setLessonType(1);
                homeEntity.setLessonCategoryTitle(getString(R.string.str_home));
                mLessonTitles.add(homeEntity);
                for (int i = 0; i < lessonTitles.size(); i++) {
                    LessonClassifyEntity lessonClassifyEntity = lessonTitles.get(i);
                    // A category with ID 3 gets an extra local news tab of type 3 right after it;
                    // for server IDs [2, 3, 5] the tabs become home, 2, 3, news, 5, five in all.
                    if (lessonClassifyEntity.getLessonCategoryID() == 3) {
                        // 独立新闻分类
                        mLessonTitles.add(lessonClassifyEntity);
                        LessonClassifyEntity newsEntity = new LessonClassifyEntity();
                        newsEntity.setLessonType(3);
                        newsEntity.setLessonCategoryTitle(getString(R.string.str_news));
                        mLessonTitles.add(newsEntity);
                        continue;
                    }
                    mLessonTitles.add(lessonClassifyEntity);
                }
                // Picks the fragment by tab type: 1 gives the home fragment with the full title
                // list, 2 gives a module fragment for that category ID, and any other type,
                // including the added news tab, gives a news fragment.
                for (int i = 0; i < mLessonTitles.size(); i++) {
                    LessonClassifyEntity lessonClassifyEntity = mLessonTitles.get(i);
                    if (lessonClassifyEntity.getLessonType() == 1) {
                        mLessonFragments.add(LessonHomeFragment.newInstance(mLessonTitles));
                    } else if (lessonClassifyEntity.getLessonType() == 2) {
                        mLessonFragments.add(LessonModuleFragment.newInstance(lessonClassifyEntity.getLessonCategoryID(), "", true));
                    } else {
                        mLessonFragments.add(new LessonNewsFragment());
                    }
                }
                // Attaching the adapter only after both lists are filled keeps getItem and
                // getPageTitle from reading empty lists.
                mViewPager.setAdapter(mAdapter);
                mSimpleViewPagerIndicator.setViewPager(mViewPager);
            } else {
                mEmptyContainer.setEmptyView(false, true, this);
            }
        } else {
            showErrorToast(uiData.getErrorCode());
            mEmptyContainer.setEmptyView(true, false, this);
        }
    }

    @Override
    public void handleLessonBannerList(UIData uiData) {

    }

    @Override
    public void onClick(View v) {
        // againLoad repeats the category request after a failure or empty reply, which refills the
        // tabs through handleLessonClassify.
        if (v.getId() == R.id.againLoad) {
            mPresenter.reqLessonClassifyList();
        } else if (v.getId() == R.id.search_icon_layout) {
            Bundle bundle = new Bundle();
            bundle.putString("TITLE", getString(R.string.my_dinyue));
            bundle.putInt("TYPE", LessonModuleFragment.SUBSCIBE);
            ActivityRouter.jump(getActivity(), "com.dravivan.app.view.personalcenter.SubscibeLessonActivity", bundle);
        } else if (v.getId() == R.id.search_content_layout) {
            Bundle bundle = new Bundle();
            bundle.putString("SEACH_TYPE", "lesson");
            ActivityRouter.jump(getActivity(), "com.dravivan.app.view.BaseSeachActivity", bundle);
        }
    }

    @Override
    public void showError(int error) {
        showErrorToast(error);
    }

    @Override
    public void completeRefresh() {
        dismissProgress();
    }

    @Override
    public void setPresenter(LessonContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    private class LessonViewpageAdapter extends FragmentPagerAdapter {

        /**
         * FragmentPagerAdapter serves pages straight from mLessonFragments, so the two lists must
         * stay the same length.
         */
        public LessonViewpageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mLessonFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // getCount returns the size of this same list, so positions stay below it and the
            // modulo leaves them unchanged, e.g. position 3 of 5 is 3.
            return mLessonTitles.get(position % mLessonTitles.size()).getLessonCategoryTitle().toUpperCase();
        }

        @Override
        public int getCount() {
            return mLessonTitles.size();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            // Releases the presenter when the fragment itself is destroyed, not merely its view.
            mPresenter.recycle();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view can have only one parent, so the cached view is removed from its container here
        // so that the next onCreateView can return it and have it added again.
        if (null != mView) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }
}
