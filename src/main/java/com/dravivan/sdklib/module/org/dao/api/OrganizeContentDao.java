/*
 * Declares the storage for organisation content and extends TableCreator, so the table is created
 * and upgraded through the same hooks as the other tables. Items are keyed by contentId strings
 * and grouped by orgId. Most load methods return nothing, so they can only hand results back
 * through the list or entity passed in.
 */
package com.dravivan.sdklib.module.org.dao.api;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrganizeContent;
import com.dravivan.sdklib.yueyunsdk.org.entities.SearchOrgEntry;
import java.util.List;

/**
 * The table operations of OrganizeContentDao; implemented by OrganizeContentDaoImpl.
 */
public interface OrganizeContentDao extends TableCreator {

    void saveContent(OrganizeContent content);

    void saveContents(List<OrganizeContent> contents);

    boolean hasContent(String contentId);

    void updateAddtion(String contentId, String addtion);

    void loadPushedContents(List<OrganizeContent> orgContents);

    /**
     * Takes one entity, which is the only way a result can come back.
     */
    void loadLatestPushedContent(OrganizeContent content);

    void loadContentsBefore(String orgId, List<OrganizeContent> orgContents, int orgType, int contentNo);

    /**
     * Uses the same parameters as loadContentsBefore but also returns a list of Integer indexes
     * next to the filled list.
     */
    List<Integer> loadContentsAndMissingIndexes(String orgId, List<OrganizeContent> orgContents, int orgType, int contentNo);

    void loadOrgStyleContents(List<OrganizeContent> orgContents, String orgId, int size);

    void loadStyleContents(List<OrganizeContent> orgContents, int size);

    void loadOtherOrgStyleContents(List<OrganizeContent> orgContents, String orgId, int size);

    OrganizeContent getContentById(String contentId);

    int getUnreadCount(String orgnizeId);

    void updatePariseByMe(boolean pariseByMe, String constentId);

    void updateStatus(String orgId, int status);

    void updateStatusByContentId(String contentId, int status);

    boolean isPariseByMe(String contentId);

    void deleteByContentId(String contentId);

    int getMaxSubIndex(String orgId);

    void searchContents(String keyword, List<SearchOrgEntry> result);

    /**
     * One call sets praise count, read count and update time together.
     */
    void updateReadInfo(String contentId, int pariseCount, int readCount, long updateTime);
}
