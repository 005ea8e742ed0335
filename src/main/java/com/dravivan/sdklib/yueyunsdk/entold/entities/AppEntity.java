package com.dravivan.sdklib.yueyunsdk.entold.entities;

/**
 * A request for the app list of a product, by page.
 */
public class AppEntity {

    /**
     * The product whose apps are listed; an int, so zero when never set.
     */
    private int productId;

    public int getProductId() {
        return productId;
    }
}
