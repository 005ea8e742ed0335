package com.dravivan.sdklib.yueyunsdk.content.constant;

/**
 * Constants of the content service.
 */
public interface ContentDefine {
}
