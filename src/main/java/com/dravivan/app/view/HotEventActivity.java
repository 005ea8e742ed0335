/*
 * Shows a two-tab pager of event lists, with a guide overlay on the first visit. initView points
 * the title bar's events at this activity and reads a stored flag to decide whether to reveal the
 * guide. It then fills the index-aligned title and fragment lists that the inner adapter serves,
 * and hands the pager to the tab indicator. onClick closes the screen, or removes the guide one
 * image at a time.
 */
package com.dravivan.app.view;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravivan.app.R;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.util.SPUtils;
import com.sydaren.impart.widget.SimpleViewpagerIndicator;
import com.sydaren.impart.widget.TitleModule;

import java.util.ArrayList;
import java.util.List;

public class HotEventActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager mViewPager;
    private SimpleViewpagerIndicator mNavigBar;

    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private ViewPagerAdapter mAdapter;
    private LinearLayout mRl_guide;

    private ImageView mIv_one, mIv_two, mIv_three;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_event);
        initView();
    }

    private void initView() {
        View titleView = findViewById(R.id.title_container);
        TitleModule titleModule = new TitleModule(titleView);
        titleModule.setActionTitle(getString(R.string.str_hot_event));
        titleModule.initActionMode(true, false, true, false, false);
        titleModule.setEvent(this);
        mViewPager = findViewById(R.id.viewPage);
        mNavigBar = findViewById(R.id.simpleViewPagerIndicator);
        mRl_guide = findViewById(R.id.rl_guide);
        mIv_three = findViewById(R.id.iv_three);
        mIv_two = findViewById(R.id.iv_two);
        mIv_one = findViewById(R.id.iv_one);
        // The flag is saved as soon as the guide is shown, not when it is dismissed, so leaving
        // the screen halfway through the guide still suppresses it on later visits.
        boolean check = (boolean) SPUtils.get("GUIDE_EVENT", false);
        if (!check) {
            mRl_guide.setVisibility(View.VISIBLE);
            SPUtils.put("GUIDE_EVENT", true);
        }

        mIv_three.setOnClickListener(this);
        mIv_two.setOnClickListener(this);
        mIv_one.setOnClickListener(this);

        // Titles and fragments are paired by index: position 0 pairs the first title with
        // AllEventFragment and position 1 the second with ApplyedEventFragment, and the adapter
        // reads both lists with the same position.
        mTitles.add("全部活动");
        mTitles.add("我已报名");
        mFragments.add(new AllEventFragment());
        mFragments.add(new ApplyedEventFragment());
        if (mAdapter == null) {
            mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        }
        mViewPager.setAdapter(mAdapter);
        mNavigBar.setViewPager(mViewPager);
    }

    @Override
    public void onClick(View v) {
        // Besides the three guide images, this also handles the title layout's left_event_latout
        // view, which closes the activity.
        if (v.getId() == R.id.left_event_latout) {
            finish();
        } else if (v.getId() == R.id.iv_one) {
            mIv_one.setVisibility(View.GONE);
        } else if (v.getId() == R.id.iv_two) {
            mIv_two.setVisibility(View.GONE);
        } else if (v.getId() == R.id.iv_three) {
            // Only the third image also hides the guide container, so the overlay stays up until
            // that image is tapped, whatever happened to the first two.
            mIv_three.setVisibility(View.GONE);
            mRl_guide.setVisibility(View.GONE);
        }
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
            // The count is fixed at 2 to match the two fragments and titles added in initView, so
            // adding a tab means changing this value and those lists together.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside mTitles: with two titles, position 1 gives 1 % 2 =
            // 1. toUpperCase changes only characters that have case.
            return mTitles.get(position % mTitles.size()).toUpperCase();
        }
    }
}
