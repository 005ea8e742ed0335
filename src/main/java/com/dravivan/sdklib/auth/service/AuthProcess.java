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
			case 16: // 验证码登录
				authHandler.handleLoginResponse(sharedRspParam);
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
				authHandler.handleRegisterResponse(sharedRspParam);
				break;
			case 7:
				authHandler.handleSetPasswordResponse(sharedRspParam);
				break;
			}
		} else if (sharedRspParam.getMid() == 18) {
			switch (sharedRspParam.getCid()) {
			case 1:
				authHandler.handleErrorState(sharedRspParam);
				break;
			case 2:
				authHandler.handleLogoutResponse(sharedRspParam);
				break;
			case 3:
				authHandler.handleUnusedResponse(sharedRspParam);
				break;
			case 4:
				authHandler.handleKickedPush(sharedRspParam);
				break;
			case 5:
				authHandler.handleUnusedPush(sharedRspParam);
				break;
			case 6:
				authHandler.handleUpdatePush(sharedRspParam);
				break;
			case 7:
				authHandler.handleVersionResponse(sharedRspParam);
				break;
			case 8:
				authHandler.handleUnusedResponse(sharedRspParam);
				break;
			case 10:
				authHandler.handleModifyPassword(sharedRspParam);
				break;
			case 11:
				authHandler.handleSaveTokenResponse(sharedRspParam);
				break;
			case 12:
				authHandler.handleIdeaFeedBack(sharedRspParam);
				break;
			}

		}
	}

}
