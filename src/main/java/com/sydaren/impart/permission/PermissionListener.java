package com.sydaren.impart.permission;

import java.util.List;

/**
 * Result of a permission request, for callers that don't use the annotations.
 */
public interface PermissionListener {
    void onSucceed(int requestCode, List<String> grantPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
