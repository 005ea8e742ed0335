/*
 * Builds a lesson screen with a parallax header: a banner carousel and a tab bar above a pager of
 * category fragments, inside a swipe-to-refresh layout. onCreateView inflates once, creates the
 * presenter, reads header sizes, finds the views with the refresh spinner on, and calls
 * loadReqData. loadReqData asks for categories and banners only when the UI is visible and the
 * view exists. The category reply becomes parallel title and fragment lists, each child receiving
 * its tab index, and setupAdapter binds them to the pager and tab bar. The banner reply fills the
 * carousel. Pull-to-refresh reloads banners, reloads categories if none arrived, and passes the
 * refresh on to the visible child.
 */
package com.sydaren.impart.view;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonClassifyEntity;
import com.stx.xhb.xbanner.XBanner;
import com.sydaren.impart.R;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.contract.LessonContract;
import com.sydaren.impart.presenter.LessonPresenter;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.view.parallax.ParallaxFragmentPagerAdapter;
import com.sydaren.impart.view.parallax.ParallaxViewPagerBaseActivity;
import com.sydaren.impart.widget.GlideRoundTransform;
import com.sydaren.impart.widget.SearchModule;
import com.sydaren.impart.widget.SimpleViewpagerIndicatorNew;

import java.util.ArrayList;
import java.util.List;

public class LessonFragmentNew extends ParallaxViewPagerBaseActivity implements LessonContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private View mView;
    private SimpleViewpagerIndicatorNew mNavigBar;

    private List<LessonClassifyEntity> mLessonTitles = new ArrayList<>();
    private List<Fragment> mLessonFragments = new ArrayList<>();
    private LessonContract.Presenter mPresenter;
    private SwipeRefreshLayout mSwipeRefresh;
    private XBanner mTopImage;
    // 判断 Fragment 是否已经被创建
    private boolean isFragmentCreate = false;
    // 判断Fragment 是否已经被加载过
    private boolean isHasLoaded = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_lesson_new, container, false);
            isFragmentCreate = true;
            // loadReqData at the end of this block calls mPresenter, so the presenter must already
            // have been set through setPresenter by then.
            new LessonPresenter(this);
            initValues();
            initView();
            loadReqData();
        }
        return mView;
    }

    /**
     * 通过view 寻找控件
     */
    private void initView() {
        LinearLayout searchContainer = (LinearLayout) mView.findViewById(R.id.search_container);
        SearchModule searchModule = new SearchModule(searchContainer);
        searchModule.setEvent(this);
        searchModule.setLessonSearch(getString(R.string.please_writer_search_lesson), R.drawable.impart_icon_sub, this);
        mSwipeRefresh = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefresh);
        mTopImage = (XBanner) mView.findViewById(R.id.lessonBanner);
        mViewPager = (ViewPager)mView.findViewById(R.id.view_pager);
        mNavigBar = (SimpleViewpagerIndicatorNew) mView.findViewById(R.id.navig_tab);
        mHeader = mView.findViewById(R.id.header);
        mSwipeRefresh.setOnRefreshListener(this);
        // The spinner starts on before any request; completeRefresh is what turns it off.
        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    protected void loadReqData() {
        // Both isUIVisible and isFragmentCreate must hold, so a call made before the view exists
        // or while the UI is hidden sends nothing.
        if (isUIVisible && isFragmentCreate) {
            if (!isHasLoaded) {
                mPresenter.reqLessonClassifyList();
                mPresenter.reqLessonBannerList();
                isHasLoaded = true;
            }
        }
    }

    @Override
    protected void initValues() {
        getResources().getDimensionPixelSize(R.dimen.tab_height);
        mMinHeaderHeight = getResources().getDimensionPixelSize(R.dimen.min_header_height);
        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
        // The header may move up by at most the minimum header height; with a 50px minimum the
        // translation floor is -50.
        mMinHeaderTranslation = -mMinHeaderHeight;
    }

    @Override
    protected void setupAdapter() {
        // The adapter is created only once, with the fragment count at that time; later calls
        // reuse it and only rebind it to the pager.
        if (null == mAdapter) {
            mAdapter = new ViewPagerAdapter(getChildFragmentManager(), mNumFragments);
        }

        // Set Viewpager Adapter
        mViewPager.setAdapter(mAdapter);
        // Keeps every tab's fragment alive off screen, since the limit equals the number of
        // fragments.
        mViewPager.setOffscreenPageLimit(mNumFragments);

        // Bind the tab bar to the pager
        mNavigBar.setSelectTitle(mLessonTitles);
        mNavigBar.setOnPageChangeListener(getViewPagerChangeListener());
        mNavigBar.setViewPager(mViewPager);
    }

    /**
     * 滚动Header
     * @param scrollY
     */
    @Override
    protected void scrollHeader(int scrollY) {
        // Follows the scroll until it hits the floor; with a floor of -50, scrollY 30 gives -30
        // and scrollY 120 gives -50.
        float newTrans = Math.max(-scrollY, mMinHeaderTranslation);
        mHeader.setTranslationY(newTrans);
        // The banner moves the opposite way at a third of the header's distance, e.g. header -30
        // moves the banner down 10.
        mTopImage.setTranslationY(-newTrans/3);
    }

    @Override
    public void handleLessonClassify(UIData uiData) {
        if (uiData.isRspSuccess()) {
            List<LessonClassifyEntity> lessonTitles = (List<LessonClassifyEntity>) uiData.getData();
            // Unlike the banner path, a failed or empty reply leaves the tab list as it was.
            if (null != lessonTitles && lessonTitles.size() > 0) {
                mLessonTitles.clear();
                LessonClassifyEntity homeEntity = new LessonClassifyEntity();
                homeEntity.setLessonType(1);
                homeEntity.setLessonCategoryTitle(getString(R.string.str_home));
                mLessonTitles.add(homeEntity);
                for (int i = 0; i < lessonTitles.size(); i++) {
                    LessonClassifyEntity lessonClassifyEntity = lessonTitles.get(i);
                    // Category ID 3 is followed by an extra local news tab of type 3; for IDs [2,
                    // 3, 5] the tabs become home, 2, 3, news, 5.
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

                // Each child gets its tab index i: type 1 gives the home fragment, type 2 a module
                // fragment for the category ID, and any other type a news fragment.
                for (int i = 0; i < mLessonTitles.size(); i++) {
                    LessonClassifyEntity lessonClassifyEntity = mLessonTitles.get(i);
                    if (lessonClassifyEntity.getLessonType() == 1) {
                        mLessonFragments.add(LessonHomeFragmentNew.newInstance(i, mLessonTitles));
                    } else if (lessonClassifyEntity.getLessonType() == 2) {
                        mLessonFragments.add(LessonModuleFragmentNew.newInstance(i, lessonClassifyEntity.getLessonCategoryID()));
                    } else {
                        mLessonFragments.add(LessonNewsFragmentNew.newInstance(i));
                    }
                }
                // The adapter and the offscreen limit read mNumFragments, so it is set from the
                // finished list before setupAdapter runs.
                mNumFragments = mLessonFragments.size();
                setupAdapter();
            }
        }
    }

    @Override
    public void handleLessonBannerList(UIData uiData) {
        if (uiData.isRspSuccess()) {
            final List<CurriculumEntity> curriculumEntities = (List<CurriculumEntity>) uiData.getData();
            // A null or empty banner list leaves the carousel unchanged.
            if (curriculumEntities != null && !curriculumEntities.isEmpty()) {
                showBanner(curriculumEntities);
            }
        }
    }

    private void showBanner(final List<CurriculumEntity> curriculumEntities) {
        mTopImage.setBannerData(curriculumEntities);
        mTopImage.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // The page position indexes the captured list passed to setBannerData, so the two
                // stay in step.
                CurriculumEntity itemInfo = curriculumEntities.get(position);
                Glide.with(getActivity())
                        .load(OkHttpUtils.getPhotoZoomForQiNiu(itemInfo.getLogoID()))
                        .error(R.drawable.impart_icon_default_bg)
                        .transform(new BitmapTransformation[]{new GlideRoundTransform(getContext(), 5)})
                        .into((ImageView) view);
            }
        });

        mTopImage.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                CurriculumEntity itemInfo = curriculumEntities.get(position);
                // Opens the item's lesson URL in the web view, with its name and logo; the last
                // argument is 11 when the curriculum type is 3 and 4 otherwise.
                BaseWebViewActivity.startWebViewActivity(getActivity(),
                        itemInfo.getCurriculumName(),
                        itemInfo.getLessonUrl(),
                        itemInfo.getLogoID(),
                        itemInfo.getCurriculumType() == 3 ? 11 : 4);
            }
        });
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
    public void setPresenter(LessonContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_content_layout) {
            Bundle bundle = new Bundle();
            bundle.putString("SEACH_TYPE", "lesson");
            ActivityRouter.jump(getActivity(), "com.dravivan.app.view.BaseSeachActivity", bundle);
        } else if (v.getId() == R.id.search_icon_layout) {
            Bundle bundle = new Bundle();
            bundle.putString("TITLE", getString(R.string.my_dinyue));
            bundle.putInt("TYPE", LessonModuleFragment.SUBSCIBE);
            ActivityRouter.jump(getActivity(), "com.dravivan.app.view.personalcenter.SubscibeLessonActivity", bundle);
        }
    }

    @Override
    public void onRefresh() {
        // Banners are always reloaded, but categories only when none have arrived yet, so existing
        // tabs are not rebuilt on refresh.
        mPresenter.reqLessonBannerList();
        if (mLessonTitles.size() == 0) {
            mPresenter.reqLessonClassifyList();
        }
        // Before any tabs exist the list is empty and the bound check skips this block, which
        // avoids reading a missing index.
        if (mViewPager.getCurrentItem() < mLessonFragments.size()) {
            // Only the visible child is refreshed; other tabs keep their content.
            Fragment fragment = mLessonFragments.get(mViewPager.getCurrentItem());
            if (fragment instanceof LessonHomeFragmentNew) {
                LessonHomeFragmentNew lessonHomeFragmentNew = (LessonHomeFragmentNew) fragment;
                if (null != lessonHomeFragmentNew) {
                    lessonHomeFragmentNew.onRefresh();
                }
            } else if (fragment instanceof LessonModuleFragmentNew) {
                LessonModuleFragmentNew moduleFragmentNew = (LessonModuleFragmentNew) fragment;
                if (null != moduleFragmentNew) {
                    moduleFragmentNew.onRefresh();
                }
            } else if (fragment instanceof LessonNewsFragmentNew) {
                LessonNewsFragmentNew newsFragmentNew = (LessonNewsFragmentNew) fragment;
                if (null != newsFragmentNew) {
                    newsFragmentNew.onRefresh();
                }
            }
        }
    }

    public class ViewPagerAdapter extends ParallaxFragmentPagerAdapter {
        /**
         * The page count comes from numFragments given here, while pages and titles are read live
         * from the two lists.
         */
        public ViewPagerAdapter(FragmentManager fm, int numFragments) {
            super(fm, numFragments);
        }

        @Override
        public Fragment getItem(int position) {
            return mLessonFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions stay below the title count because it equals the fragment count, so the
            // modulo leaves them unchanged.
            return mLessonTitles.get(position % mLessonTitles.size()).getLessonCategoryTitle().toUpperCase();
        }
    }
}
