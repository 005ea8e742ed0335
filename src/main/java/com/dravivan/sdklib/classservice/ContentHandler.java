/*
 * Reply and push handlers for the class service, service id 33. Each handleCid method handles one
 * command id. A reply goes through commonHandle with a RspHandle whose onSuccess parses the
 * payload with ClassJsonParser, writes it through the DaoFactory or DaoProvider stores, and
 * returns the object handed to the request's callback. A push has no pending request, so it is
 * parsed, stored and posted with notifyUIObj directly. New class activity also passes through
 * addClassInfo into the information flow. The instance is a lazy singleton whose shared state is
 * ContentShare.
 */
package com.dravivan.sdklib.classservice;

import android.util.Pair;

import com.dravivan.sdklib.classjson.ClassJsonParser;
import com.dravivan.sdklib.database.dao.DaoFactory;
import com.dravivan.sdklib.database.dao2.DaoProvider;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.classes.constant.ClassInfoType;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ActivityDeatilEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.AfficheEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.AlbumPicEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.AlbumPicsSyncBean;
import com.dravivan.sdklib.yueyunsdk.classes.entities.AuditUserEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassAlbumChangeNotify;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassAlbumEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassAlbumInfoEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassCircleChangeNotify;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassCircleEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassExamRecordEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassFileEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassInfoChangeNotify;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassInfoEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassMemberEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassUserInfoChange;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ContentRead;
import com.dravivan.sdklib.yueyunsdk.classes.entities.GrowingAlbumEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.HomeWorkEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.InformationDelEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.TrackRecordEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.common.service.RspHandle;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级服务（mid 0x21）各 cid 的应答与推送处理：解析应答，按 ClassService 的流程存库，
 * 再把结果交给发请求时登记的回调；推送则通知注册的监听者。
 * 请求发往班级（toIid 为班级 id），应答由班级发回，所以应答的 fiid 即班级 id。
 */
final class ContentHandler extends BaseServiceProcess {

    /** 班级动态（通知、作业、相册、班级圈...）的新增、更新、删除 */
    private static final int NOTIFY_CLASS_INFO = 553648245;
    /**
     * Posted when an album is created (cid 45, TYPE_CREATE) and when a push adds pictures to a
     * locally stored album (cid 46, TYPE_DATA_CHANGE).
     */
    private static final int NOTIFY_CLASS_ALBUM = 553648246;
    /**
     * Posted for a new circle from a publish reply or a push (ADD), and for like changes (CHANGE)
     * from cid 58 and cid 59.
     */
    private static final int NOTIFY_CLASS_CIRCLE = 553648247;
    /**
     * Shared by the member-change push (cid 26) and the member-profile push (cid 95), which builds
     * its own ClassUserInfoChange.
     */
    private static final int NOTIFY_CLASS_USER = 553648154;
    /**
     * Posted with the AuditUserEntity of each join request pushed in cid 31.
     */
    private static final int NOTIFY_CLASS_AUDIT = 553648159;
    /**
     * Posted with the activity entity from the school push in cid 86.
     */
    private static final int NOTIFY_SCHOOL = 553648214;
    /**
     * addClassInfo posts every added activity under both this code and NOTIFY_CLASS_INFO;
     * deletions in handleCid64 are posted only under NOTIFY_CLASS_INFO.
     */
    private static final int NOTIFY_CLASS_INFO_NEW = 111;

    /**
     * volatile is needed for the double-checked locking in getInstance.
     */
    private static volatile ContentHandler instance;

    private ContentHandler() {
    }

    static ContentHandler getInstance() {
        if (instance == null) {
            synchronized (ContentHandler.class) {
                if (instance == null) {
                    instance = new ContentHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public BaseServiceShare getServiceShare() {
        return ContentShare.getInstance();
    }

    @Override
    public int getServiceId() {
        return 33;
    }

    /**
     * 开始同步时重新拉取班级列表（每个连接周期一次）
     */
    @Override
    protected void syncModuleData() {
        // The ready flag is cleared first; the class list is then requested with no callback, and
        // its reply is stored by handleCid16.
        ContentShare.getInstance().setReady(false);
        ClassService.getInstance().syncClassList(null);
    }

    @Override
    public void onStatusChanged() {
    }

    /**
     * Handlers that key rows by class read the class id here, except where the request parameter
     * supplies it (cid 38, 42 and 47 fall back to this only when it does not).
     */
    private static int classIdOf(RspParam rsp) {
        return rsp.getFiid();
    }

    /** 只回调结果码与应答内容 */
    private void respond(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The stored request parameter is fetched and discarded; the callback receives the
                // raw reply payload.
                getParam(rsp.getMsgId());
                return rsp.getParam();
            }
        });
    }

    /** 新的班级动态：记入信息流并通知 */
    private void addClassInfo(ClassInfoEntity entity) {
        // A null entity is ignored, so nothing reaches the flow or the listeners.
        if (entity == null) {
            return;
        }
        // The flow record keeps only id, type and timestamp; each caller has already saved the
        // full entity in its own table.
        DaoFactory.getClassInformationFlowDao().insertFlowRecord(entity.getId(), entity.getInfoType(), entity.getTimestamp());
        // Every new activity is posted twice, under NOTIFY_CLASS_INFO and NOTIFY_CLASS_INFO_NEW,
        // with the same ADD notice type.
        notifyUIObj(NOTIFY_CLASS_INFO, new ClassInfoChangeNotify(ClassInfoChangeNotify.Type.ADD, entity));
        notifyUIObj(NOTIFY_CLASS_INFO_NEW, new ClassInfoChangeNotify(ClassInfoChangeNotify.Type.ADD, entity));
    }

    /** 班级列表：存库后批量拉取班级详情 */
    public void handleCid16(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<ClassEntity> classes = ClassJsonParser.parseClassList(rsp.getParam());
                // The stored class list is cleared before the new one is inserted, so classes
                // missing from the reply disappear locally.
                DaoFactory.getClassDao().clearClasses();
                DaoFactory.getClassDao().insertClasses(classes);
                // Batch details are requested only for a non-empty list, with no callback.
                if (classes != null && !classes.isEmpty()) {
                    ClassService.getInstance().reqBatchGetClassList(classes, null);
                }
                return classes;
            }
        });
    }

    /** 创建班级 */
    public void handleCid17(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // A created class is added to the list table and its full details are requested
                // straight away, with no callback.
                ClassEntity entity = ClassJsonParser.parseClassBrief(rsp.getParam());
                if (entity != null) {
                    List<ClassEntity> list = new ArrayList<>();
                    list.add(entity);
                    DaoFactory.getClassDao().insertClasses(list);
                    ClassService.getInstance().reqGetClassEntity(entity.getClassID(), null);
                }
                return entity;
            }
        });
    }

    /** 修改班级信息 */
    public void handleCid18(RspParam rsp) {
        respond(rsp);
    }

    /** 批量班级详情 */
    public void handleCid19(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<ClassEntity> list = ClassJsonParser.parseClassDetailList(rsp.getParam());
                // Only a parsed list is written; a parse failure leaves the stored details
                // unchanged, and null goes to the callback.
                if (list != null) {
                    DaoFactory.getClassInfoTableDao().replaceEntities(list);
                }
                return list;
            }
        });
    }

    /** 班级详情 */
    public void handleCid20(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                ClassEntity entity = ClassJsonParser.parseClassDetail(rsp.getParam());
                // As in cid 19, only a parsed detail is written; the single entity is written in a
                // transaction.
                if (entity != null) {
                    DaoFactory.getClassInfoTableDao().replaceEntityInTransaction(entity);
                }
                return entity;
            }
        });
    }

    /** 搜索学校 */
    public void handleCid21(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // School search results go to the callback without being stored.
                return ClassJsonParser.parseSchoolList(rsp.getParam());
            }
        });
    }

    public void handleCid22(RspParam rsp) {
        respond(rsp);
    }

    public void handleCid23(RspParam rsp) {
        respond(rsp);
    }

    public void handleCid24(RspParam rsp) {
        respond(rsp);
    }

    public void handleCid25(RspParam rsp) {
        respond(rsp);
    }

    /** 推送：班级成员变化 */
    public void handleCid26(RspParam rsp) {
        // A push bypasses commonHandle because nothing is waiting for it; the parsed change
        // reaches listeners only and is not stored.
        ClassUserInfoChange change = ClassJsonParser.parseUserInfoChange(rsp.getParam());
        if (change != null) {
            notifyUIObj(NOTIFY_CLASS_USER, change);
        }
    }

    /** 班级成员列表 */
    public void handleCid27(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<ClassMemberEntity> members = ClassJsonParser.parseClassMemberList(rsp.getParam());
                if (members != null) {
                    // The class's stored members are deleted and rewritten from the reply, so the
                    // table holds exactly the latest list. A null parse keeps the old members.
                    DaoFactory.getClassMemberRepository().deleteByClass(classIdOf(rsp));
                    DaoFactory.getClassMemberRepository().insertMembers(members, classIdOf(rsp));
                }
                return members;
            }
        });
    }

    /** 单个班级成员；请求时带的 userId 在途中占着位，应答后放开 */
    public void handleCid28(final RspParam rsp) {
        // The requested user id is read and released from ContentShare before commonHandle checks
        // the result code, so a failed reply frees it too.
        final Object userId = justGetParam(rsp.getMsgId());
        if (userId instanceof Integer) {
            ContentShare.getInstance().removeId((Integer) userId);
        }
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The request parameter is fetched and discarded; the member parsed from the
                // payload is what gets stored and returned.
                getParam(rsp.getMsgId());
                ClassMemberEntity member = ClassJsonParser.parseClassMember(rsp.getParam());
                if (member != null) {
                    DaoFactory.getClassMemberRepository().insertMember(member, classIdOf(rsp));
                }
                return member;
            }
        });
    }

    public void handleCid29(RspParam rsp) {
        respond(rsp);
    }

    /** 推送：入班申请 */
    public void handleCid31(RspParam rsp) {
        // A pushed join request is stored and posted; if parsing fails it is dropped without
        // notice.
        AuditUserEntity user = ClassJsonParser.parseAuditUser(rsp.getParam(), classIdOf(rsp));
        if (user != null) {
            DaoFactory.getAuditUserDao().save(user);
            notifyUIObj(NOTIFY_CLASS_AUDIT, user);
        }
    }

    /** 审核入班申请：处理过的申请从库中删去 */
    public void handleCid32(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The request parameter is the application's key; its string form is the id
                // removed from the audit table, and null removes nothing.
                Object authstr = getParam(rsp.getMsgId());
                if (authstr != null) {
                    DaoFactory.getAuditUserDao().deleteById(authstr.toString());
                }
                return authstr;
            }
        });
    }

    /** 搜索班级 */
    public void handleCid33(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Search results go to the callback without being stored.
                return ClassJsonParser.parseClassDetailList(rsp.getParam());
            }
        });
    }

    /** 内容已读：按信息类型记已读 */
    public void handleCid34(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The request parameter is a Pair of content id and ClassInfoType. Homework, file
                // and exam-record types are marked read in their own tables. Any other type, or a
                // parameter that is not a Pair, changes nothing and is only returned.
                Object param = getParam(rsp.getMsgId());
                if (param instanceof android.util.Pair) {
                    android.util.Pair pair = (android.util.Pair) param;
                    String id = (String) pair.first;
                    ClassInfoType type = (ClassInfoType) pair.second;
                    if (type == ClassInfoType.TYPE_HOMEWORK) {
                        DaoFactory.getHomeworkStore().markRead(id);
                    } else if (type == ClassInfoType.TYPE_FILE) {
                        DaoFactory.getClassFileDao().markAsRead(id);
                    } else if (type == ClassInfoType.TYPE_EXAM_RECORD) {
                        DaoFactory.getExamDetailDao().markAsRead(id);
                    }
                }
                return param;
            }
        });
    }

    /** 推送：内容已读回执 */
    public void handleCid35(RspParam rsp) {
        // Read receipts are stored without notifying listeners or calling anyone back.
        ContentRead read = ClassJsonParser.parseContentRead(rsp.getParam());
        if (read != null) {
            DaoFactory.getContentReadRepository().insertContentRead(read);
        }
    }

    /** 发布作业 */
    public void handleCid36(RspParam rsp) {
        respond(rsp);
    }

    /** 推送：新作业 */
    public void handleCid37(RspParam rsp) {
        HomeWorkEntity entity = ClassJsonParser.parseHomeWork(rsp.getParam());
        if (entity != null) {
            // The parser is not given a class id, so the sender's class id is set before saving.
            // The homework then enters the information flow and is posted as ADD.
            entity.setClassID(classIdOf(rsp));
            DaoFactory.getHomeworkStore().saveHomework(entity);
            addClassInfo(entity);
        }
    }

    /** 作业 id 列表 */
    public void handleCid38(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                Object classId = getParam(rsp.getMsgId());
                // The class id comes from the request parameter when it is an Integer, otherwise
                // from the sender. Example: a request stored with parameter 1024 files the parsed
                // homework under class 1024, whatever fiid holds.
                int cls = classId instanceof Integer ? (Integer) classId : classIdOf(rsp);
                List<HomeWorkEntity> list = ClassJsonParser.parseHomeWorkList(rsp.getParam(), cls);
                if (list != null) {
                    DaoFactory.getHomeWorkDao().insertAll(list);
                }
                return list;
            }
        });
    }

    /** 作业内容 */
    public void handleCid39(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Detailed homework goes to the homework store, while the id list from cid 38 goes
                // to the homework dao.
                List<HomeWorkEntity> list = ClassJsonParser.parseHomeWorkListDetailed(rsp.getParam(), classIdOf(rsp));
                DaoFactory.getHomeworkStore().saveAll(list);
                return list;
            }
        });
    }

    /** 发布通知 */
    public void handleCid40(RspParam rsp) {
        respond(rsp);
    }

    /** 推送：新通知 */
    public void handleCid41(RspParam rsp) {
        AfficheEntity entity = ClassJsonParser.parseAffiche(rsp.getParam(), classIdOf(rsp));
        if (entity != null) {
            // A pushed notice is written to two tables: the affiche table and, as a one-item list,
            // the notice table. It is then added to the information flow.
            DaoFactory.getAfficheDao().save(entity);
            List<AfficheEntity> list = new ArrayList<>();
            list.add(entity);
            DaoFactory.getClassNoticeDao().saveAll(list);
            addClassInfo(entity);
        }
    }

    /** 通知 id 列表 */
    public void handleCid42(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                Object classId = getParam(rsp.getMsgId());
                // The same class id choice as cid 38: an Integer request parameter first,
                // otherwise the sender.
                int cls = classId instanceof Integer ? (Integer) classId : classIdOf(rsp);
                List<AfficheEntity> list = ClassJsonParser.parseAfficheList(rsp.getParam(), cls);
                if (list != null) {
                    DaoFactory.getAfficheDao().saveAll(list);
                }
                return list;
            }
        });
    }

    /** 批量通知内容 */
    public void handleCid43(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Notices with accessories go to the notice table, which cid 44 also writes and
                // handleCid64 reads when announcing a deletion.
                List<AfficheEntity> list = ClassJsonParser.parseAfficheListWithAccessory(rsp.getParam(), classIdOf(rsp));
                DaoFactory.getClassNoticeDao().saveAll(list);
                return list;
            }
        });
    }

    /** 单条通知内容 */
    public void handleCid44(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The request parameter is fetched and discarded; the notice is parsed with the
                // sender's class id and stored as a one-item list.
                getParam(rsp.getMsgId());
                AfficheEntity entity = ClassJsonParser.parseAffiche(rsp.getParam(), classIdOf(rsp));
                if (entity != null) {
                    List<AfficheEntity> list = new ArrayList<>();
                    list.add(entity);
                    DaoFactory.getClassNoticeDao().saveAll(list);
                }
                return entity;
            }
        });
    }

    /** 创建相册：应答带回相册 id 与时间 */
    public void handleCid45(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The album sent with the request is completed from the reply, saved, posted as
                // TYPE_CREATE and returned. A missing parameter, or one of another type, stores
                // nothing and gives the callback null.
                Object param = getParam(rsp.getMsgId());
                if (!(param instanceof ClassAlbumEntity)) {
                    return null;
                }
                ClassAlbumEntity album = (ClassAlbumEntity) param;
                // The reply carries only the new album's id and time, which fillAlbumInfo writes
                // into the request's album object.
                ClassJsonParser.fillAlbumInfo(rsp.getParam(), album);
                DaoFactory.getClassAlbumDao().saveAlbum(album);
                notifyUIObj(NOTIFY_CLASS_ALBUM, new ClassAlbumChangeNotify(ClassAlbumChangeNotify.Type.TYPE_CREATE, album));
                return album;
            }
        });
    }

    /** 推送：相册有新相片 */
    public void handleCid46(RspParam rsp) {
        ClassAlbumInfoEntity info = ClassJsonParser.parseClassAlbumInfo(rsp.getParam(), classIdOf(rsp));
        if (info == null) {
            return;
        }
        // The notify record is saved first, then any pushed files are added to the album's
        // pictures.
        DaoFactory.getClassAlbumNotifyDao().save(info);
        if (info.getFiles() != null) {
            DaoFactory.getClassAlbumDao().addPics(info.getId(), info.getFiles());
        }
        // The album is read again so the post carries the updated album; an album not stored
        // locally is not posted.
        ClassAlbumEntity album = DaoFactory.getClassAlbumDao().getAlbum(info.getId());
        if (album != null) {
            notifyUIObj(NOTIFY_CLASS_ALBUM, new ClassAlbumChangeNotify(ClassAlbumChangeNotify.Type.TYPE_DATA_CHANGE, album));
        }
        // The push enters the information flow whether or not the album is stored locally.
        addClassInfo(info);
    }

    /** 相册列表 */
    public void handleCid47(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                Object param = getParam(rsp.getMsgId());
                // A Pair parameter's first element is taken as the class id; otherwise the
                // sender's id is used.
                int classId = param instanceof Pair ? (Integer) ((Pair) param).first : classIdOf(rsp);
                List<ClassAlbumEntity> albums = ClassJsonParser.parseAlbumList(rsp.getParam(), classId);
                if (albums != null) {
                    DaoFactory.getClassAlbumDao().saveAlbums(albums);
                }
                return albums;
            }
        });
    }

    /** 发布相片：上传的相片记入相册 */
    public void handleCid48(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            @SuppressWarnings("unchecked")
            public Object onSuccess() {
                // The Pair holds the album id and the uploaded pictures. A parameter that is not a
                // Pair stores nothing but is still returned to the callback.
                Object param = getParam(rsp.getMsgId());
                if (param instanceof Pair) {
                    Pair pair = (Pair) param;
                    String albumId = (String) pair.first;
                    List<AlbumPicEntity> pics = (List<AlbumPicEntity>) pair.second;
                    // Each picture is stamped with the album, the sending class and the current
                    // user as publisher before being added.
                    for (AlbumPicEntity pic : pics) {
                        pic.setAlbumId(albumId);
                        pic.setClassId(classIdOf(rsp));
                        pic.setPublisher(YueyunClient.getSelfId());
                    }
                    DaoFactory.getClassAlbumDao().addPics(albumId, pics);
                }
                return param;
            }
        });
    }

    /** 推送：新考试成绩 */
    public void handleCid49(RspParam rsp) {
        ClassExamRecordEntity record = ClassJsonParser.parseExamRecord(rsp.getParam(), classIdOf(rsp));
        // A pushed exam record is inserted and added to the information flow; a parse failure
        // drops it.
        if (record != null) {
            DaoFactory.getExamDetailDao().insert(record);
            addClassInfo(record);
        }
    }

    /** 相册相片 */
    public void handleCid50(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                Object param = getParam(rsp.getMsgId());
                if (!(param instanceof AlbumPicsSyncBean)) {
                    return null;
                }
                AlbumPicsSyncBean bean = (AlbumPicsSyncBean) param;
                // AlbumPicsSyncBean carries the class and album ids the payload lacks. The parsed
                // pictures replace that album's stored ones.
                List<AlbumPicEntity> pics = ClassJsonParser.parseAlbumPicList(bean.getClassId(), bean.getAlbumId(), rsp.getParam());
                if (pics != null) {
                    DaoFactory.getAlbumPicDao().replacePics(pics, bean.getAlbumId());
                }
                return pics;
            }
        });
    }

    /** 推荐机构 */
    public void handleCid52(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                return ClassJsonParser.parseRecommendClassList(rsp.getParam());
            }
        });
    }

    /** 推送：新班级文件 */
    public void handleCid53(RspParam rsp) {
        // The file is inserted in a transaction, then added to the information flow.
        ClassFileEntity file = ClassJsonParser.parseClassFile(rsp.getParam(), classIdOf(rsp));
        if (file != null) {
            DaoFactory.getClassFileDao().insertEntityInTransaction(file);
            addClassInfo(file);
        }
    }

    /** 发布班级圈：应答带回 id 与时间，存入本地 */
    public void handleCid54(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The circle built by the caller is what gets stored; a missing parameter or one
                // of another type gives null and stores nothing.
                Object param = getParam(rsp.getMsgId());
                if (!(param instanceof ClassCircleEntity)) {
                    return null;
                }
                ClassCircleEntity circle = (ClassCircleEntity) param;
                ClassCircleEntity reply = ClassJsonParser.parseClassCircle(rsp.getParam(), circle.getClassId());
                // The id and timestamp are taken from the reply only when it carries a non-empty
                // id. Otherwise the circle keeps the values the caller gave it, and it is still
                // stored and posted.
                if (reply != null && reply.getId() != null && reply.getId().length() > 0) {
                    circle.setId(reply.getId());
                    circle.setTimestamp(reply.getTimestamp());
                }
                // The circle is written to both the content table and the id table so that both
                // hold it.
                DaoFactory.getClassCircleDao().insert(circle);
                DaoFactory.getClassCircleIdDao().insert(circle);
                notifyUIObj(NOTIFY_CLASS_CIRCLE, new ClassCircleChangeNotify(circle, ClassCircleChangeNotify.Type.ADD));
                return circle;
            }
        });
    }

    /** 推送：新班级圈 */
    public void handleCid55(RspParam rsp) {
        // Unlike the publish reply, a pushed circle also enters the information flow through
        // addClassInfo.
        ClassCircleEntity circle = ClassJsonParser.parseClassCircle(rsp.getParam(), classIdOf(rsp));
        if (circle != null) {
            DaoFactory.getClassCircleDao().insert(circle);
            DaoFactory.getClassCircleIdDao().insert(circle);
            notifyUIObj(NOTIFY_CLASS_CIRCLE, new ClassCircleChangeNotify(circle, ClassCircleChangeNotify.Type.ADD));
            addClassInfo(circle);
        }
    }

    /** 班级圈 id 列表 */
    public void handleCid56(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Only ids are stored here, in the id table keyed by class; circle contents are
                // written to the circle table by handleCid57.
                List<ClassCircleEntity> list = ClassJsonParser.parseClassCircleList(classIdOf(rsp), rsp.getParam());
                if (list != null) {
                    DaoFactory.getClassCircleIdDao().insertAll(classIdOf(rsp), list);
                }
                return list;
            }
        });
    }

    /** 批量班级圈内容 */
    public void handleCid57(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Contents with their likes are inserted into the circle table; a null parse
                // writes nothing.
                List<ClassCircleEntity> list = ClassJsonParser.parseClassCircleListWithLikes(classIdOf(rsp), rsp.getParam());
                if (list != null) {
                    DaoFactory.getClassCircleDao().insertAll(list);
                }
                return list;
            }
        });
    }

    /** 点赞 */
    public void handleCid58(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The request parameter is the circle key. The current user is added as a liker,
                // and the re-read circle is posted as CHANGE if it is stored locally.
                Object key = getParam(rsp.getMsgId());
                if (key != null) {
                    DaoFactory.getClassCircleDao().addLike(key.toString(), YueyunClient.getSelfId());
                    ClassCircleEntity circle = DaoFactory.getClassCircleDao().queryById(key.toString());
                    if (circle != null) {
                        notifyUIObj(NOTIFY_CLASS_CIRCLE, new ClassCircleChangeNotify(circle, ClassCircleChangeNotify.Type.CHANGE));
                    }
                }
                return key;
            }
        });
    }

    /** 推送：班级圈被赞（b 为班级圈 key，a 为点赞人） */
    public void handleCid59(RspParam rsp) {
        // Both fields are parsed first, but only a non-empty key leads to a stored like and a
        // CHANGE post.
        String key = ClassJsonParser.parseTextB(rsp.getParam());
        int userId = ClassJsonParser.parseFirstInt(rsp.getParam());
        if (key == null || key.length() == 0) {
            return;
        }
        DaoFactory.getClassCircleDao().addLike(key, userId);
        ClassCircleEntity circle = DaoFactory.getClassCircleDao().queryById(key);
        if (circle != null) {
            notifyUIObj(NOTIFY_CLASS_CIRCLE, new ClassCircleChangeNotify(circle, ClassCircleChangeNotify.Type.CHANGE));
        }
    }

    /** 点赞用户 id */
    public void handleCid60(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // setLikes writes the whole id list for the key given at request time. A missing
                // key or a failed parse writes nothing, but the ids still go to the callback.
                Object key = getParam(rsp.getMsgId());
                List<Integer> ids = ClassJsonParser.parseIntList(rsp.getParam());
                if (key != null && ids != null) {
                    DaoFactory.getClassCircleDao().setLikes(key.toString(), ids);
                }
                return ids;
            }
        });
    }

    /** 入班申请列表 */
    public void handleCid61(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The parser is not given a class, so each user is stamped with the sending class
                // before being saved one by one.
                List<AuditUserEntity> users = ClassJsonParser.parseAuditUserList(rsp.getParam());
                if (users != null) {
                    for (AuditUserEntity user : users) {
                        user.setClassID(classIdOf(rsp));
                        DaoFactory.getAuditUserDao().save(user);
                    }
                }
                return users;
            }
        });
    }

    /** 与我相关的用户 */
    public void handleCid62(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The users are saved in one batch; a null parse saves nothing and null goes to
                // the callback.
                List<com.dravivan.sdklib.yueyunsdk.classes.entities.MyAboutUser> users =
                        ClassJsonParser.parseAboutUserList(rsp.getParam());
                if (users != null) {
                    DaoFactory.getMyAboutUserStore().saveAll(users);
                }
                return users;
            }
        });
    }

    /** 班级圈详情（正文 b） */
    public void handleCid63(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Only the detail text is updated on the stored circle, which is then read again
                // and returned. A missing circle id or text gives the callback null and writes
                // nothing.
                Object circleId = getParam(rsp.getMsgId());
                String detail = ClassJsonParser.parseTextB(rsp.getParam());
                if (circleId != null && detail != null) {
                    DaoFactory.getClassCircleDao().updateDetail(circleId.toString(), detail);
                    return DaoFactory.getClassCircleDao().queryById(circleId.toString());
                }
                return null;
            }
        });
    }

    /** 推送：班级动态被删除 */
    public void handleCid64(RspParam rsp) {
        InformationDelEntity del = ClassJsonParser.parseInformationDel(rsp.getParam());
        if (del == null) {
            return;
        }
        // The flow record is removed only when the pushed type maps to a ClassInfoType.
        ClassInfoType type = ClassInfoType.getEnumType(del.getType());
        if (type != null) {
            DaoFactory.getClassInformationFlowDao().deleteFlowRecordsByType(del.getId(), type);
        }
        // To build the delete notice, the entity is looked up among notices first and then among
        // circles. Other kinds, or ids not stored locally, leave the flow without a post.
        ClassInfoEntity entity = DaoFactory.getClassNoticeDao().queryInfo(del.getId());
        if (entity == null) {
            entity = DaoFactory.getClassCircleDao().queryById(del.getId());
        }
        if (entity != null) {
            notifyUIObj(NOTIFY_CLASS_INFO, new ClassInfoChangeNotify(ClassInfoChangeNotify.Type.DELETE, entity));
        }
    }

    /** 考试成绩 */
    public void handleCid65(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Exam results go to the callback without being stored.
                return ClassJsonParser.parseExaminationList(rsp.getParam());
            }
        });
    }

    /** 家长查询成绩 */
    public void handleCid66(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Parsed like cid 65 and also not stored.
                return ClassJsonParser.parseExaminationList(rsp.getParam());
            }
        });
    }

    /** 退出班级 */
    public void handleCid67(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The request parameter is the leaving user's id, parsed from its string form; the
                // returned value is that parameter.
                Object userId = getParam(rsp.getMsgId());
                int classId = classIdOf(rsp);
                if (userId != null) {
                    int id = Integer.parseInt(userId.toString());
                    DaoFactory.getClassMemberRepository().removeUser(classId, id);
                    if (id == YueyunClient.getSelfId()) {
                        // When the current user is the one leaving, the class is deleted locally
                        // too, while other members' rows for that class remain.
                        DaoFactory.getClassDao().deleteClass(classId);
                    }
                }
                return userId;
            }
        });
    }

    /** 解散班级 */
    public void handleCid68(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Dissolving deletes the class and all of its members locally; the class id goes
                // to the callback.
                int classId = classIdOf(rsp);
                DaoFactory.getClassDao().deleteClass(classId);
                DaoFactory.getClassMemberRepository().deleteByClass(classId);
                return classId;
            }
        });
    }

    /** 推送：新成长记录 */
    public void handleCid70(RspParam rsp) {
        TrackRecordEntity record = ClassJsonParser.parseTrackRecord(rsp.getParam());
        if (record != null) {
            // The record is parsed without a class, so the sender's class id is set before saving;
            // it then enters the information flow.
            record.setClassID(classIdOf(rsp));
            DaoFactory.getTrackRecordDao().save(record);
            addClassInfo(record);
        }
    }

    /** 班级文件列表 */
    public void handleCid71(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Files are parsed with the sender's class id and inserted in one batch; a null
                // parse writes nothing.
                List<ClassFileEntity> files = ClassJsonParser.parseClassFileList(rsp.getParam(), classIdOf(rsp));
                if (files != null) {
                    DaoFactory.getClassFileDao().insertEntities(files);
                }
                return files;
            }
        });
    }

    /** 学生所在班级 */
    public void handleCid72(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Students are parsed for the user id given at request time. Without one, nothing
                // is parsed or stored and the callback gets null.
                Object userId = getParam(rsp.getMsgId());
                if (userId == null) {
                    return null;
                }
                List<com.dravivan.sdklib.yueyunsdk.classes.entities.StudentEntity> students =
                        ClassJsonParser.parseStudentList(rsp.getParam(), userId.toString());
                if (students != null) {
                    DaoFactory.getStudentStore().saveAll(students);
                }
                return students;
            }
        });
    }

    /** 名师风采文章 id */
    public void handleCid73(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Only article ids are stored here, through the content id dao.
                List<ContentArtical> list = ClassJsonParser.parseContentArticalList(rsp.getParam());
                if (list != null) {
                    DaoFactory.getContentIdDao().saveAll(list);
                }
                return list;
            }
        });
    }

    /** 推送：新成长相册 */
    public void handleCid81(RspParam rsp) {
        // A pushed growing album is inserted and added to the information flow.
        GrowingAlbumEntity entity = ClassJsonParser.parseGrowingAlbum(rsp.getParam(), classIdOf(rsp));
        if (entity != null) {
            DaoFactory.getGrowingAlbumDao().insert(entity);
            addClassInfo(entity);
        }
    }

    /** 活动详情 */
    public void handleCid82(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The activity detail is saved to the activity table, which the school push in cid
                // 86 also writes.
                ActivityDeatilEntity entity = ClassJsonParser.parseActivityDetail(rsp.getParam());
                if (entity != null) {
                    DaoFactory.getActivityDao().save(entity);
                }
                return entity;
            }
        });
    }

    public void handleCid83(RspParam rsp) {
        respond(rsp);
    }

    public void handleCid84(RspParam rsp) {
        respond(rsp);
    }

    /** 定制国学文章 */
    public void handleCid85(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<ContentArtical> list = ClassJsonParser.parseArticalListDetailed(rsp.getParam());
                // Custom articles are synced through DaoProvider's file dao; cid 87 syncs its list
                // through the album dao.
                DaoProvider.getFileDao().syncArticals(list);
                return list;
            }
        });
    }

    /** 推送：学校信息（活动） */
    public void handleCid86(RspParam rsp) {
        // The basic parser is used here, and the result goes into the same activity table as cid
        // 82 before being posted under NOTIFY_SCHOOL.
        ActivityDeatilEntity entity = ClassJsonParser.parseActivityDetailBasic(rsp.getParam());
        if (entity != null) {
            DaoFactory.getActivityDao().save(entity);
            notifyUIObj(NOTIFY_SCHOOL, entity);
        }
    }

    /** 精选校友文章 */
    public void handleCid87(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                List<ContentArtical> list = ClassJsonParser.parseArticalListDetailed(rsp.getParam());
                // The list is synced even when the parse gives null; the same list goes to the
                // callback.
                DaoProvider.getAlbumDao().syncArticals(list);
                return list;
            }
        });
    }

    /** 推荐学习 */
    public void handleCid89(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Parsed by the same parser as cid 52 and not stored.
                return ClassJsonParser.parseRecommendClassList(rsp.getParam());
            }
        });
    }

    /** 搜索班级或联系人 */
    public void handleCid90(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                return ClassJsonParser.parseClassDetailList(rsp.getParam());
            }
        });
    }

    /** 推送：加入了新班级，同步班级列表 */
    public void handleCid91(RspParam rsp) {
        // Handled like the create-class reply in cid 17, but as a push: the brief class is added
        // and its details requested, and nothing is called back.
        ClassEntity entity = ClassJsonParser.parseClassBrief(rsp.getParam());
        if (entity != null) {
            List<ClassEntity> list = new ArrayList<>();
            list.add(entity);
            DaoFactory.getClassDao().insertClasses(list);
            ClassService.getInstance().reqGetClassEntity(entity.getClassID(), null);
        }
    }

    /** 班级学生 */
    public void handleCid92(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // The students are returned to the callback without being stored.
                return ClassJsonParser.parseStudentListWithPinyin(rsp.getParam());
            }
        });
    }

    /** 发布成长相册 */
    public void handleCid94(RspParam rsp) {
        respond(rsp);
    }

    /** 推送：成员资料变化 */
    public void handleCid95(RspParam rsp) {
        // The pushed member is upserted into the sending class. Listeners then get a
        // ClassUserInfoChange built from its user id and type, the same notice used by the cid 26
        // push.
        ClassMemberEntity member = ClassJsonParser.parseClassMember(rsp.getParam());
        if (member != null) {
            DaoFactory.getClassMemberRepository().insertMember(member, classIdOf(rsp));
            ClassUserInfoChange change = new ClassUserInfoChange();
            change.setUserID(member.getUserIID());
            change.setType(member.getUserType());
            notifyUIObj(NOTIFY_CLASS_USER, change);
        }
    }

    /** 成长相册列表 */
    public void handleCid96(final RspParam rsp) {
        commonHandle(rsp, new RspHandle() {
            @Override
            public Object onSuccess() {
                // Growing albums are not stored. A null parse becomes an empty list, so on success
                // the callback always gets a list.
                List<GrowingAlbumEntity> list = ClassJsonParser.parseGrowingAlbumList(rsp.getParam(), classIdOf(rsp));
                return list == null ? new ArrayList<GrowingAlbumEntity>() : list;
            }
        });
    }

    /** 修改成长记录 */
    public void handleCid97(RspParam rsp) {
        respond(rsp);
    }
}
