/*
 * Routes each decoded circle reply to the matching CircleServiceProcess handler by its command id,
 * and getServiceProcess gives the base class the same singleton.
 */
package com.dravivan.sdklib.circle;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;

public class CircleResponseProcess extends BaseProcess {
	private CircleServiceProcess serviceProcess = CircleServiceProcess
			.getInstance();

	private CircleResponseProcess() {
	}

	@Override
	protected void taskProcess() {
		// These cids mirror the first argument CircleService passes to commonSend. For example,
		// reqCircleList sends 3 and its reply lands in handleCircleList; any cid without a case is
		// ignored.
		switch (sharedRspParam.getCid()) {
		case 1:
			serviceProcess.handlePublish(sharedRspParam);
			break;
		case 2:
			serviceProcess.handleDelete(sharedRspParam);
			break;
		case 3:
			serviceProcess.handleCircleList(sharedRspParam);
			break;
		case 5:
			serviceProcess.handlePraise(sharedRspParam);
			break;
		case 6:
			serviceProcess.handleCollection(sharedRspParam);
			break;
		case 9:
			serviceProcess.handleCommentList(sharedRspParam);
			break;
		case 11:
			serviceProcess.handleCircleDetail(sharedRspParam);
			break;
		case 12:
			// The pushed notice is acknowledged first, then stored and shown by
			// handleCircleNotify.
			serviceProcess.ack(sharedRspParam);
			serviceProcess.handleCircleNotify(sharedRspParam);
			break;
		case 14:
			serviceProcess.handleIsPublish(sharedRspParam);
			break;
		case 15:
			serviceProcess.handleCommentCircle(sharedRspParam);
			break;
		case 16:
			serviceProcess.handleFindContentList(sharedRspParam);
			break;
		case 17:
			serviceProcess.handleHotTopic(sharedRspParam);
			break;
		case 18:
			serviceProcess.handleTopicList(sharedRspParam);
			break;
		}
	}

	@Override
	protected BaseServiceProcess getServiceProcess() {
		return CircleServiceProcess.getInstance();
	}

}
