package com.dravivan.sdklib.database.dao2;

import com.dravivan.sdklib.module.content.db.ArticalDao;
import com.dravivan.sdklib.module.content.db.ContentArticalDao;
import com.dravivan.sdklib.content.db.RecommendIdDao;
import com.dravivan.sdklib.module.content.db.store.AlbumStore;
import com.dravivan.sdklib.module.content.db.store.ArticalStore;
import com.dravivan.sdklib.module.content.db.store.ContentArticalStore;
import com.dravivan.sdklib.module.content.db.store.RecommendStore;
import com.dravivan.sdklib.module.im.db.store.AttachStore;
import com.dravivan.sdklib.module.im.db.store.BrowHistoryDao;
import com.dravivan.sdklib.module.im.db.store.CacheStore;
import com.dravivan.sdklib.module.im.db.store.CategoryStore;
import com.dravivan.sdklib.module.im.db.store.ContactStore;
import com.dravivan.sdklib.module.im.db.store.FavoriteStore;
import com.dravivan.sdklib.module.im.db.store.GroupStore;
import com.dravivan.sdklib.module.im.db.store.LabelStore;
import com.dravivan.sdklib.module.im.db.store.MemberStore;
import com.dravivan.sdklib.module.im.db.store.MessageStore;
import com.dravivan.sdklib.module.im.db.store.NoticeStore;
import com.dravivan.sdklib.module.im.db.store.OrgContentStore;
import com.dravivan.sdklib.database.dao2.OrgPushArticalStore;
import com.dravivan.sdklib.module.im.db.store.OrgStore;
import com.dravivan.sdklib.module.im.db.store.OrgUserIdStore;
import com.dravivan.sdklib.module.im.db.store.OrganizeContentDao;
import com.dravivan.sdklib.module.im.db.store.OrganizeNotifyStore;
import com.dravivan.sdklib.module.im.db.store.OrganizeUserDataSource;
import com.dravivan.sdklib.module.im.db.store.SessionStore;
import com.dravivan.sdklib.module.im.db.store.VersionStore;

/**
 * dao 实例的提供者
 *
 */
public class DaoProvider {

    /**
     * 获取好友dao
     */
    public static ContactStore getContactDao() {
        return ContactDaoImpl.getInstance();
    }

    /**
     * 获取群组dao
     */
    public static GroupStore getGroupDao() {
        return GroupDao.getInstance();
    }

    /**
     * 获取消息dao
     */
    public static MessageStore getMessageDao() {
        return MessageDao.getInstance();
    }

    /**
     * 获取会话dao
     */
    public static SessionStore getSessionDao() {
        return SessionDao.getInstance();
    }

    /**
     * 通知dao
     */
    public static NoticeStore getNoticeDao() {
        return NoticeDao.getInstance();
    }

    /**
     * 内容文章dao
     */
    public static ContentArticalStore getAccountDao() {
        return ContentArticalDao.getInstance();
    }

    /**
     * 文章dao
     */
    public static ArticalStore getFileDao() {
        return ArticalDao.getInstance();
    }

    /**
     * 附件图片dao
     */
    public static AlbumStore getAlbumDao() {
        // Fully qualified because another AlbumDao name would otherwise clash or be ambiguous in
        // this package.
        return com.dravivan.sdklib.module.content.db.AlbumDao.getInstance();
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
    public static OrgPushArticalStore getOrgDao() {
        // This returns the organization push-article store; the plain organization store comes
        // from getOrgDaoInstance.
        return OrgPushArticalDao.getInstance();
    }

    /**
     * 组织dao
     */
    public static OrgStore getOrgDaoInstance() {
        // OrgDao is package-private, so code outside this package reaches it only as OrgStore
        // through this method.
        return OrgDao.getInstance();
    }

    /**
     * 组织内容关联dao
     */
    public static OrgContentStore getRosterDao() {
        return OrgContentDao.getInstance();
    }

    /**
     * 组织内容dao
     */
    public static OrganizeContentDao getDeviceDao() {
        return OrganizeContentDaoImpl.getInstance();
    }

    /**
     * 组织通知dao
     */
    public static OrganizeNotifyStore getSettingDao() {
        return OrganizeNotifyDao.getInstance();
    }

    /**
     * 标签dao
     */
    public static LabelStore getLabelDao() {
        return LabelDao.getInstance();
    }

    /**
     * 分类dao
     */
    public static CategoryStore getCategoryDao() {
        return CategoryDao.getInstance();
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
    public static MemberStore getMemberDao() {
        return OrganizeUserDao.getInstance();
    }

    /**
     * 收藏dao
     */
    public static FavoriteStore getFavoriteDao() {
        return FavoriteDao.getInstance();
    }

    /**
     * 草稿dao
     */
    public static OrganizeUserDataSource getDraftDao() {
        // The draft accessor returns the store typed as OrganizeUserDataSource, backed by
        // PublishDraftDao.
        return PublishDraftDao.getInstance();
    }

    /**
     * 缓存dao
     */
    public static CacheStore getCacheDao() {
        return CacheDao.getInstance();
    }

    /**
     * 附件dao
     */
    public static AttachStore getAttachDao() {
        // The attachment store is served by LeaveMsgAttachDao.
        return LeaveMsgAttachDao.getInstance();
    }

    /**
     * 版本dao
     */
    public static VersionStore getVersionDao() {
        return VersionDao.getInstance();
    }
}
