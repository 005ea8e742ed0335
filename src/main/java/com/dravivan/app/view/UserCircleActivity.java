/*
 * Shows one user's circle. The title is that user's nick from the friend service followed by a
 * suffix, and a ViewPagerFixed holds a single ImpartCircleFragment built from the USER_ID and TYPE
 * extras. The adapter reads the shared list, so the fragment is added before setAdapter.
 */
package com.dravivan.app.view;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.View;

import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.widget.TitleModule;
import com.sydaren.impart.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class UserCircleActivity extends BaseActivity implements View.OnClickListener {
    private List<Fragment> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_circle);
        // Both extras default to 0 when missing, and userId is used for both the nick lookup and
        // the fragment.
        int userId = getIntent().getIntExtra("USER_ID", 0);
        int type = getIntent().getIntExtra("TYPE", 0);
        TitleModule titleHead = new TitleModule(findViewById(R.id.title_container));
        titleHead.setActionTitle(YueyunClient.getFriendService().getUserNick(userId) + "的共享圈");
        titleHead.initActionMode(true, false, true, false, false);
        // Only the title bar's events are routed to onClick, so any click there closes the screen.
        titleHead.setEvent(this);
        ViewPagerFixed viewPagerFixed = (ViewPagerFixed) findViewById(R.id.viewPage);
        ViewPageAdapter viewPageAdapter = new ViewPageAdapter(getSupportFragmentManager());
        list.add(ImpartCircleFragment.newInstance(userId, type));
        viewPagerFixed.setAdapter(viewPageAdapter);
    }

    @Override
    public void onClick(View v) {
        finish();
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
            // Follows the list size, which is one after onCreate.
            return list.size();
        }
    }
}
