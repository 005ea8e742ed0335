/*
 * Declares a single no-argument callback, atAction, for implementors to handle.
 */
package com.rentevan.imlib.view.chat.group;

public interface AtListener {
    /*
    *@Description:跳转@列表
    */
    void atAction();
}
