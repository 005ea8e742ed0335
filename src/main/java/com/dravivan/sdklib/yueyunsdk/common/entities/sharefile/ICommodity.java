package com.dravivan.sdklib.yueyunsdk.common.entities.sharefile;

/**
 * Something an organization sells: its id, name, price and kind.
 */
public interface ICommodity {

    String getId();

    String getName();

    /**
     * The price is an int, and no unit is stated here.
     */
    int getPrice();

    int getCommodityType();

    String getOrgId();
}
