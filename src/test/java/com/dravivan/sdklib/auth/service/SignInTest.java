package com.dravivan.sdklib.auth.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dravivan.sdklib.protocol.ProtocolManager;
import com.dravivan.sdklib.protocol.SdkInitializer;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.auth.IAuthService;
import com.dravivan.sdklib.yueyunsdk.auth.constant.AuthDefine;
import com.dravivan.sdklib.yueyunsdk.common.constant.ErrorCode;
import com.lx.lxlib.LXLib;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;

/**
 * Issue 4: through YueyunClient's auth service, LXLib and the stand-in server on loopback: a user
 * registers with the SMS code the server issued, logs in with the password, logs out, and a wrong
 * password is refused with the SDK's error code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(null);
        YueyunClient.getInstance().init(RuntimeEnvironment.getApplication(), "1", "0", false);
        // res names 127.0.0.1:28010; this server took a free port
        YueyunConfigs.SERVER_IP = "127.0.0.1";
        YueyunConfigs.SERVER_PORT = String.valueOf(server.port());
        ProtocolManager.init(SdkInitializer.getAppContext(), YueyunConfigs.IS_DEBUG);
    }

    @After
    public void tearDown() {
        LXLib.getInstance().release();
        server.stop();
    }

    @Test
    public void registerLoginLogoutAndWrongPassword() throws Exception {
        final IAuthService auth = YueyunClient.getAuthService();
        final String phone = "13800138000";

        UIData code = call(new Request() {
            public void send(INotifyCallBack<UIData> cb) {
                auth.reqGetCode(YueyunConfigs.PRODUCT_ID, YueyunConfigs.APP_MAIN_VERSION, YueyunConfigs.APP_SUB_VERSION, 2, phone, cb);
            }
        });
        assertEquals(ErrorCode.ERRCODE_SUCCESS, code.getErrorCode());
        final String sms = server.smsCode(phone);
        assertNotNull(sms);

        UIData regist = call(new Request() {
            public void send(INotifyCallBack<UIData> cb) {
                auth.reqRegist(phone, "pw123456", sms, "张三", cb);
            }
        });
        assertEquals(AuthDefine.FUNC_ID_REGIST, regist.getFuncId());
        assertEquals(ErrorCode.ERRCODE_SUCCESS, regist.getErrorCode());
        int iid = server.users.get(phone).iid;

        UIData login = call(new Request() {
            public void send(INotifyCallBack<UIData> cb) {
                auth.reqLogin(phone, "pw123456", true, true, cb);
            }
        });
        assertEquals(AuthDefine.FUNC_ID_AUTH, login.getFuncId());
        assertEquals(ErrorCode.ERRCODE_SUCCESS, login.getErrorCode());
        assertNotNull(login.getData());
        assertEquals(iid, YueyunClient.getSelfId());
        assertTrue(YueyunClient.isLoginStatus());

        UIData logout = call(new Request() {
            public void send(INotifyCallBack<UIData> cb) {
                auth.reqLogout(cb);
            }
        });
        assertEquals(ErrorCode.ERRCODE_SUCCESS, logout.getErrorCode());
        assertFalse(YueyunClient.isLoginStatus());

        UIData wrong = call(new Request() {
            public void send(INotifyCallBack<UIData> cb) {
                auth.reqLogin(phone, "wrong-password", true, true, cb);
            }
        });
        assertEquals(AuthDefine.FUNC_ID_AUTH, wrong.getFuncId());
        assertEquals(ErrorCode.ERRCODE_USERNAMEPWDERR, wrong.getErrorCode());
    }

    private interface Request {
        void send(INotifyCallBack<UIData> cb);
    }

    /** Sends a request and runs the main looper until its callback came (10 s at most). */
    private static UIData call(Request request) throws InterruptedException {
        final UIData[] reply = new UIData[1];
        request.send(new INotifyCallBack<UIData>() {
            @Override
            public void notifyCallBack(UIData data) {
                reply[0] = data;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (reply[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("no reply within 10 s", reply[0]);
        return reply[0];
    }
}
