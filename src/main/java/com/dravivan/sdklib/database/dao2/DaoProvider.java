/*
 * Hands out the database access objects used elsewhere. Each DAO getter returns whatever that
 * implementation class's own static accessor gives back, typed as the interface callers should
 * use. Two TableCreator objects are also supplied for schema setup. One creates or upgrades a
 * fixed set of tables by calling each DAO in turn on a single SQLiteDatabase; the other is the
 * OrganizeNotifyDao instance itself. Nothing here holds state, and every call goes back to those
 * accessors.
 */
package com.dravivan.sdklib.database.dao2;

import com.dravivan.sdklib.content.db.RecommendIdDao;
import com.dravivan.sdklib.core.database.dao.api.ContentIdDaoApi;
import com.dravivan.sdklib.core.org.db.dao.ContactDao;
import com.dravivan.sdklib.database.dao.TeacherContentIdDao;
import com.dravivan.sdklib.database.dao2.api.OrgContentStore;
import com.dravivan.sdklib.database.dao2.api.OrgUserIdStore;
import com.dravivan.sdklib.database.org.dao.contract.OrganizeUserDataSource;
import com.dravivan.sdklib.database.org.dao.contract.PublishDraftDataSource;
import com.dravivan.sdklib.module.content.db.store.RecommendStore;
import com.dravivan.sdklib.module.content.local.CustomModuleTable;
import com.dravivan.sdklib.module.content.local.Interface.ICustomModuleTable;
import com.dravivan.sdklib.module.im.db.store.OrgStore;
import com.dravivan.sdklib.module.org.dao.api.OrganizeContentDao;
import com.dravivan.sdklib.module.org.database.api.OrganizeNotifyStore;
import com.dravivan.sdklib.module.org.db.dao.BrowHistoryDao;
import com.dravivan.sdklib.module.org.db.dao.LeaveMsgAttachDao;
import com.dravivan.sdklib.module.org.db.dao.LeaveMsgNotifyDao;
import com.dravivan.sdklib.module.org.db.dao.OrgPushArticalDao;
import com.dravivan.sdklib.service.org.dao.contract.OrgLeaveMsgStore;
import com.dravivan.sdklib.module.cache.db.api.TableCreator;
import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * dao 实例的提供者
 *
 */
public class DaoProvider {

    /**
     * 获取好友dao
     */
    public static ContactDao getContactDao() {
        // Callers see only the ContactDao interface; the object is whatever
        // ContactDaoImpl.getInstance() returns, and createNewTables creates its table.
        return ContactDaoImpl.getInstance();
    }

    /**
     * 获取群组dao
     */
    public static OrgContentStore getGroupDao() {
        return OrgContentDao.getInstance();
    }

    /**
     * 获取消息dao
     */
    public static OrganizeContentDao getMessageDao() {
        return OrganizeContentDaoImpl.getInstance();
    }

    /**
     * 获取会话dao
     */
    public static OrganizeNotifyStore getSessionDao() {
        // Returns the same accessor result as getUserConfigTable, which hands that object out as a
        // TableCreator instead.
        return OrganizeNotifyDao.getInstance();
    }

    /**
     * 通知dao
     */
    public static NoticeDao getNoticeDao() {
        return NoticeDao.getInstance();
    }

    /**
     * 内容文章dao
     */
    public static ContentIdDaoApi getAccountDao() {
        return TeacherContentIdDao.getInstance();
    }

    /**
     * 推荐dao
     */
    public static RecommendStore getTagDao() {
        return RecommendIdDao.getInstance();
    }

    /**
     * 浏览记录dao
     */
    public static BrowHistoryDao getOrgRelationDao() {
        return BrowHistoryDaoImpl.getInstance();
    }

    /**
     * 组织推送文章dao
     */
    public static OrgPushArticalDao getOrgDao() {
        return OrgPushArticalStore.getInstance();
    }

    /**
     * 组织dao
     */
    public static OrgStore getOrgDaoInstance() {
        // Returns the OrgDao singleton, whose createTable and upgrade are also driven by
        // getUserInfoTable.
        return OrgDao.getInstance();
    }

    /**
     * 组织内容关联dao
     */
    public static MyOrgIdDao getRosterDao() {
        // getRosterDao and getDeviceDao share the MyOrgIdDao type but use different accessors,
        // getSubed and getJoined, and createNewTables creates a table for each of the two.
        return MyOrgIdDao.getSubed();
    }

    /**
     * 组织内容dao
     */
    public static MyOrgIdDao getDeviceDao() {
        return MyOrgIdDao.getJoined();
    }

    /**
     * 组织通知dao
     */
    public static OrganizeUserDataSource getSettingDao() {
        return OrganizeUserDao.getInstance();
    }

    /**
     * 标签dao
     */
    public static LeaveMsgIdListDao getLabelDao() {
        // Three getters return LeaveMsgIdListDao: this one via getOrg, getFavoriteDao via
        // getPublished and getDraftDao via getReceived. createNewTables creates a table for each
        // of the three.
        return LeaveMsgIdListDao.getOrg();
    }

    /**
     * 分类dao
     */
    public static LeaveMsgNotifyDao getCategoryDao() {
        return LeaveMsgNotifyDaoImpl.getInstance();
    }

    /**
     * 组织用户id dao
     */
    public static OrgUserIdStore getReadStateDao() {
        return OrgUserIdDao.getInstance();
    }

    /**
     * 成员dao
     */
    public static OrgLeaveMsgStore getMemberDao() {
        return OrgLeaveMsgDao.getInstance();
    }

    /**
     * 收藏dao
     */
    public static LeaveMsgIdListDao getFavoriteDao() {
        return LeaveMsgIdListDao.getPublished();
    }

    /**
     * 草稿dao
     */
    public static LeaveMsgIdListDao getDraftDao() {
        return LeaveMsgIdListDao.getReceived();
    }

    /**
     * 本地发布草稿dao
     */
    public static PublishDraftDataSource getLocalDraftDao() {
        return PublishDraftDao.getInstance();
    }

    /**
     * 缓存dao
     */
    public static LeaveMsgAttachDao getCacheDao() {
        // getCacheDao and getAttachDao both return LeaveMsgAttachDaoImpl.getInstance(), so either
        // getter reaches the same accessor.
        return LeaveMsgAttachDaoImpl.getInstance();
    }

    /**
     * 附件dao
     */
    public static LeaveMsgAttachDao getAttachDao() {
        return LeaveMsgAttachDaoImpl.getInstance();
    }

    /**
     * 定制国学文章dao
     */
    public static ICustomModuleTable getFileDao() {
        // The two CustomModuleTable accessors used here and in getAlbumDao take no part in the
        // table creation done by getUserInfoTable.
        return CustomModuleTable.getCustomModule();
    }

    /**
     * 精选校友文章dao
     */
    public static ICustomModuleTable getAlbumDao() {
        return CustomModuleTable.getFeaturedAlumni();
    }

    /**
     * 版本dao
     */
    public static VersionDao getVersionDao() {
        return VersionDao.getInstance();
    }

    /**
     * 组织用户表及其它组织表(建表/升级用)
     */
    public static TableCreator getUserInfoTable() {
        // Builds a new, stateless TableCreator on each call. Every DAO it touches is fetched again
        // through its accessor at the moment a method runs.
        return new TableCreator() {
            @Override
            public void createTable(SQLiteDatabase db) {
                // These calls run in order on the caller's db and nothing here catches, so an
                // exception from one DAO stops every later call on this path.
                OrganizeUserDao.getInstance().createTable(db);
                OrgDao.getInstance().createTable(db);
                OrgContentDao.getInstance().createTable(db);
                OrgUserIdDao.getInstance().createTable(db);
                OrganizeContentDaoImpl.getInstance().createTable(db);
                OrgPushArticalStore.getInstance().createTable(db);
                PublishDraftDao.getInstance().createTable(db);
                OrgLeaveMsgDao.getInstance().createTable(db);
                BrowHistoryDaoImpl.getInstance().createTable(db);
                LeaveMsgAttachDaoImpl.getInstance().createTable(db);
                LeaveMsgNotifyDaoImpl.getInstance().createTable(db);
                // The eight tables in createNewTables are created last, after the eleven DAO
                // tables above.
                createNewTables(db);
            }

            @Override
            public void upgradeTable(SQLiteDatabase db) {
                // The upgrade path calls each DAO's own upgrade method, and their names differ
                // (upgradeTable, upgrade, onUpgrade). For OrgDao, upgrade only reruns its IF NOT
                // EXISTS create.
                OrganizeUserDao.getInstance().upgradeTable(db);
                OrgDao.getInstance().upgrade(db);
                OrgContentDao.getInstance().upgrade(db);
                OrgUserIdDao.getInstance().upgrade(db);
                OrganizeContentDaoImpl.getInstance().upgradeTable(db);
                OrgPushArticalStore.getInstance().upgradeTable(db);
                PublishDraftDao.getInstance().upgradeTable(db);
                OrgLeaveMsgDao.getInstance().createTable(db);
                BrowHistoryDaoImpl.getInstance().onUpgrade(db);
                LeaveMsgAttachDaoImpl.getInstance().onUpgrade(db);
                LeaveMsgNotifyDaoImpl.getInstance().onUpgrade(db);
                // Running createNewTables on upgrade too means these eight tables exist after
                // either path, including on a database that lacks them.
                createNewTables(db);
            }

            // These tables get only a create call, with no separate upgrade step on either path.
            private void createNewTables(SQLiteDatabase db) {
                NoticeDao.getInstance().createTable(db);
                MyOrgIdDao.getSubed().createTable(db);
                MyOrgIdDao.getJoined().createTable(db);
                LeaveMsgIdListDao.getPublished().createTable(db);
                LeaveMsgIdListDao.getReceived().createTable(db);
                LeaveMsgIdListDao.getOrg().createTable(db);
                ContactDaoImpl.getInstance().createTable(db);
                VersionDao.getInstance().createTable(db);
            }
        };
    }

    /**
     * 组织成员设置表(建表/升级用)
     */
    public static TableCreator getUserConfigTable() {
        // The OrganizeNotifyDao instance serves as its own TableCreator, separate from the set
        // handled by getUserInfoTable.
        return OrganizeNotifyDao.getInstance();
    }
}
