/*
 * Pairs one sign-in date string with a long time value, both stored and returned unchanged.
 * toString prints both, which is how SignRecordBeen's printout shows its date list.
 */
package com.ralnelio.sdklib.been;

public class SignDateBeen {
    private String signDate;
    private long signTime;

    @Override
    public String toString() {
        return "SignDateBeen{" +
                "signDate='" + signDate + '\'' +
                ", signTime=" + signTime +
                '}';
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public long getSignTime() {
        return signTime;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }
}
