package com.dravivan.sdklib.auth.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.protocol.ProtocolManager;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.ConfigEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Issue 3: YueyunClient.init runs through SdkInitializer under Robolectric, and a DAO stores and
 * reads back a record through the real database layer (DatabaseManager + the WCDB stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkInitDatabaseTest {

    @Test
    public void initCompletesAndConfigDaoRoundTrips() {
        YueyunClient.getInstance().init(RuntimeEnvironment.getApplication(), "1", "0", false);
        assertTrue(ProtocolManager.isProtocolInited());
        assertNotNull(YueyunClient.getAuthService());
        assertNotNull(YueyunClient.getImService());

        // a user database of its own: every table is created as at a login
        DatabaseManager.getInstance().releaseDatabase();
        DatabaseManager.getInstance().setLoginId(4242);
        assertNotNull(DatabaseManager.getInstance().getDatabase());

        ConfigDao.getInstance().saveConfig(4242, "13900004242", "secret", true, false);
        ConfigEntity config = ConfigDao.getInstance().loadConfig();
        assertNotNull(config);
        assertEquals(4242, config.getIid());
        assertEquals("13900004242", config.getLoginId());
        assertEquals("secret", config.getPassword());
        assertTrue(config.isRememberPwd());

        // and the update path of the same row
        ConfigDao.getInstance().saveConfig(4242, "13900004242", "changed", false, true);
        assertEquals("changed", ConfigDao.getInstance().loadConfig().getPassword());
        DatabaseManager.getInstance().releaseDatabase();
    }
}
