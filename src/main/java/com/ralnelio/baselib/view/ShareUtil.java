/*
 * Shows a social share board and sends a link, or plain text, to the chosen platform through the
 * Umeng share SDK. showShareDialog stores the activity, the link with the user's encoded id
 * appended, and the share content in the shared instance, then opens the board. A tap on a
 * platform goes through the board listener to sendShare, which builds the web card from that
 * stored state. So showShareDialog must run before any board tap, and each new call replaces the
 * state left by the last one. sendShareText skips the board and the stored state.
 */
package com.ralnelio.baselib.view;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.ralnelio.baselib.R;
import com.ralnelio.sdklib.been.OtherBeen;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * Function:分享工具
 */

public class ShareUtil {

    /**
     * Created on first use by getInstance. Every caller shares this one object and so the fields
     * below.
     */
    private static ShareUtil instance;
    private Activity mActivity;
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
    private OtherBeen mOtherBeen;
    private String mUrlString;
    private ShareAction mShareAction;
    /**
     * Passes only the platforms tested here on to sendShare; a tap on any other platform does
     * nothing.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (share_media == SHARE_MEDIA.WEIXIN) {
                sendShare(SHARE_MEDIA.WEIXIN);
            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                sendShare(SHARE_MEDIA.WEIXIN_CIRCLE);
            } else if (share_media == SHARE_MEDIA.SINA) {
                sendShare(SHARE_MEDIA.SINA);
            } else if (share_media == SHARE_MEDIA.QQ) {
                sendShare(SHARE_MEDIA.QQ);
            } else if (share_media == SHARE_MEDIA.QZONE) {
                sendShare(SHARE_MEDIA.QZONE);
            }
        }
    };

    private ShareUtil() {
    }

    public static ShareUtil getInstance() {
        if (instance == null) {
            synchronized (ShareUtil.class) {
                if (instance == null) {
                    instance = new ShareUtil();
                }
            }
        }
        return instance;
    }

    private String getBase64Self() {
        // Turns the current user's id into its decimal text, then into Base64 using Android's
        // DEFAULT flags.
        return Base64.encodeToString(String.valueOf(YueyunClient.getSelfId()).getBytes(), Base64.DEFAULT);
    }

    public void showShareDialog(Activity activity, String url, OtherBeen otherBeen) {
        mActivity = activity;
        // Picks the suffix format by whether url already has a query. A url containing '?' uses
        // one string resource, any other url uses the second; both are filled with the encoded id.
        // url must not be null.
        mUrlString = new StringBuffer().append(url).append(url.contains("?") ? String.format(mActivity.getString(R.string.str_share_suffix_one), getBase64Self())
                : String.format(mActivity.getString(R.string.str_share_suffix_two), getBase64Self())).toString();
        mOtherBeen = otherBeen;
        mShareAction = new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setShareboardclickCallback(shareBoardlistener);
        mShareAction.open();
    }

    private void sendShare(SHARE_MEDIA share_media) {
        // If there is no share content, for example when showShareDialog was given a null
        // OtherBeen, the user sees only an error toast.
        if (mOtherBeen==null){
            ToastUtils.show(mActivity.getString(R.string.str_share_error));
            return;
        }
        UMWeb web = new UMWeb(mUrlString);
        // A null or empty logo id falls back to the app logo drawable. Otherwise the id is
        // appended to a fixed image host path.
        if (TextUtils.isEmpty(mOtherBeen.getLogoId())){
            web.setThumb(new UMImage(mActivity, R.drawable.impart_icon_app_logo));
        }else {
            web.setThumb(new UMImage(mActivity, "http://img.media-host.example/" + mOtherBeen.getLogoId()));
        }
        web.setTitle(mOtherBeen.getTitle());
        web.setDescription(mOtherBeen.getDesc());
        // A fresh ShareAction targets only the tapped platform, so the board's action is not
        // reused for sending.
        new ShareAction(mActivity).setPlatform(share_media)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Uses the activity passed in, not the stored one, so it works without an earlier
     * showShareDialog call.
     */
    public void sendShareText(Activity activity, SHARE_MEDIA share_media, String content) {
        new ShareAction(activity).setPlatform(share_media)
                .withText(content)
                .setCallback(shareListener)
                .share();
    }
}
