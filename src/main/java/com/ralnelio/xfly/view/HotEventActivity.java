/*
 * Shows hot events on two pages, all events and the events the user has signed up for, switched by
 * a ViewPager with a SimpleViewpagerIndicator tab bar. loadView fills parallel title and fragment
 * lists, creates the adapter once and links the indicator to the pager. loadData does nothing.
 */
package com.ralnelio.xfly.view;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.widget.SimpleViewpagerIndicator;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.xfly.R;

import java.util.ArrayList;
import java.util.List;

/***
 * 热门活动
 * */
public class HotEventActivity extends QBaseActivity implements TitleView.OnBaseTitleClick {

    @BindView(R.id.viewPage)
    ViewPager mViewPager;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.simpleViewPagerIndicator)
    SimpleViewpagerIndicator mNavigBar;

    private List<Fragment> mFragments=new ArrayList<>();
    private ViewPagerAdapter mAdapter;
    private List<String> mTitles = new ArrayList<>();

    @Override
    protected void loadView() {
        titleView.setOnBaseTitleClick(this);
        // Titles and fragments are parallel lists: title i names page i, so both must be added in
        // the same order.
        mTitles.add("全部活动");
        mTitles.add("我已报名");
        mFragments.add(new AllEventFragment());
        mFragments.add(new ApplyedEventFragment());
        // The adapter is created only if none exists, so a later call reuses the same instance.
        if (mAdapter == null){
            mAdapter =new ViewPagerAdapter(getSupportFragmentManager());
        }
        mViewPager.setAdapter(mAdapter);
        // Linked after the pager has its adapter, so the pager already has its pages when the
        // indicator attaches.
        mNavigBar.setViewPager(mViewPager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_left:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_hot_event;
    }

    @Override
    protected void loadData() {

    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // A fixed count that matches the two fragments added in loadView; adding a page means
            // changing this number as well as both lists.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the title list. toUpperCase changes only letters
            // that have case, so these Chinese titles are returned unchanged.
            return mTitles.get(position % mTitles.size()).toUpperCase();
        }
    }
}
