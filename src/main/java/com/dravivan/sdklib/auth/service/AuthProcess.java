package com.dravivan.sdklib.auth.service;

import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;

/*
* 授权进程
* */
public final class AuthProcess extends BaseProcess {

	private final AuthResponseHandler authHandler = AuthServiceProcess.getInstance();

	private AuthProcess() {
	}

	@Override
	protected BaseServiceProcess getServiceProcess() {
		return AuthServiceProcess.getInstance();
	}

	@Override
	protected void taskProcess() {
		if (sharedRspParam.getMid() == 16) {
			switch (sharedRspParam.getCid()) {
			case 1:
				authHandler.handleLogin(sharedRspParam);
				break;
			case 3:
				break;
			case 4:
				authHandler.handleGetCode(sharedRspParam);
				break;
			case 5:
				authHandler.handleCheckPhoneNumRegist(sharedRspParam);
				break;
			case 6:
				authHandler.handleRegist(sharedRspParam);
				break;
			case 7:
				authHandler.handleGetBackPassword(sharedRspParam);
				break;
			}
		} else if (sharedRspParam.getMid() == 18) {
			switch (sharedRspParam.getCid()) {
			case 1:
				authHandler.handleMid18Cid1(sharedRspParam);
				break;
			case 2:
				authHandler.handleLogout(sharedRspParam);
				break;
			case 3:
				authHandler.handleHeartbeat(sharedRspParam);
				break;
			case 4:
				authHandler.handleMid18Cid4(sharedRspParam);
				break;
			case 5:
				authHandler.handleMid18Cid5(sharedRspParam);
				break;
			case 6:
				authHandler.handleMid18Cid6(sharedRspParam);
				break;
			case 7:
				authHandler.handleLogin(sharedRspParam);
				break;
			case 8:
				authHandler.handleMid18Cid8(sharedRspParam);
				break;
			case 10:
				authHandler.handleModifyPassword(sharedRspParam);
				break;
			case 11:
				authHandler.handleAuthReport(sharedRspParam);
				break;
			case 12:
				authHandler.handleIdeaFeedBack(sharedRspParam);
				break;
			}

		}
	}

}
