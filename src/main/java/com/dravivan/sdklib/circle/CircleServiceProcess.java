/*
 * Turns server replies for the circle service into UI notifications. Each handleX method, called
 * by CircleResponseProcess for one command id, wraps its work in the inherited commonHandle.
 * Inside, an RspHandle's onSuccess parses the reply with CircleJsonParser, often combines it with
 * the value stored when the request was sent (fetched by message id through getParam), calls
 * notifyUI or notifyUIObj, and returns the result. handleCircleNotify handles pushed notices
 * directly and saves them to the notify DAO. syncModuleData wakes a thread waiting on this
 * singleton's monitor.
 */
package com.dravivan.sdklib.circle;

import android.util.Pair;

import com.dravivan.sdklib.circle.json2.CircleJsonParser;
import com.dravivan.sdklib.notify.db.NotifyDaoProvider;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.common.service.RspHandle;
import com.dravivan.sdklib.yueyunsdk.impartcircle.constant.PGCircleDefine;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.NotifyMessageEntity;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.PGCircleContentEntity;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.TopicBeen;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.List;

final class CircleServiceProcess extends BaseServiceProcess implements
        PGCircleDefine {

	private static final String TAG = CircleServiceProcess.class
			.getSimpleName();

	public BaseServiceShare getServiceShare() {
		return getShare();
	}

	private volatile static CircleServiceProcess instance;

	private CircleServiceProcess() {
	}

	public static CircleServiceProcess getInstance() {
		if (null == instance) {
			synchronized (CircleServiceProcess.class) {
				if (null == instance) {
					instance = new CircleServiceProcess();
				}
			}
		}
		return instance;
	}

	public CircleServiceShare getShare() {
		return CircleServiceShare.getInstance();
	}

	@Override
	protected void syncModuleData() {
		YLog.d("CircleServiceProcess syncModuleData()");
		try {
			// 休息一下时间
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// 通知等待线程可以继续执行
		synchronized (getInstance()) {
			YLog.protocolLog("circle notify");

			getInstance().notify();
		}
	}

	public void handleCircleList(final RspParam rspParam) {
		commonHandle(rspParam, new RspHandle() {
			@Override
			public Object onSuccess() {
				// Unboxing throws if no Long was stored for this message id, so reqCircleList must
				// keep passing its timestamp.
				long timestamp = (Long) getParam(rspParam.getMsgId());
				List circleList = CircleJsonParser
						.parseCircleList(rspParam.getParam());
				Pair<Long, List> result = new Pair<Long, List>(
						timestamp, circleList);
				notifyUIObj(FUN_ID_CMD_CIRCLE_ID_LIST, result);
				return result;
			}
		});
	}

	public void handleCommentList(final RspParam rspParam) {
		commonHandle(rspParam, new RspHandle() {
			@Override
			public Object onSuccess() {
				Long timestamp = (Long) getParam(rspParam.getMsgId());
				List commentList = CircleJsonParser
						.parseCommentList(rspParam.getParam());
				Pair<Long, List> result = new Pair<Long, List>(
						timestamp, commentList);
				notifyUIObj(FUN_ID_CMD_COMMENT_ID_LIST, result);
				return result;
			}
		});
	}

	public void handleCollection(final RspParam rspParam) {
		commonHandle(rspParam, new RspHandle() {
			@Override
			public Object onSuccess() {
				Pair<String, Integer> param = (Pair<String, Integer>) getParam(rspParam
						.getMsgId());
				PGCircleContentEntity entity = new PGCircleContentEntity();
				entity.setCircleID(param.first);
				// Collected is true only when the requested action equals CIRCLE_COLLECTION; any
				// other action reports the circle as not collected.
				entity.setIsCollectioned(param.second == PGCircleContentEntity.CIRCLE_COLLECTION);
				notifyUI(FUN_ID_CMD_CONTENT_COLLECT, entity);
				return entity;
			}
		});
	}

	public void handlePublish(final RspParam rspParam) {
		commonHandle(rspParam, new RspHandle() {
			@Override
			public Object onSuccess() {
				// A successful publish carries no data, so the UI only learns that it finished.
				notifyUI(FUN_ID_CMD_CIRCLE_PULISH_CONTENT, null);
				return null;
			}
		});
	}

	public void handleCommentCircle(final RspParam rspParam) {
		commonHandle(rspParam, new RspHandle() {
			@Override
			public Object onSuccess() {
				String circleId = (String) getParam(rspParam.getMsgId());
				notifyUI(FUN_ID_CMD_SNED_USER_COMMENT, circleId);
				return circleId;
			}
		});
	}

	public void handlePraise(final RspParam rspParam) {
		commonHandle(rspParam, new RspHandle() {
			@Override
			public Object onSuccess() {
				// reqCircleParise already set the post-action praise state on this entity, so it
				// is forwarded as is.
				PGCircleContentEntity param = (PGCircleContentEntity) getParam(rspParam
						.getMsgId());
				notifyUI(FUN_ID_CMD_CONTENT_ZAN, param);
				return param;
			}
		});
	}

	public void handleCircleNotify(RspParam param) {

		// On this push path there is no commonHandle, and a null parse result means nothing is
		// stored or shown.
		Pair<String, Integer> data = CircleJsonParser.parseIdCountPair(param.getParam());

		if (data != null) {
			NotifyMessageEntity messageEntity = new NotifyMessageEntity();
			// Maps the parsed pair onto the entity: first becomes the article id and second the
			// notify type. The sender is the response's fiid.
			messageEntity.setUserID(param.getFiid());
			messageEntity.setNotifyType(data.second);
			messageEntity.setArticalID(data.first);
			// The timestamp is the local receive time as a string, not a time taken from the
			// reply.
			messageEntity.setTimestamp("" + DateUtil.currentTime());
			messageEntity.setNotifyState(1);
			// The entry is stored before the UI is told, so a listener that reloads from the DAO
			// already sees it.
			NotifyDaoProvider.getDao().insertMessage(messageEntity);
			notifyUI(FUN_ID_CMD_CIRCLE_COMMENT_PUSH, messageEntity);
		}
	}

	public void handleCircleDetail(final RspParam rspParam) {
		commonHandle(rspParam, new RspHandle() {
			@Override
			public Object onSuccess() {
				PGCircleContentEntity entity = CircleJsonParser
						.parseCircleContent(rspParam.getParam());
				notifyUIObj(FUN_ID_CMD_CIRCLE_CONTENT, entity);
				return entity;
			}
		});
	}

	public void handleDelete(final RspParam rspParam) {
		commonHandle(rspParam, new RspHandle() {
			@Override
			public Object onSuccess() {
				String circleId = (String) getParam(rspParam.getMsgId());
				notifyUI(FUN_ID_CMD_DEL_CIRCLE_CONTENT, circleId);
				return circleId;
			}
		});
	}

	public void handleIsPublish(final RspParam rspParam) {
		commonHandle(rspParam, new RspHandle() {
			@Override
			public Object onSuccess() {
				boolean success = CircleJsonParser
						.parseSuccess(rspParam.getParam());
				notifyUI(FUN_ID_CMD_USER_PUBLISH_STATUS, success);
				return success;
			}
		});
	}

	public void handleFindContentList(final RspParam rspParam) {
		commonHandle(rspParam, new RspHandle() {
			@Override
			public Object onSuccess() {
				// Only returns the parsed list to commonHandle, with no notifyUI call.
				return CircleJsonParser
						.parseFindContentList(rspParam.getParam());
			}
		});
	}

	public void handleHotTopic(final RspParam rspParam) {
		commonHandle(rspParam, new RspHandle() {
			@Override
			public Object onSuccess() {
				List<TopicBeen> topics = CircleJsonParser
						.parseTopicList(rspParam.getParam());
				notifyUI(FUN_ID_CMD_REC_TOPICS, topics);
				return topics;
			}
		});
	}

	public void handleTopicList(final RspParam rspParam) {
		commonHandle(rspParam, new RspHandle() {
			@Override
			public Object onSuccess() {
				// count comes from the value reqTopicList stored. The pair is returned without any
				// UI notification.
				int count = (Integer) getParam(rspParam.getMsgId());
				List<TopicBeen> topics = CircleJsonParser
						.parseTopicList(rspParam.getParam());
				return new Pair<List<TopicBeen>, Integer>(topics, count);
			}
		});
	}

	@Override
	public int getServiceId() {
		return 38;
	}

	@Override
	public void onStatusChanged() {
	}
}
