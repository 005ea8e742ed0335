/*
 * Shows a user's avatar in a round image view by asking the friend service for the user's profile,
 * then loading the head image, its thumbnail or the app logo. displayHead and displayThumbHead
 * store the requested id and thumbnail mode in fields that the shared callback reads when the
 * reply arrives. A signature string is kept as a view tag, so a reply matching what is already
 * shown loads nothing.
 */
package com.ralnelio.baselib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.signature.StringSignature;
import com.ralnelio.baselib.R;
import com.ralnelio.baselib.image.loader.DisplayImageOptions;
import com.ralnelio.baselib.image.loader.YImageLoader;
import com.sydaren.impart.widget.RoundImageView;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;

public class HeadView extends RoundImageView {

    public static final String TAG = HeadView.class.getSimpleName();

    private boolean showThumb;
    private String headUserId;
    /**
     * Created in initView with the logo as placeholder and used for both full and thumbnail loads.
     */
    private DisplayImageOptions options;

    public HeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HeadView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        options = new DisplayImageOptions();
        options.setPlaceHolderResId(R.drawable.impart_icon_app_logo);
    }

    /**
     * Uses a dedicated tag key, so the plain view tag stays free for other use.
     */
    private void setHeadTag(StringSignature string) {
        setTag(R.id.tag_glide_head_imageview, string);
    }

    private StringSignature getHeadTag() {
        return (StringSignature) getTag(R.id.tag_glide_head_imageview);
    }

    public synchronized void displayHead(String userId) {
        headUserId = userId;
        showThumb = false;
        // userId must be a decimal integer string, or parseInt throws before any request is sent.
        YueyunClient.getInstance().getFriendService().getUserNick(Integer.parseInt(userId), userBasicCallback);

    }

    /**
     * For example, ("42", "abc", true) gives "42-abc-thumb", and ("42", "", false) gives "42".
     */
    private String createHeadTagStr(String userId, String signature, boolean showThumb) {
        String mine = "";
        if (!TextUtils.isEmpty(signature)) {
            mine = "-" + signature;
        }
        //true代表查看缩略图
        return userId + mine + (showThumb ? "-thumb" : "");
    }

    public synchronized void displayThumbHead(String userId) {
        headUserId = userId;
        showThumb = true;
        YueyunClient.getInstance().getFriendService().getUserNick(Integer.parseInt(userId), userBasicCallback);

    }

    public void displayImageRes(int imageRes) {
        YImageLoader.getInstance().displayImageRes(imageRes, this);
    }

    private void innerDisplayHead(String headFileId, boolean showHead, boolean showThumb) {
        // A head flag other than 1 clears the tag that the callback just set, so a later reply for
        // the same user is always shown again.
        if (!showHead) {
            setHeadTag(null);
            YImageLoader.getInstance().displayImageRes(R.drawable.impart_icon_app_logo, HeadView.this);
            return;
        }

        // An empty file id shows the app logo, so no earlier image stays in place.
        if (!TextUtils.isEmpty(headFileId)) {
            if (showThumb) {
                YImageLoader.getInstance().displayThumbImageOption(headFileId, this, options, true);
            } else {
                YImageLoader.getInstance().displayImageOption(headFileId, this, options, true);
            }
        } else {
            YImageLoader.getInstance().displayImageRes(R.drawable.impart_icon_app_logo, HeadView.this);
        }
    }

    private INotifyCallBack<UIData> userBasicCallback = new INotifyCallBack<UIData>() {

        @Override
        public void notifyCallBack(UIData result) {
            if (result.isRspSuccess()) {
                UserEntity userEntity = (UserEntity) result.getData();
                // A late reply for an earlier user is dropped, e.g. a view switched from user 7 to
                // user 9 ignores user 7's profile.
                if (userEntity == null || userEntity.getUserId() != Integer.parseInt(headUserId)) {
                    return;
                }
                StringSignature oldSign = getHeadTag();
                String signature = createHeadTagStr(String.valueOf(userEntity.getUserId()), userEntity.getHeadSignature(), showThumb);
                StringSignature newSign = new StringSignature(signature);
                //url是缓存的图片地址标记和新的标记键值一致且显示了图片，所以无需请求
                if (newSign.equals(oldSign)) {
                    return;
                }
                // The tag is set before loading, so a second identical reply returns early above.
                setHeadTag(new StringSignature(signature));
                innerDisplayHead(userEntity.getHeadFileId(), userEntity.getHeadFlag() == 1, showThumb);
            } else {
                // A failed lookup clears the tag, so the next successful reply reloads the image.
                setHeadTag(null);
                displayImageRes(R.drawable.impart_icon_app_logo);
            }
        }
    };
}
