/*
 * Mutable holder for shared or image content: every field has both a getter and a setter, so
 * callers can build one in code. It keeps a single url and a url list side by side.
 */
package com.ralnelio.sdklib.been;

import java.util.List;

/**
 * 分享/图片等其它内容
 */
public class OtherBeen {

    private int index;
    private String title;
    private String desc;
    private String logoId;
    private String url;
    /**
     * The list is kept by reference: setAllUrl stores the caller's list and getAllUrl returns that
     * same list, so changes on either side show on both.
     */
    private List<String> allUrl;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLogoId() {
        return logoId;
    }

    public void setLogoId(String logoId) {
        this.logoId = logoId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getAllUrl() {
        return allUrl;
    }

    public void setAllUrl(List<String> allUrl) {
        this.allUrl = allUrl;
    }
}
