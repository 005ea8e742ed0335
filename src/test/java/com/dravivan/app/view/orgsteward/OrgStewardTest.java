/*
 * Exercises the organisation steward screens against the test server as a signed-in user. The list
 * test attaches the tab for category index 0 and waits for its single organisation. The detail
 * test builds the detail screen from an ImpartOrgEntity passed as an extra and waits for its
 * comments, lessons and teachers. It then sends a comment through the dialog fragment, collects
 * the organisation and finds it on page 3 of the collection screen. The last test bypasses the UI:
 * it parses a content page with the SDK's parser, saves it through the DAO and asks the org
 * service for that range. Results that arrive asynchronously are polled with TestServer.await.
 */
package com.dravivan.app.view.orgsteward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.R;
import com.dravivan.app.view.personalcenter.CollectionActivity;
import com.dravivan.sdklib.database.dao2.DaoProvider;
import com.dravivan.sdklib.organize.parser.OrgResponseParser;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ImpartOrgEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.OrgStewardComment;
import com.dravivan.sdklib.yueyunsdk.artical.entities.TopTeacherEntity;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrgContentListCallback;
import com.dravivan.sdklib.yueyunsdk.org.entities.OrganizeContent;

import com.sydaren.impart.base.ui.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.server.TestServer;

/**
 * Organisation steward: the tab loads the categories, then the organisations of the first category;
 * an organisation's detail shows its lessons, teachers and comments (a comment sent there too), and
 * one collected there is in the collection screen. A VIP organisation's contents, once kept, load
 * by their index.
 */
@RunWith(RobolectricTestRunner.class)
public class OrgStewardTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as A's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        // Every test here runs as this user, so the collection made in the detail test belongs to
        // it.
        TestServer.login("13800000605", "机构用户");
    }

    @Test
    public void organisationsOfFirstCategoryListed() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Category index 0 is the first category, whose organisations this tab loads once the
        // categories are in.
        OrganizationStewardFragment tab = OrganizationStewardFragment.newInstance(0);
        tab.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = tab.getView().findViewById(R.id.recyclerview);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Exactly one organisation is expected; the await fails if the list never settles at size
        // 1.
        assertTrue(TestServer.await(() -> adapter.getData().size() == 1));
        ImpartOrgEntity org = (ImpartOrgEntity) adapter.getItem(0);
        assertEquals("启明教育", org.getOrgName());
        // The id is compared as a string, since getOrgID returns one.
        assertEquals("1", org.getOrgID());
    }

    @Test
    public void detailShowsLessonsTeachersCommentsAndCollectionKeepsIt() {
        // Only the id and name are set; the detail screen needs nothing more from the extra to
        // load lessons, teachers and comments.
        ImpartOrgEntity org = new ImpartOrgEntity();
        org.setOrgID("1");
        org.setOrgName("启明教育");
        OrgStewardDetailActivity detail = Robolectric.buildActivity(OrgStewardDetailActivity.class, new Intent()
                .putExtra("JUMP_ORG_STEWARD", org)).setup().get();
        // The comment list has no helper call because its id differs in case from the other two
        // lists.
        final BaseQuickAdapter comments = (BaseQuickAdapter) ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter();
        final BaseQuickAdapter lessons = adapter(detail, R.id.lessonRecycler);
        final BaseQuickAdapter teachers = adapter(detail, R.id.masterRecycler);
        // newest first: the data file's comment is the oldest (others may have been sent by B's tests)
        assertTrue(TestServer.await(() -> !comments.getData().isEmpty() && lessons.getData().size() == 2
                && teachers.getData().size() == 1));
        // With the newest first, the oldest comment, the one from the data file, is the last item,
        // at index size minus 1.
        assertEquals("老师讲得很好", ((OrgStewardComment) comments.getItem(comments.getData().size() - 1)).getCommentContent());
        assertEquals("如何陪伴孩子成长", ((CurriculumEntity) lessons.getItem(0)).getCurriculumName());
        assertEquals("王老师", ((TopTeacherEntity) teachers.getItem(0)).getTeacherName());

        // a comment sent from the detail comes first in its list
        detail.findViewById(R.id.llComment).performClick();
        // The dialog fragment appears asynchronously after the click, so it is waited for by its
        // tag before its dialog is read.
        assertTrue(TestServer.await(() -> detail.getSupportFragmentManager().findFragmentByTag("dialog") != null));
        Dialog dialog = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        ((EditText) dialog.findViewById(R.id.dialog_keymap_input)).setText("课程安排合理");
        dialog.findViewById(R.id.dialog_keymap_send).performClick();
        // A sent comment goes to index 0; polling covers the server round trip before the list
        // refreshes.
        assertTrue(TestServer.await(() -> "课程安排合理".equals(((OrgStewardComment) comments.getItem(0)).getCommentContent())));

        final TextView collect = detail.findViewById(R.id.tvOrgCollection);
        // Before collecting, the label reads the plain collection string; afterwards it must
        // switch to the collected one.
        assertEquals(detail.getString(R.string.str_collection), collect.getText().toString());
        collect.performClick();
        final String collected = detail.getString(R.string.str_collectioned);
        assertTrue(TestServer.await(() -> collected.equals(collect.getText().toString())));

        // A fresh collection screen loads from the server, so it shows the organisation collected
        // just above.
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        ((ViewPager) collection.findViewById(R.id.viewPage)).setCurrentItem(3);
        // A one-slot array lets the lambda below store the adapter it finds, since a local
        // captured by a lambda must be effectively final.
        final BaseQuickAdapter[] orgs = new BaseQuickAdapter[1];
        assertTrue(TestServer.await(() -> {
            // The pager creates its page fragments lazily, so each poll rescans the fragments for
            // an organisation page whose view exists.
            for (Fragment page : collection.getSupportFragmentManager().getFragments()) {
                if (page instanceof OrganizationStewardFragment && page.getView() != null) {
                    orgs[0] = (BaseQuickAdapter) ((RecyclerView) page.getView().findViewById(R.id.recyclerview)).getAdapter();
                }
            }
            return orgs[0] != null && orgs[0].getData().size() == 1;
        }));
        assertEquals("启明教育", ((ImpartOrgEntity) orgs[0].getItem(0)).getOrgName());
        // getIsCollection is 1 for an organisation that is collected.
        assertEquals(1, ((ImpartOrgEntity) orgs[0].getItem(0)).getIsCollection());

        // the data file's comment, without a reply, shows no reply lines
        RecyclerView commentRows = detail.findViewById(R.id.recyclerView);
        // Adapter positions count the header rows, so the last comment sits at header count plus
        // data size minus 1; for example, 1 header and 3 comments give position 3.
        int last = comments.getHeaderLayoutCount() + comments.getData().size() - 1;
        // Scrolled into view first because a row that is not laid out has no view holder to
        // inspect.
        commentRows.scrollToPosition(last);
        assertTrue(TestServer.await(() -> commentRows.findViewHolderForAdapterPosition(last) != null));
        // isShown is false when the reply view or any ancestor is not visible.
        assertFalse(commentRows.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.tvReplyContent).isShown());
    }

    @Test
    public void vipContentsKeptAreLoadedByTheirIndex() {
        // a page of a VIP organisation's contents (type 1), kept as the SDK keeps the server's reply
        List<OrganizeContent> page = new ArrayList<>();
        // The page is parsed into the list with type 1 under the index "vip1", the same index
        // loaded below.
        OrgResponseParser.parseOrgContentList("{\"z\":\"vip1\",\"c\":[{\"c\":\"v1\",\"d\":1,\"t\":1},"
                + "{\"c\":\"v2\",\"d\":2,\"t\":2}]}", page, 1);
        // The contents are saved to the local database before the load, so the service can serve
        // them without a request to the server.
        DaoProvider.getMessageDao().saveContents(page);
        // both are kept, so the page is answered from them, with no request to the server
        final Object[] shown = new Object[1];
        // The callback runs later, so its data is stored in the array slot and polled for.
        YueyunClient.getOrgService().loadContentDown("vip1", 1, 3, data -> shown[0] = ((UIData) data).getData());
        assertTrue(TestServer.await(() -> shown[0] != null));
        // Both saved contents come back, matching the two entries parsed above.
        assertEquals(2, ((OrgContentListCallback) shown[0]).getContents().size());
    }

    /**
     * Reads a RecyclerView's adapter by view id; used for the lessons and teachers lists.
     */
    private static BaseQuickAdapter adapter(OrgStewardDetailActivity detail, int id) {
        return (BaseQuickAdapter) ((RecyclerView) detail.findViewById(id)).getAdapter();
    }
}
