/*
 * Deprecated holder for a product id, a list of EntInfo and a default organization id. The list
 * starts empty.
 */
package com.dravivan.sdklib.yueyunsdk.ent.entities;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class EnterprisePostEntity {
    private int productId;
    private List<EntInfo> enterpriseList = new ArrayList<>();
    private String defaultOrgId;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<EntInfo> getEnterpriseList() {
        return enterpriseList;
    }

    public void setEnterpriseList(List<EntInfo> enterpriseList) {
        this.enterpriseList = enterpriseList;
    }

    public String getDefaultOrgId() {
        return defaultOrgId;
    }

    public void setDefaultOrgId(String defaultOrgId) {
        this.defaultOrgId = defaultOrgId;
    }
}
