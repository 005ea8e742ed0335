/*
 * Pairs an organization id with a list of shared folders. The constructor sets both, and there are
 * no setters, though the fields have package access.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

import com.dravivan.sdklib.yueyunsdk.common.entities.sharefile.ShareFileDir;

import java.util.List;

public class ShareFolderCallback {
    String orgId;
    List<ShareFileDir> data;

    public String getOrgId() {
        return orgId;
    }

    public List<ShareFileDir> getData() {
        return data;
    }

    public ShareFolderCallback(String orgId, List<ShareFileDir> data){
        this.orgId = orgId;
        this.data = data;
    }

}
