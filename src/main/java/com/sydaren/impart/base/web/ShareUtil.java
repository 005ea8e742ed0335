/*
 * Lazily created singleton that opens a social share board and sends the chosen share.
 * showShareDialog stores the activity, title, photo, web type and a URL into instance fields, then
 * opens the board. The URL carries a suffix with the Base64 of the user's id. The board listener
 * and sendShare later read those fields, so each showShareDialog call replaces the state of the
 * one before. sendShareText shares plain text through the given activity without using the stored
 * fields, and the share result callbacks do nothing.
 */
package com.sydaren.impart.base.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.example.baselib.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.sydaren.impart.base.constant.BusiConstant;
import com.sydaren.impart.base.constant.WebConstant;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.util.ToastUtil;

public class ShareUtil {

    private ShareAction             mShareAction;
    private int                     mWebType;
    private String                  mUrlString;
    private String                  mShareTitle, mSharePhoto;
    /**
     * The single shared instance; its fields always hold the most recent showShareDialog call.
     */
    private static ShareUtil        instance;
    private Activity                mActivity;
    /**
     * Keyword and icon name for the custom chat button; the board listener matches custom buttons
     * by the localized label, not by this string.
     */
    private String                  IMPART_ICON_SHRARE_CHAT = "impart_icon_shrare_chat";
    private String                  IMPART_ICON_COPY_LINK = "impart_icon_copy_link";

    private ShareUtil() {

    }

    public static ShareUtil getInstance(){
        if (instance == null){
            synchronized (ShareUtil.class){
                if(instance == null){
                    instance = new ShareUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 自己ID的Base64编码，用于分享链接
     */
    private String getBase64Self() {
        // Encodes the decimal text of the user id, for example id 42 becomes the bytes of "42", to
        // append to shared links.
        return Base64.encodeToString(String.valueOf(YueyunClient.getSelfId()).getBytes(), Base64.DEFAULT);
    }

    /**
     * 显示分享面板，分享链接后附加自己ID
     */
    public void showShareDialog(Activity activity, String shareUrl , String shareTitile, final String sharePhoto, final int webType) {
        mActivity = activity;
        // A URL that already contains '?' gets str_share_suffix_one, any other gets
        // str_share_suffix_two, and both are formatted with the encoded id. For example,
        // "page?id=1" takes the first.
        mUrlString = new StringBuffer().append(shareUrl).append(shareUrl.contains("?") ? String.format(mActivity.getString(R.string.str_share_suffix_one), getBase64Self()) : String.format(mActivity.getString(R.string.str_share_suffix_two), getBase64Self())).toString();
        mShareTitle = shareTitile;
        mSharePhoto = sharePhoto;
        mWebType = webType;

        // The board shows four platforms plus two custom buttons, whose label is used as both name
        // and keyword.
        mShareAction = new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .addButton(mActivity.getString(R.string.web_share_im), mActivity.getString(R.string.web_share_im), IMPART_ICON_SHRARE_CHAT, IMPART_ICON_SHRARE_CHAT)
                .addButton(mActivity.getString(R.string.web_copy_link), mActivity.getString(R.string.web_copy_link), IMPART_ICON_COPY_LINK, IMPART_ICON_COPY_LINK)
                .setShareboardclickCallback(shareBoardlistener);
        // The board opens only after all fields are set, because the click listener reads them.
        mShareAction.open();
    }

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // Platform buttons are told apart by share_media; the two custom buttons are matched
            // by comparing their keyword with the localized labels used in addButton.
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
            } else if (mActivity.getString(R.string.web_share_im).equals(snsPlatform.mKeyword)) {
                Bundle bundle = new Bundle();
                // SHOWDIALOG false is passed to the chat picker as an extra.
                bundle.putBoolean("SHOWDIALOG", false);
                // The chosen chat comes back to mActivity's onActivityResult with request code
                // REQ_SHARE_TO_CHAT.
                ActivityRouter.jumpForResult(mActivity, "com.rentevan.imlib.SelectChatToShareActivity", BusiConstant.REQ_SHARE_TO_CHAT, bundle);
            } else if (mActivity.getString(R.string.web_copy_link).equals(snsPlatform.mKeyword)) {
                ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is the full URL, including the id suffix.
                cmb.setText(mUrlString);
                ToastUtil.showMessage(mActivity.getString(R.string.str_link_copyed));
            }
        }
    };

    private void sendShare(SHARE_MEDIA shareMedia) {

        UMWeb web = new UMWeb(mUrlString);
        // With no photo the app logo is the thumbnail; otherwise the photo address is passed
        // through getPhotoZoomForQiNiu first.
        if (TextUtils.isEmpty(mSharePhoto)) {
            web.setThumb(new UMImage(mActivity, R.drawable.impart_icon_app_logo));
        } else {
            web.setThumb(new UMImage(mActivity, OkHttpUtils.getPhotoZoomForQiNiu(mSharePhoto)));
        }

        // Only circle pages with an empty title get the default photo title; every other type uses
        // the title as given, even if empty.
        if (mWebType == WebConstant.WEB_CIRCLE && TextUtils.isEmpty(mShareTitle)) {
            web.setTitle(mActivity.getString(R.string.str_share_photo));
        } else {
            web.setTitle(mShareTitle);
        }

        // CESHI and NEWS pages use str_share_impart_desc. Other types format str_share_form with a
        // label chosen by type, for example WEB_TEACHER gives str_share_form filled with
        // str_teacher. WEB_LIVE uses a fixed literal label, and any unlisted type falls back to
        // the lesson label.
        web.setDescription((mWebType != WebConstant.WEB_CESHI && mWebType != WebConstant.WEB_NEWS)
                ? String.format(mActivity.getString(R.string.str_share_form),
                (mWebType == WebConstant.WEB_CIRCLE) ? mActivity.getString(R.string.str_circle) :
                        (mWebType == WebConstant.WEB_LESSON) ? mActivity.getString(R.string.str_lesson) :
                                (mWebType == WebConstant.WEB_STEWARD) ? mActivity.getString(R.string.str_stweard) :
                                        (mWebType == WebConstant.WEB_TEACHER) ? mActivity.getString(R.string.str_teacher) :
                                                (mWebType == WebConstant.WEB_LIVE) ? "培根课堂" :
                                                        (mWebType == WebConstant.WEB_NOTE) ? mActivity.getString(R.string.str_study_note) : mActivity.getString(R.string.str_lesson)) :
                mActivity.getString(R.string.str_share_impart_desc));

        // A new ShareAction is built for each send, separate from the board action stored in
        // mShareAction.
        new ShareAction(mActivity).setPlatform(shareMedia).withMedia(web).setCallback(shareListener).share();
    }

    public void sendShareText(Activity activity, SHARE_MEDIA shareMedia, String description) {

        // This uses the activity passed in, not mActivity, so it works without showShareDialog
        // having been called.
        new ShareAction(activity).setPlatform(shareMedia).withText(description).setCallback(shareListener).share();
    }

    /**
     * Every callback is empty, so success, failure and cancel are not reported to the user.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };



}
