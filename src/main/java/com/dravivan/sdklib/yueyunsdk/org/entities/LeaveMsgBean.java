/*
 * Carries the title, text, text file id and attachment list of one message, plus two flags that
 * are set separately. hasAttach is not computed from attachs, so the flag and the list can
 * disagree unless both are set together. attachs starts empty, but setAttachs can replace it with
 * any list, including null.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;

import java.util.ArrayList;
import java.util.List;

public class LeaveMsgBean {

    private boolean hasAttach;
    private boolean hasDetail;
    private String msgTitle;
    private String msgContent;
    private String txtFileId;
    private List<FileParam> attachs = new ArrayList<>();

    public boolean isHasAttach() {
        return hasAttach;
    }

    public void setHasAttach(boolean hasAttach) {
        this.hasAttach = hasAttach;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }

    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getTxtFileId() {
        return txtFileId;
    }

    public void setTxtFileId(String txtFileId) {
        this.txtFileId = txtFileId;
    }

    public List<FileParam> getAttachs() {
        return attachs;
    }

    public void setAttachs(List<FileParam> attachs) {
        this.attachs = attachs;
    }
}
