package com.dravivan.sdklib.yueyunsdk.circle.constant;

/**
 * Constants of the circle service.
 */
public interface CircleDefine {
}
