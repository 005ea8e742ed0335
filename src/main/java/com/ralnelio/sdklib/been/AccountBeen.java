/*
 * Holds one integer account value, exposed read-only through getA with no setter defined.
 */
package com.ralnelio.sdklib.been;

public class AccountBeen {

    private int accountValue;

    public int getA() {
        return accountValue;
    }
}
