package com.dravivan.sdklib.yueyunsdk.im.constant;

/**
 * Constants of the IM service.
 */
public interface ImDefine {
}
