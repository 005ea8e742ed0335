/*
 * Declares an empty public class with no fields or methods.
 */
package com.dravivan.sdklib.yueyunsdk.network;

public class ZNetWorkStrengthUtil {
}
