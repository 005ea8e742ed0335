/*
 * Callback for a long press that mentions a user by id and name.
 */
package com.rentevan.imlib;

/**
 * @ 谁了
 */

public interface IOnLongClickAtSomebody {
    void onLongClickAtSomebody(int usrId, String name);
}
