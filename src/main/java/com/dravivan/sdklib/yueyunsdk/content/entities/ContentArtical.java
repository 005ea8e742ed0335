/*
 * An article list item that extends Artical with school, pinning, hotspot, label and time fields.
 * It serves both as a sort key and as a row in a multi-type list adapter. compareTo picks its
 * ordering from the other item's label. getItemType returns whatever showItemType was last set
 * through setShowItemType, so callers set that value before the adapter asks for view types.
 */
package com.dravivan.sdklib.yueyunsdk.content.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.artical.entities.Artical;

public class ContentArtical extends Artical implements Comparable<ContentArtical>, MultiItemEntity {

    private String schoolName;

    private int schoolID;

    /**
     * 中间变量
     */
    private int showItemType;

    /**
     * 0为非置顶，1位置顶
     */
    private int stickType;

    /**
     * 0,为图集，视频， 1，文字
     */
    private int nextContentList;

    private int content;

    private long contentPubTime;

    private long nativeTime;

    private String label;

    private int isHotspot;

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(int schoolID) {
        this.schoolID = schoolID;
    }

    public int getIsHotspot() {
        return isHotspot;
    }

    public void setIsHotspot(int isHotspot) {
        this.isHotspot = isHotspot;
    }

    public long getNativeTime() {
        return nativeTime;
    }

    public void setNativeTime(long nativeTime) {
        this.nativeTime = nativeTime;
    }

    public long getContentPubTime() {
        return contentPubTime;
    }

    public void setContentPubTime(long contentPubTime) {
        this.contentPubTime = contentPubTime;
    }

    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }

    public int getStickType() {
        return stickType;
    }

    public int getNextContentList() {
        return nextContentList;
    }

    public void setStickType(int stickType) {
        this.stickType = stickType;
    }

    public void setNextContentList(int nextContentList) {
        this.nextContentList = nextContentList;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Prints only the pinning, content, time, label and hotspot fields; schoolName, schoolID,
     * showItemType and anything from Artical are left out, since super.toString is not called.
     */
    @Override
    public String toString() {
        return "ContentArtical{" +
                "stickType=" + stickType +
                ", nextContentList=" + nextContentList +
                ", content=" + content +
                ", contentPubTime=" + contentPubTime +
                ", nativeTime=" + nativeTime +
                ", label='" + label + '\'' +
                ", isHotspot=" + isHotspot +
                '}';
    }

    /**
     * The branch rests only on the argument's label. When o's label is neither null nor empty,
     * isHotspot is compared in reverse, so this 1 against o 0 gives -(1-0) = -1 and hotspot items
     * sort first. Otherwise stickType is compared ascending, so 0 sorts before 1.
     */
    @Override
    public int compareTo(ContentArtical o) {
        if (!TextUtils.isEmpty(o.getLabel())) {
            return -(this.getIsHotspot() - o.getIsHotspot());
        } else {
            return this.getStickType() - o.getStickType();
        }
    }

    public void setShowItemType(int showItemType) {
        this.showItemType = showItemType;
    }

    /**
     * Defaults to 0 until setShowItemType is called, so items never set all share one view type.
     */
    @Override
    public int getItemType() {
        return showItemType;
    }
}
