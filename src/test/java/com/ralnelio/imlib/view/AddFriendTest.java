/*
 * Drives the add-friend screens under Robolectric against the TestServer. One test follows the
 * search and phone book entries; the other feeds a scanned code back into the screen. Each test
 * logs a user in, makes sure the other account exists on the server, and grants the permissions
 * the screen needs. It then clicks views and reads the intents the screen starts. Server answers
 * arrive asynchronously, so every check on loaded data goes through TestServer.await.
 */
package com.ralnelio.imlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.ralnelio.baselib.base.AppStatus;
import com.ralnelio.imlib.R;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;
import standin.server.TestServer;

/**
 * Add friend: the search entry opens the search; the phone book shows which contacts have an
 * account (to add) and which not (to invite by SMS).
 */
@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {

    /** The phone's contacts. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; it has nothing to open.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets the same two rows, whatever the uri, projection or selection. The
            // first number is written with spaces, yet the test expects it to match account
            // 13800960202, so that match depends on the phone book looking past the spaces.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
            cursor.addRow(new Object[]{"138 0096 0202", "通讯录乙"});
            cursor.addRow(new Object[]{"13800960299", "没账号"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert gives no uri, and delete and update report zero rows,
            // so the two rows stay fixed for the whole test.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
    }

    @Test
    public void searchAndPhoneBook() throws Exception {
        StandInServer server = TestServer.get();
        TestServer.login("13800960201", "通讯录甲");
        // The containsKey check lets the test run on a server that already holds the account, so
        // addUser is called only when the account is missing.
        StandInServer.User other = server.users.containsKey("13800960202") ? server.users.get("13800960202")
                : server.addUser("13800960202", "pw123456", "通讯录乙");
        // The provider is registered under the contacts authority before the screen is built, so
        // the phone book's query lands here. READ_CONTACTS is granted so that any check on it
        // passes.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        add.findViewById(R.id.tvSearch).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // phone book intent started by the second click.
        assertEquals(SearchFriendResultActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        add.findViewById(R.id.rlContact).performClick();
        Intent open = shadowOf(add).getNextStartedActivity();
        assertEquals(PhoneBookActivity.class.getName(), open.getComponent().getClassName());

        // The phone book is built from the exact intent the entry started, so any extras it
        // carries are kept.
        PhoneBookActivity book = Robolectric.buildActivity(PhoneBookActivity.class, open).setup().get();
        RecyclerView list = book.findViewById(R.id.recycleView);
        final BaseQuickAdapter<?, ?> contacts = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The list fills only after the server has answered, hence the wait. The test expects the
        // rows in the provider's order: the contact with an account first, then the one without,
        // whose user id is 0.
        assertTrue(TestServer.await(() -> contacts.getData().size() == 2));
        UserEntity known = (UserEntity) contacts.getData().get(0);
        assertEquals(other.iid, known.getUserId());
        assertEquals(0, ((UserEntity) contacts.getData().get(1)).getUserId());

        // A RecyclerView creates its view holders only during layout, so without measure and
        // layout findViewHolderForAdapterPosition would return null. 1080 by 1920 leaves room for
        // both rows.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals("添加", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvInvite)).getText().toString());
        TextView invite = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvInvite);
        assertEquals("邀请", invite.getText().toString());
        // The invite click first asks for confirmation. Only the dialog's sure button leads on to
        // the SENDTO intent, which is addressed to the second contact's number.
        invite.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_btn).performClick();
        Intent sms = shadowOf(book).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800960299", sms.getDataString());
    }

    @Test
    public void scannedCodeAddsFriend() throws Exception {
        StandInServer server = TestServer.get();
        TestServer.login("13800960203", "扫码甲");
        StandInServer.User other = server.users.containsKey("13800960204") ? server.users.get("13800960204")
                : server.addUser("13800960204", "pw123456", "扫码乙");
        // Both permissions are granted before the click so that any check on them passes and the
        // scan entry goes on to start the scanner for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        add.findViewById(R.id.rlScan).performClick();
        Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
        // The scanner's result comes back as if a code was read: the add-friend URL prefix
        // followed by the other user's id, in the codedContent extra. Success is judged only by
        // isFriend turning true for that id.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK,
                // the code that a user's 我的二维码 (CodeActivity) shows
                new Intent().putExtra("codedContent", YueyunConfigs.QRCODE_ADD_FRIEND_URL + other.iid));
        assertTrue(TestServer.await(() -> YueyunClient.getFriendService().isFriend(other.iid)));
    }
}
