/*
 * Routes each parsed auth-module response or push, held in the inherited sharedRspParam, to a
 * handler method. The handler is picked first by module id and then by command id. The handler
 * field and getServiceProcess both resolve to the AuthServiceProcess singleton, so dispatch and
 * the base class's service hooks share one object.
 */
package com.dravivan.sdklib.auth.service;

import com.dravivan.sdklib.yueyunsdk.auth.constant.AuthDefine;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;

/*
* 授权进程
* */
public final class AuthProcess extends BaseProcess {

	/**
	 * Typed as AuthResponseHandler, so dispatch sees only the handler methods. It holds the same
	 * singleton that getServiceProcess returns.
	 */
	private final AuthResponseHandler authHandler = AuthServiceProcess.getInstance();

	private AuthProcess() {
	}

	@Override
	protected BaseServiceProcess getServiceProcess() {
		return AuthServiceProcess.getInstance();
	}

	@Override
	protected void taskProcess() {
		// Any module id other than MID_GA or MID_PESON, and any command id not listed below, falls
		// through without a handler being called.
		if (sharedRspParam.getMid() == AuthDefine.MID_GA) {
			switch (sharedRspParam.getCid()) {
			case AuthDefine.CMD_GA_AUTHON:
			case AuthDefine.CMD_GA_CODE_AUTH: // 验证码登录
				authHandler.handleLoginResponse(sharedRspParam);
				break;
			// Visitor login responses match a case but call no handler, unlike password and code
			// login, which share handleLoginResponse above.
			case AuthDefine.CMD_GA_VISITOR_AUTHON:
				break;
			case AuthDefine.CMD_GA_GET_CODE:
				authHandler.handleGetCode(sharedRspParam);
				break;
			case AuthDefine.CMD_GA_CHECK_UNREGIEST:
				authHandler.handleCheckPhoneNumRegist(sharedRspParam);
				break;
			case AuthDefine.CMD_GA_REGIEST:
				authHandler.handleRegisterResponse(sharedRspParam);
				break;
			case AuthDefine.CMD_GA_PASSWD_RETRIEVAL:
				authHandler.handleSetPasswordResponse(sharedRspParam);
				break;
			}
		} else if (sharedRspParam.getMid() == AuthDefine.MID_PESON) {
			switch (sharedRspParam.getCid()) {
			case AuthDefine.CID_PESON_AUTHEN:
				authHandler.handleErrorState(sharedRspParam);
				break;
			case AuthDefine.CID_PESON_LOGOUT:
				authHandler.handleLogoutResponse(sharedRspParam);
				break;
			// The two heartbeat command ids both end in handleUnusedResponse, while the
			// re-authentication push goes to handleUnusedPush.
			case AuthDefine.CID_PESON_HEARTBEAT:
				authHandler.handleUnusedResponse(sharedRspParam);
				break;
			case AuthDefine.CID_PESON_KICKED:
				authHandler.handleKickedPush(sharedRspParam);
				break;
			case AuthDefine.CID_PESON_REAUTHEN:
				authHandler.handleUnusedPush(sharedRspParam);
				break;
			case AuthDefine.CID_PESON_PUSH_UPDATE:
				authHandler.handleUpdatePush(sharedRspParam);
				break;
			case AuthDefine.CID_PESON_CHECK_UPDATE:
				authHandler.handleVersionResponse(sharedRspParam);
				break;
			case AuthDefine.CID_PESON_HEARTBEAT_LOC:
				authHandler.handleUnusedResponse(sharedRspParam);
				break;
			case AuthDefine.CMD_AUTH_MD_PWD:
				authHandler.handleModifyPassword(sharedRspParam);
				break;
			case AuthDefine.CMD_AUTH_REPORT:
				authHandler.handleSaveTokenResponse(sharedRspParam);
				break;
			case AuthDefine.CMD_AUTH_BACK:
				authHandler.handleIdeaFeedBack(sharedRspParam);
				break;
			}

		}
	}

}
