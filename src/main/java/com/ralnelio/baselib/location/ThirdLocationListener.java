/*
 * Callback receiving a located position, or null when none is usable.
 */
package com.ralnelio.baselib.location;

public interface ThirdLocationListener {
    void onReceive(ThirdLocation location);
}
