package com.ralnelio.xfly.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.ralnelio.baselib.base.AppStatus;
import com.ralnelio.xfly.R;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.server.TestServer;

/** Head portrait: a picked picture is uploaded and becomes the user's head. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
    }

    /** The user's head flag as a search for the account answers it. */
    private static int headFlag() throws InterruptedException {
        List<UserEntity> found = TestServer.call(cb -> YueyunClient.getFriendService().reqSearchFriend("13800910006", cb)).getData();
        return found.get(0).getHeadFlag();
    }

    @Test
    public void headPortraitFromAlbum() throws Exception {
        TestServer.login("13800910006", "换头像");
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        info.findViewById(R.id.rl_head).performClick();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(TestServer.picture());
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", picked));
        assertEquals(0, headFlag());
        assertTrue(TestServer.await(() -> headFlag() == 1));
    }
}
