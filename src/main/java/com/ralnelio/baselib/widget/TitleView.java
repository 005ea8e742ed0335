/*
 * A title bar built by inflating a fixed layout into this RelativeLayout. The constructor runs in
 * one order: it looks up the left, title and two right slots, then reads their text and image
 * resources from XML attributes. It then hides each slot that has nothing to show and fills in the
 * rest. Clicks on the three clickable containers all go to onClick, which forwards them to one
 * optional OnBaseTitleClick listener. setTitle and setRightOneVisibility change the title text and
 * the first right image after construction.
 */
package com.ralnelio.baselib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnelio.baselib.R;

/**
 * 标题栏
 */
public class TitleView extends RelativeLayout implements View.OnClickListener {

    private ImageView mIv_left,mIv_right_one,mIv_right_two;
    private RelativeLayout mRl_left,mRl_right_one,mRl_right_two;
    private TextView mTv_right_one;
    private TextView mTv_title;
    /**
     * Null until setOnBaseTitleClick is called, and any clicks that happen before then are
     * dropped.
     */
    private OnBaseTitleClick mOnBaseTitleClick;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this view as the root, the inflated children are attached to it and the returned
        // view is this, so the lookups below search its own children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_base_title_view, this);
        mRl_left = (RelativeLayout) inflate.findViewById(R.id.rl_left);
        mIv_left = (ImageView) inflate.findViewById(R.id.iv_left);
        mTv_title = (TextView) inflate.findViewById(R.id.tv_title);

        mRl_right_one = (RelativeLayout) inflate.findViewById(R.id.rl_right_one);
        mIv_right_one = (ImageView) inflate.findViewById(R.id.iv_right_one);

        mRl_right_two = (RelativeLayout) inflate.findViewById(R.id.rl_right_two);
        mIv_right_two = (ImageView) inflate.findViewById(R.id.iv_right_two);

        mTv_right_one = (TextView) inflate.findViewById(R.id.tv_right_one);

        // attrs can be null when the one-argument constructor is used. Unset values then come back
        // as null strings and resource id 0, which hides every slot except the title.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.base_title);
        String textContent = typedArray.getString(R.styleable.base_title_text_content);
        int leftImageRes = typedArray.getResourceId(R.styleable.base_title_left_image, 0);
        int rightImageOneRes = typedArray.getResourceId(R.styleable.base_title_right_image_one, 0);
        int rightImageTwoRes = typedArray.getResourceId(R.styleable.base_title_right_image_two,0);
        String rightTextOne = typedArray.getString(R.styleable.base_title_right_text_content);
        typedArray.recycle();

        //点击监听
        mRl_left.setOnClickListener(this);
        // The clicked container itself is passed on, so the listener can tell the three areas
        // apart by their ids.
        mRl_right_one.setOnClickListener(this);
        mRl_right_two.setOnClickListener(this);

        //布局处理
        if (leftImageRes == 0) mRl_left.setVisibility(GONE);
        // The first right slot stays visible if it has either an image or text; it is hidden only
        // when both are missing.
        if (rightImageOneRes == 0 && TextUtils.isEmpty(rightTextOne)) mRl_right_one.setVisibility(GONE);
        if (rightImageTwoRes == 0) mRl_right_two.setVisibility(GONE);

        //显示内容
        mTv_right_one.setText(rightTextOne);
        mTv_title.setText(textContent);
        mIv_left.setImageResource(leftImageRes);
        mIv_right_one.setImageResource(rightImageOneRes);
        mIv_right_two.setImageResource(rightImageTwoRes);
    }

    /**
     * Only the image is toggled; the clickable container and its text stay as they are, so the
     * area still takes clicks.
     */
    public void setRightOneVisibility(boolean visible){
        if (mIv_right_one!=null)mIv_right_one.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // One listener receives the left, right-one and right-two clicks alike.
        if (mOnBaseTitleClick!=null)mOnBaseTitleClick.onClick(v);
    }

    public void setTitle(String title){
        if (mTv_title!=null)mTv_title.setText(title);
    }

    public void setOnBaseTitleClick(OnBaseTitleClick onBaseTitleClick) {
        mOnBaseTitleClick = onBaseTitleClick;
    }

    public interface OnBaseTitleClick{
        void onClick(View v);
    }
}
