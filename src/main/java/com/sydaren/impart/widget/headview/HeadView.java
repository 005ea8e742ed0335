package com.sydaren.impart.widget.headview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.ralnelio.baselib.image.loader.YImageLoader;
import com.sydaren.impart.R;

/**
 * A's head view: the app's common head view (user head looked up by user id), taking A's int
 * user ids, a picture address, or a group logo file id.
 */
public class HeadView extends com.ralnelio.baselib.widget.HeadView {

    public HeadView(Context context) {
        super(context);
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The int id is turned into a string for the base class's lookup by user id.
     */
    public void displayThumbHead(int userId) {
        displayThumbHead(String.valueOf(userId));
    }

    /** Shows the picture at the given address. */
    public void displayThumbHeadNew(String url) {
        // The app logo is shown while loading and when the address cannot be loaded.
        Glide.with(getContext()).load(url).placeholder(R.drawable.impart_icon_app_logo).into(this);
    }

    /** Shows a group logo by its file id, or the default group head when there is none. */
    public void displayThumbHeadDefault(String fileId) {
        // A null or empty file id shows the default group head.
        if (TextUtils.isEmpty(fileId)) {
            displayImageRes(R.drawable.impart_icon_group_head_default);
        } else {
            YImageLoader.getInstance().displayThumbImage(fileId, this);
        }
    }
}
