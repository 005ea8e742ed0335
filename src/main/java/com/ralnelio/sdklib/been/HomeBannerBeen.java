/*
 * Read-only banner item holding an image reference, a link and an int type, which this class does
 * not interpret.
 */
package com.ralnelio.sdklib.been;

/**
 * 首页轮播
 */
public class HomeBannerBeen {

    private String logo;
    private String url;
    private int type;

    public String getLogo() {
        return logo;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
