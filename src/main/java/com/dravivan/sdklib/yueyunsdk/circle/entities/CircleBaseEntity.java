/*
 * Holds a circle's id, publish time and a praised-by-me flag; equality and hash use only id and
 * publish time, so toggling the flag keeps set and map lookups stable.
 */
package com.dravivan.sdklib.yueyunsdk.circle.entities;

public class CircleBaseEntity implements ICircle{

    private String circleId;
    private long pubTime;

    private boolean isParisedByMe;

    @Override
    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    @Override
    public long getPubTime() {
        return pubTime;
    }

    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }

    public boolean isParisedByMe() {
        return isParisedByMe;
    }

    public void setParisedByMe(boolean hasParisedByMe) {
        isParisedByMe = hasParisedByMe;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass comparison means a subclass instance never equals a plain base instance
        // here, even with the same id and time.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CircleBaseEntity that = (CircleBaseEntity) o;

        if (pubTime != that.pubTime) {
            return false;
        }
        return circleId != null ? circleId.equals(that.circleId) : that.circleId == null;
    }

    @Override
    public int hashCode() {
        int result = circleId != null ? circleId.hashCode() : 0;
        // XORs the high 32 bits of the time into the low 32; e.g. pubTime 2^32 hashes to 1.
        result = 31 * result + (int) (pubTime ^ (pubTime >>> 32));
        return result;
    }
}
