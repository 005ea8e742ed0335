/*
 * Declares one handler for each account-module reply or push, each taking the decoded reply as an
 * RspParam. AuthServiceProcess implements every method.
 */
package com.dravivan.sdklib.auth.service;

import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;

/**
 * 账号模块（mid 0x10 / 0x12）各 cid 应答的处理，由 AuthProcess 分派
 */
interface AuthResponseHandler {

    void handleGetCode(RspParam param);

    void handleRegisterResponse(RspParam param);

    void handleCheckPhoneNumRegist(RspParam param);

    void handleUnusedResponse(RspParam param);

    void handleUnusedPush(RspParam param);

    void handleVersionResponse(RspParam param);

    void handleLoginResponse(RspParam param);

    void handleSetPasswordResponse(RspParam param);

    void handleUpdatePush(RspParam param);

    void handleKickedPush(RspParam param);

    void handleLogoutResponse(RspParam param);

    void handleSaveTokenResponse(RspParam param);

    void handleModifyPassword(RspParam param);

    void handleIdeaFeedBack(RspParam param);

    /**
     * Called with any reply. In AuthServiceProcess a nonzero error code puts the shared login
     * state back to 1.
     */
    void handleErrorState(RspParam param);
}
