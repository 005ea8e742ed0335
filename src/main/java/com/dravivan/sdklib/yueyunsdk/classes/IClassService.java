/*
 * Declares the class operations: class lists and membership, audits, albums, class circles,
 * homework, notices, exams, files, growing paths, activities and school applications, plus local
 * queries and push settings. Requests pass their result to an INotifyCallBack; many query methods
 * return values directly, while others fill a list the caller passes. Eight notify kinds each have
 * a regist and an unRegist method with the same callback type. The class circle and album lists
 * come as Down and Up pairs where Down takes a last id and Up takes only the class id.
 */
package com.dravivan.sdklib.yueyunsdk.classes;

import android.util.Pair;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.classes.constant.ClassInfoType;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ActivityDeatilEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.AfficheEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.AlbumPicListCallback;
import com.dravivan.sdklib.yueyunsdk.classes.entities.AuditUserEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassAfficheListCallback;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassAlbumChangeNotify;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassAlbumListCallback;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassCircleChangeNotify;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassCircleEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassCircleListCallback;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassHomeWorkListCallback;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassInfoChangeNotify;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassInfoFlowCallback;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassMemberEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassUserInfoChange;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ContentRead;
import com.dravivan.sdklib.yueyunsdk.classes.entities.GrowingAlbumEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.GrowingPathCallback;
import com.dravivan.sdklib.yueyunsdk.classes.entities.HomeWorkEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.MyAboutUser;
import com.dravivan.sdklib.yueyunsdk.classes.entities.SchoolEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.StudentEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArticalListCallback;
import java.util.List;
import com.dravivan.sdklib.yueyunsdk.common.IBaseService;

/**
 * 班级服务
 */
public interface IClassService extends IBaseService {

    /**
     * syncClassList and reqClassList share one signature, an untyped callback and nothing else.
     */
    void syncClassList(INotifyCallBack callback);

    void reqClassList(INotifyCallBack callback);

    /**
     * Takes the class name, organize id and introduce text beside three int settings; the result
     * arrives only through the callback.
     */
    void createClass(int productType, String className, String organizeId, String introduce, int clsGrade, int year, INotifyCallBack callback);

    void updateClass(int classId, int fieldC, String text, INotifyCallBack callback);

    void searchSchool(String schoolName, INotifyCallBack callback);

    void addSchool(String openGroupC, String firstClassC, int secondClassE, INotifyCallBack callback);

    /**
     * Unlike updateClass, names the user id as well as the class id.
     */
    void updateClassName(int classId, String className, int userId, INotifyCallBack callback);

    /**
     * bindingNewStudent has no student id, while bindingStudent below takes one beside the same
     * name and phone.
     */
    void bindingNewStudent(int classId, String studentName, String studentPhone, INotifyCallBack callback);

    void bindingStudent(int classId, int studentId, String studentName, String studentPhone, INotifyCallBack callback);

    void searchClass(String organizeName, INotifyCallBack callback);

    void rdSearchClass(String key, int scope, INotifyCallBack callback);

    void reqMyAboutUser(INotifyCallBack callback);

    void reqStudentClass(int memberID, INotifyCallBack callback);

    void reqCreateClassAlbum(int classId, String name, INotifyCallBack callback);

    /**
     * registClassInfoNewNotify takes the same ClassInfoChangeNotify type, so one callback class
     * can serve both registrations; each must be removed through its own unRegist method.
     */
    void registClassInfoChangeNotify(INotifyCallBack<ClassInfoChangeNotify> callback);

    void unRegistClassInfoChangeNotify(INotifyCallBack<ClassInfoChangeNotify> callback);

    /**
     * Paired with unRegistClassAudit; the audit payload is an AuditUserEntity, the type
     * queryAuditUser also returns.
     */
    void registClassAudit(INotifyCallBack<AuditUserEntity> callback);

    /**
     * Paired with unRegistSchoolNotify; both take an untyped callback.
     */
    void registSchoolNotify(INotifyCallBack callback);

    void unRegistSchoolNotify(INotifyCallBack callback);

    void unRegistClassAudit(INotifyCallBack<AuditUserEntity> callback);

    void registClassUserChangeNotify(INotifyCallBack<ClassUserInfoChange> callback);

    void unRegistClassUserChangeNotify(INotifyCallBack<ClassUserInfoChange> callback);

    void registClassAlbumChangeNotify(INotifyCallBack<ClassAlbumChangeNotify> callback);

    void unRegistClassAlbumChangeNotify(INotifyCallBack<ClassAlbumChangeNotify> callback);

    void unRegistClassCircleChangeNotify(INotifyCallBack<ClassCircleChangeNotify> callback);

    void registClassCircleChangeNotify(INotifyCallBack<ClassCircleChangeNotify> callback);

    void registClassInfoNewNotify(INotifyCallBack<ClassInfoChangeNotify> callback);

    void unRegistClassInfoNewNotify(INotifyCallBack<ClassInfoChangeNotify> callback);

    /**
     * lastCircleId is a long here, while reqGetClassCircleDetail takes the circle id as a String.
     */
    void getClassCircleListDown(int classId, long lastCircleId, INotifyCallBack<ClassCircleListCallback> callback);

    void getClassInformations(long timeStamp ,INotifyCallBack<ClassInfoFlowCallback> notyfyCallBack);

    /**
     * The Up form takes only the class id and an untyped callback, unlike the typed Down form
     * above.
     */
    void getClassCircleListUp(int classId, INotifyCallBack callback);

    void getClassAlbumListDown(int classId, long lastAlbumId, INotifyCallBack<ClassAlbumListCallback> callback);

    void reqGetClassCircleDetail(int classId, String circleId, INotifyCallBack callback);

    void getClassAlbumListUp(int classId, INotifyCallBack<ClassAlbumListCallback> callback);

    /**
     * Takes local file paths as strings, while homework, notices and circles take FileParam lists.
     */
    void reqPubAlbumPics(int classId, String albumId, String picTitle, List<String> filePaths, INotifyCallBack callback);

    void getAlbumPics(int classId, String albumId, long lastPicTime, INotifyCallBack<AlbumPicListCallback> callback);

    void reqSyncClassCircle(int classId, long lastTime, int type, INotifyCallBack callback);

    /**
     * Passes a whole ClassCircleEntity list in one call; reqBatchGetClassList and
     * reqGetAfficheDetailList follow the same list-plus-callback shape.
     */
    void reqClassCircleBatch(int classId, List<ClassCircleEntity> classCircles, INotifyCallBack callback);

    void reqPraiseClassCircle(int classId, String keyStr, INotifyCallBack callback);

    void reqGetCirclePraiseIds(String keyStr, long lastEvaluationId, INotifyCallBack callback);

    void reqBatchGetClassList(List<ClassEntity> classEntities, INotifyCallBack callback);

    void reqGetClassEntity(int classId, INotifyCallBack callback);

    void reqGetClassUserList(int classId, INotifyCallBack callback);

    void reqSyncGetClassUserList(int classId, INotifyCallBack notyfyCallBack);

    void reqGetClassUser(int classId, int userId, INotifyCallBack callback);

    /**
     * Despite the req prefix, returns the name synchronously; the FromDB form below has the same
     * signature.
     */
    String reqGetClassUserName(int classId, int userId);

    String reqGetClassUserNameFromDB(int classId, int userId);

    void reqInviteUserAddClass(int classId, String userName, int userType, String userPhone, String remark, INotifyCallBack callback);

    void reqAuditList(int classId, long lastId, INotifyCallBack callback);

    void reqAuthstrUser(String authstr, int agree, int classId, INotifyCallBack callback);

    void reqPublishHomeWork(String content, String subject, int classId, List<FileParam> files, INotifyCallBack callback);

    void reqGetAfficheContent(int classId, String afficheId, INotifyCallBack callback);

    void reqPubClassCircle(String informationC, int moduleType, List<FileParam> notifyfiles, INotifyCallBack callback);

    void reqGetHomeWorkID(int classId, INotifyCallBack callback);

    /**
     * Homework lists load by class id and a long lastTime, returning through a typed
     * ClassHomeWorkListCallback.
     */
    void reqGetHomeWorkListID(int classId, long lastTime, INotifyCallBack<ClassHomeWorkListCallback> callback);

    void reqPubAffiche(String informationC, int moduleType, List<FileParam> notifyfiles, INotifyCallBack callback);

    void reqGetAfficheID(int classId, long lastTime, int count, INotifyCallBack callback);

    /**
     * Takes lastTime and an int count, like reqGetAfficheID above.
     */
    void reqGetAfficheListUp(int classId, long lastTime, int count, INotifyCallBack<ClassAfficheListCallback> callback);

    void reqGetAfficheDetailList(int classId, List<AfficheEntity> affiches, INotifyCallBack callback);

    /**
     * None of the download methods returns a value or takes a callback.
     */
    void downloadCircleFileTcp(String fileId, String fileName, String savePath, int fileType, boolean thumb);

    void registFileDownloadNotify(INotifyCallBack callback);

    void unRegistFileDownloadNotify(INotifyCallBack callback);

    /**
     * Two overloads: this one names a resource id and content string, the next a key, file name,
     * file type and ClassInfoType.
     */
    void downloadFileTcp(String fileId, int resourceId, boolean thumb, String contennt);

    void downloadFileTcp(String key, String fileId, String fileName, int fileType, boolean thumb, ClassInfoType type);

    void reqGetHomeWorkList(int classId, List<HomeWorkEntity> homeWorks, INotifyCallBack callback);

    /**
     * ClassInfoType here, in deleteClassInfo, insertClassInformation and downloadFileTcp tells
     * which kind of class content an id belongs to.
     */
    void reqContentIsRead(String id, ClassInfoType infoType, int classId, INotifyCallBack callback);

    void reqExaminationList(int unionId, long lastTime, int scope, INotifyCallBack callback);

    String queryAlbumCover(String albumId);

    void reqClassDissolve(int classId, INotifyCallBack callback);

    void reqQuitClass(int classId, int userId, INotifyCallBack callback);

    void reqParentsGetResult(int classId, String subject, long homeWorkId, List<Integer> parent, INotifyCallBack callback);

    void reqFileList(int classId, long lastTime, int resourceId, INotifyCallBack callback);

    void reqRecommendOrg(int prdType, INotifyCallBack callback);

    void reqTeacherDataID(INotifyCallBack callback);

    void reqTeacherData(long lastId, INotifyCallBack<ContentArticalListCallback> callback);

    String queryClassName(int classId);

    boolean isClassExist(int classId);

    /**
     * Overloaded: this form takes a class id, the form below takes no argument.
     */
    List<AuditUserEntity> queryAuditUser(int classId);

    ClassEntity queryClassDetail(int classId);

    ClassEntity queryClass(int classId);

    /**
     * Returns void and takes a caller's list, as do queryMyClass, queryMemberList,
     * queryPublishClass and queryMySchoolInfo, unlike queryClass which returns its entity.
     */
    void queryMyAboutUser(List<MyAboutUser> user);

    void deleteAuditUser(String id);

    boolean isClassDetailExist(String id);

    void deleteClassInfo(String id, ClassInfoType type);

    int queryOneUserIsTeacher(int classId, int userId);

    List<AuditUserEntity> queryAuditUser();

    List<ContentRead> queryContentUser(String affcichId, int userType);

    void queryMyClass(List<ClassEntity> entitys);

    void queryMemberList(List<ClassMemberEntity> entitys, int classId);

    void deleteClassMemberDB(int classId, int memberId);

    void deleteMemberWhrereClassID(int classId);

    void queryPublishClass(List<ClassEntity> entitys);

    boolean helpExist();

    void insertClassInformation(String id, ClassInfoType type, long time);

    List<String> getAllSubjects();

    void insertSubject(String subject);

    StudentEntity queryStudentInfo(int studentId);

    /**
     * Each push setting has a config setter taking a boolean and a matching getter: class push,
     * audit push, activity info and school notice.
     */
    void configClassPush(boolean onoff);

    void configAuditPush(boolean onoff);

    void configActivityInfo(boolean onoff);

    boolean getActivityInfo();

    boolean getSchoolNotice();

    void configSchoolNotice(boolean onoff);

    boolean getAuditPush();

    boolean getClassPush();

    /**
     * Turns a body string into an Android Pair of an Integer and a String, synchronously.
     */
    Pair<Integer, String> paresClassInfoFlowString(String body);

    void reqActivityDetail(String activityId, INotifyCallBack callback);

    void submitActivityInfo(String title, long activityTime, int regStatus, String address, String detail, int price, String picID, String contact, INotifyCallBack callback);

    /**
     * Returns activities for a long time stamp synchronously, while reqActivityDetail fetches one
     * through a callback.
     */
    List<ActivityDeatilEntity> getActivityList(long timeStamp);

    ActivityDeatilEntity getActivityEntity(String activityId);

    void getProductData(long timeStamp, INotifyCallBack callback);

    void reqFeaturedAlumniData(long timeStamp, INotifyCallBack callback);

    /**
     * Carries the whole application in one call: organisation details, a long capacity, image ids
     * and one file id.
     */
    void schoolApply(String orgId, String orgName, int orgType, String phone, String address, String zone, long updateTime , String principal, long capacity, String zip, String creditNumber, List<String> imgIds, String fileId, INotifyCallBack callback);

    void queryMySchoolInfo(List<SchoolEntity> entitys);

    /**
     * getProductDataPresenter and getFeaturedAlumniData share a shape: a last id, an isFresh flag
     * and a typed ContentArticalListCallback; getCustomModuleReq and getFeaturedAlumniReq return
     * plain flags.
     */
    void getProductDataPresenter(long lastId, boolean isFresh,INotifyCallBack<ContentArticalListCallback> callback);

    boolean getCustomModuleReq();

    boolean getFeaturedAlumniReq();

    void getFeaturedAlumniData(long lastId, boolean isFresh,INotifyCallBack<ContentArticalListCallback> callback);

    void reqRecommendClass(int type,INotifyCallBack callback);

    /**
     * publishGrowingAlbum and reqUploadGrowingAlbum both take a GrowingAlbumEntity and a callback;
     * updateGrowingPathInfo instead takes loose fields and a FileParam list.
     */
    void publishGrowingAlbum(GrowingAlbumEntity notify, INotifyCallBack callback);

    /**
     * time is an int here and in getGrowingAlbumList, while lastId and startTime are longs.
     */
    void reqGrowingAlbum(int classId, int time, long lastId, INotifyCallBack callback);

    void getGrowingAlbumList(int classId, int time, long startTime, INotifyCallBack<GrowingPathCallback> callback);

    void reqClassStudent(int classId, INotifyCallBack callback);

    /**
     * Returns students synchronously, while reqClassStudent takes the same class id with a
     * callback.
     */
    List<StudentEntity> queryInClassStudentAll(int classId);

    void reqUploadGrowingAlbum(GrowingAlbumEntity notify, INotifyCallBack callback);

    void updateGrowingPathInfo(int classId, int subject, String time, String notify, List<FileParam> paths, INotifyCallBack callback);
}
