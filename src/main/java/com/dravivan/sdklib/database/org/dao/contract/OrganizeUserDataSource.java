/*
 * Contract for organization member records addressed by organization id and user id, with table
 * setup from TableCreator. It saves member lists, reads a single member or its title, and reads
 * and updates a per-member subject text.
 */
package com.dravivan.sdklib.database.org.dao.contract;

import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgMemberEntry;
import java.util.List;

/**
 * The table operations of OrganizeUserDataSource; implemented by OrganizeUserDao.
 */
public interface OrganizeUserDataSource extends TableCreator {

    void saveMembers(String orgId, List<OrgMemberEntry> members);

    void updateSubjectContent(String orgId, Integer userId, String content);

    OrgMemberEntry getMember(String orgId, int userId);

    String getSubjectContent(String orgId, Integer userId);

    String getTitle(String orgId, int userId);

    void addMemberIfAbsent(String orgId, int userId);
}
