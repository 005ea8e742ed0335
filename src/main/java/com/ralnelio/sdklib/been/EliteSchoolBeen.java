/*
 * Read-only school entry with a name, an image id and a link; it is Serializable, so it can be
 * placed in an Intent or Bundle.
 */
package com.ralnelio.sdklib.been;

import java.io.Serializable;

/**
 * 特色名校
 */
public class EliteSchoolBeen implements Serializable {

    private String schoolName;
    private String imgId;
    private String url;

    public String getSchoolName() {
        return schoolName;
    }

    public String getImgId() {
        return imgId;
    }

    public String getUrl() {
        return url;
    }
}
