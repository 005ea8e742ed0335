package com.dravivan.sdklib.yueyunsdk.classes.constant;

/**
 * Constants of the class service.
 */
public interface ClassDefine {
}
