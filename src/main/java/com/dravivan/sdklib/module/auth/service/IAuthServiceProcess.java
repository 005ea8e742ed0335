/*
 * Package-private set of callbacks, one for each kind of response or push of the auth module. Each
 * takes the whole packet as an RspParam and returns nothing.
 */
package com.dravivan.sdklib.module.auth.service;

import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;

/**
 * 账号模块各 cid 应答与推送的处理
 */
interface IAuthServiceProcess {

    void handleHeartbeat(RspParam param);

    void handleHeartbeatLoc(RspParam param);

    void handleRegistNoSMS(RspParam param);

    void handleGetCodeRsp(RspParam param);

    void handleRegistRsp(RspParam param);

    void handleCheckNumIsRegistRsp(RspParam param);

    void handleCheckVersionRsp(RspParam param);

    void handleLoginResponse(RspParam param);

    void handleFindPasswordRsp(RspParam param);

    void handleVersionPush(RspParam param);

    void handleKickedPush(RspParam param);

    void handleLogout(RspParam param);

    void handleAuthReport(RspParam param);

    void handleModifyPwd(RspParam param);

    void handleIdeaBack(RspParam param);

    void handleReauthen(RspParam param);
}
