package com.dravivan.sdklib.module.friend.service;

import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;

/**
 * Friend进行消息处理接口
 */

public interface IFriendServiceProcess {
  /**
   * 加好友
   *
   * @param msg msgBase
   */
  void handleAddFriend(RspParam msg);

  /**
   * 处理加好友通过
   *
   * @param msg msgBase
   */
  void handleAddFriendPass(RspParam msg);

  /**
   * 处理只能拒绝的message的数据
   *
   * @param msg msgBase
   */
  void handleAddFriendRemark(RspParam msg);

  /**
   * 删除好友
   *
   * @param msg msgBase
   */
  void handleDelFriend(RspParam msg);

  /**
   * 获取用户基本信息
   *
   * @param msg msgBase
   */
  void handleGetUserBasicInfo(RspParam msg);

  /**
   * 获取用户扩展信息
   *
   * @param msg msgBase
   */
  void handleGetUserExtraInfo(RspParam msg);

  /**
   * 修改昵称
   *
   * @param msg msgBase
   */
  void handleModifyNick(RspParam msg);

  /**
   * 修改额外信息
   *
   * @param msg msgBase
   */
  void handleModifyExtra(RspParam msg);

  /**
   * 修改其他信息
   *
   * @param msg msgBase
   */
  void handleModifyOtherInfo(RspParam msg);

  /**
   * 全量同步
   *
   * @param msg msgBase
   */
  void handleFullSync(RspParam msg);

  /**
   * 好友发布信息
   *
   * @param msg msgBase
   */
  void handleFriendPost(RspParam msg);

  /**
   * 获取头像参数
   *
   * @param msg msgBase
   */
  void handleGetHeadParam(RspParam msg);

  /**
   * 上传新头像成功后，把新生成的url放到服务端
   *
   * @param msg msgBase
   */
  void handleUploadNewHeadPost(RspParam msg);

  /**
   * 绑定手机号
   *
   * @param msg msgBase
   */
  void handleBindPhone(RspParam msg);

  /**
   * 获取验证码
   *
   * @param msg msgBase
   */
  void handleGetCode(RspParam msg);

  /**
   * 修改密码
   *
   * @param msg msgBase
   */
  void handleModifyPwd(RspParam msg);

  /**
   * 搜索好友
   *
   * @param msg msgBase
   */
  void handleSearchFriend(RspParam msg);

  /**
   * 购买VIP
   *
   * @param msg msgBase
   */
  void handleBuyVIP(RspParam msg);

  /**
   * 电话簿联系人状态
   *
   * @param msg msgBase
   */
  void handlePhoneBookContactState(RspParam msg);

  /**
   * 微信绑定手机号
   *
   * @param msg msgBase
   */
  void handleWxBindPhone(RspParam msg);

  /**
   * 获取用户基本信息后，插入或者更新数据库
   *
   * @param msg msgBase
   */
  void handleUserBasicInfoBatchAndPush(RspParam msg);

  /**
   * 好友信息被修改的通知处理
   *
   * @param msg msgBase
   */
  void handleFriendInfoChanged(RspParam msg);

  /**
   * 获取好友及用户自己的账户绑定信息，包括他们的微信和qq
   *
   * @param msg msgBase
   */
  void handleAccountBindInfo(RspParam msg);

  /**
   * 处理好友加好友
   *
   * @param msg msgBase返回
   */
  void handleFriendInvite(RspParam msg);

  /**
   * 处理好友回复加好友
   *
   * @param msg msgBase
   */
  void handleReplyInvite(RspParam msg);

  /**
   * Handles an incremental push of friend changes.
   */
  void handleFriendIncrementPush(RspParam msg);

  /**
   * 好友在线状态信息处理
   *
   * @param msg msg
   */
  void handleFriendOnlineStatusPush(String msg);

  /**
   * 用户会员购买结果推送通知
   *
   * @param msg msg
   */
  void handleBuyVipPush(String msg);

  /**
   * Acknowledges a received response.
   */
  void ack(RspParam vo);

  /**
   * Acknowledges a received response, together with an extra key string.
   */
  void ack(RspParam vo, String key);
}
