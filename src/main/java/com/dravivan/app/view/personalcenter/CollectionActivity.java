/*
 * Hosts the user's collections as four swipeable pages, each a fragment created with its
 * collection-mode constant, under a row of labels read from the collection_label_list array. Label
 * taps and page swipes keep each other in step: a label click moves the pager to the same index
 * and a page change selects the label at that index. Clicks passed to onClick close the screen.
 */
package com.dravivan.app.view.personalcenter;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dravivan.app.R;
import com.dravivan.app.view.ImpartCircleFragment;
import com.dravivan.app.view.MasterFragment;
import com.dravivan.app.view.orgsteward.OrganizationStewardFragment;
import com.sydaren.impart.base.ui.BaseActivity;
import com.sydaren.impart.view.LessonModuleFragment;
import com.sydaren.impart.widget.LabelsView;
import com.sydaren.impart.widget.TitleModule;
import com.sydaren.impart.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity implements View.OnClickListener,
        LabelsView.OnLabelClickListener {
    private ViewPagerFixed mViewPage;
    private LabelsView mCollectionLabel;
    /**
     * Pages in display order; labels are matched to pages by position alone, so the string array
     * must list its entries in the same order as these fragments.
     */
    private List<Fragment> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        initView();
    }

    private void initView() {
        View titleView = findViewById(R.id.title_container);
        TitleModule titleModule = new TitleModule(titleView);
        titleModule.setActionTitle(getString(R.string.my_shoucang));
        titleModule.initActionMode(true, false, true, false, false);
        titleModule.setEvent(this);

        mViewPage = (ViewPagerFixed) findViewById(R.id.viewPage);
        mCollectionLabel = (LabelsView) findViewById(R.id.collectionLabel);
        // Single-selection labels, so one tab at a time shows as active while pages change.
        mCollectionLabel.setSelectType(LabelsView.SelectType.SINGLE_IRREVOCABLY);

        List<String> labels = new ArrayList<>();
        String[] labelArray = getResources()
                .getStringArray(R.array.collection_label_list);

        for (int index = 0; index < labelArray.length; index++) {
            labels.add(labelArray[index]);
        }
        // Each label shows its string unchanged.
        mCollectionLabel.setLabels(labels, new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });

        // Order is lessons, masters, circle posts, organizations; each factory call passes that
        // fragment's collection constant rather than its normal mode.
        mList.add(LessonModuleFragment.newInstance(LessonModuleFragment.COLLECTION, "", false));
        mList.add(MasterFragment.newInstance(MasterFragment.COLLECTION_MASTER));
        mList.add(ImpartCircleFragment.newInstance(0, ImpartCircleFragment.CIRCLE_COLLECTION));
        mList.add(OrganizationStewardFragment.newInstance(OrganizationStewardFragment.COLLECTION_ORG));

        mViewPage.setAdapter(new CollectionViewPageAdapter(getSupportFragmentManager()));
        mCollectionLabel.setOnLabelClickListener(this);
        mViewPage.addOnPageChangeListener(mOnPageChangeListener);
    }

    @Override
    public void onClick(View v) {
        // Every click routed here, such as those from the title module, ends the activity.
        finish();
    }

    @Override
    public void onLabelClick(TextView label, Object data, int position) {
        mViewPage.setCurrentItem(position);
    }

    /**
     * Serves pages straight from mList, so the page count and order are exactly those of the list.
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

    private ViewPager.OnPageChangeListener mOnPageChangeListener
            = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Mirrors a swipe onto the label row; onLabelClick does the reverse, so both always
            // point at the same index.
            mCollectionLabel.setSelects(new int[]{position});
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
