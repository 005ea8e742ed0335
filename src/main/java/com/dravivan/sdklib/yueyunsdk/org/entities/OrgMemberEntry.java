/*
 * Holds one organization member with a display name, a title, a three-part subject (head, flag and
 * content) and a link, each set through its own setter. queryOrgainzeMember in IOrgService returns
 * this type for a given org id and user id.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

/**
 * A member of an organization with the subject it shows.
 */
public class OrgMemberEntry {

    private String orgId;
    private int userId;
    private String name;
    private String title;
    private String subjectHead;
    /**
     * An int code, unlike the String head and content beside it.
     */
    private int subjectFlag;
    private String subjectContent;
    private String url;

    /**
     * Unlike the other fields, orgId can be set here but has no getter in this class.
     */
    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubjectHead() {
        return subjectHead;
    }

    public void setSubjectHead(String subjectHead) {
        this.subjectHead = subjectHead;
    }

    public int getSubjectFlag() {
        return subjectFlag;
    }

    public void setSubjectFlag(int subjectFlag) {
        this.subjectFlag = subjectFlag;
    }

    public String getSubjectContent() {
        return subjectContent;
    }

    public void setSubjectContent(String subjectContent) {
        this.subjectContent = subjectContent;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
