package com.dravivan.sdklib.module.common.entity;

/**
 * Text parts of a class notice or class circle post that is being composed.
 */
public interface AfficheDraft {

    void setTitle(String title);

    void setDetail(String detail);

    /**
     * Set separately from the detail text itself.
     */
    void setHasDetail(boolean hasDetail);

    void setTxtFileId(String txtFileId);
}
