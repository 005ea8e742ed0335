/*
 * Both getInstance and getService return the group service that FileManager.getService gives, so
 * the two calls are interchangeable.
 */
package com.dravivan.sdklib.ent.service;

import com.dravivan.sdklib.group.FileManager;
import com.dravivan.sdklib.yueyunsdk.group.IGroupService;

/**
 * 群服务的入口
 */
public class GroupManager {

    public static IGroupService getInstance() {
        return FileManager.getService();
    }

    public static IGroupService getService() {
        return FileManager.getService();
    }
}
