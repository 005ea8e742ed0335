/*
 * Holds the fully qualified class name of the main activity so other code can open it by name.
 */
package com.ralnelio.loginlib.constant;

public class LoginConstant {

    //主模块
    public static final String ACTIVITY_MIAN_PATH    = "com.ralnelio.xfly.MainActivity";
}
