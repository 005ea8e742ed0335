/*
 * Bundles a list of share files with the organization id and directory id it belongs to. The
 * constructor stores all three, keeping the list reference as passed, and no setters are provided.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

import com.dravivan.sdklib.yueyunsdk.common.entities.sharefile.ShareFile;

import java.util.List;

public class ShareFileCallback {
    String orgId;
    String dirId;
    List<ShareFile> data;

    public String getOrgId() {
        return orgId;
    }

    public String getDirId() {
        return dirId;
    }

    public List<ShareFile> getData() {
        return data;
    }

    public ShareFileCallback(String orgId, String dirId, List<ShareFile> data){
        this.orgId = orgId;
        this.dirId = dirId;
        this.data = data;
    }
}
