/*
 * Builds six fragments once and pages them in a ViewPager, keeping a RadioGroup tab bar in step
 * with it both ways. The order of mFragments and TAB_IDS must match, because page i is tied to
 * TAB_IDS[i]. doRefresh sets the launcher badge from a broadcast's count or, when there is none,
 * from the unread chat count.
 */
package com.dravivan.app.view;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.widget.RadioGroup;

import com.dravivan.app.R;
import com.dravivan.app.view.orgsteward.OrganizationStewardFragment;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.sydaren.impart.base.constant.BusiConstant;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.view.LessonFragmentNew;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * App A's main screen: the tabs (lessons, live, circle, teachers, organisations, me) in a
 * ViewPager with a tab bar below. Chat screens send it the unread count for the launcher badge.
 */
public class MainActivity extends BaseActivity {
    /**
     * Index i here is page i in mFragments, so a new tab goes into both lists at the same
     * position.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_lesson, R.id.main_tab_live, R.id.main_tab_circle,
            R.id.main_tab_master, R.id.main_tab_org, R.id.main_tab_mine};
    private final List<Fragment> mFragments = new ArrayList<>();
    private ViewPager mViewPager;
    private RadioGroup mTabGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mFragments.add(new LessonFragmentNew());
        mFragments.add(LiveBroadcastListFragment.newInstance(0, null));
        mFragments.add(ImpartCircleFragment.newInstance(0, ImpartCircleFragment.CIRCLE_DYNAMIC));
        mFragments.add(MasterFragment.newInstance(0));
        mFragments.add(OrganizationStewardFragment.newInstance(0));
        mFragments.add(new PersonalCenterFragment());

        mViewPager = (ViewPager) findViewById(R.id.main_view_pager);
        mTabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
        // With six pages a limit of five keeps every tab's fragment alive while switching.
        mViewPager.setOffscreenPageLimit(mFragments.size() - 1);
        mViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes update the tab bar; checking a button that is already checked does not
                // fire the group listener again.
                mTabGroup.check(TAB_IDS[position]);
            }
        });
        mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        // Passing false jumps to the page without the scroll animation.
                        mViewPager.setCurrentItem(i, false);
                    }
                }
            }
        });
        // Checked after both listeners are set, so the first button and page 0 start selected
        // together.
        mTabGroup.check(TAB_IDS[0]);
    }

    /**
     * The badge broadcast: its BADGE_COUNT, or, when it carries none, the unread count of the
     * chats.
     */
    @Override
    protected void doRefresh(Intent intent) {
        // Example: an intent with BADGE_COUNT 3 shows 3, and a BADGE_COUNT of 0 is used as is; an
        // intent without the extra uses the unread total of the chat boxes.
        int count = intent.hasExtra(BusiConstant.BADGE_COUNT)
                ? intent.getIntExtra(BusiConstant.BADGE_COUNT, 0)
                : YueyunClient.getImService().queryChatBoxUnReadCount();
        ShortcutBadger.applyCount(this, count);
    }

    /**
     * Serves fragments straight from mFragments, so the list must be filled before setAdapter.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {
        MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
