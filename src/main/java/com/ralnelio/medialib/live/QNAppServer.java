/*
 * Fetches an RTC room token synchronously through a single shared instance. It posts a JSON body
 * built by HttpPackage from the user id, the room name and the role "user", then returns the token
 * from the reply's data.
 */
package com.ralnelio.medialib.live;

import android.content.Context;

import com.ralnelio.sdklib.been.BaseResponse;
import com.ralnelio.sdklib.httputil.Constans;
import com.ralnelio.sdklib.httputil.HttpPackage;
import com.ralnelio.sdklib.httputil.QiNiuBeen;
import com.ralnelio.sdklib.httputil.RetrofitUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 向应用服务器同步申请连麦房间的 roomToken
 */
public class QNAppServer {

    private static final QNAppServer INSTANCE = new QNAppServer();

    public static QNAppServer getInstance() {
        return INSTANCE;
    }

    /**
     * 阻塞直到服务器应答; 失败时返回 null
     */
    public String requestRoomToken(Context context, String userId, String roomName) {
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), HttpPackage.createGetRtcToken(userId, roomName, "user"));
            // blockingFirst holds the calling thread until the first reply arrives. An error in
            // the stream surfaces as a RuntimeException, and the catch turns that into null.
            BaseResponse<QiNiuBeen> response = RetrofitUtils.getApiUrl().getRtcToken(body, Constans.getToken()).blockingFirst();
            return response.getData() == null ? null : response.getData().getToken();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
