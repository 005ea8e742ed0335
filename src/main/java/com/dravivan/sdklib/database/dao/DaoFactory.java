/*
 * Hands out DAO objects typed as their repository, store or API interfaces, so callers can work
 * against the interfaces instead of the concrete DAO classes. Each accessor is static and
 * stateless and simply returns the class's getInstance result. For ClassDao, ClassMemberDao and
 * ContentReadDao that result is a lazily built singleton, so repeated calls return the same
 * object. The factory itself does no caching, ordering or setup, so accessors can be called in any
 * order.
 */
package com.dravivan.sdklib.database.dao;

import com.dravivan.sdklib.module.classes.db.api.AlbumPicDaoApi;
import com.dravivan.sdklib.module.classes.db.api.ClassAlbumDaoApi;
import com.dravivan.sdklib.module.database.dao.api.ClassCircleIdTableApi;
import com.dravivan.sdklib.module.database.dao.api.ClassCircleTableApi;
import com.dravivan.sdklib.module.database.dao.api.IClassFileTableDao;
import com.dravivan.sdklib.module.database.dao.api.IClassInfoTableDao;
import com.dravivan.sdklib.module.database.dao.api.IClassInformationFlowDao;
import com.dravivan.sdklib.database.dao.local.api.ClassMemberRepository;
import com.dravivan.sdklib.database.dao.local.api.ClassNoticeDaoApi;
import com.dravivan.sdklib.database.dao.local.api.ClassRepository;
import com.dravivan.sdklib.core.database.dao.api.ContentIdDaoApi;
import com.dravivan.sdklib.database.dao.local.api.ContentReadRepository;
import com.dravivan.sdklib.core.database.dao.api.ExamDetailDao;
import com.dravivan.sdklib.core.database.dao.api.GrowingAlbumDao;
import com.dravivan.sdklib.core.database.dao.api.HomeWorkDao;
import com.dravivan.sdklib.database.dao.store.HomeworkStore;
import com.dravivan.sdklib.module.database.dao.api.IAfficheDao;
import com.dravivan.sdklib.module.database.dao.api.IAuditUserDao;
import com.dravivan.sdklib.module.database.dao.api.IClassAlbumNotifyDao;
import com.dravivan.sdklib.database.dao.store.MyAboutUserStore;
import com.dravivan.sdklib.database.dao.store.SchoolStore;
import com.dravivan.sdklib.database.dao.store.StudentStore;
import com.dravivan.sdklib.database.dao.store.SubjectStore;
import com.dravivan.sdklib.core.database.dao.api.TrackRecordDaoApi;
import com.dravivan.sdklib.database.dao.local.api.UserDaoApi;

/**
 * dao工厂类，供外部通过Dao接口来操作数据库用
 */

public class DaoFactory {
    /**
     * Returns the ClassDao singleton typed as ClassRepository.
     */
    public static ClassRepository getClassDao(){
        return ClassDao.getInstance();
    }

    public static IClassAlbumNotifyDao getClassAlbumNotifyDao(){
        return ClassAlbumNotifyDao.getInstance();
    }

    public static IClassFileTableDao getClassFileDao(){
        return ClassFileTableDao.getInstance();
    }

    public static TrackRecordDaoApi getTrackRecordDao(){
        return TrackRecordDao.getInstance();
    }

    public static GrowingAlbumDao getGrowingAlbumDao(){
        return GrowingAlbumDaoImpl.getInstance();
    }

    public static AlbumPicDaoApi getAlbumPicDao(){
        return AlbumPicDao.getInstance();
    }

    public static ClassAlbumDaoApi getClassAlbumDao(){
        return ClassAlbumDao.getInstance();
    }

    /**
     * getHomeWorkDao and getHomeworkStore are separate accessors: this one returns HomeWorkDaoImpl
     * as HomeWorkDao, the next returns HomeworkDao as HomeworkStore. The names differ mainly in
     * letter case, so pick the accessor by the interface you need.
     */
    public static HomeWorkDao getHomeWorkDao(){
        return HomeWorkDaoImpl.getInstance();
    }

    public static HomeworkStore getHomeworkStore(){
        return HomeworkDao.getInstance();
    }

    public static ClassCircleTableApi getClassCircleDao(){
        return ClassCircleDao.getInstance();
    }

    public static IClassInformationFlowDao getClassInformationFlowDao(){
        return ClassInformationFlowDao.getInstance();
    }

    public static ClassNoticeDaoApi getClassNoticeDao(){
        return ClassNoticeDao.getInstance();
    }

    public static UserDaoApi getUserDao(){
        return UserDao.getInstance();
    }

    public static ClassCircleIdTableApi getClassCircleIdDao(){
        return ClassCircleIdDao.getInstance();
    }

    public static IClassInfoTableDao getClassInfoTableDao(){
        return ClassInfoTableDao.getInstance();
    }

    public static SchoolStore getSchoolStore(){
        return SchoolDao.getInstance();
    }

    public static IAfficheDao getAfficheDao(){
        return AfficheDao.getInstance();
    }

    public static MyAboutUserStore getMyAboutUserStore(){
        return MyAboutUserDao.getInstance();
    }

    /**
     * Returns the ClassMemberDao singleton typed as ClassMemberRepository.
     */
    public static ClassMemberRepository getClassMemberRepository(){
        return ClassMemberDao.getInstance();
    }

    public static ExamDetailDao getExamDetailDao(){
        return ExamDetailDaoImpl.getInstance();
    }

    public static StudentStore getStudentStore(){
        return StudentDao.getInstance();
    }

    /**
     * The method is named for a content ID DAO, but the object comes from TeacherContentIdDao.
     */
    public static ContentIdDaoApi getContentIdDao(){
        return TeacherContentIdDao.getInstance();
    }

    /**
     * Returns the ContentReadDao singleton typed as ContentReadRepository.
     */
    public static ContentReadRepository getContentReadRepository(){
        return ContentReadDao.getInstance();
    }

    public static SubjectStore getSubjectStore(){
        return SubjectDao.getInstance();
    }

    public static IAuditUserDao getAuditUserDao(){
        return AuditUserDao.getInstance();
    }

    /**
     * Unlike the other accessors, this returns the concrete ActivityDao type instead of an
     * interface, so callers see every public member of that class.
     */
    public static ActivityDao getActivityDao(){
        return ActivityDao.getInstance();
    }

}
