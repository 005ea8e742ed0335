/*
 * Hosts a single ImpartCircleFragment, for user id 0 and the CIRCLE_DYNAMIC type, inside a
 * ViewPagerFixed. initView adds the fragment to the list that the inner adapter serves, then
 * attaches the adapter.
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

public class ImpartCricleActivity extends BaseActivity{

    private List<Fragment> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impart_cricle);
        initView();
    }

    private void initView() {
        ViewPagerFixed view_impart_cricle = (ViewPagerFixed) findViewById(R.id.viewpage_impart_cricle);
        list.add(ImpartCircleFragment.newInstance(0,ImpartCircleFragment.CIRCLE_DYNAMIC));
        view_impart_cricle.setAdapter(new ViewPageAdapter(getSupportFragmentManager()));
    }

    class ViewPageAdapter extends FragmentPagerAdapter{

        public ViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            // The fixed count of 1 matches the single fragment added in initView. getItem indexes
            // list directly, so the count and the list must change together.
            return 1;
        }
    }
}
