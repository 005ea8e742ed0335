/*
 * Implements the client-facing circle API. Each request method builds a JSON body with
 * CircleJsonBuilder and hands it, with a command id, to the inherited commonSend, usually from a
 * task queued on CircleServiceShare's thread pool so the caller returns at once. Several calls
 * also pass a value that the matching CircleServiceProcess handler reads back with getParam, so
 * the type sent here and the cast there must stay in step. Notification queries use local storage
 * instead of the network.
 */
package com.dravivan.sdklib.circle;

import android.util.Pair;

import com.dravivan.sdklib.module.upload.FileUploadManager;
import com.dravivan.sdklib.circle.json2.CircleJsonBuilder;
import com.dravivan.sdklib.module.message.db.DatabaseProvider;
import com.dravivan.sdklib.notify.db.NotifyDaoProvider;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;
import com.dravivan.sdklib.yueyunsdk.impartcircle.IPGCircleService;
import com.dravivan.sdklib.yueyunsdk.impartcircle.constant.PGCircleDefine;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.PGCircleContentEntity;

import java.util.ArrayList;
import java.util.List;

final class CircleService extends BaseService implements
		IPGCircleService, PGCircleDefine {

	@Override
	public BaseServiceShare getServiceShare() {
		return getShare();
	}

	/**
	 * volatile lets the double-checked getInstance publish a fully built instance to other
	 * threads.
	 */
	private volatile static CircleService instance;

	private CircleService() {
	}

	public static CircleService getInstance() {
		if (null == instance) {
			synchronized (CircleService.class) {
				if (null == instance) {
					instance = new CircleService();
				}
			}
		}
		return instance;
	}

	public CircleServiceShare getShare() {
		return CircleServiceShare.getInstance();
	}

	@Override
	public void reqCircleList(final int direction, final long timestamp,
			final int count, final INotifyCallBack callback) {
		// Runs off the caller's thread. Because the pool has several threads, requests issued back
		// to back may reach commonSend in any order.
		getShare().runTask(new Runnable() {
			@Override
			public void run() {
				String param = CircleJsonBuilder.circleListJson(direction,
						timestamp, count);
				// timestamp is stored with the request because handleCircleList casts the stored
				// value to Long and returns it paired with the parsed list.
				commonSend(3,
						0, 0, param, timestamp, callback);
			}
		});
	}

	@Override
	public void reqCircleComment(final String commentId, final long timestamp,
			final INotifyCallBack callback) {
		getShare().runTask(new Runnable() {
			@Override
			public void run() {
				String param = CircleJsonBuilder.commentJson(commentId,
						timestamp);
				// The timestamp again travels with the request, and handleCommentList returns it
				// alongside the parsed comments.
				commonSend(9, 0,
						0, param, timestamp, callback);
			}
		});
	}

	@Override
	public void reqCircleCollection(final String circleId, final int action,
			final INotifyCallBack callback) {
		getShare().runTask(new Runnable() {
			@Override
			public void run() {
				String json = CircleJsonBuilder.collectionJson(circleId, action);
				// handleCollection casts the stored value to Pair<String, Integer>. It uses first
				// as the circle id and compares second with CIRCLE_COLLECTION.
				commonSend(6, 0,
						0, json, new Pair<String, Integer>(circleId, action),
						callback);
			}
		});

	}

	@Override
	public void reqPublishCirlce(final String context, final String text,
			final List<FileParam> attacts, final String location,
			final INotifyCallBack callback) {
		getShare().runTask(new Runnable() {
			@Override
			public void run() {
				String json = CircleJsonBuilder.publishCircleJson(context, text,
						attacts, location);
				commonSend(1, 0, 0, json, callback);
			}
		});
	}

	@Override
	public void reqPublishCirlce(String content, List<FileParam> files, String label,
			INotifyCallBack callback) {
		// Delegates with a null context; the label argument fills the location slot.
		reqPublishCirlce(null, content, files, label, callback);
	}

	@Override
	public void reqIsPublishCircle(final INotifyCallBack callback) {
		getShare().runTask(new Runnable() {
			@Override
			public void run() {
				commonSend(14, null, callback);
			}
		});
	}

	@Override
	public void reqPublsihUpladFile(final String context, final String text,
			final List<FileParam> attacts, final String location,
			final INotifyCallBack callback) {
		getShare().runTask(new Runnable() {
			@Override
			public void run() {
				// Copies the attachments into a new list for the upload manager. attacts must not
				// be null, or addAll throws inside the task and no callback is reached.
				List<FileParam> files = new ArrayList<FileParam>();
				files.addAll(attacts);
				// With nothing to upload, the circle is published straight away.
				if (files.isEmpty()) {
					reqPublishCirlce(context, text, attacts, location, callback);
				} else {
					// publish only after all attachments were uploaded
					FileUploadManager.getInstance().uploadFiles(files,
							new FileUploadManager.UploadCallback() {
								@Override
								public void onComplete(String filePath,
										boolean success) {
									if (success) {
										reqPublishCirlce(context, text,
												attacts, location, callback);
									} else {
										// A failed upload never publishes; the caller instead gets
										// UPLOAD_FILE_ERROR under the publish function id.
										callbackUICustom(FUN_ID_CMD_CIRCLE_PULISH_CONTENT, UPLOAD_FILE_ERROR,
												callback);
									}
								}
							});
				}
			}
		});
	}

    @Override
    public void reqCommentCircle(final String circleId, final String comment, final String toUserID, final INotifyCallBack callback) {
        getShare().runTask(new Runnable() {
            @Override
            public void run() {
                String json = CircleJsonBuilder.commentCircleJson(circleId, comment, toUserID);
                String content = CircleJsonBuilder.commentWithUserJson(comment, toUserID);
                // json is the request body. content, built from the same comment and target user,
                // is the value handleCommentCircle later reads back as a String and forwards to
                // the UI.
                commonSend(15, 0, YueyunClient.getSelfId(), json, content, callback);
            }
        });
    }

    @Override
	public void reqCircleParise(final PGCircleContentEntity items, final INotifyCallBack back) {
		// Runs on the caller's thread rather than through runTask. An isPraised of 0 asks for a
		// praise, and any other value asks to cancel it.
		final int action ;
		if (items.getIsPraised() == 0) {
			action = PGCircleContentEntity.CIRCLE_PARISE;
		}else{
			action = PGCircleContentEntity.CIRCLE_CANCLE_PARISE;
		}
		String json = CircleJsonBuilder.collectionJson(items.getCircleID(), action);
		// The entity sent along already holds the target state: isPraised becomes 1 after a praise
		// and 0 after a cancel, and praiseCount is copied unchanged. handlePraise passes this
		// entity to the UI on success.
		PGCircleContentEntity entity = new PGCircleContentEntity();
		entity.setCircleID(items.getCircleID());
		entity.setPraiseCount(items.getPraiseCount());
		entity.setIsPraised(action == PGCircleContentEntity.CIRCLE_PARISE ? 1 : 0);
		commonSend(5, 0, 0, json,
				entity, back);
	}

	@Override
	public void reqFindParise(final String circleId, final int action, final INotifyCallBack callback) {
		getShare().runTask(new Runnable() {
			@Override
			public void run() {
				String json = CircleJsonBuilder.collectionJson(circleId, action);
				commonSend(5, 0,
						0, json, new Pair<String, Integer>(circleId, action),
						callback);
			}
		});

	}

    @Override
    public void queryNotifysAll(List<INotifyEntry> callback) {
        // Served from the local notify DAO, with no request to the server.
        NotifyDaoProvider.getDao().loadMessages(callback);
    }

    @Override
    public int queryNotifyUnReadCount() {
        return NotifyDaoProvider.getDao().countUnread();
    }

    @Override
    public void setNotifyMessageRead() {
        NotifyDaoProvider.getDao().markAllRead();
        // Marks notifications read in two stores: the notify DAO and the general message database,
        // through markRead(1).
        DatabaseProvider.getInstance().markRead(1);
    }

    @Override
	public void reqCirlceFromID(final String cirlceId, final INotifyCallBack callback) {
		getShare().runTask(new Runnable() {
			@Override
			public void run() {
				String param = CircleJsonBuilder.circleIdJson(cirlceId);
				// The reply to cid 11 is parsed by handleCircleDetail into a
				// PGCircleContentEntity.
				commonSend(11, param, callback);
			}
		});
	}

	@Override
	public int getServiceId() {
		// Must equal CircleServiceProcess.getServiceId, which also returns 38.
		return 38;
	}

	@Override
	public void reqDeleteContent(final String id,
			final INotifyCallBack callback) {
		getShare().runTask(new Runnable() {
			@Override
			public void run() {
				String json = CircleJsonBuilder.deleteContentJson(id);
				// The id is kept with the request so handleDelete can report which circle was
				// removed.
				commonSend(2, json, id,
						callback);
			}
		});
	}

	@Override
	public void reqFindContentList(final int count, final String text,
			final int type, final INotifyCallBack callback) {
		getShare().runTask(new Runnable() {
			@Override
			public void run() {
				String json = CircleJsonBuilder.findContentListJson(count, text,
						type);
				commonSend(16, json, callback);
			}
		});
	}

	@Override
	public void reqHotTopic(final INotifyCallBack callback) {
		getShare().runTask(new Runnable() {
			@Override
			public void run() {
				commonSend(
                        17, null, callback);
			}
		});
	}

	@Override
	public void reqTopicList(final int count, final INotifyCallBack callback) {
		getShare().runTask(new Runnable() {
			@Override
			public void run() {
				String json = CircleJsonBuilder.topicListJson(count);
				// count is stored so handleTopicList can return it paired with the parsed topics.
				commonSend(18, 0, 0, json, count, callback);
			}
		});
	}
}
