/*
 * Read-only organization record with an id, name, logo id, address, phone and an int hot value; it
 * is Serializable, so it can go into an Intent or Bundle.
 */
package com.ralnelio.sdklib.been;

import java.io.Serializable;

/**
 * 机构
 */
public class OrgBeen implements Serializable {

    private String organId;
    private String organName;
    private String logoId;
    private String address;
    private String tel;
    private int hot;

    public String getOrganId() {
        return organId;
    }

    public String getOrganName() {
        return organName;
    }

    public String getLogoId() {
        return logoId;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    public int getHot() {
        return hot;
    }
}
