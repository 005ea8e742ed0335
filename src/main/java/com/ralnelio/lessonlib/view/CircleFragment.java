/*
 * Hosts three CircleChildFragment tabs (types 1 to 3, titled 热门, 问答 and 分享) in a view pager with
 * an indicator, plus a publish button. The fragment and title lists are filled once and kept when
 * the view is rebuilt, and the pager adapter reads both by position.
 */
package com.ralnelio.lessonlib.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelio.baselib.base.QBaseFragment;
import com.ralnelio.baselib.widget.SimpleViewpagerIndicator;
import com.ralnelio.lessonlib.R;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享圈
 */

public class CircleFragment extends QBaseFragment {

    private ViewPagerAdapter mAdapter;
    @BindView(R.id.simpleViewPagerIndicator)
    SimpleViewpagerIndicator mSimpleViewpagerIndicator;
    @BindView(R.id.viewPage)
    QMUIViewPager viewPage;

    private List<Fragment> mFragments;
    private List<String> mTitles;

    /**
     * The lists are created once per fragment, so loadView can test them for emptiness.
     */
    public CircleFragment() {
        mFragments = new ArrayList<>();
        mTitles = new ArrayList<>();
    }

    @Override
    protected View getLayoutView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_circle, null);
    }

    @Override
    protected void loadView() {
        // The adapter and the lists below are reused when the view is rebuilt, so tabs are
        // only added once.
        if (mAdapter == null)
            mAdapter = new ViewPagerAdapter(getChildFragmentManager());

        if (mTitles.isEmpty()) {
        mTitles.add("热门");
        mTitles.add("问答");
        mTitles.add("分享");
        // List order sets each tab's type; CircleChildFragment reloads types 2 and 3 when a post
        // is published under the title of the same name.
        mFragments.add(CircleChildFragment.newInstance(1));
        mFragments.add(CircleChildFragment.newInstance(2));
        mFragments.add(CircleChildFragment.newInstance(3));
        }
        viewPage.setAdapter(mAdapter);
        mSimpleViewpagerIndicator.setViewPager(viewPage);
    }

    @OnClick(R.id.iv_publish)
    public void publishCirlce(View view) {
        // For a user who is not logged in, the publish button does nothing.
        if (isLogin()){
            startActivity(new Intent(getContext(), PublishCircleActivity.class));

        }
    }

    @Override
    protected void loadData() {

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
            // The tab count follows the title list, so mFragments must hold the same number of
            // entries.
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any position in range, and upper-casing leaves the Chinese titles
            // unchanged.
            return (mTitles.get(position % mTitles.size())).toUpperCase();
        }
    }


}
