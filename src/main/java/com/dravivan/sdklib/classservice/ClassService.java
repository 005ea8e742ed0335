/*
 * Implements the SDK's class module as a lazily created singleton that turns API calls into
 * numbered requests through the inherited commonSend, in most methods after queuing the work with
 * getClassShare().execute. The list screens (class circle, albums, album pictures, homework,
 * notices, articles and product pages) share one pattern: read a page from a local DAO, ask the
 * server when the page is short or a throttle allows a refresh, then read the DAO again and
 * deliver a typed callback model through runOnUIThreadObj. Publishing builds an entity under a
 * random UUID and registers it with addDoneKey and addPendingKey. It then uploads attachments
 * through PublishFileUploaderTcp and submits only after a successful upload. Downloads go through
 * YueyunClient's transfer manager, and a synchronized map links each finished file back to the
 * record that asked for it. The two download observers fire the notifier keys that the regist and
 * unRegist methods attach UI callbacks to.
 */
package com.dravivan.sdklib.classservice;

import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.protocol.SdkInitializer;
import com.dravivan.sdklib.circle.json.CircleRequestJson;
import com.dravivan.sdklib.database.dao.DaoFactory;
import com.dravivan.sdklib.classjson.ClassJsonParser;
import com.dravivan.sdklib.classjson.RequestBodies;
import com.dravivan.sdklib.cache.PushSettings;
import com.dravivan.sdklib.cache.RequestThrottle;
import com.dravivan.sdklib.module.common.entity.AfficheDraft;
import com.dravivan.sdklib.database.dao2.DaoProvider;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.Artical;
import com.dravivan.sdklib.yueyunsdk.classes.IClassService;
import com.dravivan.sdklib.yueyunsdk.classes.constant.ClassDefine;
import com.dravivan.sdklib.yueyunsdk.classes.constant.ClassInfoType;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ActivityDeatilEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.AfficheEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.AlbumPicEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.AlbumPicListCallback;
import com.dravivan.sdklib.yueyunsdk.classes.entities.AlbumPicsSyncBean;
import com.dravivan.sdklib.yueyunsdk.classes.entities.AuditUserEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassAfficheListCallback;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassAlbumChangeNotify;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassAlbumEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassAlbumListCallback;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassCircleChangeNotify;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassCircleEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassCircleListCallback;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassEntity;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassHomeWorkListCallback;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassInfoChangeNotify;
import com.dravivan.sdklib.yueyunsdk.classes.entities.ClassInfoEntity;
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
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.component.file.PublishFileUploaderTcp;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FTransObserver;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FileTransferParam;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArticalListCallback;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YFileUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 班级模块
 */

public class ClassService extends BaseService implements IClassService, ClassDefine {

	/**
	 * Volatile so that the double-checked locking in getInstance never hands another thread a
	 * reference to a half-built service.
	 */
	private static volatile ClassService instance;

	@Override
	public BaseServiceShare getServiceShare() {
		// The share returned here is the same ContentShare singleton that every request in this
		// class queues its work on. Its ready flag, done and pending keys and id set are the state
		// these methods share.
		return getClassShare();
	}

	/**
	 * Private so that getInstance is the only way to obtain the service.
	 */
	private ClassService() {
	}

	public static ClassService getInstance() {
		// The first check skips the lock once the instance exists. The second check, inside the
		// lock, stops two threads that both saw null from each building a service.
		if (instance == null) {
			synchronized (ClassService.class) {
				if (instance == null) {
					instance = new ClassService();
				}
			}
		}
		return instance;
	}

	public ContentShare getClassShare() {
		return ContentShare.getInstance();
	}

	@Override
	public int getServiceId() {
		// The same id is also passed explicitly as the first argument of the commonSend overload
		// used by reqGetClassUser, reqAuthstrUser and reqQuitClass.
		return 33;
	}

	@Override
	public void syncClassList(final INotifyCallBack callback) {
		// A one-shot guard. The ready flag is set before the request is queued, so a second call
		// made while the first is still pending also returns without sending. Only resetting the
		// flag through ContentShare would let this run again.
		if (getClassShare().isReady()) {
			return;
		}
		getClassShare().setReady(true);

		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// Sends request 16 with an empty body. This is the same request reqClassList sends
				// without the ready guard.
				commonSend(16, "", callback);
			}
		});

		// Also sends request 62, the related-user request, with no callback. reqMyAboutUser sends
		// the same request but behind a throttle.
		sendMyAboutUsers(null);
	}

	/**
	 * An unthrottled form of reqMyAboutUser. Callers may pass a null callback, as syncClassList
	 * does.
	 */
	public void sendMyAboutUsers(final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				commonSend(62, "", callback);
			}
		});
	}

	@Override
	public void reqClassList(final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				commonSend(16, "", callback);
			}
		});
	}

	/**
	 * 创建班级
	 * @param callback
	 */
	@Override
	public void createClass(int productType, String className, String organizeId, String introduce, int clsGrade, int year, final INotifyCallBack callback) {
		// Runs on the caller's thread. Unlike most requests here, it is not queued through
		// getClassShare().execute.
		String data = RequestBodies.buildCreateOrganizeBody(productType, className, organizeId, introduce, clsGrade, year);
		commonSend(17, data, callback);
	}

	/**
	 * 修改机构或班级信息
	 * @param classId
	 * @param fieldC
	 * @param text
	 * @param callback
	 */
	@Override
	public void updateClass(final int classId, int fieldC, String text, final INotifyCallBack callback) {
		String data = RequestBodies.buildSingleFieldBody(fieldC, text);

		// The class id travels as the separate id argument, not inside the body. The body carries
		// only the field code and the new text.
		commonSend(18, 0, classId, data, callback);
	}

	/**
	 * 搜索学校
	 * @param schoolName
	 * @param callback
	 */
	@Override
	public void searchSchool(String schoolName, final INotifyCallBack callback) {
		String data = RequestBodies.buildStringBody(schoolName);

		commonSend(21, data, callback);
	}

	/**
	 * 发布学校信息
	 * @param openGroupC
	 * @param firstClassC
	 * @param secondClassE
	 * @param callback
	 */
	@Override
	public void addSchool(String openGroupC, String firstClassC, int secondClassE, final INotifyCallBack callback) {
		String data = RequestBodies.buildProductBody(openGroupC, firstClassC, secondClassE);

		commonSend(22, data, callback);
	}

	/**
	 * 修改班级名称
	 * @param classId
	 * @param className
	 * @param callback
	 */
	@Override
	public void updateClassName(final int classId, final String className, final int userId, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// Here the class id goes inside the body together with the new name, and userId
				// becomes the separate id argument to commonSend. This is the reverse of the
				// layout updateClass uses.
				String data = RequestBodies.buildIdAndValueBody(classId, className);

				commonSend(25, 0, userId, data, callback);
			}
		});
	}

	/**
	 * 绑定sudent
	 * @param callback
	 */
	@Override
	public void bindingNewStudent(final int classId, final String studentName, final String studentPhone, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				String data = RequestBodies.buildFieldsWithPhoneBody(studentName, studentPhone);

				// The name and phone go in the body, and the class id is the separate id argument
				// of request 23.
				commonSend(23, 0, classId, data, callback);
			}
		});
	}

	/**
	 * 绑定已经存在的学生
	 * @param classId
	 * @param studentId
	 * @param studentName
	 * @param studentPhone
	 * @param callback
	 */
	@Override
	public void bindingStudent(final int classId, final int studentId, final String studentName, final String studentPhone, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// Same layout as bindingNewStudent, with the existing student's id added to the
				// body, and sent as request 24.
				String data = RequestBodies.buildTypedFieldsWithPhoneBody(studentId, studentName, studentPhone);

				commonSend(24, 0, classId, data, callback);
			}
		});
	}

	/**
	 * 搜索班级信息
	 * @param organizeName
	 * @param callback
	 */
	@Override
	public void searchClass(final String organizeName, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				String data = RequestBodies.buildFieldCBody(organizeName);

				commonSend(33, data, callback);
			}
		});
	}

	/**
	 * 搜索班级或联系人信息
	 * @param key
	 * @param scope
	 * @param callback
	 */
	@Override
	public void rdSearchClass(final String key, final int scope, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// The search key and scope both go in the body of request 90. No class id is sent.
				String data = RequestBodies.buildStringIntBody(key, scope);

				commonSend(90, data, callback);
			}
		});
	}

	@Override
	public void reqMyAboutUser(final INotifyCallBack callback) {
		// Throttled per signed-in user, because the throttle key joins "reqMyAboutUser" with
		// YueyunClient.getSelfId(). When needRequest returns false, nothing is logged or sent and
		// the callback is never called.
		if (!RequestThrottle.getInstance().needRequest(553648190,"reqMyAboutUser" + YueyunClient.getSelfId())) {
			return;
		}
		YLog.d("DEVSYNE","reqMyAboutUser");
		YLog.protocolLog("reqMyAboutUser");
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				commonSend(62, "", callback);
			}
		});
	}

	@Override
	public void reqStudentClass(final int memberID, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// The member id is passed twice: as the id argument, and as a string in the extra
				// value that commonSend carries next to the empty body.
				commonSend(72, 0, memberID, "", "" + memberID, callback);
			}
		});
	}

	/**
	 * 创建相册
	 * @param classId
	 * @param name
	 * @param callback
	 */
	@Override
	public void reqCreateClassAlbum(final int classId, final String name, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				String data = RequestBodies.buildValueBody(name);

				// This method does not store the entity. It goes to commonSend as the extra value,
				// with the publisher set to the current user, next to a body that holds only the
				// album name.
				ClassAlbumEntity classAlbumEntity = new ClassAlbumEntity();
				classAlbumEntity.setClassId(classId);
				classAlbumEntity.setAlbumName(name);
				classAlbumEntity.setPublisher(YueyunClient.getSelfId());

				commonSend(45, 0, classId, data, classAlbumEntity, callback);
			}
		});
	}

	/**
	 * 获取机构相册
	 * @param classId
	 * @param lastAlbumId
	 * @param count
	 * @param callback
	 */
	private void sendClassAlbumPair(final int classId, final long lastAlbumId, final int count, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				String data = RequestBodies.buildSyncAlbumBody(lastAlbumId, count);

				// The (classId, lastAlbumId) pair travels with request 47 as its extra value.
				// Every caller in this class passes a count of 2 for the body.
				Pair pair = new Pair(classId, lastAlbumId);

				commonSend(47, 0, classId, data, pair, callback);
			}
		});
	}

	/**
	 * 班级机构信息通知
	 */
	@Override
	public void registClassInfoChangeNotify(INotifyCallBack<ClassInfoChangeNotify> callback) {
		// infoDownloadObserver fires this same key with a ClassInfoChangeNotify of type UPDATE
		// when a circle or notice attachment finishes. Callbacks registered here therefore also
		// see those updates.
		registNotifier(553648245, callback);
	}

	/**
	 * 班级机构信息通知
	 */
	@Override
	public void unRegistClassInfoChangeNotify(INotifyCallBack<ClassInfoChangeNotify> callback) {
		unRegistNotifier(553648245, callback);
	}

	/**
	 * 班级审核通知
	 * @param callback
	 */
	@Override
	public void registClassAudit(INotifyCallBack<AuditUserEntity> callback) {
		// Register and unregister must use the same key, 553648159, for a callback to be removed
		// again.
		registNotifier(553648159, callback);
	}

	/**
	 * 学校信息
	 * @param callback
	 */
	@Override
	public void registSchoolNotify(INotifyCallBack callback) {
		registNotifier(553648214, callback);
	}

	/**
	 * 学校信息
	 * @param callback
	 */
	@Override
	public void unRegistSchoolNotify(INotifyCallBack callback) {
		unRegistNotifier(553648214, callback);
	}

	/**
	 * 班级审核通知
	 * @param callback
	 */
	@Override
	public void unRegistClassAudit(INotifyCallBack<AuditUserEntity> callback) {
		unRegistNotifier(553648159, callback);
	}

	/**
	 * 班级用户信息通知
	 * @param callback
	 */
	@Override
	public void registClassUserChangeNotify(INotifyCallBack<ClassUserInfoChange> callback) {
		registNotifier(553648154, callback);
	}

	/**
	 * 班级用户信息通知
	 * @param callback
	 */
	@Override
	public void unRegistClassUserChangeNotify(INotifyCallBack<ClassUserInfoChange> callback) {
		unRegistNotifier(553648154, callback);
	}

	/**
	 * 班级相册变更通知
	 * @param callback
	 */
	@Override
	public void registClassAlbumChangeNotify(INotifyCallBack<ClassAlbumChangeNotify> callback) {
		// Pairs with unRegistClassAlbumChangeNotify through the key 553648246. Nothing in this
		// class fires that key.
		registNotifier(553648246, callback);
	}

	/**
	 * 班级相册变更通知
	 * @param callback
	 */
	@Override
	public void unRegistClassAlbumChangeNotify(INotifyCallBack<ClassAlbumChangeNotify> callback) {
		unRegistNotifier(553648246, callback);
	}

	/**
	 * 班级圈变更通知
	 * @param callback
	 */
	@Override
	public void unRegistClassCircleChangeNotify(INotifyCallBack<ClassCircleChangeNotify> callback) {
		// Removes a callback added under 553648247. That is the key infoDownloadObserver fires
		// with a CHANGE notice when a circle's attachment finishes.
		unRegistNotifier(553648247, callback);
	}

	/**
	 * 班级圈变更通知
	 * @param callback
	 */
	@Override
	public void registClassCircleChangeNotify(INotifyCallBack<ClassCircleChangeNotify> callback) {
		registNotifier(553648247, callback);
	}

	@Override
	public void registClassInfoNewNotify(INotifyCallBack<ClassInfoChangeNotify> callback) {
		// Uses the plain key 111 rather than the long numeric keys of the other notifiers.
		// unRegistClassInfoNewNotify must use the same key to detach the callback.
		registNotifier(111, callback);
	}

	@Override
	public void unRegistClassInfoNewNotify(INotifyCallBack<ClassInfoChangeNotify> callback) {
		unRegistNotifier(111, callback);
	}

	/**
	 * 本地和网络部分数据管理
	 * @param classId
	 * @param lastCircleId
	 * @param callback
	 */
	@Override
	public void getClassCircleListDown(final int classId, final long lastCircleId, final INotifyCallBack<ClassCircleListCallback> callback) {
		// Two paging cases. A lastCircleId of 0 or less asks for the newest page; any larger value
		// asks for the page after that id. Every branch ends in a callback model delivered through
		// runOnUIThreadObj.
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {

				if (lastCircleId <= 0) {
					// First page. When the per-class throttle declines a refresh, the cached page
					// is delivered as TYPE_UP with no request. Otherwise a server sync from time 0
					// runs first, and loadClassCircleList reads the cache again when the sync
					// answers.
					if (!RequestThrottle.getInstance().needRequest(553648184, classId + "")) {
						List<ClassCircleEntity> list = DaoFactory.getClassCircleIdDao().queryPage(classId, lastCircleId);

						notifyClassCircleList(classId, ClassCircleListCallback.RefreshType.TYPE_UP, lastCircleId, list, callback);
						return;
					}

					INotifyCallBack<UIData> reqCallback = new INotifyCallBack<UIData>() {
						@Override
						public void notifyCallBack(UIData data) {
							loadClassCircleList(data.getErrorCode(), lastCircleId, classId, callback);
						}
					};

					// Type 2 is copied unchanged into the sync body, as it is for later pages.
					reqSyncClassCircle(classId, 0, 2, reqCallback);
				} else {
					// Later pages are not throttled; only the size of the cached page decides what
					// happens.
					List<ClassCircleEntity> list = DaoFactory.getClassCircleIdDao().queryPage(classId, lastCircleId);

					//总数不够 拉取
					int count = 10;
					// Fewer than 10 cached circles after the cursor, or a null list, triggers a
					// sync from lastCircleId before delivery. For example, 7 cached rows cause a
					// sync, while 10 are delivered at once as TYPE_DOWN.
					if (list == null || list.size() < count) {
						INotifyCallBack<UIData> reqCallback = new INotifyCallBack<UIData>() {
							@Override
							public void notifyCallBack(UIData data) {
								loadClassCircleList(data.getErrorCode(), lastCircleId, classId, callback);
							}
						};

						reqSyncClassCircle(classId, lastCircleId, 2, reqCallback);
					} else {
						notifyClassCircleList(classId, ClassCircleListCallback.RefreshType.TYPE_DOWN, lastCircleId, list, callback);
					}
				}
			}
		});
	}

	/**
	 * 班级信息
	 * @param timeStamp
	 * @param notyfyCallBack
     */
	@Override
	public void getClassInformations(final long timeStamp ,final INotifyCallBack<ClassInfoFlowCallback> notyfyCallBack) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// Reads the feed page at timeStamp from the information flow table only. No
				// request is sent, so the result is whatever the table already holds.
				List<ClassInfoEntity> lists = DaoFactory.getClassInformationFlowDao().queryFeedPage(timeStamp);
				ClassInfoFlowCallback model = new ClassInfoFlowCallback(lists);
				runOnUIThreadObj(notyfyCallBack, model);
			}
		});
	}

	/**
	 * Runs after a circle sync replies. It turns the reply code into either a fresh page or an
	 * error model.
	 */
	private void loadClassCircleList(final int ret, final long lastTime, final int classId, final INotifyCallBack<ClassCircleListCallback> callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// The refresh direction depends only on the cursor. For example, a lastTime of 0
				// gives TYPE_UP and a lastTime of 1500 gives TYPE_DOWN.
				ClassCircleListCallback.RefreshType flag = lastTime <= 0 ? ClassCircleListCallback.RefreshType.TYPE_UP : ClassCircleListCallback.RefreshType.TYPE_DOWN;
				// On success the page is read again from the DAO and passed to
				// notifyClassCircleList, which may start one more batch request. On error the
				// callback gets a null list with the reply's error code.
				if (ret == 0) {
					List<ClassCircleEntity> circles = DaoFactory.getClassCircleIdDao().queryPage(classId, lastTime);

					notifyClassCircleList(classId, flag, lastTime, circles, callback);
				} else {
					ClassCircleListCallback model = new ClassCircleListCallback(null, classId, flag, ret);
					runOnUIThreadObj(callback, model);
				}
			}
		});
	}

	/**
	 * Delivers a page of circles, first fetching content for entries that have neither a title nor
	 * attachments. A null or empty page is delivered at once with code 0. Every caller in this
	 * class calls it from a queued task.
	 */
	private void notifyClassCircleList(final int classId, final ClassCircleListCallback.RefreshType refreshType, final long lastTime, final List<ClassCircleEntity> circles, final INotifyCallBack<ClassCircleListCallback> callback) {
		if (circles == null || circles.isEmpty()) {
			ClassCircleListCallback model = new ClassCircleListCallback(circles, classId, refreshType, 0);
			runOnUIThreadObj(callback, model);
			return;
		}

		List<ClassCircleEntity> circleList = new ArrayList<>();
		for (ClassCircleEntity circle : circles) {
			final String title = circle.getTitle();
			final boolean hasAttach = circle.isHasAttachs();
			// Only rows with an empty title and no attachments go into the batch. For example, of
			// 10 rows where 3 have no title and no files, those 3 are sent to reqClassCircleBatch,
			// and the other 7 are delivered with the same later read.
			if (TextUtils.isEmpty(title) && !hasAttach) {
				circleList.add(circle);
			}
		}

		// When every row already has a title or an attachment, the page is delivered as read and
		// no further request is made.
		if (circleList.isEmpty()) {
			ClassCircleListCallback model = new ClassCircleListCallback(circles, classId, refreshType, 0);
			runOnUIThreadObj(callback, model);
		} else {
			//batch request
			INotifyCallBack<UIData> syncCallback = new INotifyCallBack<UIData>() {
				@Override
				public void notifyCallBack(UIData data) {
					// After the batch answers, onClassCircleSynced reads the page from the DAO
					// again instead of reusing this list.
					onClassCircleSynced(data, lastTime, classId, refreshType, callback);
				}
			};

			reqClassCircleBatch(classId, circleList, syncCallback);
		}
	}

	/**
	 * The final step of the batch path; it keeps the refresh direction the page was requested
	 * with.
	 */
	private void onClassCircleSynced(final UIData data, final long lastTime, final int classId, final ClassCircleListCallback.RefreshType refreshType, final INotifyCallBack<ClassCircleListCallback> callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// On success the same page is read from the cache and delivered with code 0. On
				// failure a null list is delivered with the reply's error code.
				if (data.getErrorCode() == 0) {
					List<ClassCircleEntity> circles = DaoFactory.getClassCircleIdDao().queryPage(classId, lastTime);

					ClassCircleListCallback model = new ClassCircleListCallback(circles, classId, refreshType, 0);
					runOnUIThreadObj(callback, model);
				} else {
					ClassCircleListCallback model = new ClassCircleListCallback(null, classId, refreshType, data.getErrorCode());
					runOnUIThreadObj(callback, model);
				}
			}
		});
	}

	/**
	 * 获取班级圈列表
	 * @param classId
	 * @param callback
	 */
	@Override
	public void getClassCircleListUp(final int classId, final INotifyCallBack callback) {
		// Identical to getClassCircleListDown with a cursor of 0, so it takes the throttled
		// first-page path.
		getClassCircleListDown(classId, 0, callback);
	}

	/**
	 * 更多相册请求
	 * @param callback
	 */
	@Override
	public void getClassAlbumListDown(final int classId, final long lastAlbumId, final INotifyCallBack<ClassAlbumListCallback> callback) {

		// Runs on the calling thread up to the request, including the DAO read or delete. Only the
		// request itself and the final delivery are queued.
		if (lastAlbumId <= 0) {
			if (RequestThrottle.getInstance().needRequest(553648175, classId + "")) {
				// When the throttle allows a refresh, the class's cached albums are deleted before
				// request 47 goes out. The first page read afterwards therefore starts from an
				// empty album table for that class.
				DaoFactory.getClassAlbumDao().deleteByClassId(classId);

				INotifyCallBack<UIData> notyfyCallBack = new INotifyCallBack<UIData>() {
					@Override
					public void notifyCallBack(UIData data) {
						notifyClassAlbumList(classId, data.getErrorCode(), 0, callback);
					}
				};

				sendClassAlbumPair(classId, 0, 2, notyfyCallBack);
			} else {
				// Inside the throttle window, the cached first page is delivered with code 0 and
				// no request is sent.
				notifyClassAlbumList(classId, 0, 0, callback);
			}
		} else {
			List<ClassAlbumEntity> list = DaoFactory.getClassAlbumDao().listAlbums(classId, lastAlbumId);

			//总数不够 拉取
			int count = 10;
			// Same rule as for circles. Fewer than 10 cached albums after lastAlbumId, or a null
			// list, starts a sync from that cursor; 10 or more are delivered straight from the
			// cache.
			if (list == null || list.size() < count) {
				INotifyCallBack<UIData> notyfyCallBack = new INotifyCallBack<UIData>() {
					@Override
					public void notifyCallBack(UIData data) {
						notifyClassAlbumList(classId, data.getErrorCode(), lastAlbumId, callback);
					}
				};

				sendClassAlbumPair(classId, lastAlbumId, 2, notyfyCallBack);
			} else {
				notifyClassAlbumList(classId, 0, lastAlbumId, callback);
			}
		}
	}

	/**
	 * Shared final step for every album path, whether or not a request was made.
	 */
	private void notifyClassAlbumList(final int classId, final int ret, final long lastAlbumId, final INotifyCallBack<ClassAlbumListCallback> callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				ClassAlbumListCallback.RefreshType flag;
				// TYPE_UP for a cursor of 0 or less, TYPE_DOWN otherwise. The album list is read
				// only when ret is 0; an error delivers null together with ret.
				if (lastAlbumId <= 0) {
					flag = ClassAlbumListCallback.RefreshType.TYPE_UP;
				} else {
					flag = ClassAlbumListCallback.RefreshType.TYPE_DOWN;
				}

				if (ret == 0) {
					List<ClassAlbumEntity> list = DaoFactory.getClassAlbumDao().listAlbums(classId, lastAlbumId);

					ClassAlbumListCallback model = new ClassAlbumListCallback(list, classId, flag, ret);
					runOnUIThreadObj(callback, model);
				} else {
					ClassAlbumListCallback model = new ClassAlbumListCallback(null, classId, flag, ret);
					runOnUIThreadObj(callback, model);
				}
			}
		});
	}

	/**
	 * 请求班级圈详情
	 * @param classId
	 * @param circleId
	 * @param callback
	 */
	@Override
	public void reqGetClassCircleDetail(final int classId, final String circleId, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// This body is built by CircleRequestJson rather than RequestBodies. The circle id
				// also goes to commonSend as the extra value.
				String data = CircleRequestJson.buildKeyBBody(circleId);

				commonSend(63, 0, classId, data, circleId, callback);
			}
		});
	}

	/**
	 * 更多相册请求
	 * @param callback
	 */
	@Override
	public void getClassAlbumListUp(final int classId, final INotifyCallBack<ClassAlbumListCallback> callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// The task queued here calls getClassAlbumListDown with cursor 0, which in turn
				// queues its own request and delivery.
				getClassAlbumListDown(classId, 0, callback);
			}
		});
	}

	/**
	 * 发布相片到指定相册
	 * @param albumId
	 * @param picTitle
	 * @param filePaths
	 */
	@Override
	public void reqPubAlbumPics(final int classId, final String albumId, final String picTitle,
								final List<String> filePaths, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// For each chosen file, a copy is made under YFileHelper.getPicPath and described
				// as an AlbumPicEntity of file type 1, all before any upload starts.
				final List<AlbumPicEntity> paths = new ArrayList<>();

				for (String path : filePaths) {
					// The file id is the last path segment with its extension removed. For
					// example, "/sdcard/DCIM/IMG_20.jpg" gives the name "IMG_20.jpg" and the id
					// "IMG_20". A path without "/" uses the whole string as the name. A name
					// without "." makes substring(0, -1) throw StringIndexOutOfBoundsException,
					// which ends the task.
					String fileName = path.substring(path.lastIndexOf("/")+1);
					String fileId = fileName.substring(0, fileName.lastIndexOf("."));
					String filePath = YFileHelper.getPicPath(fileId);
					YFileUtils.copyFileByPath(path, filePath);
					AlbumPicEntity pic = new AlbumPicEntity();
					pic.setFileType(1);
					pic.setFileId(fileId);
					pic.setFileName(YFileHelper.makeFileName(fileId, 1));
					pic.setPath(filePath);

					paths.add(pic);
				}


				// The request is sent only from this upload callback and only when success is
				// true. After a failed upload nothing is sent, and this method never calls the
				// caller's callback.
				PublishFileUploaderTcp.getInstance().uploadAttachs(paths, new PublishFileUploaderTcp.TaskCallback() {
					@Override
					public void callback(String id, boolean success) {
						if (success) {
							//send request
							Pair pair = new Pair(albumId, paths);

							String albumName = picTitle;
							// A blank picTitle is replaced with the title the album DAO stores for
							// albumId.
							if (TextUtils.isEmpty(albumName)) {
								albumName = getAlbumName(albumId);
							}
							String data = RequestBodies.buildPubAlbumPicsBody(albumId, albumName, paths);

							// The (albumId, picture list) pair travels with request 48 as its
							// extra value.
							commonSend(48, 0, classId, data, pair, callback);
						}
					}
				}, true);
			}
		});
	}

	private String getAlbumName(String albumId) {
		return DaoFactory.getClassAlbumDao().getTitle(albumId);
	}

	/**
	 * 获取相册的相片（增量拉取接口）
	 * @param albumId
	 * @param lastPicTime
	 * @param callback
	 */
	@Override
	public void getAlbumPics(final int classId, final String albumId, final long lastPicTime, final INotifyCallBack<AlbumPicListCallback> callback) {
		// Follows the album-list pattern, with the throttle keyed by album id and a threshold of
		// 100 pictures. For example, 40 cached pictures after lastPicTime trigger request 50 from
		// that time, while 100 or more are served from the cache.
		if (lastPicTime <= 0) {
			if (RequestThrottle.getInstance().needRequest(553648178, albumId + "")) {
				INotifyCallBack<UIData> notyfyCallBack = new INotifyCallBack<UIData>() {
					@Override
					public void notifyCallBack(UIData data) {
						notifyAlbumPicList(albumId, data.getErrorCode(), 0, callback);
					}
				};

				sendAlbumPicsSync(classId, albumId, 0, notyfyCallBack);
			} else {
				notifyAlbumPicList(albumId, 0, 0, callback);
			}
		} else {
			List<AlbumPicEntity> list = DaoFactory.getAlbumPicDao().listPics(albumId, lastPicTime);

			int count = 100;
			if (list == null || list.size() < count) {
				INotifyCallBack<UIData> notyfyCallBack = new INotifyCallBack<UIData>() {
					@Override
					public void notifyCallBack(UIData data) {
						notifyAlbumPicList(albumId, data.getErrorCode(), lastPicTime, callback);
					}
				};

				sendAlbumPicsSync(classId, albumId, lastPicTime, notyfyCallBack);
			} else {
				notifyAlbumPicList(albumId, 0, lastPicTime, callback);
			}
		}
	}

	/**
	 * Reads pictures only when ret is 0. The direction is TYPE_UP for a time of 0 or less, and an
	 * error delivers a null list with ret.
	 */
	private void notifyAlbumPicList(final String albumId, final int ret, final long lastPicTime, final INotifyCallBack<AlbumPicListCallback> callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {

				AlbumPicListCallback.RefreshType flag;
				if (lastPicTime <= 0) {
					flag = AlbumPicListCallback.RefreshType.TYPE_UP;
				} else {
					flag = AlbumPicListCallback.RefreshType.TYPE_DOWN;
				}

				if (ret == 0) {
					List<AlbumPicEntity> list = DaoFactory.getAlbumPicDao().listPics(albumId, lastPicTime);

					AlbumPicListCallback model = new AlbumPicListCallback(flag, albumId, list, ret);
					runOnUIThreadObj(callback, model);
				} else {
					AlbumPicListCallback model = new AlbumPicListCallback(flag, albumId, null, ret);
					runOnUIThreadObj(callback, model);
				}
			}
		});
	}

	private void sendAlbumPicsSync(final int classId, final String albumId, final long lastPicTime, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				String data = RequestBodies.buildAlbumPicsQueryBody(albumId, lastPicTime);
				// The bean carries the class, album and time with request 50 as its extra value,
				// and the body holds the album and time again.
				AlbumPicsSyncBean bean = new AlbumPicsSyncBean(classId, albumId, lastPicTime);

				commonSend(50, 0, classId, data, bean, callback);
			}
		});
	}

	/**
	 * 同步班级圈
	 * @param classId
	 * @param lastTime
	 * @param type
	 */
	@Override
	public void reqSyncClassCircle(final int classId, final long lastTime, final int type, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// The type and lastTime go in the body of request 56. Every caller in this class
				// passes type 2.
				String data = RequestBodies.buildSyncClassCircleBody(type, lastTime);

				commonSend(56, 0, classId, data, callback);
			}
		});
	}

	/**
	 * 批量同步班级圈内容
	 * @param classId
	 * @param classCircles
	 */
	@Override
	public void reqClassCircleBatch(final int classId, final List<ClassCircleEntity> classCircles, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// The body lists the circles to fetch. When called from notifyClassCircleList,
				// these are only the rows without a title or attachments.
				String data = RequestBodies.buildClassCircleBatchBody(classCircles);

				commonSend(57, 0, classId, data, callback);
			}
		});
	}

	/**
	 * 赞
	 * @param classId
	 * @param keyStr
	 */
	@Override
	public void reqPraiseClassCircle(final int classId, final String keyStr, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				String data = RequestBodies.buildPraiseBody(keyStr);

				// The key string goes both in the body and in the extra value of request 58.
				commonSend(58, 0, classId, data, keyStr, callback);
			}
		});
	}

	/**
	 * 查看赞或评论用户的ID
	 * @param keyStr
	 * @param lastEvaluationId
	 */
	@Override
	public void reqGetCirclePraiseIds(final String keyStr, final long lastEvaluationId, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				String data = RequestBodies.buildCirclePraiseIdsBody(keyStr, lastEvaluationId);

				// This overload has no class id: it takes only the body, the key string as extra
				// value, and the callback.
				commonSend(60, data, keyStr, callback);
			}
		});
	}

	/**
	 * 批量获取班级信息
	 * @param callback
	 */
	@Override
	public void reqBatchGetClassList(final List<ClassEntity> classEntities, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				String data = RequestBodies.buildClassListBody(classEntities);

				commonSend(19, data, callback);
			}
		});
	}

	/**
	 * 获取班级信息
	 * @param classId
	 * @param callback
	 */
	@Override
	public void reqGetClassEntity(final int classId, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// Sends a null body, unlike the empty string that reqClassDissolve uses.
				commonSend(20, 0, classId, null, callback);
			}
		});
	}

	/**
	 * 获取班级用户信息
	 * @param classId
	 * @param callback
	 */
	@Override
	public void reqGetClassUserList(final int classId, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				commonSend(27, 0, classId, null, callback);
			}
		});
	}

	@Override
	public void reqSyncGetClassUserList(final int classId, final INotifyCallBack notyfyCallBack) {
		// Either way, the callback receives the members read from the member table, through
		// callbackUICustom with key 553648155 and code 0. When the throttle allows, request 27
		// runs first and the table is read in its reply callback, so the reply's own error code is
		// not passed on. Otherwise the table read is simply queued.
		if (RequestThrottle.getInstance().needRequest(553648155, classId + "")) {
			INotifyCallBack<UIData> notifyCallback = new INotifyCallBack<UIData>() {
				@Override
				public void notifyCallBack(UIData data) {
					ArrayList<ClassMemberEntity> entities = new ArrayList<>();
					DaoFactory.getClassMemberRepository().queryMembers(entities, classId);

					callbackUICustom(553648155, 0, notyfyCallBack, entities);
				}
			};

			reqGetClassUserList(classId, notifyCallback);
		} else {
			getClassShare().execute(new Runnable() {
				@Override
				public void run() {
					ArrayList<ClassMemberEntity> entities = new ArrayList<>();
					DaoFactory.getClassMemberRepository().queryMembers(entities, classId);

					callbackUICustom(553648155, 0, notyfyCallBack, entities);
				}
			});
		}
	}

	/**
	 * 获取班级用户信息
	 * @param classId
	 * @param userId
	 * @param callback
	 */
	@Override
	public void reqGetClassUser(final int classId, final int userId, final INotifyCallBack callback) {
		// Returns without sending when the class is 0, when addId returns false for the user id,
		// or when the pending list already holds the key built below. In each of these cases the
		// callback is not called.
		if (classId == 0) return;
		if (!getClassShare().addId(userId)) return;

		List<String> pendingKeys = getClassShare().getPendingList();
		String pendingKey = classId + userId + "";
		if (pendingKeys.contains(pendingKey))
			return;

		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				String data = RequestBodies.buildFieldEBody(userId);

				// Uses the overload with an explicit service id, and sends userId as the extra
				// value.
				commonSend(getServiceId(), 28, 0, classId, data, userId, callback);
			}
		});
	}

	@Override
	public String reqGetClassUserName(int classId, int userId) {
		// Returns the cached member name when there is one. When it is empty, this queues a fetch
		// with no callback and meanwhile returns the friend service's nickname, which may itself
		// be empty.
		String name = DaoFactory.getClassMemberRepository().getUserName(classId, userId);
		if (TextUtils.isEmpty(name)) {
			reqGetClassUser(classId, userId, null);
			name = YueyunClient.getFriendService().getUserNick(userId);
			return name;
		} else {
			return name;
		}
	}

	@Override
	public String reqGetClassUserNameFromDB(int classId, int userId) {
		// Reads the member table only and never triggers a request.
		return DaoFactory.getClassMemberRepository().getUserName(classId, userId);
	}

	/**
	 * 邀请用户加入
	 * @param classId
	 * @param userName
	 * @param userType
	 * @param userPhone
	 * @param remark
	 * @param callback
	 */
	@Override
	public void reqInviteUserAddClass(final int classId, final String userName, final int userType, final String userPhone, final String remark, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// All four invitation fields go in the body, and the class id is the separate id
				// argument of request 29.
				String data = RequestBodies.buildFourFieldBody(userName, userType, userPhone, remark);

				commonSend(29, 0, classId, data, callback);
			}
		});
	}

	/**
	 * 申请列表
	 * @param classId
	 * @param lastId
	 * @param callback
	 */
	@Override
	public void reqAuditList(final int classId, final long lastId, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// lastId is the only body field, which pages through the audit list of request 61.
				String data = RequestBodies.buildLongBody(lastId);

				commonSend(61, 0, classId, data, callback);
			}
		});
	}

	@Override
	public void reqAuthstrUser(final String authstr, final int agree, final int classId, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				String data = RequestBodies.buildStringIntKBody(authstr, agree);

				// authstr goes both in the body, together with the agree flag, and in the extra
				// value.
				commonSend(getServiceId(), 32, 0, classId, data, authstr, callback);
			}
		});
	}

	/**
	 * 发布作业
	 * @param content
	 * @param subject
	 * @param classId
	 * @param files
	 * @param callback
	 */
	@Override
	public void reqPublishHomeWork(final String content, final String subject, final int classId, final List<FileParam> files, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// The entity is built here, and uploading and sending are left to uploadHomeWork.
				final HomeWorkEntity entity = new HomeWorkEntity();
				entity.setContent(content);
				entity.setSubject(subject);
				entity.setClassID(classId);

				// The list is copied, so the entity does not share the caller's list. The
				// FileParam objects themselves are shared, though, so the setFileId below also
				// changes the caller's objects.
				List<FileParam> files_new = new ArrayList<>();
				files_new.addAll(files);
				entity.setFiles(files_new);

				// The random UUID is both the entity id and the key used in the done and pending
				// sets.
				entity.setId(UUID.randomUUID().toString());

				//设置fileId
				final List<FileParam> notifyFiles = entity.getFiles();
				for (int i = 0; i < notifyFiles.size(); i++) {
					FileParam param = notifyFiles.get(i);
					// Each attachment's file id is derived from its file name through
					// YFileHelper.getFileIdByName.
					param.setFileId(YFileHelper.getFileIdByName(param.getFileName()));
				}

				uploadHomeWork(entity, callback);
			}
		});
	}

	/**
	 * Marks the id as done and pending before any upload. submitHomeWork sends only if
	 * removeDoneKey then reports true for this id.
	 */
	private void uploadHomeWork(final HomeWorkEntity entity, final INotifyCallBack callback) {
		getClassShare().addDoneKey(entity.getId());
		getClassShare().addPendingKey(entity.getId());

		final List<FileParam> files = new ArrayList<>();
		files.addAll(entity.getFiles());

		if (files.isEmpty()) {
			// Without attachments, the homework is sent at once on the current thread.
			submitHomeWork(entity, callback);
		} else {
			//附件上传
			PublishFileUploaderTcp.getInstance().uploadAttachs(files, new PublishFileUploaderTcp.TaskCallback() {
				@Override
				public void callback(String taskType, boolean success) {
					// A failed upload sends nothing, and the id stays in the done and pending
					// sets.
					if (success) {
						//fix entity
						entity.setFiles(files);

						submitHomeWork(entity, callback);
					}
				}
			}, true);
		}
	}

	/**
	 * Sending depends on removeDoneKey returning true for this id. When it returns false, the
	 * method returns without sending or calling back.
	 */
	private void submitHomeWork(HomeWorkEntity entity, final INotifyCallBack callback) {
		boolean need = getClassShare().removeDoneKey(entity.getId());
		if (!need) return;

		//内容转换json且发送
		String data = RequestBodies.buildHomeWorkBody(entity);
		commonSend(36, 0, entity.getClassID(), data, callback);
	}


	/**
	 * 获取通知内容
	 * @param classId
	 * @param afficheId
	 * @param callback
	 */
	@Override
	public void reqGetAfficheContent(final int classId, final String afficheId, final INotifyCallBack callback) {
		// Sent on the caller's thread. The notice id goes both in the detail body and in the extra
		// value.
		commonSend(44, 0, classId, RequestBodies.buildDetailBody(afficheId), afficheId, callback);
	}

	/**
	 * Splits text into title, detail and an optional text file. Up to 60 characters become the
	 * title alone. From 61 to 300, the first 60 are the title and the rest the detail. Beyond 300,
	 * characters from 300 onward go into a new .txt file. For example, 500 characters give a
	 * 60-character title, a 240-character detail and 200 characters in the file. A null text
	 * throws NullPointerException at length().
	 */
	private void fillAfficheText(String text, AfficheDraft entity) {
		int length = text.length();
		YLog.d("devlog", "mid=0x managerWordFile :" + length);
		if (length <= 60) {
			entity.setTitle(text);
		} else if (length > 60 && length <= 300) {
			entity.setTitle(text.substring(0, 60));
			entity.setDetail(text.substring(60, length));
			entity.setHasDetail(true);

		} else if (length > 300) {   //文本要有标题摘要
			entity.setTitle(text.substring(0, 60));
			entity.setDetail(text.substring(60, 300));
			entity.setHasDetail(true);
			//创建txt文本
			File file = YFileHelper.newFileByName(DateUtil.currentTime() + ".txt");
			entity.setTxtFileId(file.getName().substring(0, file.getName().lastIndexOf(".")));
			String content = text.substring(300, length);
			FileWriter fw = null;
			try {
				// An IOException is only printed. The entity keeps its txt file id whether or not
				// the content was written.
				fw = new FileWriter(file);
				fw.write(content);
				fw.flush();
				fw.close();

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fw != null) {
					try {
						fw.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 发布班级圈
	 * @param informationC
	 * @param moduleType
	 * @param notifyfiles
	 * @param callback
	 */
	@Override
	public void reqPubClassCircle(final String informationC, final int moduleType, final List<FileParam> notifyfiles, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				final ClassCircleEntity entity = new ClassCircleEntity();

				// A ClassCircleEntity is passed where an AfficheDraft is expected. Title, detail
				// and text file are therefore split by the same 60 and 300 character rule as
				// notices.
				fillAfficheText(informationC, entity);
				// moduleType is stored as the circle's class id, and later becomes the class id
				// argument of request 54.
				entity.setClassId(moduleType);
				entity.setPublisher(YueyunClient.getSelfId());

				List<FileParam> files_new = new ArrayList<>();
				// Copies the list but shares the caller's FileParam objects, so the file ids set
				// below are visible to the caller.
				files_new.addAll(notifyfiles);
				entity.setFiles(files_new);

				entity.setId(UUID.randomUUID().toString());

				//设置fileId
				final List<FileParam> notifyFiles = entity.getFiles();
				for (int i = 0; i < notifyFiles.size(); i++) {
					FileParam param = notifyFiles.get(i);
					param.setFileId(YFileHelper.getFileIdByName(param.getFileName()));
				}

				uploadClassCircle(entity, callback);
			}
		});
	}

	/**
	 * 上传班级圈文件
	 * @param entity
	 * @param callback
	 */
	private void uploadClassCircle(final ClassCircleEntity entity, final INotifyCallBack callback) {
		// Follows the same done and pending bookkeeping as homework. In addition, the text file
		// written by fillAfficheText is uploaded as an attachment of type 7 named after its id
		// with ".txt".
		getClassShare().addDoneKey(entity.getId());
		getClassShare().addPendingKey(entity.getId());

		final List<FileParam> files = new ArrayList<>();
		files.addAll(entity.getFiles());

		String txtFileId = entity.getTxtFileId();
		if (!TextUtils.isEmpty(txtFileId)) {
			FileParam txtfile = new FileParam(txtFileId, txtFileId + ".txt", 7);
			files.add(txtfile);
		}

		if (files.isEmpty()) {
			submitClassCircle(entity, callback);
		} else {
			//附件上传
			PublishFileUploaderTcp.getInstance().uploadAttachs(files, new PublishFileUploaderTcp.TaskCallback() {
				@Override
				public void callback(String taskType, boolean success) {
					if (success) {
						//fix entity
						for (FileParam file : files) {
							if (file.getFileType() == 7) {
								entity.setTxtFileId(file.getFileId());
								files.remove(file);
								break;
							}
						}

						entity.setFiles(files);

						submitClassCircle(entity, callback);
					}
				}
			}, true);
		}
	}

	/**
	 * Guarded by removeDoneKey in the same way as submitHomeWork.
	 */
	private void submitClassCircle(ClassCircleEntity entity, final INotifyCallBack callback) {
		boolean need = getClassShare().removeDoneKey(entity.getId());
		if (!need) return;

		//内容转换json且发送
		String data = RequestBodies.buildPubClassCircleWithFilesBody(entity.getTitle(), entity.getDetail(), entity.getTxtFileId(), entity.getFiles());
		// The entity itself travels with request 54 as its extra value.
		commonSend(54, 0, entity.getClassId(), data, entity, callback);
	}

	/**
	 * 获取班级作业id
	 * @param classId
	 * @param callback
	 */
	@Override
	public void reqGetHomeWorkID(final int classId, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				commonSend(38, 0, classId, null, classId, callback);
			}
		});
	}

	/**
	 * 获取班级作业列表
	 * @param classId
	 * @param callback
	 */
	@Override
	public void reqGetHomeWorkListID(final int classId, final long lastTime, final INotifyCallBack<ClassHomeWorkListCallback> callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// A lastTime of 0 always asks the server first. Otherwise, fewer than 10 cached
				// entries after lastTime, or null, trigger the same request, while 10 or more are
				// delivered from the cache as TYPE_DOWN. Request 38 carries no cursor, so both
				// cases send the same request.
				if (lastTime == 0) {
					INotifyCallBack<UIData> notyfyCallBack = new INotifyCallBack<UIData>() {
						@Override
						public void notifyCallBack(final UIData data) {
							loadHomeWorkList(data.getErrorCode(), classId, lastTime, callback);
						}
					};
					reqGetHomeWorkID(classId, notyfyCallBack);
				} else {
					List<HomeWorkEntity> list = DaoFactory.getHomeWorkDao().queryByClassAndTime(classId, lastTime);

					int count = 10;
					if (list == null || list.size() < count) {
						INotifyCallBack<UIData> notyfyCallBack = new INotifyCallBack<UIData>() {
							@Override
							public void notifyCallBack(UIData data) {
								loadHomeWorkList(data.getErrorCode(), classId, lastTime, callback);
							}
						};

						reqGetHomeWorkID(classId, notyfyCallBack);
					} else {
						notifyHomeWorkList(classId, ClassHomeWorkListCallback.RefreshType.TYPE_DOWN, lastTime, list, callback);
					}
				}

			}
		});
	}

	/**
	 * Runs after request 38 replies. It reads the cache when the reply succeeded and otherwise
	 * reports the error with a null list.
	 */
	private void loadHomeWorkList(final int ret, final int classId, final long lastTime, final INotifyCallBack<ClassHomeWorkListCallback> callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// TYPE_UP for a time of 0 or less, TYPE_DOWN otherwise.
				ClassHomeWorkListCallback.RefreshType flag = lastTime <= 0 ? ClassHomeWorkListCallback.RefreshType.TYPE_UP : ClassHomeWorkListCallback.RefreshType.TYPE_DOWN;
				if (ret == 0) {
					List<HomeWorkEntity> affiches = DaoFactory.getHomeWorkDao().queryByClassAndTime(classId, lastTime);
					notifyHomeWorkList(classId, flag, lastTime, affiches, callback);
				} else {
					ClassHomeWorkListCallback model = new ClassHomeWorkListCallback(null, classId, flag, ret);
					runOnUIThreadObj(callback, model);
				}
			}
		});
	}

	private void notifyHomeWorkList(final int classId, final ClassHomeWorkListCallback.RefreshType refreshType, final long lastTime, final List<HomeWorkEntity> affiches, final INotifyCallBack<ClassHomeWorkListCallback> callback) {
		if (affiches == null || affiches.isEmpty()) {
			ClassHomeWorkListCallback model = new ClassHomeWorkListCallback(affiches, classId, refreshType, 0);
			runOnUIThreadObj(callback, model);
			return;
		}

		List<HomeWorkEntity> affichesList = new ArrayList<>();
		for (HomeWorkEntity affiche : affiches) {
			final String title = affiche.getSubject();
			// Entries with an empty subject are collected for reqGetHomeWorkList. When there are
			// none, the page is delivered as read.
			if (TextUtils.isEmpty(title)) {
				affichesList.add(affiche);
			}
		}

		if (affichesList.isEmpty()) {
			ClassHomeWorkListCallback model = new ClassHomeWorkListCallback(affiches, classId, refreshType, 0);
			runOnUIThreadObj(callback, model);
		} else {
			//batch request
			INotifyCallBack<UIData> syncCallback = new INotifyCallBack<UIData>() {
				@Override
				public void notifyCallBack(UIData data) {
					onHomeWorkSynced(data, lastTime, classId, refreshType, callback);
				}
			};

			reqGetHomeWorkList(classId, affichesList, syncCallback);
		}
	}

	/**
	 * Reads the page again after the batch reply, or delivers null with the reply's error code.
	 */
	private void onHomeWorkSynced(final UIData data, final long lastTime, final int classId, final ClassHomeWorkListCallback.RefreshType refreshType, final INotifyCallBack<ClassHomeWorkListCallback> callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				if (data.getErrorCode() == 0) {
					List<HomeWorkEntity> affiches = DaoFactory.getHomeWorkDao().queryByClassAndTime(classId, lastTime);

					ClassHomeWorkListCallback model = new ClassHomeWorkListCallback(affiches, classId, refreshType, 0);
					runOnUIThreadObj(callback, model);
				} else {
					ClassHomeWorkListCallback model = new ClassHomeWorkListCallback(null, classId, refreshType, data.getErrorCode());
					runOnUIThreadObj(callback, model);
				}
			}
		});
	}

	/**
	 * 发布班级通知
	 * @param informationC
	 * @param moduleType
	 * @param notifyfiles
	 * @param callback
	 */
	@Override
	public void reqPubAffiche(final String informationC, final int moduleType, final List<FileParam> notifyfiles, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// The outer queued task only queues an inner one, and the inner task does all the
				// work.
				getClassShare().execute(new Runnable() {
					@Override
					public void run() {
						AfficheEntity afficheEntity = new AfficheEntity();

						fillAfficheText(informationC, afficheEntity);
						// moduleType becomes the notice's class id, as in reqPubClassCircle.
						afficheEntity.setClassID(moduleType);
						afficheEntity.setPublishTeacher(YueyunClient.getSelfId());

						List<FileParam> files_new = new ArrayList<>();
						files_new.addAll(notifyfiles);
						afficheEntity.setFiles(files_new);

						afficheEntity.setId(UUID.randomUUID().toString());

						//设置fileId
						final List<FileParam> notifyFiles = afficheEntity.getFiles();
						for (int i = 0; i < notifyFiles.size(); i++) {
							FileParam param = notifyFiles.get(i);
							param.setFileId(YFileHelper.getFileIdByName(param.getFileName()));

							// A caller attachment of type 7 also sets the txt file id. This
							// happens after fillAfficheText may already have set one for long
							// text, so the later value is the one kept.
							if (param.getFileType() == 7) { //textfile
								afficheEntity.setTxtFileId(param.getFileId());
							}
						}

						uploadAffiche(afficheEntity, callback);
					}
				});
			}
		});
	}

	/**
	 * Mirrors uploadClassCircle. A set txt file id adds an extra type 7 upload entry, which is
	 * removed again after a successful upload before submitAffiche runs.
	 */
	private void uploadAffiche(final AfficheEntity entity, final INotifyCallBack callback) {
		getClassShare().addDoneKey(entity.getId());
		getClassShare().addPendingKey(entity.getId());

		final List<FileParam> files = new ArrayList<>();
		files.addAll(entity.getFiles());

		String txtFileId = entity.getTxtFileId();
		if (!TextUtils.isEmpty(txtFileId)) {
			FileParam txtfile = new FileParam(txtFileId, txtFileId + ".txt", 7);
			files.add(txtfile);
		}

		if (files.isEmpty()) {
			submitAffiche(entity, callback);
		} else {
			//附件上传
			PublishFileUploaderTcp.getInstance().uploadAttachs(files, new PublishFileUploaderTcp.TaskCallback() {
				@Override
				public void callback(String taskType, boolean success) {
					if (success) {
						//fix entity
						for (FileParam file : files) {
							if (file.getFileType() == 7) {
								entity.setTxtFileId(file.getFileId());
								// Removing and then breaking at once keeps the for-each loop from
								// throwing ConcurrentModificationException.
								files.remove(file);
								break;
							}
						}

						entity.setFiles(files);

						submitAffiche(entity, callback);
					}
				}
			}, true);
		}
	}

	/**
	 * Guarded by removeDoneKey. Unlike circles, request 40 carries no extra value.
	 */
	private void submitAffiche(AfficheEntity entity, final INotifyCallBack callback) {
		boolean need = getClassShare().removeDoneKey(entity.getId());
		if (!need) return;

		//内容转换json且发送
		String data = RequestBodies.buildPubClassCircleBody(entity.getTitle(), entity.getDetail(), entity.getTxtFileId(), entity.getFiles());
		commonSend(40, 0, entity.getClassID(), data, callback);
	}


	/**
	 * 获取通知id
	 * @param classId
	 * @param callback
	 */
	@Override
	public void reqGetAfficheID(final int classId, final long lastTime, final int count, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// lastTime and count go in the body, and the class id is also sent as the extra
				// value.
				String data = RequestBodies.buildAfficheIdBody(lastTime, count);
				commonSend(42, 0, classId, data, classId, callback);
			}
		});
	}

	/**
	 * 班级通知
	 * @param classId
	 * @param lastTime
	 * @param count
	 * @param callback
     */
	@Override
	public void reqGetAfficheListUp(final int classId, final long lastTime, final int count, final INotifyCallBack<ClassAfficheListCallback> callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// Only the exact case of lastTime 0 with count 1 skips the cache check. For
				// example, lastTime 0 with count 20 still reads the cache first and asks the
				// server only when it holds fewer than 10 notices.
				if (lastTime == 0 && count == 1) {
					INotifyCallBack<UIData> notifyCallback = new INotifyCallBack<UIData>() {
						@Override
						public void notifyCallBack(UIData data) {
							loadAfficheList(data.getErrorCode(), classId, lastTime, callback);
						}
					};

					reqGetAfficheID(classId, lastTime, count, notifyCallback);
				} else {
					List<AfficheEntity> affiches = DaoFactory.getAfficheDao().queryByClass(classId, lastTime);

					//总数不够 拉取
					int total = 10;
					// A null result or fewer than 10 notices starts request 42 from lastTime, and
					// 10 or more are delivered from the cache as TYPE_DOWN.
					if (affiches == null || affiches.size() < total) {

						INotifyCallBack<UIData> notifyCallback = new INotifyCallBack<UIData>() {
							@Override
							public void notifyCallBack(UIData data) {
								loadAfficheList(data.getErrorCode(), classId, lastTime, callback);
							}
						};

						reqGetAfficheID(classId, lastTime, count, notifyCallback);
					} else {
						notifyAfficheList(classId, ClassAfficheListCallback.RefreshType.TYPE_DOWN, lastTime, affiches, callback);
					}
				}
			}
		});

	}
	private void loadAfficheList(final int ret, final int classId, final long lastTime, final INotifyCallBack<ClassAfficheListCallback> callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// TYPE_UP for a time of 0 or less. On failure the callback gets a null list with
				// the reply code.
				ClassAfficheListCallback.RefreshType flag = lastTime <= 0 ? ClassAfficheListCallback.RefreshType.TYPE_UP : ClassAfficheListCallback.RefreshType.TYPE_DOWN;
				if (ret == 0) {
					List<AfficheEntity> affiches = DaoFactory.getAfficheDao().queryByClass(classId, lastTime);
					notifyAfficheList(classId, flag, lastTime, affiches, callback);
				} else {
					ClassAfficheListCallback model = new ClassAfficheListCallback(null, classId, flag, ret);
					runOnUIThreadObj(callback, model);
				}
			}
		});
	}

	private void notifyAfficheList(final int classId, final ClassAfficheListCallback.RefreshType refreshType, final long lastTime, final List<AfficheEntity> affiches, final INotifyCallBack<ClassAfficheListCallback> callback) {
		if (affiches == null || affiches.isEmpty()) {
			ClassAfficheListCallback model = new ClassAfficheListCallback(affiches, classId, refreshType, 0);
			runOnUIThreadObj(callback, model);
			return;
		}

		List<AfficheEntity> affichesList = new ArrayList<>();
		for (AfficheEntity affiche : affiches) {
			final String title = affiche.getTitle();
			final List<FileParam> file = affiche.getFiles();
			// A notice is sent for detail only when its title is empty and its file list is null
			// or empty. Those notices go to reqGetAfficheDetailList as a single batch.
			if (TextUtils.isEmpty(title) && (file == null || file.size() == 0)) {
				affichesList.add(affiche);
			}
		}

		if (affichesList.isEmpty()) {
			ClassAfficheListCallback model = new ClassAfficheListCallback(affiches, classId, refreshType, 0);
			runOnUIThreadObj(callback, model);
		} else {
			//batch request
			INotifyCallBack<UIData> syncCallback = new INotifyCallBack<UIData>() {
				@Override
				public void notifyCallBack(UIData data) {
					onAfficheSynced(data, lastTime, classId, refreshType, callback);
				}
			};

			reqGetAfficheDetailList(classId, affichesList, syncCallback);
		}
	}

	/**
	 * After the detail batch, reads the same page again from the notice DAO, or delivers null with
	 * the reply's error code.
	 */
	private void onAfficheSynced(final UIData data, final long lastTime, final int classId, final ClassAfficheListCallback.RefreshType refreshType, final INotifyCallBack<ClassAfficheListCallback> callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				if (data.getErrorCode() == 0) {
					List<AfficheEntity> affiches = DaoFactory.getAfficheDao().queryByClass(classId, lastTime);

					ClassAfficheListCallback model = new ClassAfficheListCallback(affiches, classId, refreshType, 0);
					runOnUIThreadObj(callback, model);
				} else {
					ClassAfficheListCallback model = new ClassAfficheListCallback(null, classId, refreshType, data.getErrorCode());
					runOnUIThreadObj(callback, model);
				}
			}
		});
	}

	/**
	 * 批量通知
	 * @param classId
	 * @param affiches
	 * @param callback
	 */
	@Override
	public void reqGetAfficheDetailList(final int classId, final List<AfficheEntity> affiches, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				String data = RequestBodies.buildAfficheListBody(affiches);

				commonSend(43, 0, classId, data, callback);
			}
		});
	}


	/**
	 * 附件下载
	 * @param fileId
	 * @param fileName
	 * @param savePath
	 * @param thumb 是否缩略图
	 */
	@Override
	public void downloadCircleFileTcp(final String fileId, final String fileName, final String savePath, int fileType, final boolean thumb) {
		// Goes through the six-argument downloadFileTcp with TYPE_CLASS_CIRCLE, so
		// infoDownloadObserver handles the completion.
		downloadFileTcp(fileId, fileName, savePath, fileType, thumb, ClassInfoType.TYPE_CLASS_CIRCLE);
	}

	/**
	 * 附件下载
	 */
	@Override
	public void registFileDownloadNotify(INotifyCallBack callback) {
		// Key 553648248 is fired with the finished file path by fileDownloadObserver.
		// infoDownloadObserver fires it too, for file and track-record downloads and for notice
		// files of type 4.
		registNotifier(553648248, callback);
	}

	/**
	 * 附件下载
	 */
	@Override
	public void unRegistFileDownloadNotify(INotifyCallBack callback) {
		unRegistNotifier(553648248, callback);
	}

	@Override
	public void downloadFileTcp(final String fileId, final int resourceId, final boolean thumb, final String contennt) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// The local file name is built from the resource type, id, thumb flag and the
				// contennt text, and then expanded into a full save path.
				String filePath = YFileUtils.getFileNameByFileType(resourceId, fileId, thumb, contennt);
				String savePath = YFileHelper.getPathByName(filePath);

				int fileT = resourceId;
				// A thumbnail of resource type 1 is requested as type 8. The same id with thumb
				// false stays type 1, so the two are tracked as separate downloads.
				if (fileT == 1 && thumb) {
					fileT = 8;
				}

				boolean isDownLoading = YueyunClient.getFTransManager().isDownloading(fileId, fileT);
				// If the manager is already downloading this id and type, nothing new is started.
				if (isDownLoading) {
					return;
				}

				// Completion goes to fileDownloadObserver, which only reports the path; no
				// database record is touched.
				YueyunClient.getFTransManager().download(fileId, "2", fileT, savePath,
						fileDownloadObserver);
			}
		});
	}

	/**
	 * Maps a fileId to the key and info type given when the download started, so
	 * infoDownloadObserver can tell which record the finished file belongs to. It is a synchronized
	 * map, written from the getClassShare() executor and read from the transfer observer.
	 */
	private Map<String, android.util.Pair<String, ClassInfoType>> pendingTransfers = Collections.synchronizedMap(new HashMap<String, android.util.Pair<String, ClassInfoType>>());

	@Override
	public void downloadFileTcp(final String key, final String fileId, final String fileName, final int fileType, final boolean thumb, final ClassInfoType type) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				String filePath = YFileUtils.getFileNameByFileType(fileType, fileId, thumb, fileName);
				String savePath = YFileHelper.getPathByName(filePath);

				int fileT = fileType;
				// Applies the same thumbnail rule as the four-argument overload: type 1 with thumb
				// becomes type 8.
				if (fileType == 1 && thumb) {
					fileT = 8;
				}

				boolean isDownLoading = YueyunClient.getFTransManager().isDownloading(fileId, fileT);
				if (isDownLoading) {
					return;
				}

				// The entry is stored before the download starts, so the observer can find the key
				// even if the transfer finishes at once. A later call for the same fileId replaces
				// the entry. When a download is already running, no entry is written.
				pendingTransfers.put(fileId, new android.util.Pair<>(key, type));
				YueyunClient.getFTransManager().download(fileId, "2", fileT, savePath,
						infoDownloadObserver);
			}
		});
	}

	/**
	 * Used by the four-argument downloadFileTcp. It reacts only to success, firing 553648248 with
	 * the file path and then removing the finished task from the manager; failure, progress, other
	 * events and cancel are ignored.
	 */
	private FTransObserver fileDownloadObserver = new FTransObserver() {
		@Override
		public void onSuccess(final FileTransferParam param, int resourceId) {
			//通知附件下载成功
			notifyUIObj(553648248, param.getFilePath());
			YueyunClient.getFTransManager().delelteOneSuccessTask(param.getFilePath());
		}

		@Override
		public void onFailure(FileTransferParam param, int resourceId) {
		}

		@Override
		public void onProgress(FileTransferParam param, long currentSize, long totalSize) {

		}

		@Override
		public void onOtherEvent(FileTransferParam param, int resourceId) {

		}

		@Override
		public void onCancel(FileTransferParam param, int resourceId) {

		}
	};

	/**
	 * Used by the six-argument downloadFileTcp. On success it takes the fileId's entry out of
	 * pendingTransfers and acts on its info type. Failure, cancel and the other events do nothing,
	 * so their entries stay in the map.
	 */
	private FTransObserver infoDownloadObserver = new FTransObserver() {
		@Override
		public void onSuccess(final FileTransferParam param, int resourceId) {
			// remove both reads and clears the entry, so each finished file is handled once.
			android.util.Pair<String, ClassInfoType> pair = pendingTransfers.remove(param.getFileId());

			final String key = pair.first;
			final ClassInfoType infoType = pair.second;
			//通知附件下载成功
			if (infoType == ClassInfoType.TYPE_CLASS_CIRCLE) {
				// For circles, a type 7 file is read whole into a string and stored as the
				// circle's text before the circle is reloaded. The change notices that follow
				// therefore carry the stored text.
				if (param.getFileType() == 7) {
					String content = YFileHelper.readToString(param.getFilePath());
					DaoFactory.getClassCircleDao().updateTxtString(key, content);
				}

				ClassCircleEntity entity = DaoFactory.getClassCircleDao().queryById(key);
				// The notices are fired only when the DAO finds the circle: first 553648247 with
				// CHANGE, then 553648245 with UPDATE.
				if (entity != null) {
					ClassCircleChangeNotify notify = new ClassCircleChangeNotify(entity, ClassCircleChangeNotify.Type.CHANGE);
					notifyUIObj(553648247, notify);

					ClassInfoChangeNotify _notify = new ClassInfoChangeNotify(ClassInfoChangeNotify.Type.UPDATE, entity);
					notifyUIObj(553648245, _notify);
				}
			} else if (infoType == ClassInfoType.TYPE_NOTIFY) {
				// A notice file of type 4 only reports its path. Other types reload the notice,
				// saving type 7 content first, and fire 553648245 with UPDATE.
				if (param.getFileType() == 4) {
					notifyUIObj(553648248, param.getFilePath());
				} else {
					if (param.getFileType() == 7) {
						String content = YFileHelper.readToString(param.getFilePath());
						DaoFactory.getClassNoticeDao().updateTxtContent(key, content);
					}

					ClassInfoEntity entity = DaoFactory.getClassNoticeDao().queryInfo(key);
					if (entity != null) {
						ClassInfoChangeNotify _notify = new ClassInfoChangeNotify(ClassInfoChangeNotify.Type.UPDATE, entity);
						notifyUIObj(553648245, _notify);
					}
				}
			} else if (infoType == ClassInfoType.TYPE_FILE) {
				notifyUIObj(553648248, param.getFilePath());
			} else if (infoType == ClassInfoType.TYPE_TRACK_RECORD) {
				notifyUIObj(553648248, param.getFilePath());
			}

			// Runs for every info type, including one that none of the branches above matched.
			YueyunClient.getFTransManager().delelteOneSuccessTask(param.getFilePath());
		}

		@Override
		public void onFailure(FileTransferParam param, int resourceId) {
		}

		@Override
		public void onProgress(FileTransferParam param, long currentSize, long totalSize) {

		}

		@Override
		public void onOtherEvent(FileTransferParam param, int resourceId) {

		}

		@Override
		public void onCancel(FileTransferParam param, int resourceId) {

		}
	};

	/**
	 * 班级作业内容批量获取
	 *
	 * @param classId
	 * @param homeWorks
	 * @param callback
	 */
	@Override
	public void reqGetHomeWorkList(final int classId, final List<HomeWorkEntity> homeWorks, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				String data = RequestBodies.buildHomeWorkListBody(homeWorks);

				// The body names the homework entries to fetch. From notifyHomeWorkList these are
				// only the entries without a subject.
				commonSend(39, 0, classId, data, callback);
			}
		});
	}

	/**
	 * 内容已读
	 *
	 * @param id
	 * @param infoType
	 * @param classId
	 * @param callback
	 */
	@Override
	public void reqContentIsRead(final String id, final ClassInfoType infoType, final int classId, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// 按信息类型选择已读类型
				int readType = 1;
				if (infoType == ClassInfoType.TYPE_NOTIFY) {
					readType = 2;
				} else if (infoType == ClassInfoType.TYPE_FILE) {
					readType = 3;
				} else if (infoType == ClassInfoType.TYPE_EXAM_RECORD) {
					readType = 4;
				}

				String data = RequestBodies.buildContentReadBody(id, readType);

				android.util.Pair pair = new android.util.Pair(id, infoType);
				commonSend(34, 0, classId, data, pair, callback);
			}
		});
	}


	/**
	 * 通知新接口
	 * @param lastTime
	 * @param scope
	 * @param callback
     */
	@Override
	public void reqExaminationList(final int unionId, final long lastTime, final int scope, final INotifyCallBack callback) {
        getClassShare().execute(new Runnable() {
            @Override
            public void run() {
                String data = RequestBodies.buildLongIntReadBody(lastTime, scope);

				// lastTime and scope go in the body, and unionId is the id argument.
				commonSend(65, 0, unionId, data, callback);
            }
        });
	}

	/**
	 * 查询相册封面id
	 * @param albumId
	 * @return
	 */
	@Override
	public String queryAlbumCover(String albumId) {
		return DaoFactory.getClassAlbumDao().getCover(albumId);
	}

	/**
	 * 班级解散
	 * @param classId
	 * @param callback
     */
	@Override
	public void reqClassDissolve(final int classId, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				commonSend(68, 0, classId, "", callback);
			}
		});
	}

	/**
	 * 退出班级
	 * @param classId
	 * @param userId
	 * @param callback
     */
	@Override
	public void reqQuitClass(final int classId, final int userId, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				String data = RequestBodies.buildIntBody(userId);
				// userId goes in the body and, as a string, in the extra value, using the overload
				// with an explicit service id.
				commonSend(getServiceId(), 67, 0, classId, data, userId + "", callback);
			}
		});
	}

	/**
	 * 家长获取结果
	 * @param classId
	 * @param subject
	 * @param homeWorkId
	 * @param parent
	 * @param callback
     */
	@Override
	public void reqParentsGetResult(final int classId, final String subject, final long homeWorkId, final List<Integer> parent, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				String data = RequestBodies.buildIntegerListBody(subject, homeWorkId, parent);

				commonSend(66, 0, classId, data, callback);
			}
		});
	}

	/**
	 * 文件列表
	 * @param classId
	 * @param lastTime
	 * @param resourceId
	 * @param callback
     */
	@Override
	public void reqFileList(final int classId, final long lastTime, final int resourceId, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				String data = RequestBodies.buildAlbumIntReadBody(lastTime, resourceId);

				commonSend(71, 0, classId, data, callback);
			}
		});
	}

	/**
	 * 推荐机构查询
	 * @param prdType
	 * @param callback
     */
	@Override
	public void reqRecommendOrg(int prdType, INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// prdType is not declared final, so capturing it in the anonymous Runnable relies
				// on it being effectively final.
				String data = RequestBodies.buildProductOptionalBody(prdType);
				commonSend(52, data, callback);
			}
		});
	}

	/**
	 * 名师风采列表查询
	 * @param callback
     */
	@Override
	public void reqTeacherDataID(INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				String data = RequestBodies.buildTeacherDataBody();
				commonSend(73, data, callback);
			}
		});
	}


	/**
	 * 名师风采
	 *
	 * @param lastId
	 * @param callback
	 */
	@Override
	public void reqTeacherData(final long lastId, final INotifyCallBack<ContentArticalListCallback> callback) {
		// Returns without doing anything when the callback is null, because every path below
		// delivers to it.
		if (callback == null) return;
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// A cursor of 0 first fetches the id list through request 73. On success it loads
				// from the DAO; on failure it delivers the error with no list. Any other cursor
				// loads from the DAO directly.
				if (lastId == 0) {
					INotifyCallBack<UIData> notyfyCallBack = new INotifyCallBack<UIData>() {
						@Override
						public void notifyCallBack(UIData data) {
							if (data.isRspSuccess()) {
								loadContentArticals(lastId, callback);
							} else {
								ContentArticalListCallback model = new ContentArticalListCallback(data.getErrorCode(), lastId <= 0 ? ContentArticalListCallback.RefreshType.REFRESH_UP : ContentArticalListCallback.RefreshType.REFRESH_DOWN, null);
								runOnUIThreadObj(callback, model);
							}
						}
					};

					reqTeacherDataID(notyfyCallBack);
				} else {
					loadContentArticals(lastId, callback);
				}

			}
		});
	}

	/**
	 * 从数据库读取与请求数据
	 *
	 * @param currentSinceId
	 * @param callback
	 */
	private void loadContentArticals(final long currentSinceId, final INotifyCallBack<ContentArticalListCallback> callback) {
		// Runs on the caller's thread. From reqTeacherData that is a queued task or the request 73
		// reply.
		List<ContentArtical> contentArticals = DaoFactory.getContentIdDao().loadArticals(currentSinceId);

		List<Artical> update_list = filterArticalsWithoutUrl(contentArticals);
		// Articles without a URL are fetched before the list is shown. If that fetch fails,
		// reqArticles reports its error code with no list.
		if (update_list.size() > 0) {
			reqArticles(update_list, callback, currentSinceId);
		} else {
			ContentArticalListCallback model = new ContentArticalListCallback(0,
					currentSinceId <= 0 ? ContentArticalListCallback.RefreshType.REFRESH_UP : ContentArticalListCallback.RefreshType.REFRESH_DOWN, contentArticals);
			runOnUIThreadObj(callback, model);
		}
		//下次翻页时有缓存
		if (contentArticals.size() == 10) {
			ContentArtical oldArtical = contentArticals.get(contentArticals.size() - 1);
			update_list = filterArticalsWithoutUrl(DaoFactory.getContentIdDao().loadArticals(oldArtical.getPubTime()));
			if (update_list.size() > 0) YueyunClient.getArticalService().reqArticleList(update_list, null);
		}
	}

	/**
	 * 请求数据
	 *
	 * @param _articals
	 * @param artilsCallback
	 */
	private void reqArticles(List<Artical> _articals, final INotifyCallBack<ContentArticalListCallback> artilsCallback,
							 final long currentSinceId) {
		// On success the page is read again from the DAO rather than taken from the reply, so the
		// delivered list is whatever the cache holds once the reply has been handled.
		YueyunClient.getArticalService().reqArticleList(_articals, new INotifyCallBack<UIData>() {
			@Override
			public void notifyCallBack(UIData data) {
				if (data.isRspSuccess()) {
					//请求到更新文章url
					//返回数据
					final List<ContentArtical> models = DaoFactory.getContentIdDao().loadArticals(currentSinceId);

					ContentArticalListCallback callbackModel = new ContentArticalListCallback(
							0,
							currentSinceId <= 0 ? ContentArticalListCallback.RefreshType.REFRESH_UP : ContentArticalListCallback.RefreshType.REFRESH_DOWN,
							models);
					runOnUIThreadObj(artilsCallback, callbackModel);
				} else {
					ContentArticalListCallback callbackModel = new ContentArticalListCallback(
							data.getErrorCode(),
							currentSinceId <= 0 ? ContentArticalListCallback.RefreshType.REFRESH_UP : ContentArticalListCallback.RefreshType.REFRESH_DOWN,
							null);
					runOnUIThreadObj(artilsCallback, callbackModel);
				}
			}
		});
	}

	/**
	 * ContentArtical is added to a List<Artical>, so it is a subtype. Only rows whose URL is null
	 * or empty are kept, and an empty input gives an empty list.
	 */
	private List<Artical> filterArticalsWithoutUrl(List<ContentArtical> contentArticals) {
		List<Artical> update_list = new ArrayList<Artical>();
		for (ContentArtical contentArtical : contentArticals) {
			if (TextUtils.isEmpty(contentArtical.getUrl()))
				update_list.add(contentArtical);
		}
		return update_list;
	}

	/**
	 * 班级DB查询名称
	 * @param classId
	 * @return
     */
	@Override
	public String queryClassName(int classId) {
		return DaoFactory.getClassInfoTableDao().getClassNameById(classId);
	}

	/**
	 * 到班级信息表查询，查询该班级是否存在
	 * @param classId
	 * @return
     */
	@Override
	public boolean isClassExist(int classId) {
		return DaoFactory.getClassDao().hasClass(classId);
	}

	/**
	 * 根据类型查询机构中审核用户列表
	 * @return List<AuditUserEntity>
     */
	@Override
	public List<AuditUserEntity> queryAuditUser(int classId) {
		return DaoFactory.getAuditUserDao().queryByClass(classId);
	}

	@Override
	public ClassEntity queryClassDetail(int classId) {
		return DaoFactory.getClassInfoTableDao().queryEntityById(classId);
	}

	@Override
	public ClassEntity queryClass(int classId) {
		return DaoFactory.getClassDao().getClassById(classId);
	}

	@Override
	public void queryMyAboutUser(List<MyAboutUser> user) {
		DaoFactory.getMyAboutUserStore().loadAll(user);
	}

	@Override
	public void deleteAuditUser(String id) {
		DaoFactory.getAuditUserDao().deleteById(id);
	}

	@Override
	public boolean isClassDetailExist(String id) {
		return DaoFactory.getClassInfoTableDao().hasClassInGroup(id);
	}

	@Override
	public void deleteClassInfo(String id, ClassInfoType type) {
		DaoFactory.getClassInformationFlowDao().deleteFlowRecordsByType(id, type);
	}

	/**
	 * 查询是老师还是学生
	 * @return -1是在班级中查到了该学生(说明是学生) 其他:说明是教师类型
     *
     */
	@Override
	public int queryOneUserIsTeacher(int classId, int userId) {
		// Returns the member repository's user type as it is.
		return DaoFactory.getClassMemberRepository().getUserType(classId, userId);
	}

	/**
	 * 查询审核里面有几个人准备加入该班联
	 * @return
     */
	@Override
	public List<AuditUserEntity> queryAuditUser() {
		return DaoFactory.getAuditUserDao().queryAll();
	}

	/**
	 * 查询接受者
	 * @param affcichId
	 * @return
     */
	@Override
	public List<ContentRead> queryContentUser(String affcichId, int userType) {
		return DaoFactory.getContentReadRepository().getContentReads(affcichId, userType);
	}

	/**
	 * 查询表里面的所有班级数据
	 * @param entitys
     */
	@Override
	public void queryMyClass(List<ClassEntity> entitys) {
		DaoFactory.getClassDao().queryJoinedClasses(entitys);
	}

	@Override
	public void queryMemberList(List<ClassMemberEntity> entitys, int classId) {
		DaoFactory.getClassMemberRepository().queryMembers(entitys, classId);
	}

	@Override
	public void deleteClassMemberDB(int classId, int memberId) {
		DaoFactory.getClassMemberRepository().removeUser(classId, memberId);
	}

	@Override
	public void deleteMemberWhrereClassID(int classId) {
		DaoFactory.getClassMemberRepository().deleteByClass(classId);
	}

	/**
	 * 查询表里面的所有班级数据
	 * @param entitys
	 */
	@Override
	public void queryPublishClass(List<ClassEntity> entitys) {
		DaoFactory.getClassDao().queryAllClasses(entitys);
	}

    /**
     * 信息是否存在数据库里面
     * @return
     */
	@Override
    public boolean helpExist() {
        return DaoFactory.getClassInformationFlowDao().hasFlowOfType(6);
    }

	/**
	 * 保存该消息的type
	 * @param id
	 * @param type
     */
	@Override
	public void insertClassInformation(String id, ClassInfoType type, long time) {
		DaoFactory.getClassInformationFlowDao().insertFlowRecord(id,type,time);
	}

	@Override
	public List<String> getAllSubjects() {
		return DaoFactory.getSubjectStore().getAllSubjects();
	}

	@Override
	public void insertSubject(String subject) {
		DaoFactory.getSubjectStore().saveSubject(subject);
	}

	@Override
	public StudentEntity queryStudentInfo(int studentId) {
		return DaoFactory.getStudentStore().getStudent(studentId);
	}

	/**
	 * Class推送
	 * @param onoff
     */
	@Override
	public void configClassPush(boolean onoff) {
		// Writes through SdkInitializer's context, and getClassPush reads through the same
		// context.
		PushSettings.getInstance().setClassNotify(SdkInitializer.getAppContext(), onoff);
	}

	/**
	 * Audit推送
	 * @param onoff
     */
	@Override
	public void configAuditPush(boolean onoff) {
		PushSettings.getInstance().setAuditPush(SdkInitializer.getAppContext(), onoff);
	}

	/**
	 * 配置活动相关信息
	 * @param onoff
     */
	@Override
	public void configActivityInfo(boolean onoff) {
		PushSettings.getInstance().setActivityInfo(SdkInitializer.getAppContext(), onoff);
	}

	/**
	 * 返回本地活动配置
	 * @return
     */
	@Override
	public boolean getActivityInfo() {
		// Reads through YueyunClient's context, while configActivityInfo writes through
		// SdkInitializer's.
		return PushSettings.getInstance().isActivityInfo(YueyunClient.getAppContext());
	}

	/**
	 * 得到学校信息发布状态
	 * @return
     */
	@Override
	public boolean getSchoolNotice() {
		return PushSettings.getInstance().isSchoolNotice(YueyunClient.getAppContext());
	}

	/**
	 * 配置学校相关信息
	 * @param onoff
     */
	@Override
	public void configSchoolNotice(boolean onoff) {
		PushSettings.getInstance().setSchoolNotice(SdkInitializer.getAppContext(), onoff);
	}

	/**
	 * 返回本地Audit配置
	 * @return
     */
	@Override
	public boolean getAuditPush() {
		return PushSettings.getInstance().isAuditPush(YueyunClient.getAppContext());
	}

	/**
	 * 返回本地Class配置
	 * @return
     */
	@Override
	public boolean getClassPush() {
		return PushSettings.getInstance().isClassNotify(SdkInitializer.getAppContext());
	}

	/**
	 * 转换从网络获取的json数据为动态 和 动态条数
	 * @param body
	 * @return
     */
	@Override
	public Pair<Integer, String> paresClassInfoFlowString(String body) {
		// Delegates to ClassJsonParser.parseStatusPair with no checks of its own.
		return ClassJsonParser.parseStatusPair(body);
	}

	/**
	 * 活动详情
	 * @param callback
     */
	@Override
	public void reqActivityDetail(final String activityId, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				String data = RequestBodies.buildStringValueBody(activityId);

				// The activity id is the only body field of request 82.
				commonSend(82, data, callback);
			}
		});
	}

	/**
	 * 发布活动详情
	 * @param title
	 * @param activityTime
	 * @param regStatus
	 * @param address
	 * @param detail
	 * @param price
	 * @param picID
	 * @param contact
	 */
	@Override
	public void submitActivityInfo(final String title, final long activityTime, final int regStatus, final String address, final String detail, final int price, final String picID, final String contact, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// Every activity field goes into a single body for request 83, and no class id is
				// sent.
				String data = RequestBodies.buildAfficheDetailBody(title, activityTime, regStatus, address, detail, price, picID, contact);

				commonSend(83, data, callback);
			}
		});
	}

	/**
	 * 获取数据库里的活动详情
	 * @param timeStamp
	 * @return
	 */
	@Override
	public List<ActivityDeatilEntity> getActivityList(long timeStamp) {
		return DaoFactory.getActivityDao().queryActivities(timeStamp);
	}

	@Override
	public ActivityDeatilEntity getActivityEntity(String activityId) {
		return DaoFactory.getActivityDao().queryActivity(activityId);
	}

	@Override
	public void getProductData(final long  timeStamp, final INotifyCallBack  callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				String data = RequestBodies.buildProductLongBody(timeStamp);

				commonSend(85, data, callback);

			}
		});
	}

	@Override
	public void reqFeaturedAlumniData(final long  timeStamp, final INotifyCallBack  callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				String data = RequestBodies.buildProductLongBody(timeStamp);

				commonSend(87, data, callback);

			}
		});
	}


	@Override
	public void schoolApply(final String orgId, final String orgName, final int orgType, final String phone, final String address, final String zone, final long updateTime
			, final String principal, final long capacity, final String zip, final String creditNumber, final List<String> imgIds, final String fileId, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// The whole application form, including the image ids and file id, goes into the
				// body of request 84.
				String data = RequestBodies.buildClassInfoBody(orgId, orgName, orgType, phone, address, zone, updateTime, principal, capacity, zip, creditNumber, imgIds, fileId);

				commonSend(84, data, callback);

			}
		});
	}
	/**
	 * 查询表里面的所有学校数据
	 * @param entitys
     */
	@Override
	public void queryMySchoolInfo(List<SchoolEntity> entitys) {
		DaoFactory.getSchoolStore().loadAll(entitys);
	}

	@Override
	public void getProductDataPresenter(final long lastId, final boolean isFresh,final INotifyCallBack<ContentArticalListCallback> callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// Only a first-page call with isFresh set goes straight to the network. Every
				// other call reads the file DAO first, and reqFileDBData falls back to the network
				// when that read is empty.
				if (lastId <= 0) {
					if (isFresh) {
						initFileNetData(lastId, callback);
					} else {
						reqFileDBData(lastId, callback);
					}
				} else {
					reqFileDBData(lastId, callback);
				}
			}
		});
	}

	/**
	 * Runs on the queued task started by getProductDataPresenter.
	 */
	private void reqFileDBData(long lastId, INotifyCallBack<ContentArticalListCallback> callback) {
		List<ContentArtical> models = DaoProvider.getFileDao().queryNextArticals(lastId);
		YLog.d("devProduct", models.size() + "--" + models.toString());

		// An empty page, such as one past the end of the cache, calls initFileNetData with the
		// same cursor.
		if (models.size() != 0) {
			ContentArticalListCallback callbackModel = new ContentArticalListCallback(
					0,
					lastId <= 0 ? ContentArticalListCallback.RefreshType.REFRESH_UP : ContentArticalListCallback.RefreshType.REFRESH_DOWN,
					models);
			runOnUIThreadObj(callback, callbackModel);
		} else {
			initFileNetData(lastId, callback);
		}
	}

	/**
	 * Sends request 85 and always delivers the DAO page, whatever the reply's result.
	 */
	private void initFileNetData(final long lastId, final INotifyCallBack<ContentArticalListCallback> callback) {
		INotifyCallBack<UIData> notifyCallBack = new INotifyCallBack<UIData>() {
			@Override
			public void notifyCallBack(final UIData data) {
				// Only a successful reply records the current time through setCustomModuleReqTime.
				// The list is read and delivered in either case, carrying the reply's error code.
				if (data.isRspSuccess()){
					PushSettings.getInstance().setCustomModuleReqTime(YueyunClient.getAppContext(), DateUtil.currentTime());
				}
				List<ContentArtical> models = DaoProvider.getFileDao().queryNextArticals(lastId);
				YLog.d("devProduct",models.size()+"--"+models.toString());
				ContentArticalListCallback callbackModel = new ContentArticalListCallback(
						data.getErrorCode(),
						lastId <= 0 ? ContentArticalListCallback.RefreshType.REFRESH_UP : ContentArticalListCallback.RefreshType.REFRESH_DOWN,
						models);
				runOnUIThreadObj(callback, callbackModel);
			}
		};
		// lastId is sent as the time stamp in request 85's body.
		getProductData(lastId, notifyCallBack);
	}

	/**
	 * 定制国学是否当天已经请求过
	 * @return
     */
	@Override
	public boolean getCustomModuleReq() {
		return PushSettings.getInstance().isCustomModuleDue(YueyunClient.getAppContext());
	}

	/**
	 * 名师风采是否当天已经请求过
	 * @return
	 */
	@Override
	public boolean getFeaturedAlumniReq() {
		return PushSettings.getInstance().isFeaturedAlumniDue(YueyunClient.getAppContext());
	}

	/**
	 * 精选校友数据
	 * @param lastId
	 * @param isFresh
	 * @param callback
     */
	@Override
	public void getFeaturedAlumniData(final long lastId, final boolean isFresh,final INotifyCallBack<ContentArticalListCallback> callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// Makes the same decision as getProductDataPresenter, but against the album DAO
				// and request 87.
				if (lastId <= 0) {
					if (isFresh) {
						initFeaturedAlumniData(lastId, callback);
					} else {
						reqFeaturedAlumniDB(lastId, callback);
					}
				} else {
					reqFeaturedAlumniDB(lastId, callback);
				}
			}
		});
	}

	private void initFeaturedAlumniData(final long timeStamp, final INotifyCallBack<ContentArticalListCallback> callback) {
		INotifyCallBack<UIData> notifyCallBack = new INotifyCallBack<UIData>() {
			@Override
			public void notifyCallBack(final UIData data) {
				if (data.isRspSuccess()){
					// Only a successful reply records the featured-alumni request time, and the
					// page is delivered with the reply's error code either way.
					PushSettings.getInstance().setFeaturedAlumniReqTime(YueyunClient.getAppContext(), DateUtil.currentTime());
				}
				List<ContentArtical> models = DaoProvider.getAlbumDao().queryNextArticals(timeStamp);
				YLog.d("devProduct",models.size()+"--"+models.toString());
				ContentArticalListCallback callbackModel = new ContentArticalListCallback(
						data.getErrorCode(),
						timeStamp <= 0 ? ContentArticalListCallback.RefreshType.REFRESH_UP : ContentArticalListCallback.RefreshType.REFRESH_DOWN,
						models);
				runOnUIThreadObj(callback, callbackModel);
			}
		};
		reqFeaturedAlumniData(timeStamp, notifyCallBack);
	}

	private void reqFeaturedAlumniDB(final long timeStamp, final INotifyCallBack<ContentArticalListCallback> callback) {
		List<ContentArtical> models = DaoProvider.getAlbumDao().queryNextArticals(timeStamp);
		YLog.d("devProduct",models.size()+"--"+models.toString());
		// An empty page calls initFeaturedAlumniData with the same time stamp.
		if (models.size() != 0) {
			ContentArticalListCallback callbackModel = new ContentArticalListCallback(
					0,
					timeStamp <= 0 ? ContentArticalListCallback.RefreshType.REFRESH_UP : ContentArticalListCallback.RefreshType.REFRESH_DOWN,
					models);
			runOnUIThreadObj(callback, callbackModel);
		} else {
			initFeaturedAlumniData(timeStamp, callback);
		}
	}
	/**
	 *推荐学习
	 * @param callback
     */
	@Override
	public void reqRecommendClass(final int type,final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				String data = RequestBodies.buildProductIntBody(type);
				commonSend(89, data, callback);
			}
		});
	}

	/**
	 * 发布成长阶段
	 * @param notify
	 * @param callback
     */
	@Override
	public void publishGrowingAlbum(final GrowingAlbumEntity notify, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				String data = RequestBodies.buildGrowingAlbumBody(notify);
				// The body is built from the whole entity, and the class id is taken from the
				// entity as well.
				commonSend(94, 0, notify.getClassID(), data, callback);
			}
		});
	}

	@Override
	public void reqGrowingAlbum(final int classId, final int time, final long lastId, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// time and lastId go in the body of request 96, and classId is the id argument.
				String data = RequestBodies.buildIntLongBody(time, lastId);
				commonSend(96, 0, classId, data, callback);
			}
		});
	}

	/**
	 * 成长阶段
	 * @param classId
	 * @param time
	 * @param startTime
	 * @param callback
     */
	@Override
	public void getGrowingAlbumList(final int classId, int time, long startTime, final INotifyCallBack<GrowingPathCallback> callback) {
		reqGrowingAlbum(classId, time, startTime, new INotifyCallBack<UIData>() {
			@Override
			public void notifyCallBack(UIData data) {
				// The reply data is cast unchecked to List<GrowingAlbumEntity>. The direction is
				// TYPE_UP for a start time of 0 or less. startTime is captured because it is
				// effectively final.
				GrowingPathCallback model = new GrowingPathCallback((List<GrowingAlbumEntity>) data.getData(), startTime <= 0 ? GrowingPathCallback.RefreshType.TYPE_UP : GrowingPathCallback.RefreshType.TYPE_DOWN, data.getErrorCode());
				runOnUIThreadObj(callback, model);
			}
		});

	}

	/**
	 * 获取班级学生(只是请求)
	 * @param classId
	 * @param callback
     */
	@Override
	public void reqClassStudent(final int classId, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				commonSend(92, 0, classId, null, callback);
			}
		});
	}

	/**
	 * 获取数据库里面所有正在的学生
	 * @return
     */
	@Override
	public List<StudentEntity> queryInClassStudentAll(int classId) {
		return DaoFactory.getStudentStore().getStudentsByClassId(classId);
	}

	@Override
	public void reqUploadGrowingAlbum(final GrowingAlbumEntity notify, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
					// The caller's entity receives a new UUID on every call, so two calls with the
					// same entity register two separate done and pending keys.
					notify.setId(UUID.randomUUID().toString());
				//设置fileId
				final List<FileParam> notifyFiles = notify.getFiles();
				for (int i = 0; i < notifyFiles.size(); i++) {
					FileParam param = notifyFiles.get(i);
					param.setFileId(YFileHelper.getFileIdByName(param.getFileName()));
				}

				getClassShare().addDoneKey(notify.getId());
				getClassShare().addPendingKey(notify.getId());

				List<FileParam> paths = new ArrayList<>();
				paths.addAll(notify.getFiles());

				// Without attachments the album is published at once. Otherwise publishing waits
				// for a successful upload, and a failed upload publishes nothing.
				if (paths.isEmpty()) { //是否有附件
					publishGrowingAlbum(notify, callback);
				} else {
					//附件上传
					PublishFileUploaderTcp.getInstance().uploadAttachs(paths, new PublishFileUploaderTcp.TaskCallback() {
						@Override
						public void callback(String taskType, boolean success) {
							if (success) {
								//fix entity
								notify.setFiles(paths);

								publishGrowingAlbum(notify, callback);
							}
						}
					}, true);
				}
			}
		});
	}

	/**
	 * 成长阶段修改
	 * @param classId
	 * @param subject
	 * @param notify
	 * @param paths
	 * @param callback
     */
	@Override
	public void updateGrowingPathInfo(final int classId, final int subject, final String time, final String notify, final List<FileParam> paths, final INotifyCallBack callback) {
		getClassShare().execute(new Runnable() {
			@Override
			public void run() {
				// subject, time, the notify text and the file list go in the body, and classId is
				// the id argument of request 97.
				String data = RequestBodies.buildFileListBody(subject,time, notify, paths);
				commonSend(97, 0, classId, data, callback);
			}
		});
	}

}
