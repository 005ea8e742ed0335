package com.dravivan.sdklib.yueyunsdk.org.constant;

/**
 * Constants of the organization service.
 */
public interface OrgDefine {
}
