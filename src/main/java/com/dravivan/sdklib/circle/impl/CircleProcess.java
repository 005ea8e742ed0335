/*
 * Routes each incoming circle response to a handler on the CircleServiceProcess singleton,
 * choosing the handler by the command id in sharedRspParam. The constructor and getServiceProcess
 * both use that same singleton, so the base class and the switch act on one instance. For push
 * cases, the switch also sends an ack after the handler finishes.
 */
package com.dravivan.sdklib.circle.impl;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;

/**
 * 动态服务网络处理类
 * 
 */
public class CircleProcess extends BaseProcess {
	/**
	 * The singleton that taskProcess dispatches to; getServiceProcess returns the same instance.
	 */
	private CircleServiceProcess circleService;

	private CircleProcess() {
		this.circleService = CircleServiceProcess.getInstance();
	}

	@Override
	protected void taskProcess() {

		// Cids 3, 5, 7, 13 and 17 are pushes: each is handled first and acked second, so the ack
		// always follows local handling. The other cids are replies to this client's requests and
		// get no ack. Cid 11, and any id not listed, reaches default and is dropped without a log.
		switch (sharedRspParam.getCid()) {
		case 1:// 发布动态
			circleService.handleShareRsp(sharedRspParam);
			break;
		case 2: // 删除动态
			circleService.handleCircleDelRsp(sharedRspParam);
			break;
		case 3: // 推送最新的朋友圈动态
			circleService.handleNewCircleNotify(sharedRspParam);
			circleService.ack(sharedRspParam);
			break;
		case 4: // 赞成功
			circleService.handlePraiseRsp(sharedRspParam);
			break;
		case 5: // 推送赞数据
			circleService.handlePushPraise(sharedRspParam);
			circleService.ack(sharedRspParam);
			break;
		case 6: // 转发
			circleService.handleForwardRsp(sharedRspParam);
			break;
		case 7: // 推送删除动态消息
			circleService.handleCircleDelPush(sharedRspParam);
			circleService.ack(sharedRspParam);
			break;
		case 8: // 收藏动态成功
			circleService.handleCollectRsp(sharedRspParam);
			break;
		case 9:// 删除收藏成功
			circleService.handleDelCollectRsp(sharedRspParam);
			break;
		// Reply to a content request; the handler stores the returned content id on the circle.
		case 10:
			circleService.handleCircleContentRsp(sharedRspParam);
			break;
		case 12:// 分享评论
			circleService.handleCommentRsp(sharedRspParam);
			break;
		case 13: // 推送分享评论
			circleService.handlePushComment(sharedRspParam);
			circleService.ack(sharedRspParam);
			break;
		// Reply to a comment-addition request; the handler stores the parent id on the stored
		// comment.
		case 14:
			circleService.handleCommentAdditionRsp(sharedRspParam);
			break;
		case 15: // 刷新动态评论
			circleService.handleRefreshShareCommRsp(sharedRspParam);
			break;
		case 16: // 删除回复成功
			circleService.handleDelCommentRsp(sharedRspParam);
			break;
		case 17: // 推送删除回复消息
			circleService.handlePushDelComment(sharedRspParam);
			circleService.ack(sharedRspParam);
			break;
		case 18: // 刷新动态列表
			circleService.handleRefreshListRsp(sharedRspParam);
			break;
		case 19: // 通用
			circleService.handleCommonRsp(sharedRspParam);
			break;
		case 20:// 获取收藏列表
			circleService.handleCollectListRsp(sharedRspParam);
			break;
		case 21: // 收到朋友圈通知
			circleService.handleCircleNotifyRsp(sharedRspParam);
			break;
		case 22: // 获取评论列表

			circleService.handleCommentListRsp(sharedRspParam);
			break;

		default:
			break;
		}
	}

	/**
	 * Hands the base class the same singleton that the switch dispatches to.
	 */
	@Override
	protected BaseServiceProcess getServiceProcess() {
		return CircleServiceProcess.getInstance();
	}

}
