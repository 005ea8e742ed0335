/*
 * Holds one hit of a keyword search over org content, as returned in the list from
 * searchOrgContentByKeyword in IOrgService. Each field is written once through a setter: the
 * organization and its logo id, the matching content and its link.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

/**
 * Org content found by a keyword search.
 */
public class SearchOrgEntry {

    private String orgId;
    private String orgName;
    private String logoId;
    private String contentId;
    private String content;
    private String linkUrl;
    /**
     * A String, so ordering hits by it as text follows character order, not numeric order.
     */
    private String timestamp;

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setLogoId(String logoId) {
        this.logoId = logoId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
