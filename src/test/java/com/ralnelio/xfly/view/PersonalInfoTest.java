package com.ralnelio.xfly.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.ralnelio.baselib.base.AppStatus;
import com.ralnelio.xfly.R;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.server.TestServer;

/** Head portrait: a picked picture is uploaded and becomes the user's head, shown at once and after a new sign-in; a saved signature shows at once. */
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
        // The search uses the same account number as the login in headPortraitFromAlbum, and reads
        // the flag of the first result.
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
        // Answers the album picker with one picture under "selectItems".
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", picked));
        // The upload has not finished yet, so the flag is still 0. The next line waits for it to
        // become 1.
        assertEquals(0, headFlag());
        assertTrue(TestServer.await(() -> headFlag() == 1));
        // the head shows at once: the screen loads the user's head file (head_<iid>) to draw it
        java.io.File head = new java.io.File(YFileHelper.getPicPath(YFileHelper.getHeadFileId(YueyunClient.getSelfId())));
        assertTrue(TestServer.await(head::exists));

        // and after a new sign-in, with no copy kept on the device
        head.delete();
        // Logging in again with the head file deleted, so the screen has to fetch the head from
        // the server.
        TestServer.login("13800910006", "换头像");
        // Only set up. The file reappearing is the check.
        Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        assertTrue(TestServer.await(head::exists));
    }

    @Test
    public void savedSignatureShowsAtOnce() throws Exception {
        TestServer.login("13800910007", "改签名");
        ActivityController<PersonalInfoActivity> info = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        // the user's profile has come (the screen reads the user kept in memory)
        assertTrue(TestServer.await(() -> YueyunClient.getSelfInfo().hasLocalExtraInfo()));
        // Clicked only after the profile is in memory, because the sign screen starts from that
        // copy.
        info.get().findViewById(R.id.rl_sign).performClick();
        UpdatePersonalInfoActivity sign = Robolectric.buildActivity(UpdatePersonalInfoActivity.class,
                shadowOf(info.get()).getNextStartedActivity()).setup().get();
        ((EditText) sign.findViewById(R.id.ed_myself_editName)).setText("每天进步一点");
        // Saving waits for a reply, so the test waits for the screen to finish.
        sign.findViewById(R.id.btn_myself_edit_save).performClick();
        assertTrue(TestServer.await(sign::isFinishing));
        // Pause and resume so the info screen reads the signature again from the user kept in
        // memory.
        info.pause().resume();
        assertEquals("每天进步一点", ((TextView) info.get().findViewById(R.id.tv_sign)).getText().toString());
    }
}
