/*
 * Shows one LiveBroadcastListFragment inside a ViewPagerFixed, built from the TYPE and ORG_STEWARD
 * intent extras read in onCreate before the view is set up.
 */
package com.dravivan.app.view;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dravivan.app.R;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室和教授的推流视频列表
 */

public class SubLiveBroadcastListActivity extends BaseActivity {
    private List<Fragment> list = new ArrayList<>();
    private int liveType;
    private String orgId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_live_broadcast_list);
        // TYPE defaults to -1 and ORG_STEWARD to null when absent; both go straight to the
        // fragment.
        liveType=getIntent().getIntExtra("TYPE",-1);
        orgId=getIntent().getStringExtra("ORG_STEWARD");
        initView();
    }


    private void initView() {
        ViewPagerFixed viewPagerFixed = (ViewPagerFixed) findViewById(R.id.viewpage);
        list.add(LiveBroadcastListFragment.newInstance(liveType,orgId));
        viewPagerFixed.setAdapter(new ViewPageAdapter(getSupportFragmentManager()));
    }

    class ViewPageAdapter extends FragmentPagerAdapter {
        public ViewPageAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
        @Override
        public int getCount() {
            // Fixed at 1 to match the single fragment initView adds; a larger count would make
            // getItem index past the end of the list.
            return 1;
        }
    }

}
