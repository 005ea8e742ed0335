/*
 * Drives the personal centre tab and the screens it opens, under Robolectric, against the test
 * server with a signed-in user. Each test logs in through TestServer, and tab() waits until the
 * SDK's self info carries that user name before it attaches the fragment to a bare host activity.
 * Clicks on the header, the QR icon and the list rows are checked by reading the next started
 * intent from the host's shadow. Where the opened screen matters, the test builds that activity
 * from the same intent. Effects that come back from the server, such as the new nickname, the
 * balance or the group membership, are polled with TestServer.await rather than read at once.
 */
package com.dravivan.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravivan.app.R;
import com.dravivan.app.view.personalcenter.MyTwoCodeActivity;
import com.dravivan.app.view.personalcenter.MyWalletActivity;
import com.dravivan.app.view.personalcenter.PersonalInfoActivity;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.rentevan.imlib.ChatPeer;
import com.ralnelio.xfly.view.MyAnswerQuestionActivity;
import com.ralnelio.xfly.view.UpdatePersonalInfoActivity;
import com.sydaren.impart.base.ui.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;
import standin.server.TestServer;

/**
 * Personal centre tab: the header opens the user's info, where the nickname is changed and the
 * user's circle opens; the header's QR code and the rows open the QR code, the wallet with the
 * server's balance, and my Q&A.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    /**
     * Activity the current tab is attached to; each tab() call replaces it, and next() reads
     * intents started from it, so next() only sees launches from the most recent tab.
     */
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as A's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
    }

    /**
     * The assertTrue around the await fails the test if the SDK's self info never reaches the
     * given name, so the tab is only built once the login has landed.
     */
    private PersonalCenterFragment tab(String name) {
        assertTrue(TestServer.await(() -> YueyunClient.getSelfInfo() != null
                && name.equals(YueyunClient.getSelfInfo().getUserName())));
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PersonalCenterFragment tab = new PersonalCenterFragment();
        // Marks the tab as the shown one before it is attached, as a pager does for its current
        // page.
        tab.setUserVisibleHint(true);
        // commitNow attaches the fragment synchronously, so getView() is non-null as soon as this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Laid out once here, so the header views and the first rows have view holders before any
        // click.
        rows(tab);
        return tab;
    }

    /** The header and the rows, laid out (again after the window's own layout). */
    private RecyclerView rows(PersonalCenterFragment tab) {
        RecyclerView rows = tab.getView().findViewById(R.id.recyclerview);
        // A fixed 1080 by 5000 pixel box with EXACTLY specs gives the list room to bind every row,
        // down to position 7 used in scanJoinsGroup; findViewHolderForAdapterPosition returns null
        // for a row that was not laid out.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 5000);
        return rows;
    }

    private Intent next() {
        // The shadow hands out started intents in order and removes each one it returns, so
        // consecutive calls give consecutive launches; it returns null when nothing was started.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void infoShowsAndNicknameChanges() throws Exception {
        // The user is kept for its iid, which the circle screen's extra must match.
        StandInServer.User user = TestServer.login("13800930101", "个人用户");
        PersonalCenterFragment tab = tab("个人用户");
        assertEquals("个人用户", ((TextView) tab.getView().findViewById(R.id.myself_myNickName_tv)).getText().toString());
        tab.getView().findViewById(R.id.llMineInfo).performClick();
        Intent opened = next();
        assertEquals(PersonalInfoActivity.class.getName(), opened.getComponent().getClassName());
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class, opened).setup().get();
        assertEquals("个人用户", ((TextView) info.findViewById(R.id.myself_myInforNickName_Text)).getText().toString());

        info.findViewById(R.id.myself_myInforCircle_Layout).performClick();
        Intent circle = shadowOf(info).getNextStartedActivity();
        assertEquals(UserCircleActivity.class.getName(), circle.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing USER_ID extra fails this unless the iid itself
        // is 0.
        assertEquals(user.iid, circle.getIntExtra("USER_ID", 0));

        info.findViewById(R.id.myself_myInforNickName_Layout).performClick();
        Intent edit = shadowOf(info).getNextStartedActivity();
        assertEquals(UpdatePersonalInfoActivity.class.getName(), edit.getComponent().getClassName());
        UpdatePersonalInfoActivity update = Robolectric.buildActivity(UpdatePersonalInfoActivity.class, edit).setup().get();
        EditText name = update.findViewById(com.ralnelio.xfly.R.id.ed_myself_editName);
        assertEquals("个人用户", name.getText().toString());
        name.setText("新名字");
        update.findViewById(com.ralnelio.xfly.R.id.btn_myself_edit_save).performClick();
        // The edit screen finishes only once the save has gone through; the await polls until it
        // does or times out.
        assertTrue(TestServer.await(update::isFinishing));
        final TextView shown = info.findViewById(R.id.myself_myInforNickName_Text);
        // The info screen built earlier is still alive and must show the new name on its own;
        // polling covers the delay of the round trip.
        assertTrue(TestServer.await(() -> "新名字".equals(shown.getText().toString())));
    }

    @Test
    public void qrCodeWalletAndMyQuestionsOpen() throws Exception {
        TestServer.login("13800930102", "钱包甲"); // balance 2.50 in the data file
        PersonalCenterFragment tab = tab("钱包甲");
        // The QR icon sits in the header, so it is reachable without the row layout.
        tab.getView().findViewById(R.id.myself_img_erweima).performClick();
        Intent code = next();
        assertEquals(MyTwoCodeActivity.class.getName(), code.getComponent().getClassName());
        MyTwoCodeActivity qr = Robolectric.buildActivity(MyTwoCodeActivity.class, code).setup().get();
        assertEquals("钱包甲", ((TextView) qr.findViewById(com.ralnelio.xfly.R.id.myself_twocode_mytv)).getText().toString());

        // The rows are laid out again before view holders are read, so they are bound to the tab's
        // current data.
        RecyclerView rows = rows(tab);
        // Adapter position 0 is the header, so the first row, the wallet, is position 1.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick(); // after the header: wallet
        Intent wallet = next();
        assertEquals(MyWalletActivity.class.getName(), wallet.getComponent().getClassName());
        MyWalletActivity balance = Robolectric.buildActivity(MyWalletActivity.class, wallet).setup().get();
        final TextView coin = balance.findViewById(com.ralnelio.xfly.R.id.tvPayCoin);
        // The balance arrives from the server after the wallet screen is built, hence the await
        // rather than a direct read.
        assertTrue(TestServer.await(() -> "2.50".equals(coin.getText().toString())));

        rows(tab).findViewHolderForAdapterPosition(3).itemView.performClick(); // my Q&A
        Intent questions = next();
        assertEquals(MyAnswerQuestionActivity.class.getName(), questions.getComponent().getClassName());
        // Only checks that the Q&A screen starts from the given intent without failing.
        Robolectric.buildActivity(MyAnswerQuestionActivity.class, questions).setup();
    }

    @Test
    public void scanJoinsGroup() throws Exception {
        StandInServer.User me = TestServer.login("13800930103", "扫码丙");
        // try-with-resources closes the peer's connection even when an assertion fails.
        try (ChatPeer peer = new ChatPeer(TestServer.get(), "13800930104", "群主戊")) {
            peer.send(23, 1, 0, new JSONObject().put("n", "扫码群").put("m", "扫").toString());
            // The group's id comes from the "fiid" field of the peer's reply to the request it
            // just sent.
            int groupId = peer.next(23, 1).getInt("fiid");
            // The permission is granted before the scan row is clicked, so nothing stands between
            // the click and the scanner being started for a result.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            PersonalCenterFragment tab = tab("扫码丙");
            // Position 7 is the scan row, counting the header at position 0.
            rows(tab).findViewHolderForAdapterPosition(7).itemView.performClick(); // 扫一扫
            // The scanner was started for a result, so it is read from the for-result queue;
            // receiveResult then delivers the fake scan result back to the host as if the scanner
            // had returned.
            Intent scan = shadowOf(host).getNextStartedActivityForResult().intent;
            // the scanner reads the code that the group's poster shows
            shadowOf(host).receiveResult(scan, Activity.RESULT_OK,
                    new Intent().putExtra("codedContent", YueyunConfigs.QRCODE_ADD_GROUP_URL + groupId));
            // Polled because joining happens after the scan result is handled: the peer re-asks
            // for the member list each round until it has two entries, the owner first and then
            // this user, whose iid is read from field "a".
            assertTrue(TestServer.await(() -> {
                peer.send(23, 15, groupId, null);
                JSONArray members = new JSONObject(peer.next(23, 15).getString("data")).getJSONArray("u");
                return members.length() == 2 && members.getJSONObject(1).getInt("a") == me.iid;
            }));
        }
    }
}
