package com.sydaren.impart.permission;

/**
 * Called instead of asking when a permission was denied before and should be explained.
 */
public interface RationaleListener {
    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
