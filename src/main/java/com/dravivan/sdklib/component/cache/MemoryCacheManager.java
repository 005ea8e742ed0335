package com.dravivan.sdklib.component.cache;

import com.dravivan.sdklib.module.group.local.GroupTableManager;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory copies of the user's groups, keyed by group id, built from the group table.
 */
public class MemoryCacheManager {

    /**
     * Concurrent map because the builder thread writes while callers read; null keys throw.
     */
    private static final Map<String, GroupEntity> groupCaches = new ConcurrentHashMap<>();

    /**
     * The cached group; a group not cached yet is read from the group table.
     */
    public static GroupEntity getGroupCache(String groupId) {
        GroupEntity entity = groupCaches.get(groupId);
        if (entity == null) {
            entity = GroupTableManager.getGroupTable().queryOne(groupId);
            if (entity != null) {
                // A group absent from the table is not cached, so each lookup of it queries the
                // table again.
                groupCaches.put(groupId, entity);
            }
        }
        return entity;
    }

    /**
     * Rebuilds the caches from the database on a background thread.
     */
    public static void asyncBuildAllCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<GroupEntity> groups = new ArrayList<>();
                    GroupTableManager.getGroupTable().queryAll(groups);
                    // Cleared only after the query succeeds, so a failed query keeps the old
                    // entries.
                    groupCaches.clear();
                    for (GroupEntity group : groups) {
                        // A null group id throws here, leaving the cache partly rebuilt.
                        groupCaches.put(group.getGroupId(), group);
                    }
                } catch (Exception e) {
                    YLog.e(e);
                }
            }
        }, "MemoryCacheBuilder").start();
    }
}
