/*
 * Read-only holder of one logo id for a banner image.
 */
package com.ralnelio.sdklib.been;

/**
 * 机构 banner
 */
public class OrgBannerBeen {

    private String logoId;

    public String getLogoId() {
        return logoId;
    }
}
