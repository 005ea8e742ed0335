/*
 * Handles the group module's server replies and pushes: each handler reads the request parameter
 * saved under the response's message id, parses the payload, writes the result into the local
 * group, member, detail, chat box and message tables, and reports to the UI through notifyUI or
 * callbackUI. Group-change pushes are routed by status to helpers that usually refetch group info
 * first and then announce the change as a local system message sent by Android broadcast. Shared
 * state lives in the deleted-group list of GroupServiceShare, which handlers add to and remove
 * from, and in two maps that track paged member downloads per group until every packet has
 * arrived. The class is a singleton, and its instance also serves as the monitor notified when the
 * my-groups sync completes.
 */
package com.dravivan.sdklib.module.group.service;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.dravivan.sdklib.component.cache.MemoryCacheManager;
import com.dravivan.sdklib.component.rmlib.ReqParam;
import com.dravivan.sdklib.component.sdk.GroupTaskSyncThread;
import com.dravivan.sdklib.component.sdk.SdkManager;
import com.dravivan.sdklib.module.auth.service.AuthManager;
import com.dravivan.sdklib.cache.RequestThrottle;
import com.dravivan.sdklib.module.friend.service.FriendManager;
import com.dravivan.sdklib.module.group.local.GroupTableManager;
import com.dravivan.sdklib.module.group.remote.GroupInviteParser;
import com.dravivan.sdklib.module.group.remote.GroupMemberParser;
import com.dravivan.sdklib.module.group.remote.GroupParser;
import com.dravivan.sdklib.module.im.local.ImTableManager;
import com.dravivan.sdklib.module.im.service.ImManager;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.RspHandle;
import com.dravivan.sdklib.yueyunsdk.group.constant.GroupDefine;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupInfoChange;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupUserEntity;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 中心业务处理类
 */
final class GroupServiceProcess extends BaseServiceProcess implements
		GroupDefine, IGroupServiceProcess {

	/**
	 * Volatile so that the double-checked locking in getInstance never hands another thread a
	 * reference to a partly constructed object.
	 */
	private static volatile GroupServiceProcess instance;

	/** 用于判断群组成员分包获取状态 */
	private Map<String, List<Integer>> getGroupMemberPackageNums = new HashMap<>();
	/**
	 * Per group id, the expected packet total taken from the member packet whose first parsed
	 * value is 0; getGroupMemberDataFinish compares the received-packet list in the map above
	 * against it.
	 */
	private Map<String, Integer> getGroupMemberPackage = new HashMap<>();

	private GroupServiceProcess() {
	}

	/**
	 * The unsynchronized null test keeps later calls lock-free, and the second test inside the
	 * class lock stops two threads that both saw null from each creating an instance.
	 * handleGetMyGroups uses this same instance as the monitor it notifies.
	 */
	public static GroupServiceProcess getInstance() {
		if (instance == null) {
			synchronized (GroupServiceProcess.class) {
				if (instance == null) {
					instance = new GroupServiceProcess();
				}
			}
		}
		return instance;
	}

	@Override
	public void onStatusChanged() {

	}

	@Override
	public int getServiceId() {
		return 23;
	}

	@Override
	public GroupServiceShare getServiceShare() {
		return GroupServiceShare.getInstance();
	}

	/**
	 * Builds an acknowledgement that echoes the response's mid, cid, full message id bytes and
	 * sender id, addresses it to toIId with ack type 0 and an empty payload, and sends it without
	 * waiting for a reply.
	 */
	@Override
	public void ackGroup(RspParam param, int toIId) {
		ReqParam ackParam = new ReqParam();
		ackParam.setMid(param.getMid());
		ackParam.setCid(param.getCid());
		ackParam.setMsgIdFullBytes(param.getMsgIdFullBytes());
		ackParam.setFromIId(param.getFiid());
		ackParam.setToIId(toIId);
		ackParam.setAckType(0);
		ackParam.setParam("");
		YLog.d(getClass().getSimpleName(), "ackSeq = " + param.getMsgId());
		asyncRequest(ackParam);
	}

	/**
	 * Group sync is started by a my-groups request with no callback; the reply reaches
	 * handleGetMyGroups, which stores the list and wakes a thread waiting on this singleton.
	 */
	@Override
	protected void syncModuleData() {
		YueyunClient.getGroupService().reqGetMyGroups(null);
	}

	/**
	 * An errcode of -1 marks the push path: the pay data is parsed straight from the payload, a
	 * local notice is posted first, then the group is updated and the UI told. Any other errcode
	 * is a reply to a request sent earlier, so the entity comes from the parameter saved under the
	 * message id instead of from the payload.
	 */
	@Override
	public void handleGroupPay(RspParam param) {
		if (param.getErrcode() == -1) {// 推送方式更新群接口
			GroupEntity groupEntitys = GroupMemberParser.parsePayInfo(param
					.getParam());
			sendGroupPayMessage(groupEntitys);
			YueyunClient.getGroupService().updatePay(groupEntitys);
			notifyUI(FUNC_ID_CMD_TG_PAY_MG, groupEntitys);
		} else {
			commonHandle(param, new RspHandle() {

				@Override
				public Object onSuccess() {
					GroupEntity groupEntity = (GroupEntity) getParam(param
							.getMsgId());
					YueyunClient.getGroupService().updatePay(groupEntity);
					notifyUI(FUNC_ID_CMD_TG_PAY_MG,
							groupEntity);
					return groupEntity;
				}
			});
		}
	}

	/**
	 * 本地推送一条群支付信息
	 * 
	 * @param entity
	 */
	private void sendGroupPayMessage(GroupEntity entity) {
		// The message type is chosen twice with the same test, once in the constructor and once
		// through setMsgType: pay type 1 gives 12299 and any other value gives 12300. Read status
		// 0 and chat type 2 are set the same way on every local group message built in this class.
		ImMessage localImMessage = new ImMessage(0, "" + entity.getGroupId(),
				entity.getPayType() == 1 ? 12299
						: 12300, "",
				DateUtil.currentTime());
		localImMessage.setReadStatus(0);
		localImMessage.setChatType(2);
		localImMessage
				.setMsgType(entity.getPayType() == 1 ? 12299
						: 12300);
		sendLocalMsg(localImMessage);
	}

	@Override
	public void handleGroupPayResult(RspParam param) {
		// Clears the group's pay state by writing an entity that carries only the group id with
		// pay money 0 and pay type 0; the saved request parameter here is the group id string, not
		// an entity.
		commonHandle(param, new RspHandle() {

			@Override
			public Object onSuccess() {
				String groupId = (String) getParam(param.getMsgId());
				GroupEntity groupInfo = new GroupEntity();
				groupInfo.setGroupId(groupId);
				groupInfo.setPayMoney(0);
				groupInfo.setPayType(0);
				YueyunClient.getGroupService().updatePay(groupInfo);
				notifyUI(FUNC_ID_CMD_TG_PAY_END, null);
				return null;
			}
		});
	}

	@Override
	public void handleModifyGroupInfo(RspParam param) {
		// Without the saved entity there is nothing to apply, so the group's info is requested
		// afresh with the response's fiid as group id, and this response is not processed further.
		final GroupEntity groupEntity = (GroupEntity) getParam(param.getMsgId());
		if (groupEntity == null) {
			YLog.e("handleModifyGroupInfo local param error");
			YueyunClient.getGroupService().reqGetGroupInfo(
					"" + param.getFiid(), null);
			return;
		}
		commonHandle(param, new RspHandle() {

			@Override
			public Object onSuccess() {
				// A name change is written to three places in turn: the group table row, the group
				// chat box title and the in-memory group cache. The UI receives the cached entity
				// rather than the one from the request.
				GroupTableManager.getGroupTable().updateGroupName(Integer.parseInt(groupEntity.getGroupId()), groupEntity.getGroupName());
				// 更新sessionBox
				ImTableManager.getChatBoxTable().updateGroupChatTitle(groupEntity.getGroupName(), groupEntity.getGroupId());
				GroupEntity groupCache = MemoryCacheManager.getGroupCache(groupEntity.getGroupId());
				groupCache.setGroupName(groupEntity.getGroupName());
				notifyUI(NOTIFY_ID_GROUP_INFO_UPDATE, groupCache);
				return groupEntity;
			}
		});
	}

	@Override
	public void handleGetGroupInfo(RspParam param) {
		// The saved group id is also what onFailure works with, since a failure payload is not
		// parsed.
		final String groupId = (String) getParam(param.getMsgId());
		if (TextUtils.isEmpty(groupId)) {
			YLog.e("handleGetGroupInfo local param error");
			return;
		}
		commonHandle(param, new RspHandle() {

			@Override
			public Object onSuccess() {
				GroupEntity groupEntity = GroupMemberParser.parseInfo(param
						.getParam());
				if (groupEntity != null) {
					// The old detail row has to be read before the two inserts below overwrite it;
					// otherwise the announcement comparison further down would compare the new
					// entity with itself.
					GroupEntity oldGroupEntity = GroupTableManager
							.getGroupDetailTable()
							.queryOne(groupEntity.getGroupId());
					GroupTableManager.getGroupTable()
							.insertOne(groupEntity);
					GroupTableManager.getGroupDetailTable().insertOne(
							groupEntity);
					if (ImTableManager.getChatBoxTable().isGroupExist(
							groupEntity.getGroupId())) {
						YLog.d("group is exist:" + groupEntity.getGroupId());
						ImTableManager.getChatBoxTable().updateChatTitle(
								groupEntity.getGroupName(),
								groupEntity.getGroupId(),
								ChatBox.getChatBoxType(groupEntity.getType()));
					}
					YLog.d(groupEntity.toString());
					// The notice flag is set when the announcement changed: old "A" with new ""
					// passes the first test, old "" with new "B" passes the second, old "A" with
					// new "B" passes both, and two empty values set nothing. When no old row
					// exists the flag is left as parsed.
					if (oldGroupEntity != null && groupEntity != null) {
						if (!TextUtils.isEmpty(oldGroupEntity
								.getGroupAffiche())
								&& !oldGroupEntity.getGroupAffiche().equals(
										groupEntity.getGroupAffiche())) {
							groupEntity.setShowNotice(1);
						}
						if (!TextUtils.isEmpty(groupEntity.getGroupAffiche())
								&& !groupEntity.getGroupAffiche().equals(
										oldGroupEntity.getGroupAffiche())) {
							groupEntity.setShowNotice(1);
						}
					}
					notifyUI(NOTIFY_ID_GROUP_INFO_UPDATE, groupEntity);
				} else {
					YLog.e("groupEntity:" + groupEntity + " groupId:"
							+ groupId);
				}
				return groupEntity;
			}

			@Override
			public Object onFailure() {
				// For errcode 17 or 18, local data is removed for every stored type except 100,
				// whose local data is kept; the kick-or-disband notice then goes to the UI for all
				// types, 100 included.
				if (param.getErrcode() == 17 || param.getErrcode() == 18) {// 不允许访问群||群不存在
					int groupType = GroupTableManager.getGroupTable()
							.queryGroupTpye(groupId);
					if (groupType == 0) {//普通群
						delGroupDataById(groupId);
					} else if (groupType == 100) {
						// 群会议的本地数据保留
					} else {
						delGroupDataById(groupId);
					}
					notifyUI(NOTIFY_ID_KICK_OR_DISBAND, groupId);
				}
				return null;
			}
		});
	}

	/**
	 * Local system messages are not stored here; they are handed to the rest of the app as an
	 * Intent broadcast that carries the message under the IM_MESSAGE extra, which is why ImMessage
	 * must be a type that putExtra accepts.
	 */
	private void sendLocalMsg(ImMessage localImMessage) {
		YLog.d("lmyGroup", "sendLocalMsg");
		Intent intent = new Intent(
				"com.sydaren.impart.intent.action.NEW_GROUP_MESSAGE");
		intent.putExtra("IM_MESSAGE", localImMessage);
		SdkManager.getContext().sendBroadcast(intent);
	}

	@Override
	public void handleGetMyGroups(RspParam param) {
		commonHandle(param, new RspHandle() {

			@Override
			public Object onSuccess() {
				List<GroupEntity> groups = GroupParser
						.parseGetMyGroups(param.getParam());
				// groups may be null when the response cannot be parsed.
				YLog.d("lmyGroup", "groups" + (groups == null ? 0 : groups.size()) + "--"
						+ groups);
				// An empty or unparsable list leaves the group table as it was rather than
				// clearing it.
				if (groups != null && groups.size() > 0) {
					GroupTableManager.getGroupTable().insertAll(groups);
				}
				// 群同步结束
				synchronized (GroupServiceProcess.getInstance()) {
					YLog.protocolLog("group notify");
					// notify() may only be called while holding this singleton's monitor, hence
					// the synchronized block; it wakes one thread waiting on the instance for the
					// group sync to end.
					GroupServiceProcess.getInstance().notify();
				}
				notifyUI(FUNC_ID_MY_GROUPS);
				RequestThrottle.getInstance().recordRequest(
						FUNC_ID_MY_GROUPS,
						DateUtil.currentTime(), "");
				return groups;
			}
		});
		// The sync flag is cleared after commonHandle returns, on success and on failure alike.
		getServiceShare().setGroupSync(false);
	}


	@Override
	@Deprecated
	public String handleGroupInvitePush(RspParam param) {// 群邀请接口废弃
		// Returns "0" when the push cannot be parsed and the group id otherwise. A group the user
		// is invited into is taken off the deleted-group list before the notice is built.
		GroupInfoChange groupInfoChange = GroupInviteParser
				.parseGroupInvitePush(param.getParam());
		if (groupInfoChange == null) {
			return "0";
		}
		if (getServiceShare().getDelGroupList().contains(
				groupInfoChange.getGroupId())) {
			YLog.d("remove from delGroupList:" + groupInfoChange.getGroupId());
			getServiceShare().getDelGroupList().remove(
					groupInfoChange.getGroupId());
		}
		String inviterNick = FriendManager.getService().getUserNick(
				groupInfoChange.getUserId());
		// The message starts with type 12293 and is only sent from the group info callback: type
		// 100 switches it to 12298 and resets the chat box meeting status to 0. Nothing is sent
		// when the info request fails or the message has no id.
		final ImMessage localImMessage = new ImMessage(0,
				groupInfoChange.getGroupId(),
				12293, inviterNick,
				param.getTimestamp());
		localImMessage.setReadStatus(0);
		localImMessage.setChatType(2);
		// 判断是群会议还是普通群
		GroupManager.getService().reqGetGroupInfo(
				groupInfoChange.getGroupId(), new INotifyCallBack<UIData>() {

					@Override
					public void notifyCallBack(UIData obj) {
						if (obj.isRspSuccess()) {
							GroupEntity groupEntity = (GroupEntity) obj
									.getData();
							int msgType = 12293;
							int groupType = groupEntity.getType();
							if (groupType == 100) {
								msgType = 12298;
								ImTableManager.getChatBoxTable()
										.updateMeetingStatus(
												groupInfoChange.getGroupId(),
												0);
							}
							if (!TextUtils.isEmpty(localImMessage
									.getMessageId())) {
								localImMessage.setMsgType(msgType);
								sendLocalMsg(localImMessage);
							}
						}
					}
				});
		return groupInfoChange.getGroupId();
	}


	@Override
	public void handleBroadcastGroupInfoChange(GroupInfoChange groupInfoChange) {// 推送
		// 已删除的群只处理成员加入
		if (groupInfoChange == null
				|| (3 != groupInfoChange.getStatus() && YueyunClient
						.getGroupService().isGroupDel(groupInfoChange.getGroupId()))) {
			return;
		}
		// Pushes for a group already marked deleted are dropped unless the status is 3, because a
		// member join can bring the current user back into the group. Status values outside 1 to 6
		// match no case and are ignored. Statuses 2, 4 and 5 notify the UI as soon as their helper
		// returns; 1 and 6 notify only from request callbacks, and 3 only from within the join
		// path.
		switch (groupInfoChange.getStatus()) {
		case 1:// 群创建
			YLog.d("STATUS_GROUP_CREATE " + groupInfoChange.toString());
			doBroadcastGroupCreate(groupInfoChange);
			break;
		case 3: {// 成员加入
			doBroadcastMemberEnter(groupInfoChange);
			break;
		}
		case 4: // 广播,成员被移除
			YLog.d("STATUS_MEMBER_KICK " + groupInfoChange.toString());
			doBroadcastMemberKick(groupInfoChange);
			notifyUI(NOTIFY_ID_MEMBER_CHANGE, groupInfoChange);
			break;
		case 2: // 广播,成员退出群
			YLog.d("STATUS_MEMBER_EXIT " + groupInfoChange.toString());
			doBroadcastMemberExit(groupInfoChange);
			notifyUI(NOTIFY_ID_MEMBER_CHANGE, groupInfoChange);
			break;
		case 5: // 广播,群解散
			YLog.d("STATUS_GROUP_DISBAND " + groupInfoChange.toString());
			doBroadcastGroupDisband(groupInfoChange);
			notifyUI(NOTIFY_ID_MEMBER_CHANGE, groupInfoChange);
			break;
		case 6: // 广播,群信息变化
			YLog.d("STATUS_GROUP_INFO_CHANGE " + groupInfoChange.toString());
			doBroadcastGroupInfoChange(groupInfoChange);
			break;
		}
	}

	private void doBroadcastGroupInfoChange(
			final GroupInfoChange groupInfoChange) {
		// Group info is fetched again first, and the UI hears of the change only after that fetch
		// succeeds.
		GroupManager.getService().reqGetGroupInfo(
				groupInfoChange.getGroupId(), new INotifyCallBack<UIData>() {

					@Override
					public void notifyCallBack(UIData obj) {
						if (obj.isRspSuccess()) {
							notifyUI(NOTIFY_ID_MEMBER_CHANGE,
									groupInfoChange);
						}
					}
				});
	}

	private void doBroadcastMemberKick(final GroupInfoChange groupInfoChange) {
		// When the group is not in the local table, its info is fetched first. An errcode of 17 or
		// 18 stops the kick from being applied, and any other result goes on to doMemberKick. The
		// untyped callback's argument is cast to UIData.
		GroupEntity groupEntity = GroupTableManager.getGroupTable().queryOne(
				groupInfoChange.getGroupId());
		if (groupEntity == null) {
			YueyunClient.getGroupService().reqGetGroupInfo(
					groupInfoChange.getGroupId(), new INotifyCallBack() {

						@Override
						public void notifyCallBack(Object obj) {
							UIData data = (UIData) obj;
							if (data.getErrorCode() == 17
									|| data.getErrorCode() == 18) {
								return;
							} else {
								doMemberKick(groupInfoChange);
							}
						}
					});
		} else {
			doMemberKick(groupInfoChange);
		}
	}

	private void doMemberKick(GroupInfoChange groupInfoChange) {// 成员被移除群
		// When the removed user is the current user, the whole group is dropped locally, together
		// with its receipt-tracking rows when message receipts are enabled. Otherwise only that
		// member's rows are removed, and a notice of type 12291 is built.
		if (groupInfoChange.getUserId() == AuthManager.getService()
				.getSelfId()) {
			delGroupDataById(groupInfoChange.getGroupId());
			if (YueyunConfigs.hasMessageReceipt()) {
				ImTableManager.getMessageGroupMemberTable().deleteAll(
						Integer.parseInt(groupInfoChange.getGroupId()));
			}
		} else {
			GroupTableManager.getGroupMemberTable().deleteMember(
					groupInfoChange.getUserId(), groupInfoChange.getGroupId());
			if (YueyunConfigs.hasMessageReceipt()) {
				ImTableManager.getMessageGroupMemberTable().delete(
						groupInfoChange.getUserId(),
						Integer.parseInt(groupInfoChange.getGroupId()));
			}
			String nick = FriendManager.getService().getUserNick(
					groupInfoChange.getUserId());
			final ImMessage localImMessage = new ImMessage(0,
					groupInfoChange.getGroupId(),
					12291, nick,
					groupInfoChange.getTimestamp());
			localImMessage.setReadStatus(0);
			localImMessage.setChatType(2);
			GroupManager.getService().reqGetGroupInfo(
					groupInfoChange.getGroupId(), new INotifyCallBack<UIData>() {

						@Override
						public void notifyCallBack(UIData obj) {
							if (obj.isRspSuccess()) {
								GroupEntity groupEntity = (GroupEntity) obj
										.getData();
								int msgType = 12291;
								int groupType = groupEntity.getType();
								String groupID = groupEntity.getGroupId();
								// For type 100 the message becomes 12296, and when the local
								// message has no id the chat box and message list are set to
								// meeting statuses 1 and 2. For other types, the same no-id case
								// deletes the group's data instead. The message is then sent on
								// both branches, with no id check.
								if (groupType == 100) {// 群会议
									msgType = 12296;
									if (TextUtils.isEmpty(localImMessage
											.getMessageId())) {
										// 更新会话列表会议状态
										ImTableManager
												.getChatBoxTable()
												.updateMeetingStatus(groupID, 1);
										// 更新消息列表会议状态
										ImTableManager.getMessageTable()
												.updateReadStatusByChatId(
														groupID, 2);
										notifyUI(
												NOTIFY_ID_KICK_OR_DISBAND,
												groupEntity.getGroupId());
									}
								} else {
									if (TextUtils.isEmpty(localImMessage
											.getMessageId())) {
										delGroupDataById(groupID);
										// 群组不存在，清掉群相关信息
										notifyUI(
												NOTIFY_ID_KICK_OR_DISBAND,
												groupEntity.getGroupId());
									}
								}
								localImMessage.setMsgType(msgType);
								sendLocalMsg(localImMessage);
							}
						}
					});
		}
	}

	private void doBroadcastMemberEnter(final GroupInfoChange groupInfoChange) {
		YLog.d("doBroadcastMemberEnter" + groupInfoChange.toString());
		// As on the kick path, an unknown group is fetched first and the join is skipped on
		// errcode 17 or 18; any other result, success or not, goes on to doMemberEnter.
		GroupEntity groupEntity = GroupTableManager.getGroupTable().queryOne(
				groupInfoChange.getGroupId());
		if (groupEntity == null) {
			YueyunClient.getGroupService().reqGetGroupInfo(
					groupInfoChange.getGroupId(),
					new INotifyCallBack<UIData>() {

						@Override
						public void notifyCallBack(UIData obj) {
							if (obj.getErrorCode() != 17
									&& obj.getErrorCode() != 18) {
								doMemberEnter(groupInfoChange);
							}
						}
					});
		} else {
			doMemberEnter(groupInfoChange);
		}
	}

	private void doMemberEnter(final GroupInfoChange groupInfoChange) {// 成员加入群
		// 本人加入群
		if (groupInfoChange.getUserId() == YueyunClient.getSelfId()) {
			// When the current user joins, the group comes off the deleted-group list. A notice of
			// type 12293, or 12298 with meeting status reset to 0 for type 100 groups, is sent
			// once group info arrives, and only if the message has an id.
			if (getServiceShare().getDelGroupList().contains(groupInfoChange.getGroupId())) {
				YLog.d("remove from delGroupList:" + groupInfoChange.getGroupId());
				getServiceShare().getDelGroupList().remove(groupInfoChange.getGroupId());
			}
			String inviterNick = FriendManager.getService().getUserNick(groupInfoChange.getUserId());
			final ImMessage localImMessage = new ImMessage(0, groupInfoChange.getGroupId(), 12293, inviterNick, groupInfoChange.getTimestamp());
			localImMessage.setReadStatus(0);
			localImMessage.setChatType(2);
			// 判断是群会议还是普通群
			GroupManager.getService().reqGetGroupInfo(groupInfoChange.getGroupId(), new INotifyCallBack<UIData>() {
				@Override
				public void notifyCallBack(UIData obj) {
					if (obj.isRspSuccess()) {
						GroupEntity groupEntity = (GroupEntity) obj.getData();
						int msgType = 12293;
						int groupType = groupEntity.getType();
						if (groupType == 100) {
							msgType = 12298;
							ImTableManager.getChatBoxTable().updateMeetingStatus(
									groupInfoChange.getGroupId(), 0);
						}
						if (!TextUtils.isEmpty(localImMessage.getMessageId())) {
							localImMessage.setMsgType(msgType);
							sendLocalMsg(localImMessage);
						}
					}
				}
			});
		} else {
			// 如果群被删除
			if (YueyunClient.getGroupService().isGroupDel(
					groupInfoChange.getGroupId())) {
				return;
			}
			// The worker thread is started before any task is queued, and one nick-lookup task is
			// queued per joining user id. Each lookup callback stores its user under the result
			// key getUserNick only on errcode 0, but it calls taskComplete every time, so a failed
			// lookup still counts as finished.
			final GroupTaskSyncThread groupTaskSyncThread = new GroupTaskSyncThread();
			groupTaskSyncThread.start();
			for (int i = 0; i < groupInfoChange.getUserIds().size(); i++) {
				final int userId = groupInfoChange.getUserIds().get(i);
				groupTaskSyncThread.addTask(new Runnable() {// get nick

							@Override
							public void run() {
								FriendManager.getService().getUserNick(userId,
										new INotifyCallBack() {

											@Override
											public void notifyCallBack(
													Object obj) {
												UIData data = (UIData) obj;
												if (data.getErrorCode() == 0) {
													UserEntity user = (UserEntity) data
															.getData();
													groupTaskSyncThread
															.addDataResult(
																	"getUserNick",
																	user);
												}
												// 任务完成
												groupTaskSyncThread
														.taskComplete();
											}
										});
							}
						});
			}
			// This runnable is handed to the worker thread and reads the users collected under
			// getUserNick. If none came back, no message, member rows or UI notice are produced;
			// only an error is logged.
			groupTaskSyncThread.setGroupNotify(new Runnable() {

				@Override
				public void run() {
					@SuppressWarnings("unchecked")
					List<UserEntity> userList = (List<UserEntity>) groupTaskSyncThread
							.getDataResult("getUserNick");
					if (userList != null && !userList.isEmpty()) {
						// Nicks are joined with commas in result order, so users named A and B
						// give "A,B". Their user ids are collected at the same time for the member
						// table.
						String nickNameTotal = "";
						List<Integer> userIds = new ArrayList<>();
						for (int i = 0; i < userList.size(); i++) {
							if (!TextUtils.isEmpty(nickNameTotal)) {
								nickNameTotal += ",";
							}
							UserEntity userEntity = userList.get(i);
							if (userEntity != null) {
								nickNameTotal += userEntity.getUserNameOrIid();
								userIds.add(Integer.valueOf(userList.get(i).getUserId()));
							}
						}
						final ImMessage localImMessage = new ImMessage(0,
								groupInfoChange.getGroupId(),
								12290,
								nickNameTotal, groupInfoChange.getTimestamp());
						localImMessage.setReadStatus(0);
						localImMessage.setChatType(2);
						// With receipts enabled, every message stored after the change's timestamp
						// is registered for the change's user id in this group, with -1 as the
						// last argument.
						if (YueyunConfigs.hasMessageReceipt()) {

							List<ImMessage> messages = ImTableManager
									.getMessageTable().queryMsgIdAfterTimestamp(
											groupInfoChange.getTimestamp());

							ImTableManager.getMessageGroupMemberTable()
									.insertOneUser(
											messages,
											groupInfoChange.getUserId(),
											Integer.parseInt(groupInfoChange
													.getGroupId()), -1);
						}
						// Member rows take the change's timestamp rather than the current time.
						GroupTableManager.getGroupMemberTable()
								.insertMemberIds(userIds,
										groupInfoChange.getGroupId(),
										groupInfoChange.getTimestamp());
						// 判断是群会议还是普通群
						GroupManager.getService().reqGetGroupInfo(
								groupInfoChange.getGroupId(),
								new INotifyCallBack<UIData>() {

									@Override
									public void notifyCallBack(UIData obj) {
										if (obj.isRspSuccess()) {
											GroupEntity groupEntity = (GroupEntity) obj
													.getData();
											int msgType = (groupEntity
													.getType() == 100) ? 12295
													: 12290;
											if (!TextUtils.isEmpty(localImMessage
													.getMessageId())) {
												localImMessage
														.setMsgType(msgType);
												sendLocalMsg(localImMessage);
											}
										}
									}
								});

						YLog.d("NOTIFY_ID_MEMBER_CHANGE "
								+ groupInfoChange.toString());
						// This notice goes out at once, without waiting for the group info request
						// above to return.
						notifyUI(NOTIFY_ID_MEMBER_CHANGE, groupInfoChange);
					} else {
						YLog.e("groupTaskSyncThread userList is empty :"
								+ groupInfoChange.getGroupId());
					}
				}
			});
		}
	}

	private void doBroadcastMemberExit(final GroupInfoChange groupInfoChange)// 成员退出群
	{
		// The member row and its receipt rows are removed before the group check, so they are
		// removed even when the group later turns out to be inaccessible.
		GroupTableManager.getGroupMemberTable().deleteMember(
				groupInfoChange.getUserId(), groupInfoChange.getGroupId());
		if (YueyunConfigs.hasMessageReceipt()) {
			ImTableManager.getMessageGroupMemberTable().delete(
					groupInfoChange.getUserId(),
					Integer.parseInt(groupInfoChange.getGroupId()));
		}
		GroupEntity groupEntity = GroupTableManager.getGroupTable().queryOne(
				groupInfoChange.getGroupId());
		if (groupEntity == null) {
			YueyunClient.getGroupService().reqGetGroupInfo(
					groupInfoChange.getGroupId(), new INotifyCallBack() {

						@Override
						public void notifyCallBack(Object obj) {
							UIData data = (UIData) obj;
							if (data.getErrorCode() == 17
									|| data.getErrorCode() == 18) {
								return;
							} else {
								doMemberExit(groupInfoChange);
							}
						}
					});
		} else {
			doMemberExit(groupInfoChange);
		}
	}

	/**
	 * An exit by the current user produces nothing. For other users, a notice of type 12289 for
	 * every group type is sent only when the info fetch succeeds and the message has an id; the
	 * fetched group data itself is not read.
	 */
	private void doMemberExit(final GroupInfoChange groupInfoChange) {
		// 本人退出时不提示
		if (groupInfoChange.getUserId() == YueyunClient.getSelfId()) {
			return;
		} else {
			String nick = FriendManager.getService().getUserNick(
					groupInfoChange.getUserId());
			final ImMessage localImMessage = new ImMessage(0,
					groupInfoChange.getGroupId(),
					12289, nick,
					groupInfoChange.getTimestamp());
			localImMessage.setReadStatus(0);
			localImMessage.setChatType(2);
			GroupManager.getService().reqGetGroupInfo(
					groupInfoChange.getGroupId(), new INotifyCallBack<UIData>() {

						@Override
						public void notifyCallBack(UIData obj) {
							if (obj.isRspSuccess()) {
								if (!TextUtils.isEmpty(localImMessage
										.getMessageId())) {
									localImMessage.setMsgType(12289);
									sendLocalMsg(localImMessage);
								}
							}
						}
					});

		}
	}

	/**
	 * 广播，群解散
	 * 
	 * @param groupInfoChange
	 */
	private void doBroadcastGroupDisband(GroupInfoChange groupInfoChange) {
		// The group is marked deleted first, even when no local row exists. Type 100 keeps its
		// data and only has its chat box and messages set to meeting statuses 1 and 2, type 0
		// loses all local data, and any other type is only reported to the UI. A missing row
		// produces just a log line.
		addDelGroup(groupInfoChange.getGroupId());
		GroupEntity groupEntity = GroupTableManager.getGroupTable().queryOne(
				groupInfoChange.getGroupId());
		if (groupEntity != null) {
			if (groupEntity.getType() == 100) {// 群会议
				ImTableManager.getChatBoxTable().updateMeetingStatus(
						groupInfoChange.getGroupId(), 1);
				// 更新消息列表会议状态
				ImTableManager.getMessageTable().updateReadStatusByChatId(
						groupInfoChange.getGroupId(), 2);
			} else if (groupEntity.getType() == 0) {// 普通群
				delGroupDataById(groupInfoChange.getGroupId());
			}
			notifyUI(NOTIFY_ID_KICK_OR_DISBAND,
					groupInfoChange.getGroupId());
		} else {
			YLog.d("groupEntity is null");
		}
	}

	/** 广播,群创建成功 */
	private void doBroadcastGroupCreate(final GroupInfoChange groupInfoChange) {
		// The local message is stamped with the current time, not the push's timestamp. Members
		// are requested inside the info callback whether or not the info fetch succeeded, and the
		// UI is told of the change after the member reply, whatever its result.
		final ImMessage localImMessage = new ImMessage(0,
				groupInfoChange.getGroupId(), 12292,
				"", DateUtil.currentTime());
		localImMessage.setReadStatus(0);
		localImMessage.setChatType(2);
		GroupManager.getService().reqGetGroupInfo(
				groupInfoChange.getGroupId(), new INotifyCallBack<UIData>() {

					@Override
					public void notifyCallBack(UIData obj) {
						if (obj.isRspSuccess()) {
							GroupEntity groupEntity = (GroupEntity) obj
									.getData();
							int msgType = (groupEntity.getType() == 100) ? 12297
									: 12292;
							// 构建并发送本地消息
							if (!TextUtils.isEmpty(localImMessage
									.getMessageId())) {
								localImMessage.setMsgType(msgType);
								sendLocalMsg(localImMessage);
							}
						}
						GroupManager.getService().reqGetGroupMembers(
								groupInfoChange.getGroupId(),
								new INotifyCallBack<UIData>() {

									@Override
									public void notifyCallBack(UIData obj) {
										notifyUI(NOTIFY_ID_MEMBER_CHANGE,
												groupInfoChange);
									}
								});
					}
				});
	}

	@Override
	public void handleCreateGroupRsp(RspParam param) {
		// The new group's id is the response's fiid. It is written into the entity saved with the
		// request before that entity is inserted and sent to the UI.
		final GroupEntity group = (GroupEntity) getParam(param.getMsgId());
		commonHandle(param, new RspHandle() {

			@Override
			public Object onSuccess() {
				YLog.d("lmyGroup", "NOTIFY_ID_GROUP_INFO_UPDATE");
				String id = String.valueOf(param.getFiid());
				group.setGroupId(id);
				GroupTableManager.getGroupTable().insertOne(group);
				notifyUI(NOTIFY_ID_GROUP_INFO_UPDATE, group);
				return group;
			}
		});
	}

	@Override
	public void handleExitGroup(RspParam param) {
		final String groupId = (String) getParam(param.getMsgId());
		if (TextUtils.isEmpty(groupId)) {
			YLog.e("handleExitGroup local param error");
			return;
		}
		// The type is read before commonHandle because onSuccess deletes the group row for type 0.
		// Unlike delGroupDataById, the success path leaves the member rows and the deleted-group
		// list unchanged.
		final int groupType = GroupTableManager.getGroupTable().queryGroupTpye(
				groupId);
		commonHandle(param, new RspHandle() {

			@Override
			public Object onSuccess() {
				if (groupType == 0) {// 普通群
					GroupTableManager.getGroupTable().deleteOne(groupId);
					// 删除SessionBox
					YueyunClient.getImService().delChatBoxById(groupId,
							2);
				} else if (groupType == 100) {
					// 更新会话列表会议状态
					ImTableManager.getChatBoxTable().updateMeetingStatus(
							groupId, 1);
					// 更新消息列表会议状态
					ImTableManager.getMessageTable().updateReadStatusByChatId(
							groupId, 2);
				}

				// Both callbacks return the stored type, and types other than 0 and 100 change
				// nothing locally on success.
				return groupType;
			}

			@Override
			public Object onFailure() {
				// Errcode 17 on exit clears all local data through delGroupDataById, but only for
				// type 0 groups.
				if (param.getErrcode() == 17) {// 无法操作群
					if (groupType == 0) { // 普通群
						delGroupDataById(groupId);
					}
				}
				return groupType;
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleInviteMemberRsp(RspParam param) {
		// The saved parameter pairs the group id with the invited user ids. On success, those
		// members are inserted with the current time as their timestamp, and the UI is notified
		// without data.
		final Pair<String, List<Integer>> pair = (Pair<String, List<Integer>>) getParam(param
				.getMsgId());
		if (pair == null) {
			YLog.e("handleInviteMember local param error");
			return;
		}
		commonHandle(param, new RspHandle() {

			@Override
			public Object onSuccess() {
				String groupId = pair.first;
				List<Integer> userIds = pair.second;
				GroupTableManager.getGroupMemberTable().insertMemberIds(userIds,
						groupId, DateUtil.currentTime());
				notifyUI(FUNC_ID_INVITE_MEMBER);
				return null;
			}
		});
	}

	@Override
	public void handleDisbandGroup(RspParam param) {
		final String groupId = (String) getParam(param.getMsgId());
		if (TextUtils.isEmpty(groupId)) {
			YLog.e("handleDisbandGroup local param error");
			return;
		}
		// The entity is looked up before the response is handled because the success path deletes
		// the row. A missing row leaves local data untouched in both callbacks.
		final GroupEntity groupEntity = GroupTableManager.getGroupTable()
				.queryOne(groupId);
		commonHandle(param, new RspHandle() {

			@Override
			public Object onSuccess() {
				if (groupEntity != null && groupEntity.getType() == 0) {// 普通群
					GroupTableManager.getGroupTable().deleteOne(groupId);
					// 删除SessionBox
					YueyunClient.getImService().delChatBoxById(groupId,
							2);
				} else if (groupEntity != null && groupEntity.getType() == 100) {// 群会议直接更新会话列表会议状态
					// 更新会话列表会议状态
					ImTableManager.getChatBoxTable().updateMeetingStatus(
							groupId, 1);
					// 更新消息列表会议状态
					ImTableManager.getMessageTable().updateReadStatusByChatId(
							groupId, 2);
				}
				return groupEntity;
			}

			@Override
			public Object onFailure() {
				if (param.getErrcode() == 17) {// 无法操作群
					if (groupEntity != null && groupEntity.getType() == 0) { // 普通群
						delGroupDataById(groupId);
					}
				}
				return groupEntity;
			}
		});
	}

	/**
	 * 通过群id删除群数据
	 * 
	 * @param groupId
	 */
	private void delGroupDataById(String groupId) {
		// Steps run in this order: deleted marker, group row, group chat box (chat type 2, as used
		// for group messages here), member rows. Receipt rows are left to callers such as
		// doMemberKick.
		addDelGroup(groupId);
		GroupTableManager.getGroupTable().deleteOne(groupId);
		ImManager.getService().delChatBoxById(groupId, 2);
		GroupTableManager.getGroupMemberTable().clearMember(groupId);
	}

	private void addDelGroup(String groupId) {
		//添加移除标志
		if (!getServiceShare().getDelGroupList().contains(groupId)) {
			getServiceShare().getDelGroupList().add(groupId);
			YLog.d("add group for delete:" + groupId);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleKickMemberRsp(RspParam param) {
		// The saved parameter pairs the group id with the kicked user id. Both callbacks return
		// that user id as a string, so the result has the same shape on success and on failure.
		final Pair<String, Integer> p = (Pair<String, Integer>) getParam(param
				.getMsgId());
		if (p == null) {
			YLog.e("handleKickMember local param error");
			return;
		}
		commonHandle(param, new RspHandle() {

			@Override
			public Object onSuccess() {
				int userId = (Integer) p.second;
				String groupId = p.first;
				GroupTableManager.getGroupMemberTable().deleteMember(userId,
						groupId);
				if (YueyunConfigs.hasMessageReceipt()) {
					ImTableManager.getMessageGroupMemberTable().delete(userId,
							Integer.parseInt(groupId));
				}
				notifyUI(FUNC_ID_KICK_MEMBER);
				return String.valueOf(userId);
			}

			@Override
			public Object onFailure() {
				return String.valueOf(p.second);
			}
		});
	}

	/**
	 * Unlike most handlers here, this one does not go through commonHandle. Each packet's members
	 * are written as they arrive, and the callback and saved parameter are removed explicitly only
	 * after the last packet, so they stay registered while more packets are due.
	 */
	public void handleGetGroupMembersNew(RspParam param) {
		String groupID = (String) justGetParam(param.getMsgId());// 群id
		if (TextUtils.isEmpty(groupID)) {
			YLog.e("handleGetGroupMembers local param error");
			return;
		}

		if (param.getErrcode() == 0) {
			// 数据组装

			List<GroupUserEntity> users = new ArrayList<GroupUserEntity>();
			GroupEntity entity = new GroupEntity();
			Pair<Integer, Integer> totoalAndOrder = GroupMemberParser
					.parseMemberNew(param.getParam(), entity, users);
			if (totoalAndOrder == null) {
				YLog.e("handleGetGroupMembersNew rsp param error");
				return;
			}
			int packageCount = totoalAndOrder.first;
			int packageIndex = totoalAndOrder.second;

			// 记录分包情况, 用于判断是否全部收齐
			if (packageCount == 0) {
				getGroupMemberPackage.put(groupID, (Integer) packageIndex);
				getGroupMemberPackageNums.remove(groupID);
			}
			List<Integer> packageNums = getGroupMemberPackageNums.get(groupID);
			if (packageNums == null) {
				packageNums = new ArrayList<Integer>();
				getGroupMemberPackageNums.put(groupID, packageNums);
			}
			packageNums.add(packageIndex);

			List<Integer> userIds = new ArrayList<Integer>();
			// 批量请求用户数据
			for (int i = 0; i < users.size(); i++) {
				int userId = users.get(i).getUserId();

				if (userId == AuthManager.getService().getSelfId()) {
					continue;
				}
				String nick = FriendManager.getService()
						.getUserNickDB(userId);
				if (TextUtils.isEmpty(nick)) {
					userIds.add(userId);
				}
			}
			if (!userIds.isEmpty()) {
				FriendManager.getService().reqUserBasicInfoBatch(userIds, null);
			}
			GroupTableManager.getGroupMemberTable().insertMembersNew(users,
					groupID);
			// The creator from this packet's group data is copied to the group table and, when the
			// group is cached, to the cached entity as well.
			GroupTableManager.getGroupTable().updateGroupCreator(groupID,
					entity.getSponsorId());

			GroupEntity entityCache = MemoryCacheManager.getGroupCaches().get(
					groupID);
			if (entityCache != null) {
				entityCache.setSponsorId(entity.getSponsorId());
			}
			// The received list and total are removed before the UI callback, so the next download
			// for this group starts from empty state. The full member list is read back from the
			// table, so the callback gets members from all packets, not just this one. The
			// throttle record is keyed by group id.
			if (getGroupMemberDataFinish(groupID)) {// 所有数据包请求完成
				getGroupMemberPackageNums.remove(groupID);
				getGroupMemberPackage.remove(groupID);

				// 所有数据组装完成并返回
				ArrayList<GroupUserEntity> groupUserEntities = new ArrayList<GroupUserEntity>();

				RequestThrottle.getInstance().recordRequest(
						FUNC_ID_GET_GROUP_MEMBERS_NEW,
						DateUtil.currentTime(), groupID);
				GroupTableManager.getGroupMemberTable().queryMembers(
						groupUserEntities, groupID);
				callbackUI(param, groupUserEntities);
				getServiceShare().removeCallBack(param.getMsgId());
				getServiceShare().removeParam(param.getMsgId());
			}
		} else {
			// On failure, errcode 17 or 18 clears local data only for type 0 groups, and the UI
			// callback receives the bare response.
			if (param.getErrcode() == 17 || param.getErrcode() == 18) {// 不允许访问群||群不存在
				int groupType = GroupTableManager.getGroupTable()
						.queryGroupTpye(groupID);
				if (groupType == 0) { // 普通群
					delGroupDataById(groupID);
				}
			}
			callbackUI(param);
		}
	}

	/**
	 * 判断群组信息获取完成否
	 * 
	 * @param groupID
	 * @return 所有分包是否已收齐
	 */
	private boolean getGroupMemberDataFinish(String groupID) {
		// Returns false until a non-zero total is known, then true only when the number of
		// received entries equals that total exactly; with a total of 3, two entries give false
		// and three give true.
		Integer packageCount = getGroupMemberPackage.get(groupID);

		if (packageCount == null || packageCount == 0) {
			return false;
		}

		List<Integer> packageNums = getGroupMemberPackageNums.get(groupID);
		if (packageNums != null && packageNums.size() == packageCount) {
			return true;
		}
		return false;
	}

	@Override
	public void handleGetGroupMembers(RspParam param) {
	}

	@Override
	public void handleSetGroupLogoOrPoster(RspParam param) {
		commonHandle(param, new RspHandle() {

			@Override
			public Object onSuccess() {
				// The saved entity is applied through the group service, then passed to the UI and
				// returned.
				GroupEntity groupEntity = (GroupEntity) getParam(param
						.getMsgId());
				YueyunClient.getGroupService().updateGroupLogoOrPoster(
						groupEntity);
				notifyUI(FUNC_ID_CMD_TG_SET_IMG, groupEntity);
				return groupEntity;
			}
		});
	}

	@Override
	public void handlePubGroupAffice(RspParam param) {
		commonHandle(param, new RspHandle() {

			@Override
			public Object onSuccess() {
				// Only the detail table receives the announcement or description; the basic group
				// table and the chat box are left unchanged.
				GroupEntity groupEntity = (GroupEntity) getParam(param
						.getMsgId());
				GroupTableManager.getGroupDetailTable()
						.upDateGroupAfficeOrDescribe(groupEntity);
				notifyUI(FUNC_ID_CMD_TG_ADD_NOTICE, groupEntity);
				return groupEntity;
			}
		});
	}

	@Override
	public void handleGroupShutUp(RspParam param) {
		// Errcode -1 is the push path: the parsed state first gets a local notice, then the group
		// is updated and the UI told. On a reply to a request sent earlier, a saved user id of -1
		// clears every shut-up user row and any other id adds one row; this path sends no UI
		// notice.
		if (param.getErrcode() == -1) {// 在群状态改变时的通知
			GroupEntity entity = GroupMemberParser.parseGroupShutUp(param
					.getParam());
			sendGroupShutupMessage(entity);
			YueyunClient.getGroupService().updateShupup(entity);
			notifyUI(FUNC_ID_CMD_TG_PROH_GRP, entity);
		} else {
			commonHandle(param, new RspHandle() {
				@Override
				public Object onSuccess() {
					GroupEntity groupEntity = (GroupEntity) getParam(param
							.getMsgId());
					if (groupEntity.getUserID() != -1) {
						GroupTableManager.getGroupShutupUserTable().insertOne(
								groupEntity);
					} else {
						GroupTableManager.getGroupShutupUserTable().cleanAll();
					}
					return groupEntity;
				}
			});
		}
	}

	private void sendGroupShutupMessage(GroupEntity entity) {

		// No notice is sent for a group the group service does not report as existing. A user id
		// other than 0 picks the pair 12305/12306, and 0 picks 12303/12304. In each pair, the
		// first type is used when the shut-up value is 1 and the second for any other value.
		if (!YueyunClient.getGroupService().isGroupExist(entity.getGroupId())) {
			return;
		}

		if (entity.getUserID() != 0) {
			ImMessage localImMessage = new ImMessage(0, "" + entity.getGroupId(),
					entity.getGroupShutup() == 1 ? 12305
							: 12306,
					"", DateUtil.currentTime());
			localImMessage.setReadStatus(0);
			localImMessage.setChatType(2);
			localImMessage
					.setMsgType(entity.getGroupShutup() == 1 ? 12305
							: 12306);
			sendLocalMsg(localImMessage);
		} else {
			ImMessage localImMessage = new ImMessage(0, "" + entity.getGroupId(),
					entity.getGroupShutup() == 1 ? 12303
							: 12304,
					"", DateUtil.currentTime());
			localImMessage.setReadStatus(0);
			localImMessage.setChatType(2);
			localImMessage
					.setMsgType(entity.getGroupShutup() == 1 ? 12303
							: 12304);
			sendLocalMsg(localImMessage);
		}
	}



	@Override
	public void handleRecommendGroup(RspParam param) {
		commonHandle(param, new RspHandle() {

			@Override
			public Object onSuccess() {
				// The parsed pair is passed to the UI and returned without being stored locally.
				Pair<Integer, List<GroupEntity>> pair = GroupMemberParser.parseRecommendGroup(param.getParam());
				notifyUI(FUNC_ID_CMD_TG_RECOMMEND, pair);
				return pair;
			}
		});
	}

	@Override
	public void handleSearchGroup(RspParam param) {
		commonHandle(param, new RspHandle() {

			@Override
			public Object onSuccess() {
				List<GroupEntity> groupList = GroupMemberParser
						.parseSearchGroup(param.getParam());
				notifyUI(FUNC_ID_CMD_TG_SEARCH_GRP, groupList);
				return groupList;
			}
		});
	}

	@Override
	public void handleTransferGroup(RspParam param) {
		commonHandle(param, new RspHandle() {

			@Override
			public Object onSuccess() {
				// The group id here is the response's fiid, and the new owner's id is the saved
				// parameter. Ownership moves in the group table and the detail table. In the
				// member table the new owner gets role 1 and the current user role 3, and the
				// current user's role in the detail table is also set to 3.
				int groupId = param.getFiid();
				int userID = (int) getParam(param.getMsgId());
				// 更新群基本信息
				GroupTableManager.getGroupTable().updateGroupCreator("" + groupId, userID);
				// 更新群详细信息
				GroupTableManager.getGroupDetailTable().updateGroupCreate("" + groupId, userID);
				GroupTableManager.getGroupDetailTable().updateGroupRole("" + groupId, 3);
				GroupTableManager.getGroupMemberTable().updateMemberRole("" + groupId, userID, 1);
				GroupTableManager.getGroupMemberTable().updateMemberRole("" + groupId, YueyunClient.getSelfId(), 3);
				notifyUI(FUNC_ID_CMD_TG_OWNER_CHANGE, null);
				return null;
			}
		});
	}

	@Override
	public void handleSetGroupHelper(RspParam param) {
		commonHandle(param, new RspHandle() {

			@Override
			public Object onSuccess() {
				@SuppressWarnings("unchecked")
				Pair<GroupEntity, Integer> pair = (Pair<GroupEntity, Integer>) getParam(param
						.getMsgId());
				// An isHelper value of 1 gives member role 2, and any other value gives role 3.
				// Both callbacks notify the UI with the saved pair, so listeners hear about
				// failures as well.
				GroupEntity entity = pair.first;
				int isHelper = pair.second;
				GroupTableManager.getGroupMemberTable().updateMemberRole(
						entity.getGroupId(), entity.getUserID(),
						isHelper == 1 ? 2
								: 3);
				notifyUI(FUNC_ID_CMD_TG_HELPER_SET, pair);
				return pair;
			}

			@SuppressWarnings("unchecked")
			@Override
			public Object onFailure() {
				Pair<GroupEntity, Integer> pair = (Pair<GroupEntity, Integer>) getParam(param
						.getMsgId());
				notifyUI(FUNC_ID_CMD_TG_HELPER_SET, pair);
				return pair;
			}
		});
	}

	@Override
	public void handleMemberRolePush(RspParam param) {
		// The push carries the group id in fiid and a list of role entries. A role-1 entry moves
		// the creator in both group tables, the current user's own entry updates the detail role,
		// and every entry updates its member row; one UI notice then covers the whole list.
		int groupId = param.getFiid();
		List<GroupEntity> entities = GroupMemberParser
				.parseMemberRolePush(param.getParam());
		for (int i = 0; i < entities.size(); i++) {
			GroupEntity entity = entities.get(i);
			if (entity.getGroupRole() == 1) {
				// 更新群基本信息
				GroupTableManager.getGroupTable().updateGroupCreator("" + groupId,
						entity.getUserID());
				// 更新群详细信息
				GroupTableManager.getGroupDetailTable().updateGroupCreate("" + groupId,
						entity.getUserID());
			}
			if (entity.getUserID() == YueyunClient.getSelfId()) {
				// 更新群详细信息
				GroupTableManager.getGroupDetailTable().updateGroupRole("" + groupId,
						entity.getGroupRole());
			}
			// 更新群成员信息
			GroupTableManager.getGroupMemberTable().updateMemberRole("" + groupId,
					entity.getUserID(), entity.getGroupRole());
		}
		notifyUI(FUNC_ID_CMD_TG_MEMBER_ROLE, entities);
	}

	@Override
	public void handleHelperList(RspParam param) {
		commonHandle(param, new RspHandle() {

			@Override
			public Object onSuccess() {
				List<GroupEntity> entities = GroupMemberParser
						.parseHelperList(param.getParam());
				notifyUI(FUNC_ID_CMD_TG_HELPER_LIST, entities);
				return entities;
			}
		});
	}

	@Override
	public void handleGroupPayPush(RspParam param) {
		// The payer's user id is parsed from the payload and the group id taken from fiid. A
		// notice of type 12307 carrying the payer's nick is built with the current time.
		int userId = GroupMemberParser.parseGroupPayPush(param.getParam());
		int groupId = param.getFiid();
		String nickname = YueyunClient.getFriendService().getUserNick(userId);
		final ImMessage localImMessage = new ImMessage(0, String.valueOf(groupId), 12307, nickname,
				DateUtil.currentTime());
		localImMessage.setReadStatus(0);
		localImMessage.setChatType(2);
		sendLocalMsg(localImMessage);
	}

	@Override
	public void handleGroupRewardPush(RspParam param) {
		Pair<Integer, Integer> pair = GroupMemberParser
				.parseGroupRewardPush(param.getParam());
		if (pair != null) {
			int groupId = param.getFiid();
			// The amount is divided by 100 with integer division before it goes into the text, so
			// 250 shows as 2 and 99 as 0. An unparsable push sends nothing.
			String sponsorName = YueyunClient.getFriendService().getUserNick(pair.first);
			final ImMessage localImMessage = new ImMessage(0,
					String.valueOf(groupId), 12308,
					sponsorName + "打赏群主" + pair.second / 100 + "个培根币 ",
					DateUtil.currentTime());
			localImMessage.setReadStatus(0);
			localImMessage.setChatType(2);
			sendLocalMsg(localImMessage);
		}
	}

	@Override
	public void handleGroupNotifyPush(RspParam param) {
		// A notice of type 12309 with empty text is sent for the group in fiid, stamped with the
		// current time.
		int groupId = param.getFiid();
		final ImMessage localImMessage = new ImMessage(0,
				String.valueOf(groupId), 12309, "",
				DateUtil.currentTime());
		localImMessage.setReadStatus(0);
		localImMessage.setChatType(2);
		sendLocalMsg(localImMessage);
	}

}
