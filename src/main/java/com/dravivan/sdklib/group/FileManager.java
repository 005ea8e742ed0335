/*
 * Returns GroupService's instance typed as IGroupService.
 */
package com.dravivan.sdklib.group;

import com.dravivan.sdklib.yueyunsdk.group.IGroupService;

/**
 * 群服务的入口
 */
public class FileManager {

    public static IGroupService getService() {
        return GroupService.getInstance();
    }
}
