/*
 * Describes one shared folder of an organization: its id, owning org id, name, creation time and
 * three int permission codes. All are set and read through plain accessors except createTime,
 * which only has a setter.
 */
package com.dravivan.sdklib.yueyunsdk.common.entities.sharefile;

/**
 * A shared folder of an organization and who may use it.
 */
public class ShareFileDir {

    private String id;
    private String orgId;
    private String name;
    private long createTime;
    /**
     * The three permission codes are stored as given, with no range check, and each is read and
     * written on its own.
     */
    private int permissionMem;
    private int permissionVip;
    private int permissionSub;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getPermissionMem() {
        return permissionMem;
    }

    public void setPermissionMem(int permissionMem) {
        this.permissionMem = permissionMem;
    }

    public int getPermissionVip() {
        return permissionVip;
    }

    public void setPermissionVip(int permissionVip) {
        this.permissionVip = permissionVip;
    }

    public int getPermissionSub() {
        return permissionSub;
    }

    public void setPermissionSub(int permissionSub) {
        this.permissionSub = permissionSub;
    }
}
