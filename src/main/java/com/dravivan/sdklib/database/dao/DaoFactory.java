package com.dravivan.sdklib.database.dao;

import com.dravivan.sdklib.database.dao.local.api.AlbumPicDaoApi;
import com.dravivan.sdklib.database.dao.local.api.ClassAlbumDaoApi;
import com.dravivan.sdklib.database.dao.local.api.ClassCircleIdTableApi;
import com.dravivan.sdklib.database.dao.local.api.ClassCircleTableApi;
import com.dravivan.sdklib.database.dao.local.api.ClassFileTableApi;
import com.dravivan.sdklib.database.dao.local.api.ClassInfoTableApi;
import com.dravivan.sdklib.database.dao.local.api.ClassInformationFlowApi;
import com.dravivan.sdklib.database.dao.local.api.ClassMemberRepository;
import com.dravivan.sdklib.database.dao.local.api.ClassNoticeDaoApi;
import com.dravivan.sdklib.database.dao.local.api.ClassRepository;
import com.dravivan.sdklib.database.dao.local.api.ContentIdDaoApi;
import com.dravivan.sdklib.database.dao.local.api.ContentReadRepository;
import com.dravivan.sdklib.database.dao.local.api.ExamDetailDao;
import com.dravivan.sdklib.database.dao.local.api.GrowingAlbumDao;
import com.dravivan.sdklib.database.dao.local.api.HomeWorkDao;
import com.dravivan.sdklib.database.dao.local.api.HomeworkStore;
import com.dravivan.sdklib.database.dao.local.api.IAfficheDao;
import com.dravivan.sdklib.database.dao.local.api.IAuditUserDao;
import com.dravivan.sdklib.database.dao.local.api.IClassAlbumNotifyDao;
import com.dravivan.sdklib.database.dao.local.api.MyAboutUserStore;
import com.dravivan.sdklib.database.dao.local.api.SchoolStore;
import com.dravivan.sdklib.database.dao.local.api.StudentStore;
import com.dravivan.sdklib.database.dao.local.api.SubjectStore;
import com.dravivan.sdklib.database.dao.local.api.TrackRecordDaoApi;
import com.dravivan.sdklib.database.dao.local.api.UserDaoApi;

/**
 * dao工厂类，供外部通过Dao接口来操作数据库用
 */

public class DaoFactory {
    /**
     * Callers reach each table through its interface; every getter returns that DAO's single
     * shared instance.
     */
    public static ClassRepository getClassDao(){
        return ClassDao.getInstance();
    }

    public static IClassAlbumNotifyDao getClassAlbumNotifyDao(){
        return ClassAlbumNotifyDao.getInstance();
    }

    public static ClassFileTableApi getClassFileDao(){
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

    public static HomeWorkDao getHomeWorkDao(){
        return HomeWorkDaoImpl.getInstance();
    }

    public static HomeworkStore getHomeworkStore(){
        return HomeworkDao.getInstance();
    }

    public static ClassCircleTableApi getClassCircleDao(){
        return ClassCircleDao.getInstance();
    }

    public static ClassInformationFlowApi getClassInformationFlowDao(){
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

    public static ClassInfoTableApi getClassInfoTableDao(){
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
     * ContentIdDaoApi is served by TeacherContentIdDao.
     */
    public static ContentIdDaoApi getContentIdDao(){
        return TeacherContentIdDao.getInstance();
    }

    /**
     * Returns the shared ContentReadDao, which records which users read which content.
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

}
