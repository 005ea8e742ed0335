/*
 * Applies the results of circle requests and circle pushes to local storage and the UI. For a
 * reply, a handler fetches the object that getParam holds for the message id, returns early if it
 * is missing, and passes a callback to commonHandle. That callback parses the payload with
 * CircleResponseParser, writes to the circle, attachment, list, user-circle, comment or collection
 * tables, and posts an update object through notifyUIObj. Push handlers such as handlePushPraise
 * parse the payload directly and do not go through commonHandle. Multi-table writes run inside one
 * DbTxUtils.executeInTx runner, and the helpers that change shared rows are synchronized on this
 * singleton.
 */
package com.dravivan.sdklib.circle.impl;

import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.circle.db.CircleAttachManager;
import com.dravivan.sdklib.cache.PushSettings;
import com.dravivan.sdklib.cache.RequestThrottle;
import com.dravivan.sdklib.circle.json.CircleResponseParser;
import com.dravivan.sdklib.protocol.SdkInitializer;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.circle.constant.CircleDefine;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleBaseEntity;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleChangeNotify;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleEntity;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleIdsReqBean;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CircleNewNotify;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CollectionChangeNotify;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CollectionEntity;
import com.dravivan.sdklib.yueyunsdk.circle.entities.CommentChangeNotify;
import com.dravivan.sdklib.yueyunsdk.circle.entities.MyCircleUpdateNotify;
import com.dravivan.sdklib.yueyunsdk.circle.entities.Parise;
import com.dravivan.sdklib.yueyunsdk.circle.entities.ShareComment;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.common.service.RspHandle;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.List;

/**
 * 朋友圈响应处理类
 * 
 */
final class CircleServiceProcess extends BaseServiceProcess implements
		CircleDefine {

	/**
	 * Volatile, so another thread never sees a partly built instance during the double-checked
	 * locking in getInstance.
	 */
	private static volatile CircleServiceProcess instance;

	private final static String TAG = CircleServiceProcess.class
			.getSimpleName();

	/**
	 * Private, so getInstance is the only way to get the service.
	 */
	private CircleServiceProcess() {


	}

	/**
	 * Double-checked locking: the second null check, made while holding the class lock, means only
	 * one instance is built even when several threads call this at once.
	 */
	public static CircleServiceProcess getInstance() {
		if (instance == null) {
			synchronized (CircleServiceProcess.class) {
				if (instance == null) {
					instance = new CircleServiceProcess();
				}
			}
		}
		return instance;
	}

	/**
	 * Returns the shared in-flight id sets; getServiceShare exposes them to the base class as
	 * BaseServiceShare.
	 */
	public CircleServiceShare getCircleServiceShare() {
		return CircleServiceShare.getInstance();
	}

	@Override
	public BaseServiceShare getServiceShare() {
		return this.getCircleServiceShare();
	}

	/**
	 * 同步模块数据
	 */
	@Override
	protected void syncModuleData() {
		YLog.d("CircleServiceProcess syncModuleData()");

		// If the sleep is interrupted, the stack trace is printed and the method goes on to the
		// notify.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// notify must be called while holding the monitor of the object it wakes, or it throws
		// IllegalMonitorStateException. That monitor is the singleton, which also guards the
		// synchronized helpers below, so this block waits while any of them is running. It wakes
		// at most one thread that is waiting on the singleton.
		synchronized (CircleServiceProcess.getInstance()) {
			YLog.protocolLog("circle notify");
			CircleServiceProcess.getInstance().notify();
		}
	}

	/**
	 * 发布分享动态
	 * 
	 * @param rspParam
	 */
	public void handleShareRsp(RspParam rspParam) {
		// 获取提交的参数对象
        final CircleEntity entity = (CircleEntity) getParam(rspParam.getMsgId());
		// A null means getParam held no entity for this message id. The reply is logged and
		// dropped, and the deleting set is left unchanged.
		if (entity == null) {
			YLog.e("handleShareRspJson local param error");
			return;
		}

		this.commonHandle(rspParam, new RspHandle() {
			@Override
			public Object onSuccess() {
				// Read before fillCircleEntity fills the entity from the reply, so the id from
				// before the fill is kept for replaceCircleId. getCircleId after the fill supplies
				// the server id that the rows are moved to.
				String tmpId = entity.getTmpCircleId();
				CircleResponseParser.fillCircleEntity(rspParam.getParam(), entity);
				String cirId = entity.getCircleId();
				replaceCircleId(entity, tmpId, cirId);
				return null;
			}

		});
		// Runs once commonHandle returns. It removes from the deleting set whatever circle id the
		// entity holds at that point.
		getCircleServiceShare().removeDeleting(entity.getCircleId());
	}

	/**
	 * 删除动态
     *
	 * @param rspParam
	 */
	public void handleCircleDelRsp(RspParam rspParam) {
		// 获取提交的参数对象
        final String circleId = (String) getParam(rspParam.getMsgId());
		// TextUtils.isEmpty treats both null and "" as missing, so either ends the method before
		// commonHandle.
		if (TextUtils.isEmpty(circleId)) {
			YLog.e("handleCircleDelJson local param error");
			return;
		}


		this.commonHandle(rspParam, new RspHandle() {
			@Override
			public Object onSuccess() {
				deleteCircle(circleId);
				return null;
			}

		});

	}

	/**
	 * 推送删除动态
     *
	 * @param rspParam
	 */
	public void handleCircleDelPush(RspParam rspParam) {
		// The share id comes straight from the push payload. A null or empty id is ignored, and
		// CircleProcess sends the ack either way.
		String circleId = CircleResponseParser.parseShareId(rspParam.getParam());
		if (!TextUtils.isEmpty(circleId)) {
			deleteCircle(circleId);
		}
	}

	/**
	 * Synchronized on the singleton, like replaceCircleId, addComment and deleteComment, so these
	 * never run at the same time. If the circle row is missing, nothing is notified or deleted, so
	 * a reply and a push for the same deletion only take effect once. The UI gets the DELETE
	 * notice while the rows still exist. The same share id is then removed from the circle,
	 * attachment, list and user-circle tables in one runner.
	 */
	private synchronized void deleteCircle(final String circleId) {
		final CircleEntity entity = CircleAttachManager.getCircleTable().queryById(circleId);
		if (entity != null) {
			CircleChangeNotify obj = new CircleChangeNotify(entity,
					CircleChangeNotify.Type.DELETE);
			notifyUIObj(335569152, obj);
			DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {

				@Override
				public void run(SQLiteDatabase db)
                        throws Exception {
					CircleAttachManager.getCircleTable().deleteByShareId(db, circleId);
					CircleAttachManager.getAttachTable().deleteByShareId(db, circleId);
					CircleAttachManager.getCircleListTable().deleteCircle(db, circleId);
                    CircleAttachManager.getUserCircleTable().deleteByShareId(db, circleId);
				}

			});
		}
	}

	/**
	 * 新的朋友圈信息
     *
	 * @param rspParam
	 */
	public void handleNewCircleNotify(RspParam rspParam) {
		// The payload's index is used as the posting user's id. Posts from the current user
		// (YueyunClient.getSelfId) are ignored. For any other user, the push flag and that user id
		// are saved, and a CircleNewNotify is sent.
		int userId = CircleResponseParser.parseIndex(rspParam.getParam());
		if (userId != YueyunClient.getSelfId()) {
			PushSettings.getInstance().saveCirclePushAndUserId(SdkInitializer.getAppContext(),
					true, userId);
			CircleNewNotify bean = new CircleNewNotify(userId);
			notifyUIObj(335569664, bean);
		}
	}

	/**
	 * 处理获赞返回
     *
	 * @param rspParam
	 */
	public void handlePraiseRsp(RspParam rspParam) {

		// 获取提交的参数对象
        final String shareId = (String) getParam(rspParam.getMsgId());
		if (TextUtils.isEmpty(shareId)) {
			YLog.e("handlePraiseRspJson local param error");
			return;
		}
		this.commonHandle(rspParam, new RspHandle() {

			@Override
			public Object onSuccess() {

				// The list row is marked as praised before it is re-read, so the entity sent to
				// the UI already carries the flag.
				CircleAttachManager.getCircleListTable().setPariseByMe(shareId, true);
				CircleEntity entity = CircleAttachManager.getCircleListTable().queryCircle(shareId);
				if (entity != null) {
					MyCircleUpdateNotify ui = new MyCircleUpdateNotify(entity);
					notifyUIObj(335569920, ui);
				}
				return null;
			}

		});
		// Runs after commonHandle returns. It frees the share id in the praise set, so addPraise
		// accepts this share again.
		CircleServiceShare.getInstance().removePraise(shareId);
	}

	/**
	 * 收到对方点赞数据
     *
	 * @param rspParam
	 */
	public void handlePushPraise(RspParam rspParam) {
		Parise parise = CircleResponseParser.parseParise(rspParam.getParam());
		if (parise == null) {
			YLog.e("handlePushPraiseJson push param error");
			return;
		}
		// The praising user is taken from the message's fiid, not from the payload.
		parise.setUserId(rspParam.getFiid()); // 是对方点赞
		// Only type 3 increments the count. Any other value decrements it, e.g. type 3 gives +1
		// and type 1 gives -1.
		boolean isAdd = (parise.getType() == 3); // true是赞 false 是取消赞
		CircleAttachManager.getCircleTable().changePraiseCount(parise.getShareId(), isAdd);
		// The count changes in the circle table, but the entity sent to the UI is read from the
		// circle list table.
		CircleEntity entity = CircleAttachManager.getCircleListTable().queryCircle(parise.getShareId());
		if (entity != null) {
			MyCircleUpdateNotify ui = new MyCircleUpdateNotify(entity);
			notifyUIObj(335569920, ui);
		}
	}

	/**
	 * 处理转发返回
     *
	 * @param rspParam
	 */
	public void handleForwardRsp(RspParam rspParam) {

		// 获取提交的参数对象
        final CircleEntity entity = (CircleEntity) getParam(rspParam.getMsgId());
		if (entity == null) {
			YLog.e("handleForwardRspJson local param error");
			return;
		}
		this.commonHandle(rspParam, new RspHandle() {

			@Override
			public Object onSuccess() {
                // Same flow as handleShareRsp: keep the id from before the fill, fill the entity
                // from the reply, then move the rows to the server id. Unlike handleShareRsp, this
                // handler clears no in-flight id.
                String tmpId = entity.getTmpCircleId();
				CircleResponseParser.fillCircleEntity(rspParam.getParam(), entity);
                String cirId = entity.getCircleId();
				replaceCircleId(entity, tmpId, cirId);
				return null;
			}

		});
	}

	/**
	 * 用真实id替换临时动态id
     *
	 * @param entity 实体类
	 * @param tmpId 临时id
	 * @param cirId 朋友圈真实模型id
	 */
	private synchronized void replaceCircleId(CircleEntity entity,
			String tmpId, String cirId) {
		// Saves and moves the rows first, then re-reads the circle by the server id. The id from
		// before the fill is set back on that copy, so the notified entity carries both ids. If
		// the list row can't be found, no notice is sent.
		saveForwardedCircle(entity, tmpId, cirId);
		CircleEntity updateEntity = CircleAttachManager.getCircleListTable().queryCircle(cirId);
		if (updateEntity != null) {
			updateEntity.setTmpCircleId(tmpId);
			MyCircleUpdateNotify notify = new MyCircleUpdateNotify(
					updateEntity);
			notifyUIObj(335569920, notify);
		}
	}

	/**
	 * 保存动态并将临时id替换为真实id
     *
	 * @param entity
	 * @param oldId
	 * @param newId
	 */
	private void saveForwardedCircle(final CircleEntity entity,
			final String oldId, final String newId) {
		// Used by both share and forward replies. It inserts the entity into the list table and
		// into the current user's circle rows. It then moves the circle and attachment rows from
		// oldId to newId, also setting the circle row's timestamp to the entity's pubTime. For
		// example, rows stored under temporary id t1 end up keyed by server id c9, and all four
		// writes use the same db handle.
		DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
			@Override
			public void run(SQLiteDatabase db)
                    throws Exception {
				CircleAttachManager.getCircleListTable().insertCircle(db, entity);
                CircleAttachManager.getUserCircleTable().insert(db, entity, YueyunClient.getSelfId());
				CircleAttachManager.getCircleTable().updateShareIdAndTimestamp(db, oldId, newId, entity.getPubTime());
				CircleAttachManager.getAttachTable().updateShareId(db, oldId, newId);
			}
		});
	}

	/**
	 * 通用处理
     *
	 * @param rspParam
	 */
	public void handleCommonRsp(RspParam rspParam) {
		// Uses no local param and no callback; the whole result is left to commonHandle.
		this.commonHandle(rspParam);
	}

	/**
	 * 响应收藏
     *
	 * @param rspParam
	 */
	public void handleCollectRsp(RspParam rspParam) {
		// 获取提交的参数对象
        final CollectionEntity collection = (CollectionEntity) getParam(rspParam
				.getMsgId());
		if (collection == null) {
			YLog.e("handleCollectRspJson local param error");
			return;
		}
		this.commonHandle(rspParam, new RspHandle() {

			@Override
			public Object onSuccess() {
				// The reply supplies the collect id and collect time. If the pair parses to null,
				// nothing is stored and no notice is sent.
				Pair<String, Long> idTime = CircleResponseParser.parseArticleTimePair(rspParam.getParam());
				if (idTime != null) {
					collection.setCollectId(idTime.first);
					collection.setCollectTime(idTime.second);
					CircleAttachManager.getCollectionTable().insertCollection(collection);
					CollectionChangeNotify notify = new CollectionChangeNotify(
							collection, CollectionChangeNotify.Type.ADD);
					notifyUIObj(335570432, notify);
				}
				return null;
			}

		});
		// Runs after commonHandle returns. It removes the collection's article id from the forward
		// set.
		CircleServiceShare.getInstance().removeForward(collection.getArticleId());
	}

	/**
	 * 删除收藏响应
     *
	 * @param rspParam
	 */
	public void handleDelCollectRsp(RspParam rspParam) {
		// 获取提交的参数对象
        final String articleId = (String) getParam(rspParam.getMsgId());
		if (TextUtils.isEmpty(articleId)) {
			YLog.e("handleDelCollectRspJson local param error");
			return;
		}

		this.commonHandle(rspParam, new RspHandle() {

			@Override
			public Object onSuccess() {
				// The row is queried before it is deleted, so the UI receives the full entity. If
				// no row exists, nothing is notified or deleted.
				CollectionEntity entity = CircleAttachManager.getCollectionTable().queryCollection(articleId);
				if (entity != null) {
					CollectionChangeNotify notify = new CollectionChangeNotify(
							entity, CollectionChangeNotify.Type.DELETE);
					notifyUIObj(335570432, notify);
					CircleAttachManager.getCollectionTable().deleteCollection(articleId);
				}
				return null;
			}

		});
		// Runs after commonHandle returns. It removes the article id from the comment set.
		CircleServiceShare.getInstance().removeComment(articleId);
	}

	/**
	 * 查询收藏列表结果处理
     *
	 * @param rspParam
	 */
	public void handleCollectListRsp(RspParam rspParam) {
		// The param is the paging time. A value of 0 or less is a first-page load: it records the
		// request time and replaces the whole collection table. A positive value, e.g. 5000,
		// appends the page to the stored rows.
		final Long time = (Long) getParam(rspParam.getMsgId());
		if (time == null) {
			YLog.e("handleReqCollectList local param error");
			return;
		}
		this.commonHandle(rspParam, new RspHandle() {
			@Override
			public Object onSuccess() {
				List<CollectionEntity> list = CircleResponseParser
						.parseCollectionList(rspParam.getParam());
				if (time <= 0) {
                    RequestThrottle.getInstance().recordRequest(335544340, DateUtil.currentTime(), "");
					CircleAttachManager.getCollectionTable().replaceCollections(list);
				} else {
					CircleAttachManager.getCollectionTable().appendCollections(list);
				}
				return null;
			}
		});
	}

	/**
	 * 朋友圈评论成功
     *
	 * @param rspParam
	 */
	public void handleCommentRsp(RspParam rspParam) {
		// 获取提交的参数对象
        final ShareComment comment = (ShareComment) getParam(rspParam.getMsgId());
		if (comment == null) {
			YLog.e("handleReqComment local param error");
			return;
		}
		this.commonHandle(rspParam, new RspHandle() {
			@Override
			public Object onSuccess() {
				// The author is set to the current user before the reply fields are filled in,
				// then the comment goes through the same addComment path as pushed comments.
				comment.setUserId(YueyunClient.getSelfId());
				CircleResponseParser.fillShareComment(rspParam.getParam(), comment);
				addComment(comment);
				return null;
			}

		});
	}

	/**
	 * A comment id that is already stored is skipped, so a reply and a push for the same comment
	 * add it once and raise the count once. Otherwise the comment and share-comment rows are
	 * inserted and the circle's comment count goes up by one in a single runner. After that, the
	 * refreshed list entry and an ADD notice for the comment are sent.
	 */
	private synchronized void addComment(final ShareComment comment) {
		if (CircleAttachManager.getCommentTable().queryComment(comment.getCommentId()) != null)
			return;
		DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {

			@Override
			public void run(SQLiteDatabase db)
                    throws Exception {
				CircleAttachManager.getCommentTable().insertComment(db, comment);
				CircleAttachManager.getCircleTable().updateCommentCount(db, comment.getShareId(), true);
				CircleAttachManager.getShareCommentTable().insertComment(db, comment);
			}
		});
		CircleEntity entity = CircleAttachManager.getCircleListTable().queryCircle(comment.getShareId());
		if (entity != null) {
			MyCircleUpdateNotify ui = new MyCircleUpdateNotify(entity);
			notifyUIObj(335569920, ui);
		}
		notifyUIObj(335569408, new CommentChangeNotify(comment.getShareId(),
						comment, CommentChangeNotify.Type.ADD));
	}

	/**
	 * 朋友圈评论推送
     *
	 * @param rspParam
	 */
	public void handlePushComment(RspParam rspParam) {
		ShareComment comment = CircleResponseParser
				.parseShareComment(rspParam.getParam());
		if (comment == null) {
			// A push whose payload doesn't parse is logged at debug level and dropped.
			YLog.d("handlePushComment push param error");
			return;
		}
		addComment(comment);
	}

	/**
	 * 刷新朋友圈评论
     *
	 * @param rspParam
	 */
	public void handleRefreshShareCommRsp(RspParam rspParam) {
		// 获取提交的参数对象
        final Pair<Long, String> pair = (Pair<Long, String>) getParam(rspParam
				.getMsgId());
		if (pair == null) {
			YLog.d("handleRefreshShareComm local param error");
			return;
		}
		this.commonHandle(rspParam, new RspHandle() {
			@Override
			public Object onSuccess() {
				List<ShareComment> commentList = CircleResponseParser
						.parseShareCommentList(rspParam.getParam());
				// pair.first is the paging time and pair.second is the share id. A time of 0 or
				// less records the request for that share even when the parsed list is null. With
				// a list, that time replaces the share's stored comments, while a later page only
				// inserts.
				long time = pair.first;
				String shareId = pair.second;
				if (time <= 0)
                    RequestThrottle.getInstance().recordRequest(335544335,
                            DateUtil.currentTime(), shareId);
				if (commentList == null)
					return null;
				if (time <= 0)
					CircleAttachManager.getShareCommentTable().replaceComments(shareId, commentList);
				else
					CircleAttachManager.getShareCommentTable().insertComments(commentList);
				return null;
			}
		});
	}

	/**
	 * 评论获取
     *
	 * @param rspParam
	 */
	public void handleCommentAdditionRsp(RspParam rspParam) {
		final String commentId = (String) getParam(rspParam.getMsgId());
		if (TextUtils.isEmpty(commentId)) {
			YLog.d("handleReqGetCommentAddtion local param error");
			return;
		}
		// Built with false, unlike the other handlers, which use the no-argument RspHandle.
		this.commonHandle(rspParam, new RspHandle(false) {
			@Override
			public Object onSuccess() {
				String parentId = CircleResponseParser
						.parseParentId(rspParam.getParam());
				CircleAttachManager.getCommentTable().updateAddition(commentId, parentId);
				// The comment is re-read after updateAddition, so the UPDATE notice carries the
				// new parent id and the comment's share id.
				ShareComment referComment = CircleAttachManager.getCommentTable().queryComment(commentId);
				CommentChangeNotify commentChange = new CommentChangeNotify(
						referComment.getShareId(), referComment,
						CommentChangeNotify.Type.UPDATE);
				notifyUIObj(335569408, commentChange);
				// Unlike the other callbacks, this returns the comment id instead of null.
				return commentId;
			}
		});

	}

	/**
	 * 获取动态内容
     *
	 * @param rspParam
	 */
	public void handleCircleContentRsp(RspParam rspParam) {
		final String circleId = (String) getParam(rspParam.getMsgId());
		if (TextUtils.isEmpty(circleId)) {
			YLog.d("handleCircleContent local param error");
			return;
		}
		this.commonHandle(rspParam, new RspHandle() {
			@Override
			public Object onSuccess() {
				String contentId = CircleResponseParser
						.parseContentId(rspParam.getParam());
				// A reply with an empty content id ends the callback with no write and no notice.
				if (TextUtils.isEmpty(contentId) || TextUtils.isEmpty(circleId))
					return null;
				CircleAttachManager.getCircleTable().updateShareContent(circleId, contentId);
				CircleEntity updateEntity = CircleAttachManager.getCircleListTable().queryCircle(circleId);
				if (updateEntity != null) {
					MyCircleUpdateNotify notify = new MyCircleUpdateNotify(
							updateEntity);
					notifyUIObj(335569920, notify);
				}
				return null;
			}
		});
	}

	/**
	 * 删除评论
     *
	 * @param rspParam
	 */
	public void handleDelCommentRsp(RspParam rspParam) {
		final Pair<String, String> pair = (Pair<String, String>) getParam(rspParam
				.getMsgId());
		if (pair == null) {
			YLog.d("handleDelComment local param error");
			return;
		}
		this.commonHandle(rspParam, new RspHandle() {

			@Override
			public Object onSuccess() {
				// pair.first is the comment id and pair.second is the share id;
				// handlePushDelComment passes parseCommentPair's result to deleteComment in the
				// same order.
				String commentId = pair.first;
				String shareId = pair.second;
				deleteComment(commentId, shareId);
				return null;
			}

		});
	}

	/**
	 * Does nothing if the comment isn't stored, so a reply and a push for the same deletion lower
	 * the count only once. The DELETE notice goes out while the row still exists. The comment and
	 * share-comment rows are then removed and the circle's comment count goes down by one in one
	 * runner, and finally the list entry is re-read and sent.
	 */
	private synchronized void deleteComment(final String commentId,
			final String shareId) {
		final ShareComment comment = CircleAttachManager.getCommentTable().queryComment(commentId);
		if (comment != null) {
			notifyUIObj(335569408,
					new CommentChangeNotify(shareId, comment,
							CommentChangeNotify.Type.DELETE));
			DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {

				@Override
				public void run(SQLiteDatabase db)
                        throws Exception {
					CircleAttachManager.getCommentTable().deleteComment(db, commentId);
					CircleAttachManager.getCircleTable().updateCommentCount(db, shareId, false);
					CircleAttachManager.getShareCommentTable().deleteByCommentId(db, commentId);
				}

			});
			CircleEntity entity = CircleAttachManager.getCircleListTable().queryCircle(shareId);
			if (entity != null) {
				MyCircleUpdateNotify ui = new MyCircleUpdateNotify(entity);
				notifyUIObj(335569920, ui);
			}
		}
	}

	/**
	 * 推送删除评论
     *
	 * @param rspParam
	 */
	public void handlePushDelComment(RspParam rspParam) {
		Pair<String, String> pair = CircleResponseParser.parseCommentPair(rspParam
				.getParam());
		if (pair != null) {
			deleteComment(pair.first, pair.second);
		}
	}

	/**
	 * 刷新动态列表
     *
	 * @param rspParam
	 */
	public void handleRefreshListRsp(RspParam rspParam) {
        final CircleIdsReqBean reqBean = (CircleIdsReqBean) getParam(rspParam.getMsgId());
		if (reqBean == null) {
			YLog.e("handleRefreshList local param error");
			return;
		}
		this.commonHandle(rspParam, new RspHandle() {

			@Override
			public Object onSuccess() {
				List<CircleBaseEntity> baseList = CircleResponseParser
						.parseCircleBaseList(rspParam.getParam());
				int userId = reqBean.getUserId();
				// A timestamp of 0 or less is a first-page load, so the request time is recorded.
				// With reqType 1 it is keyed by an empty string. Any other reqType is keyed by the
				// user id as text, e.g. "42".
				if (reqBean.getTimestamp() <= 0) {
                    if (reqBean.getReqType() == 1) {
                        RequestThrottle.getInstance().recordRequest(335544338,
                                DateUtil.currentTime(), "");
                    } else {
                        RequestThrottle.getInstance().recordRequest(335544338,
                                DateUtil.currentTime(), userId + "");
                    }
                }
				// An empty or null result still records the request above but writes nothing, so a
				// first-page load that returns [] leaves the stored list as it was.
				if (baseList == null || baseList.isEmpty())
					return null;
                // reqType 1 uses the circle list table: a first page clears the red point and
                // replaces the stored circles, and a later page inserts only missing ones. Other
                // types do the same per user in the user circle table.
                if (reqBean.getReqType() == 1) {
                    if (reqBean.getTimestamp() <= 0) {
                        CircleServiceImpl.getInstance().clearCircleRedPoint();
                        CircleAttachManager.getCircleListTable().replaceMineCircles(baseList);
                    } else {
                        CircleAttachManager.getCircleListTable().insertMissingCircles(baseList);
                    }
                } else {
                    if (reqBean.getTimestamp() <= 0) {
                        CircleAttachManager.getUserCircleTable().replaceUserCircles(userId, baseList);
                    } else {
                        CircleAttachManager.getUserCircleTable().insertIfAbsent(userId, baseList);
                    }
                }
				return null;
			}
		});
	}

	/**
	 * 朋友圈推送
     *
	 * @param rspParam
	 */
	public void handleCircleNotifyRsp(RspParam rspParam) {
		this.commonHandle(rspParam, new RspHandle() {

			@Override
			public Object onSuccess() {
				List<CircleEntity> circleList = CircleResponseParser
						.parseCircleList(rspParam.getParam());
				if (circleList == null || circleList.isEmpty())
					return null;
				// All parsed circles are stored first. Then, for each circle, either its content
				// is requested or, if it has no content but has a file content id, that file is
				// downloaded.
				CircleAttachManager.getCircleTable().insertAll(circleList);
				for (CircleEntity entity : circleList) {
                    if (entity.isHasContent()) { //朋友圈动态有后台内容
                        CircleServiceImpl.getInstance().reqCircleContent(
                                entity.getCircleId(), null);
                    } else if (!TextUtils.isEmpty(entity.getFileContentId())) {
                        CircleServiceImpl.getInstance().downloadFileTcp(entity.getFileContentId(), 7, false);
                    }
                }
				return null;
			}

		});

	}

	/**
	 * 获取评论列表
     *
	 * @param rspParam
	 */
	public void handleCommentListRsp(RspParam rspParam) {
		final String shareId = (String) getParam(rspParam.getMsgId());
		if (TextUtils.isEmpty(shareId)) {
			YLog.e("handleGetCommenetList local param error");
			return;
		}
		this.commonHandle(rspParam, new RspHandle() {
			@Override
			public Object onSuccess() {
				List<ShareComment> commentList = CircleResponseParser
						.parseShareCommentListWithShareId(shareId, rspParam.getParam());
				// The share id from the local param is passed to the parser with the payload, and
				// the parsed list is inserted as it is.
				CircleAttachManager.getCommentTable().insertComments(commentList);
				return null;
			}
		});
	}

	@Override
	public int getServiceId() {
		return 20;
	}

	@Override
	public void onStatusChanged() {

	}

}
