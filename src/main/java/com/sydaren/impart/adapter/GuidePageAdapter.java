/*
 * Supplies a three-page ViewPager guide with one page per drawable in mPics. Each page is inflated
 * with a logo, plus a title and body taken from string arrays at the same index, and a row of dots
 * whose selected child marks the current page. The last page shows a button that calls the
 * registered GuideEnterAppListener. The listener is read at click time, so it can be set through
 * setGuideEnterAppListener before or after the adapter is attached.
 */
package com.sydaren.impart.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.loginlib.R;

public class GuidePageAdapter extends PagerAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private SparseArray<View> mPageCache = new SparseArray<>();
    private GuideEnterAppListener mGuideEnterAppListener;
    /**
     * Callback fired when the button on the final page is tapped.
     */
    public interface GuideEnterAppListener{
        void enterAppListener();
    }
    /**
     * Page order and page count come from this array; the title and content string arrays are
     * indexed by the same position, so each needs at least three entries.
     */
    private final int[] mPics = new int[]{
            R.drawable.impart_icon_guidepage_three,
            R.drawable.impart_icon_guidepage_two,
            R.drawable.impart_icon_guidepage_one};

    public GuidePageAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so a key matches its page by
        // identity.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return (mPics != null) ? mPics.length : 0;
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mPageCache.get(position);
        if (view == null) {
            view = mInflater.inflate(R.layout.layout_guide_page_item, container, false);
            // Find View
            ImageView img_logo = (ImageView) view.findViewById(R.id.image_logo);
            TextView tvGuideTitle = (TextView) view.findViewById(R.id.tvGuideTitle);
            TextView tvGuideContent = (TextView) view.findViewById(R.id.tvGuideContent);
            TextView guide_go_home_tv = (TextView) view.findViewById(R.id.guide_go_home_tv);
            LinearLayout dotsLayout = (LinearLayout) view.findViewById(R.id.dots_layout);

            img_logo.setImageResource(mPics[position]);
            tvGuideTitle.setText(mContext.getResources().getStringArray(R.array.guide_title_list)[position]);
            tvGuideContent.setText(mContext.getResources().getStringArray(R.array.guide_content_list)[position]);
            guide_go_home_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mGuideEnterAppListener != null) {
                        mGuideEnterAppListener.enterAppListener();
                    }
                }
            });
            // Only index 2, the last of the three pages, shows the go-home button; INVISIBLE on
            // the other pages hides it but keeps its layout space.
            guide_go_home_tv.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
            // SelectDots
            for (int i=0;i<dotsLayout.getChildCount();i++) {
                View tempView = dotsLayout.getChildAt(i);
                // Only the dot whose child index equals the page position is selected; for
                // position 1 the second dot is marked and the others are cleared.
                if (position == i) {
                    tempView.setSelected(true);
                } else {
                    tempView.setSelected(false);
                }
            }
        }
        container.addView(view);
        return view;
    }

    /**
     * Removes the view that instantiateItem returned; the container is cast to ViewPager, so this
     * adapter works only inside one.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    public void setGuideEnterAppListener(GuideEnterAppListener listener) {
        mGuideEnterAppListener = listener;
    }

}
