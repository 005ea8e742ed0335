// Stand-in for Umeng share com.umeng.socialize.shareboard.SnsPlatform (not served): one entry of the share
// board, a platform or a custom button, told apart by its keyword.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public String mKeyword;
    public String mShowWord;
    public String mIcon;
    public String mGrayIcon;
    public SHARE_MEDIA mPlatform;
}
