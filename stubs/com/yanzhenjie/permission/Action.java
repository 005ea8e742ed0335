// Stand-in for AndPermission com.yanzhenjie.permission.Action (not served): the callback of a permission
// request, given the permissions it concerns.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
