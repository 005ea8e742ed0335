package com.dravivan.sdklib.yueyunsdk.org.entities;

import com.dravivan.sdklib.yueyunsdk.artical.entities.Artical;

/**
 * An article an organization pushed, with the organization it came from.
 */
public class OrgArtical extends Artical {

    /**
     * The only field added to Artical. It is null until setOrgId runs.
     */
    private String orgId;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
