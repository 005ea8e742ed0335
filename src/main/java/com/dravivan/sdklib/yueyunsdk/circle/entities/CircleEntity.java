/*
 * Full circle post built on the base identity, adding content references, a link, counts, text and
 * a file attachment list. getType derives a type code from the link and the attachments rather
 * than storing one, so it follows any later change to either. Equality is inherited, so two posts
 * with the same id and publish time are equal whatever their other fields hold.
 */
package com.dravivan.sdklib.yueyunsdk.circle.entities;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;

import java.util.ArrayList;
import java.util.List;

public class CircleEntity extends CircleBaseEntity {

    private String contentId;//原始Rid
    private String contentTitle;
    private String tmpCircleId;//本地临时Id

    private String linkUrl;

    private String picLogo;//单图片摘要

    private int commentCount;
    private int pariseCount;
    private int pubUserId;//发布人Id

    private String circleTitle;

    private String detailContent;//详细内容
    private String fileContentId;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getTmpCircleId() {
        return tmpCircleId;
    }

    public void setTmpCircleId(String tmpCircleId) {
        this.tmpCircleId = tmpCircleId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getPicLogo() {
        return picLogo;
    }

    public void setPicLogo(String picLogo) {
        this.picLogo = picLogo;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getPariseCount() {
        return pariseCount;
    }

    public void setPariseCount(int pariseCount) {
        this.pariseCount = pariseCount;
    }

    public int getPubUserId() {
        return pubUserId;
    }

    public void setPubUserId(int pubUserId) {
        this.pubUserId = pubUserId;
    }

    public String getCircleTitle() {
        return circleTitle;
    }

    public void setCircleTitle(String circleTitle) {
        this.circleTitle = circleTitle;
    }

    /**
     * Checks in order: a non-empty link returns 4 even when attachments exist; otherwise the first
     * attachment decides, with a picture followed by more attachments returning 6 and any other
     * first attachment returning its own file type; a null or empty list returns 5. E.g. no link
     * and two pictures gives 6, while no link and one picture gives the picture's file type.
     */
    public int getType(){
        if (!TextUtils.isEmpty(linkUrl)) {
            return 4;
        } else {
            if (attaths != null && !attaths.isEmpty()) {
                FileParam fp = attaths.get(0);

                if (fp.getFileType() == FileParam.TYPE_PIC) {
                    // Only the first item's type is checked, so a picture followed by a
                    // non-picture also lands here.
                    if(attaths.size() > 1){
                        return 6;
                    } else{
                        return fp.getFileType();//单个图片
                    }
                } else {
                    return fp.getFileType();
                }
            } else {
                return 5;//无附件
            }
        }
    }

    /**
     * Starts as an empty list, but setAttaths may store null, which getType treats as no
     * attachments; getAttaths returns the stored list itself.
     */
    private List<FileParam> attaths = new ArrayList<>();

    public List<FileParam> getAttaths() {
        return attaths;
    }

    public void setAttaths(List<FileParam> attaths) {
        this.attaths = attaths;
    }

    public String getFileContentId() {
        return fileContentId;
    }

    public void setFileContentId(String fileContentId) {
        this.fileContentId = fileContentId;
    }

    public String getDetailContent() {
        return detailContent;
    }

    public void setDetailContent(String detailContent) {
        this.detailContent = detailContent;
    }

    /**
     * Set only through its setter and kept apart from detailContent and attaths; nothing here ties
     * this flag or hasAttachs to those fields.
     */
    private boolean hasContent;

    public boolean isHasContent() {
        return hasContent;
    }

    public void setHasContent(boolean hasContent) {
        this.hasContent = hasContent;
    }


    private boolean hasAttachs;

    public void setHasAttachs(boolean hasAttachs) {
        this.hasAttachs = hasAttachs;
    }

    public boolean isHasAttachs() {
        return hasAttachs;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }
}
