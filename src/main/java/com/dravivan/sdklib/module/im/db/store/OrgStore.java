/*
 * Declares the organisation table operations. Lookups are keyed by orgId strings. deleteOrg is the
 * only method besides the table-setup pair that takes a database handle from the caller.
 */
package com.dravivan.sdklib.module.im.db.store;

import com.dravivan.sdklib.yueyunsdk.org.entities.OrgEntity;
import com.tencent.wcdb.database.SQLiteDatabase;
import java.util.List;

/**
 * The table operations of OrgStore; implemented by OrgDao.
 */
public interface OrgStore {

    void createTable(SQLiteDatabase db);

    void upgrade(SQLiteDatabase db);

    void deleteOrg(SQLiteDatabase db,String orgId);

    void updateSubject(String orgId, String subject);

    void saveOrg(OrgEntity entity,boolean replace);

    /**
     * Takes the ids to look up along with a list for the entities, and returns nothing.
     */
    void queryOrgs(List<String> orgIds, List<OrgEntity> orgEntities);

    OrgEntity queryOrg(String orgId);

    String getOrgName(String orgId);

    int getOrgType(String orgId);

    int getBeneficiaryId(String orgId);

    String getLogoId(String orgId);

    boolean isOrgExists(String orgId);

    void saveOrgsWithPinyin(List<OrgEntity> orgEntities);

    /**
     * Takes a single entity, while saveOrgsWithPinyin takes a list.
     */
    void saveOrgIfAbsent(OrgEntity entity);

    List<String> getAllOrgIds();

    void loadSubedOrgs(List<OrgEntity> result);

    void loadJoinedOrgs(List<OrgEntity> result);
}
