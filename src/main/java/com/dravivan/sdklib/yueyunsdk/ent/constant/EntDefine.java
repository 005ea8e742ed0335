package com.dravivan.sdklib.yueyunsdk.ent.constant;

/**
 * Constants of the enterprise service.
 */
public interface EntDefine {
}
