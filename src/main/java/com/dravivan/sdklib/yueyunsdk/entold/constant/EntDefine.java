package com.dravivan.sdklib.yueyunsdk.entold.constant;

/**
 * Constants of the older enterprise service.
 */
public interface EntDefine {
}
