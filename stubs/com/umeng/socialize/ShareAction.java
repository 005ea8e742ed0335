// Stand-in for Umeng share com.umeng.socialize.ShareAction (not served). open() shows the share board as a
// list dialog and reports the picked platform or custom button to the board callback; share() has no
// platform client to hand the content to, so it reports onStart and then onError to its callback.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    private final Activity activity;
    private final List<SnsPlatform> board = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private Object content;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... medias) {
        for (SHARE_MEDIA media : medias) {
            SnsPlatform p = new SnsPlatform();
            // In this stub each platform is labelled with its enum name (WEIXIN shows as
            // "WEIXIN"), while Umeng's board shows each platform's own name and icon.
            p.mKeyword = media.name().toLowerCase();
            p.mShowWord = media.name();
            p.mPlatform = media;
            board.add(p);
        }
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        SnsPlatform p = new SnsPlatform();
        p.mShowWord = showWord;
        p.mKeyword = keyword;
        p.mIcon = icon;
        p.mGrayIcon = grayIcon;
        board.add(p);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public void open() {
        String[] names = new String[board.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = board.get(i).mShowWord;
        }
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SnsPlatform p = board.get(which);
                if (boardListener != null) {
                    boardListener.onclick(p, p.mPlatform);
                }
            }
        }).show();
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.content = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.content = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.content = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        // With no callback set, this stub does nothing, whereas Umeng still hands the content to
        // the platform client.
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        callback.onError(platform, new IllegalStateException("No " + platform + " client to share " + content));
    }
}
