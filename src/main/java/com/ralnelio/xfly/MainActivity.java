package com.ralnelio.xfly;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralnelio.baselib.base.BaseEvent;
import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.util.ActivityRouter;
import com.ralnelio.baselib.util.LoginHelper;
import com.ralnelio.imlib.view.MessageListFragment;
import com.ralnelio.lessonlib.HomeLessonFragment;
import com.ralnelio.lessonlib.MasterFragment;
import com.ralnelio.lessonlib.view.CircleFragment;
import com.ralnelio.lessonlib.view.MineLessonFragment;
import com.ralnelio.xfly.view.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * App B's main screen: the tabs home, teachers, circle, my lessons, messages and profile in a
 * ViewPager with a bottom tab bar. A logged-out user is sent to the login screen; the tabs come
 * once the login event arrives. A logout drops the tabs and sends the user to the login screen
 * again, and the next login rebuilds the screen for the user now signed in. Shown again with nobody
 * signed in (the login screen closed by its ✕), it closes.
 */
public class MainActivity extends QBaseActivity {

    private final List<Fragment> mFragments = new ArrayList<>();
    private ViewPager mViewPager;
    private LinearLayout mLlTabs;

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_xfly_main;
    }

    @Override
    protected void loadView() {
        // Registered before the login check, so the TYPE_LOGIN event sent while the login screen
        // is open still reaches this activity.
        EventBus.getDefault().register(this);
        if (!isLogin()) {
            ActivityRouter.jump(this, "com.ralnelio.loginlib.view.LoginActivity");
            // The tabs are left unbuilt, and mViewPager and mLlTabs stay null, until TYPE_LOGIN
            // calls initTabs.
            return;
        }
        initTabs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent baseEvent) {
        if (baseEvent.getType() == BaseEvent.TYPE_LOGIN_OUT) {
            LoginHelper.switchAccount(this, false);
            // as at a signed-out start: no tabs, and none of the old user's data, until the next login
            mViewPager.setAdapter(null);
            mLlTabs.removeAllViews();
        } else if (baseEvent.getType() == BaseEvent.TYPE_LOGIN) {
            // An empty list means the tabs were never built (a signed-out start). Otherwise the
            // fragments hold the previous user's state, so the whole activity is recreated and
            // loadView builds them anew.
            if (mFragments.isEmpty()) {
                initTabs();
            } else {
                recreate();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // back from the login screen (its ✕) with nobody signed in: no blank Main, the app ends as back would
        if (!isLogin()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event is delivered during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Run at most once per activity instance. Fragments are appended, not replaced, and another
     * page listener is added on each call.
     */
    private void initTabs() {
        mViewPager = findViewById(R.id.viewPage);
        mLlTabs = findViewById(R.id.ll_tabs);
        mFragments.add(new HomeLessonFragment());
        mFragments.add(new MasterFragment());
        mFragments.add(new CircleFragment());
        mFragments.add(new MineLessonFragment());
        mFragments.add(new MessageListFragment());
        mFragments.add(new MineFragment());
        // All six pages are kept alive, so switching tabs never recreates them.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        // The labels must match mFragments in count and order, because a tab's index is used as
        // the page index.
        String[] tabs = getResources().getStringArray(R.array.main_tab_list);
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(tabs[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the bar.
            mLlTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // onPageSelected does not fire for the initial page, so tab 0 is highlighted by hand.
        selectTab(0);
    }

    /**
     * Highlights the tab at index and greys the rest. Every child of mLlTabs must be a TextView.
     */
    private void selectTab(int index) {
        for (int i = 0; i < mLlTabs.getChildCount(); i++) {
            TextView tab = (TextView) mLlTabs.getChildAt(i);
            tab.setTextColor(getResources().getColor(i == index ? R.color.color_FF9C00 : R.color.color_A8A8A8));
        }
    }

    @Override
    protected void loadData() {

    }
}
