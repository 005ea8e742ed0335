/*
 * Holds process-wide static caches of users, friend ids, groups, organizations and enterprise user
 * info in thread-safe collections that every caller shares. Lookups read the maps directly and the
 * put methods skip null input. getGroup inserts a placeholder so callers can fill it in place.
 * clearCache, or its alias cleanUp, empties all five at once, and StartupInitializer calls it at
 * SDK start.
 */
package com.dravivan.sdklib.core.client;

import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.ent.entities.EntUserInfo;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgEntity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 客户端内存缓存：用户、好友 id、群、组织、企业联系人；注销或切换账号时清空
 */
public class ClientCleaner {

    /**
     * ConcurrentHashMap throws on a null key or value, so the String-keyed lookups and the put
     * methods check for null first.
     */
    private static final Map<Integer, UserEntity> users = new ConcurrentHashMap<>();
    private static final Set<Integer> friendIds = Collections.synchronizedSet(new HashSet<Integer>());
    private static final Map<String, GroupEntity> groups = new ConcurrentHashMap<>();
    private static final Map<String, OrgEntity> orgs = new ConcurrentHashMap<>();
    private static final Map<Integer, EntUserInfo> entUserInfos = new ConcurrentHashMap<>();

    public static void clearCache() {
        users.clear();
        friendIds.clear();
        groups.clear();
        orgs.clear();
        entUserInfos.clear();
    }

    public static void cleanUp() {
        clearCache();
    }

    public static UserEntity getCachedUser(int userId) {
        return users.get(userId);
    }

    public static void putUser(UserEntity user) {
        if (user != null) {
            users.put(user.getUserId(), user);
        }
    }

    /**
     * Returns the live synchronized set, not a copy: callers that iterate it must hold its lock,
     * and any change they make changes the cache.
     */
    public static Set<Integer> getFriendIds() {
        return friendIds;
    }

    /**
     * Live map, so entries a caller adds or removes change the cache itself.
     */
    public static Map<String, GroupEntity> getGroupMap() {
        return groups;
    }

    public static GroupEntity getCachedGroup(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    /**
     * 取缓存中的群，没有时放入一个只带 id 的群，供调用方在内存中更新
     */
    public static GroupEntity getGroup(String groupId) {
        // groupId must not be null here, since ConcurrentHashMap.get throws on a null key; a
        // placeholder put below stays cached until clearCache.
        GroupEntity group = groups.get(groupId);
        if (group == null) {
            group = new GroupEntity();
            group.setGroupId(groupId);
            groups.put(groupId, group);
        }
        return group;
    }

    public static OrgEntity getOrg(String orgId) {
        return orgId == null ? null : orgs.get(orgId);
    }

    /**
     * Same result as getOrg, including null for a null id.
     */
    public static OrgEntity getCachedOrg(String orgId) {
        return getOrg(orgId);
    }

    public static void putOrg(String orgId, OrgEntity org) {
        if (orgId != null && org != null) {
            orgs.put(orgId, org);
        }
    }

    public static void cacheOrg(String orgId, OrgEntity org) {
        putOrg(orgId, org);
    }

    public static Map<Integer, EntUserInfo> getEntUserInfoMap() {
        return entUserInfos;
    }

    public static EntUserInfo getEntUserInfo(int userId) {
        return entUserInfos.get(userId);
    }
}
