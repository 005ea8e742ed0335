/*
 * Mutable holder for a staff id together with a company name and shop info; staffid starts at 0
 * and both strings start as null until they are set.
 */
package com.dravivan.sdklib.yueyunsdk.auth.entities;

public class CompanyInfo {

    private int staffid;
    private String companyName;
    private String shopInfo;

    public String getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(String shopInfo) {
        this.shopInfo = shopInfo;
    }

    public int getStaffid() {
        return staffid;
    }

    public void setStaffid(int staffid) {
        this.staffid = staffid;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Each string is printed inside single quotes, so a field that was never set appears as
     * 'null'.
     */
    @Override
    public String toString() {
        return "CompanyInfo{" +
                "staffid=" + staffid +
                ", companyName='" + companyName + '\'' +
                ", shopInfo='" + shopInfo + '\'' +
                '}';
    }
}
