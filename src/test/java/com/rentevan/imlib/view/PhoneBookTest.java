/*
 * Robolectric tests of PhoneBookActivity, run against contacts from a registered ContentProvider
 * and accounts held by the StandInServer. setUp registers Contacts under
 * ContactsContract.AUTHORITY before every test, so the activity's contact query reaches the rows
 * built in query. A test that needs other rows registers DashedContacts under the same authority
 * afterwards. Each test logs in through TestServer, builds the activity, waits for the list
 * adapter's data to fill, then drives the rows. The add button must end in a friendship reported
 * by YueyunClient's friend service, and the invite button must pass a confirm dialog before an SMS
 * intent starts.
 */
package com.rentevan.imlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.dravivan.sdklib.yueyunsdk.auth.entities.UserEntity;
import com.rentevan.imlib.R;
import com.sydaren.impart.base.ui.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import standin.server.TestServer;

/**
 * Phone book: the phone's contacts show with their account state from the server; a contact with
 * an account can be added, one without is invited by SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBookTest {

    /** The phone's contacts (the device's contacts provider). */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded, so queries for the authority reach
            // it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection as its columns, and each row gives the
            // number and then the name. MatrixCursor.addRow throws when the projection has a
            // different column count than the two values given.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The spaced number belongs to the account 13800940502 that contactsAddAndInvite
            // ensures on the server, so this row is expected to show with that account. The
            // unspaced 13800940599 has none and is the one invited.
            cursor.addRow(new Object[]{"138 0094 0502", "通讯录乙"});
            cursor.addRow(new Object[]{"13800940599", "通讯录丙"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing is stored: insert gives no uri, and delete and update report zero rows.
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

    /** Contacts whose numbers the phone keeps with dashes. */
    public static class DashedContacts extends Contacts {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The dashed row comes first, yet contactWithDashesLeavesTheOthers expects the list to
            // hold only 13800940599. The plain row must still show whatever happens to the dashed
            // one.
            cursor.addRow(new Object[]{"138-0094-0503", "通讯录丁"});
            cursor.addRow(new Object[]{"13800940599", "通讯录丙"});
            return cursor;
        }
    }

    /**
     * The server from TestServer.get(); the first test reads its users map and may add to it.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        // as A's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        // Every test starts with Contacts answering for the contacts authority.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
    }

    @Test
    public void contactsAddAndInvite() throws Exception {
        TestServer.login("13800940501", "通讯录甲");
        // The server may already hold this account from an earlier run against the same server, so
        // it is looked up first and created with 通讯录乙's name only when missing.
        StandInServer.User known = server.users.get("13800940502");
        if (known == null) {
            known = server.addUser("13800940502", "pw123456", "通讯录乙");
        }

        PhoneBookActivity book = Robolectric.buildActivity(PhoneBookActivity.class).setup().get();
        RecyclerView list = book.findViewById(R.id.rv_pinyin);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Two contacts on the phone must give exactly two entries.
        assertTrue(TestServer.await(() -> adapter.getData().size() == 2));
        // The test does not fix the order of the two entries, so it picks the index whose user id
        // is nonzero. If entry 0 carries known.iid, withAccount is 0 and the invite row is 1;
        // otherwise the other way round.
        int withAccount = ((UserEntity) adapter.getData().get(0)).getUserId() != 0 ? 0 : 1;
        assertEquals(known.iid, ((UserEntity) adapter.getData().get(withAccount)).getUserId());
        assertEquals(0, ((UserEntity) adapter.getData().get(1 - withAccount)).getUserId());

        // A fixed-size layout makes the RecyclerView create view holders;
        // findViewHolderForAdapterPosition finds none before a layout.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        TextView add = list.findViewHolderForAdapterPosition(withAccount).itemView.findViewById(R.id.tvInvite);
        assertEquals("添加", add.getText().toString());
        TextView invite = list.findViewHolderForAdapterPosition(1 - withAccount).itemView.findViewById(R.id.tvInvite);
        assertEquals("邀请", invite.getText().toString());

        // The lambda needs an effectively final variable, and known is reassigned above.
        StandInServer.User other = known;
        add.performClick();
        assertTrue(TestServer.await(() -> YueyunClient.getFriendService().isFriend(other.iid)));

        invite.performClick();
        // Invite first shows a dialog, and only its sure button leads to the SMS intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_btn).performClick();
        Intent sms = shadowOf(book).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS goes to the contact's number as the phone holds it, with no spaces to strip.
        assertEquals("smsto:13800940599", sms.getDataString());
    }

    @Test
    public void contactWithDashesLeavesTheOthers() throws Exception {
        // Registered after setUp's Contacts under the same authority, so this test's contact query
        // gets the dashed rows.
        Robolectric.buildContentProvider(DashedContacts.class).create(ContactsContract.AUTHORITY);
        TestServer.login("13800940504", "通讯录戊");
        PhoneBookActivity book = Robolectric.buildActivity(PhoneBookActivity.class).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) book.findViewById(R.id.rv_pinyin)).getAdapter();
        // Of the two contacts, exactly one entry is expected.
        assertTrue(TestServer.await(() -> adapter.getData().size() == 1));
        assertEquals("13800940599", ((UserEntity) adapter.getData().get(0)).getCellPhone());
    }
}
