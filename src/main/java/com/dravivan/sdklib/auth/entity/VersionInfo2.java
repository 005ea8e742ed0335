package com.dravivan.sdklib.auth.entity;

import com.dravivan.sdklib.yueyunsdk.auth.entities.VersionInfo;

/**
 * The upgrade reply parsed by VersionParser; the fields are those of VersionInfo.
 */
public class VersionInfo2 extends VersionInfo {
}
