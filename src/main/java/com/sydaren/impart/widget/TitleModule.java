/*
 * Wraps the views of a title bar found under the given root and offers setters for its texts,
 * icons, colors and visibility. Each view is looked up once in the constructor and kept.
 * initActionMode shows or hides the five parts, and setEvent gives the left and right click areas
 * one shared listener, which tells them apart by view id.
 */
package com.sydaren.impart.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydaren.impart.R;

/**
 * The title bar included as title_container: a left part (back icon or text), a title and a
 * right part (text or icon). Clicks on either side go to the listener given to setEvent.
 */
public class TitleModule {

    private final View mView;
    private final View mLeftLayout;
    private final View mRightLayout;
    private final ImageView mLeftIcon;
    private final TextView mLeftText;
    private final TextView mTitle;
    private final TextView mRightText;
    private final ImageView mRightIcon;

    public TitleModule(View view) {
        mView = view;
        // These outer layouts are the click targets, not the icon and text inside, so the listener
        // receives views with ids left_event_latout or right_event_latout.
        mLeftLayout = view.findViewById(R.id.left_event_latout);
        mRightLayout = view.findViewById(R.id.right_event_latout);
        mLeftIcon = (ImageView) view.findViewById(R.id.title_left_icon);
        mLeftText = (TextView) view.findViewById(R.id.title_left_text);
        mTitle = (TextView) view.findViewById(R.id.title_text);
        mRightText = (TextView) view.findViewById(R.id.title_right_text);
        mRightIcon = (ImageView) view.findViewById(R.id.title_right_icon);
    }

    /**
     * Hidden parts use GONE, so they give up their space in the bar.
     */
    public void initActionMode(boolean leftIcon, boolean leftText, boolean title, boolean rightText, boolean rightIcon) {
        mLeftIcon.setVisibility(leftIcon ? View.VISIBLE : View.GONE);
        mLeftText.setVisibility(leftText ? View.VISIBLE : View.GONE);
        mTitle.setVisibility(title ? View.VISIBLE : View.GONE);
        mRightText.setVisibility(rightText ? View.VISIBLE : View.GONE);
        mRightIcon.setVisibility(rightIcon ? View.VISIBLE : View.GONE);
    }

    public void setEvent(View.OnClickListener listener) {
        mLeftLayout.setOnClickListener(listener);
        mRightLayout.setOnClickListener(listener);
    }

    public void setActionTitle(String title) {
        mTitle.setText(title);
    }

    public void setActionLeftText(String text) {
        mLeftText.setText(text);
    }

    public void setActionRightText(String text) {
        mRightText.setText(text);
    }

    /**
     * Takes a color value, not a resource id.
     */
    public void setActionRightTextColor(int color) {
        mRightText.setTextColor(color);
    }

    /**
     * Takes a drawable resource id.
     */
    public void setActionRightIcon(int resId) {
        mRightIcon.setImageResource(resId);
    }

    public ImageView getRightIconView() {
        return mRightIcon;
    }

    /**
     * Colors the whole root view passed to the constructor; takes a color value, not a resource
     * id.
     */
    public void setTitleBackground(int color) {
        mView.setBackgroundColor(color);
    }
}
