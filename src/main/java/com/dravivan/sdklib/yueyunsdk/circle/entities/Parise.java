package com.dravivan.sdklib.yueyunsdk.circle.entities;

import java.io.Serializable;

public class Parise implements Serializable{

    private static final long serialVersionUID = -8827568935168731171L;

    /**
     * Values 3 and 4 are the ones stored in the type field for a like and for its cancellation.
     */
    public static class PariseType{
        public static final int PARISE = 3;
        public static final int PARISE_CANCEL = 4;
    }

    @Override
    public String toString() {
        return "Parise{" +
                "shareId='" + shareId + '\'' +
                ", type=" + type +
                ", userId=" + userId +
                '}';
    }

    /**
     * 赞 id
     */
    private String shareId;
    /**
     * 点赞类型，见 PariseType
     */
    private int type;
    /**
     * 点赞人Id
     */
    private int userId;
    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Equality uses share id and user id only, ignoring type. hashCode uses the same fields, so
     * hash-based collections find equal instances.
     */
    @Override
    public boolean equals(Object o) {
        // A non-Parise argument (or null) is not equal; throws NullPointerException when the
        // other's shareId is null.
        if (!(o instanceof Parise)) return false;
        Parise p = (Parise)o;
        return  p.getShareId().equals(shareId) && p.getUserId() == userId;
    }

    @Override
    public int hashCode() {
        return (shareId == null ? 0 : shareId.hashCode()) * 31 + userId;
    }
}
