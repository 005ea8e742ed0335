/*
 * Callback given the timestamp of a tapped calendar day cell.
 */
package com.ralnelio.baselib.signdate;

public interface OnSignedSuccess {
    void OnSignedSuccess(long id);
}
