/*
 * Shows the user's collections as four swipeable fragment pages under a row of labels, keeping the
 * selected label and the current page at the same index. loadView reads the label texts from a
 * string array resource, builds the fragment list mList and gives it to the inner pager adapter.
 * It then wires both directions: a label click moves the pager, and a page selection moves the
 * label selection. The title bar's left button closes the activity.
 */
package com.ralnelio.xfly.view;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralnelio.baselib.base.QBaseActivity;
import com.ralnelio.baselib.widget.LabelsView;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.xfly.R;
import com.ralnelio.xfly.view.fragment.CircleCollectFragment;
import com.ralnelio.xfly.view.fragment.LessonCollectFragment;
import com.ralnelio.xfly.view.fragment.MasterCollectFragment;
import com.ralnelio.xfly.view.fragment.OrgCollectFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏页面
 * */
public class CollectionActivity extends QBaseActivity implements LabelsView.OnLabelClickListener, TitleView.OnBaseTitleClick {

    @BindView(R.id.titleView)
    TitleView titleView;

    @BindView(R.id.labelsView)
    LabelsView mLabelsView;

    @BindView(R.id.viewPage)
    ViewPager viewPage;

    private List<Fragment> mList = new ArrayList<>();

    @Override
    protected void loadView() {
        titleView.setOnBaseTitleClick(this);
        mLabelsView.setSelectType(LabelsView.SelectType.SINGLE_IRREVOCABLY);
        List<String> mLabels = new ArrayList<>();
        // The order of this array must match the order in which the fragments are added below,
        // because a label's position is used directly as the page index.
        String[] strings=getResources().getStringArray(R.array.collection_label_list);
        for (int i=0;i<strings.length;i++)
            mLabels.add(strings[i]);
        mLabelsView.setLabels(mLabels, new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
        // The adapter reads mList on every call, so the list is filled before the pager receives
        // the adapter.
        mList.add(new LessonCollectFragment());
        mList.add(new MasterCollectFragment());
        mList.add(new CircleCollectFragment());
        mList.add(new OrgCollectFragment());
        viewPage.setAdapter(new CollectionViewPageAdapter(getSupportFragmentManager()));
        mLabelsView.setOnLabelClickListener(this);
        viewPage.addOnPageChangeListener(mOnPageChangeListener);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutViewID() {
        return R.layout.activity_collection;
    }

    @Override
    public void onLabelClick(TextView label, Object data, int position) {
        // The label position maps straight to the page at the same index, for example the second
        // label to MasterCollectFragment.
        viewPage.setCurrentItem(position);
    }

    @Override
    public void onClick(View view) {
        // Only the left title button is handled; clicks from any other id are ignored.
        switch (view.getId()){
            case R.id.rl_left:
                finish();
                break;
        }
    }

    /**
     * The adapter is backed by the activity's mList: it returns the prebuilt fragment at each
     * index and reports the list size as the page count.
     */
    class CollectionViewPageAdapter extends FragmentPagerAdapter {

        public CollectionViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener =new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Mirrors swipes back into the label row, so that after a swipe to page 2 the label at
            // position 2 is the selected one.
            mLabelsView.setSelects(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
