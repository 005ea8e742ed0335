/*
 * Hosts a single lesson-module fragment in a pager, with the title, ORG_STEWARD id and type read
 * from the starting intent. The fragment is built from the type and id and added to the page list
 * before the adapter is attached. Any click routed to this activity closes it.
 */
package com.dravivan.app.view.personalcenter;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.View;

import com.dravivan.app.R;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.view.LessonModuleFragment;
import com.sydaren.impart.widget.TitleModule;
import com.sydaren.impart.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class SubscibeLessonActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page list that the adapter reads; onCreate fills it once, before setAdapter.
     */
    private List<Fragment> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscibe_lesson);
        String title = getIntent().getStringExtra("TITLE");
        String uid =getIntent().getStringExtra("ORG_STEWARD");
        // Defaults to -1 when the intent has no TYPE extra, and is passed to the fragment
        // unchanged.
        int type  =  getIntent().getIntExtra("TYPE",-1);

        View title_container = findViewById(R.id.title_container);
        TitleModule mTitleModule = new TitleModule(title_container);
        mTitleModule.setActionTitle(title);
        mTitleModule.initActionMode(true, false, true, false, false);
        mTitleModule.setEvent(this);

        ViewPagerFixed viewPage = (ViewPagerFixed) findViewById(R.id.viewPage);
        ViewPageAdapter pageAdapter = new ViewPageAdapter(getSupportFragmentManager());

        Fragment fragment = LessonModuleFragment.newInstance(type, uid,false);
        // Adding the fragment before setAdapter means the adapter's first getCount already returns
        // 1.
        list.add(fragment);
        viewPage.setAdapter(pageAdapter);

    }

    /**
     * Inner class, so it reads the outer activity's list; page position maps directly to the list
     * index.
     */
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
            return list.size();
        }
    }


    @Override
    public void onClick(View v) {
        // Finishes on any click, whatever view it came from; the title bar is the only click
        // source set here.
        finish();
    }
}
