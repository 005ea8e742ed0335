/*
 * Shows one lesson category as tabs over a pager, with one lesson list per subcategory. loadView
 * reads the HomeModalBeen passed under the "MODALBEEN" extra, titles the bar with its category and
 * creates the adapter. loadData then asks the presenter for that category's subcategories. The
 * answer arrives in handleLessonSecondCategory, which adds a leading "newest" tab and a trailing
 * "all" tab, builds one LessonListFragment per entry, and only then attaches the adapter and
 * indicator.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.widget.SimpleViewpagerIndicator;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.R2;
import com.ralnelio.lessonlib.contract.LessonModalContract;
import com.ralnelio.lessonlib.presenter.LessonModalPresenter;
import com.ralnelio.sdklib.been.HomeModalBeen;
import com.ralnelio.sdklib.been.SecondCategoryBeen;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName: LessonModalActivity
 * Profile: 不同类型课程列表页
 */
public class LessonModalActivity extends QBaseActivity implements TitleView.OnBaseTitleClick, LessonModalContract.View {
    @BindView(R2.id.titleView)
    TitleView titleView;
    @BindView(R2.id.simpleViewPagerIndicator)
    SimpleViewpagerIndicator mSimpleViewpagerIndicator;
    @BindView(R2.id.viewPage)
    QMUIViewPager viewPage;
    /**
     * Assigned only in setPresenter; loadData calls through it, so the presenter built in loadView
     * must have set it by then.
     */
    private LessonModalContract.Presenter mPresenter;
    //Data
    private HomeModalBeen mHomeModalBeen;
    //适配器
    private ViewPagerAdapter mAdapter;
    /**
     * Kept index-aligned with mTitles: getItem reads this list, while getCount and getPageTitle
     * read the other.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<SecondCategoryBeen> mTitles = new ArrayList<>();

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_lesson_modal;
    }

    @Override
    protected void loadView() {
        new LessonModalPresenter(this);

        // The extra must be present, since its category id drives the request in loadData and is
        // stamped on every tab's entry.
        mHomeModalBeen = (HomeModalBeen) getIntent().getSerializableExtra("MODALBEEN");
        titleView.setTitle(mHomeModalBeen.getCategory());
        titleView.setOnBaseTitleClick(this);
        if (mAdapter == null)
            mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
    }

    @Override
    protected void loadData() {
        mPresenter.getLessonSecondCategory(mHomeModalBeen.getLessonCategoryId());
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // getCount returns mTitles.size(), so position is already in range and the modulo
            // leaves it unchanged.
            return mTitles.get(position % mTitles.size()).getCategoryName();
        }
    }

    @Override
    public void handleLessonSecondCategory(List<SecondCategoryBeen> categoryBeenList) {
        if (categoryBeenList == null)
            categoryBeenList = new ArrayList<>();
        //添加最新
        SecondCategoryBeen newestBeen = new SecondCategoryBeen();
        newestBeen.setCategoryName(getString(R.string.str_newest));
        // The given list is changed in place. With three subcategories returned, the tabs become
        // newest, the three, then all: five pages. With null, only newest and all remain.
        categoryBeenList.add(0, newestBeen);
        //添加全部
        SecondCategoryBeen allMenus = new SecondCategoryBeen();
        allMenus.setCategoryName(getString(R.string.str_all));
        categoryBeenList.add(allMenus);
        for (int i = 0; i < categoryBeenList.size(); i++) {
            categoryBeenList.get(i).setFirstCategoryID(mHomeModalBeen.getLessonCategoryId());
            mFragments.add(LessonListFragment.newInstance(categoryBeenList.get(i)));
        }
        mTitles.addAll(categoryBeenList);
        // The adapter is attached only after both lists are filled, so the pager never sees a
        // count without matching fragments.
        viewPage.setAdapter(mAdapter);
        mSimpleViewpagerIndicator.setViewPager(viewPage);
    }

    @Override
    public void setPresenter(LessonModalContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_left) {
            this.finish();
        }
    }
}
