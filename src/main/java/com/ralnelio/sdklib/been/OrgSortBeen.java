/*
 * Read-only category pair of an int type id and its name.
 */
package com.ralnelio.sdklib.been;

/**
 * 机构分类
 */
public class OrgSortBeen {

    private int typeId;
    private String typeName;

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }
}
