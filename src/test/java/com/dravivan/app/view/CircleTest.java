/*
 * Robolectric tests that drive the circle screens against TestServer. setUp starts the server,
 * sets the app status and logs in an account. Each test then opens activities with Robolectric,
 * waits with TestServer.await for the asynchronous replies, and checks the adapters' data. The
 * helpers find a fragment's RecyclerView, bring a post's row into view, look up a post by id and
 * build the FileParam objects that a publish sends.
 */
package com.dravivan.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.app.R;
import com.dravivan.sdklib.circle.db.CircleAttachManager;
import com.dravivan.sdklib.yueyunsdk.circle.entities.ShareComment;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.PGCircleContentEntity;
import com.sydaren.impart.base.ui.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.photo.PhotoDisplayActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;
import standin.server.TestServer;

/**
 * Circle: the list shows the posts and a tap praises one; a comment counts on the detail screen;
 * a post published with an image is in the user's own circle.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    /**
     * The account logged in by setUp; its iid opens the user's own circle, and
     * previewKeepsPicturesOnRotation replaces it with a fresh account.
     */
    private StandInServer.User user;

    @Before
    public void setUp() throws Exception {
        // The server is obtained before any login or screen needs it.
        TestServer.get();
        // as A's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        user = TestServer.login("13800000606", "圈子用户");
    }

    @Test
    public void listPraiseCommentDetailPublishAndUserCircle() throws Exception {
        ImpartCricleActivity circles = Robolectric.buildActivity(ImpartCricleActivity.class).setup().get();
        final RecyclerView list = list(circles);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Post "1" is expected from the server's data; the await result is asserted, so a timeout
        // fails the test here.
        assertTrue(TestServer.await(() -> post(adapter, "1") != null));
        PGCircleContentEntity post = post(adapter, "1");
        assertEquals("今天和孩子一起读完了一本书\n坚持每天阅读", post.getCircleContent());
        // The post starts unpraised, and its counts are saved so the detail screen can be checked
        // for exactly one more of each.
        assertEquals(0, post.getIsPraised());
        int praises = post.getPraiseCount();
        int comments = post.getCommentCount();

        row(list, post).findViewById(R.id.llParise).performClick();
        final String praised = circles.getString(R.string.str_parise_success);
        // The praise is only known to be done once its success toast shows.
        assertTrue(TestServer.await(() -> praised.equals(ShadowToast.getTextOfLatestToast())));

        // An error code of 0 is success. The comment goes straight through the service, not
        // through a screen.
        assertEquals(0, TestServer.call(cb -> YueyunClient.getPgCircleService()
                .reqCommentCircle("1", "说得好", null, cb)).getErrorCode());
        CircleDeatilActivity detail = Robolectric.buildActivity(CircleDeatilActivity.class,
                new Intent().putExtra("CIRCLE_ID", "1")).setup().get();
        final BaseQuickAdapter shown = (BaseQuickAdapter) ((RecyclerView) detail.findViewById(R.id.recyclerview)).getAdapter();
        // The detail screen lists only the post it was opened for.
        assertTrue(TestServer.await(() -> shown.getData().size() == 1));
        PGCircleContentEntity again = (PGCircleContentEntity) shown.getItem(0);
        assertEquals(1, again.getIsPraised());
        // For example, a post with 3 praises and 2 comments must show 4 and 3 here.
        assertEquals(praises + 1, again.getPraiseCount());
        assertEquals(comments + 1, again.getCommentCount());

        // what the publish screen sends once its image and text file are uploaded
        final List<FileParam> files = new ArrayList<>();
        // File type 1 for the image and 7 for the text file, the pair the publish screen sends.
        files.add(file("photo-1", 1));
        files.add(file("text-1", 7));
        assertEquals(0, TestServer.call(cb -> YueyunClient.getPgCircleService()
                .reqPublishCirlce("我的第一条", files, "亲子阅读", cb)).getErrorCode());
        // TYPE 2 together with USER_ID opens the given user's own posts.
        UserCircleActivity mine = Robolectric.buildActivity(UserCircleActivity.class, new Intent()
                .putExtra("USER_ID", user.iid).putExtra("TYPE", 2)).setup().get();
        final BaseQuickAdapter own = (BaseQuickAdapter) list(mine).getAdapter();
        assertTrue(TestServer.await(() -> own.getData().size() == 1));
        PGCircleContentEntity published = (PGCircleContentEntity) own.getItem(0);
        assertEquals("我的第一条", published.getCircleContent());
        assertEquals("亲子阅读", published.getLabel());
        // Of the two files sent, only the type-1 image comes back with the post.
        assertEquals(1, published.getFiles().size());
        assertEquals("photo-1", published.getFiles().get(0).getFileId());
    }

    /** A post's page, opened from the list, shows its bar (not the news page's 评论); a link to another site leaves the app; the bar's 评论 comments on that post. */
    @Test
    public void commentFromPostPage() throws Exception {
        ImpartCricleActivity circles = Robolectric.buildActivity(ImpartCricleActivity.class).setup().get();
        final RecyclerView list = list(circles);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        assertTrue(TestServer.await(() -> post(adapter, "1") != null));
        // Tapping the row starts the post's page; that Intent is then used to build the page
        // activity.
        row(list, post(adapter, "1")).performClick();
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class,
                shadowOf(circles).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.llBottemView).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.llComment).getVisibility());
        // a link to another site opens outside the app, away from the page's bridge
        android.webkit.WebView web = (android.webkit.WebView) ((WebView) page.findViewById(R.id.tbsWebView)).getView();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/a.html");
        Intent link = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://other.example/a.html", link.getDataString());

        // llCommentCount is the bar's comment control, and it is used to comment on this post.
        TestServer.commentOnPage(page, R.id.llCommentCount, "写得真好");
    }

    /** Two comments of a post stored with the same time each come back once, with their own text. */
    @Test
    public void commentsOfOneTimeKeepTheirText() {
        List<ShareComment> comments = new ArrayList<>();
        for (String id : new String[] {"c1", "c2"}) {
            ShareComment comment = new ShareComment();
            comment.setShareId("s1");
            comment.setCommentId(id);
            // Both comments share timestamp 1000, so only their commentId tells them apart.
            comment.setTimestamp(1000L);
            comment.setContent("text of " + id);
            comments.add(comment);
        }
        // The comments are written to both tables; the listing then reads only the share comment
        // table.
        CircleAttachManager.getCommentTable().insertComments(comments);
        CircleAttachManager.getShareCommentTable().insertComments(comments);
        List<ShareComment> shown = CircleAttachManager.getShareCommentTable().queryComments("s1", 0);
        // Two rows come back, not one, so neither comment has overwritten the other.
        assertEquals(2, shown.size());
        for (ShareComment comment : shown) {
            assertEquals("text of " + comment.getCommentId(), comment.getContent());
        }
    }

    /** A post's pictures, opened from its row, stay in the preview when the device is rotated. */
    @Test
    public void previewKeepsPicturesOnRotation() throws Exception {
        // A fresh account, so its own circle holds only the post published here.
        user = TestServer.login("13800000616", "晒图用户");
        final List<FileParam> files = new ArrayList<>();
        files.add(file("photo-a", 1));
        files.add(file("photo-b", 1));
        assertEquals(0, TestServer.call(cb -> YueyunClient.getPgCircleService()
                .reqPublishCirlce("两张照片", files, "亲子阅读", cb)).getErrorCode());
        UserCircleActivity mine = Robolectric.buildActivity(UserCircleActivity.class, new Intent()
                .putExtra("USER_ID", user.iid).putExtra("TYPE", 2)).setup().get();
        final RecyclerView list = list(mine);
        assertTrue(TestServer.await(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1));
        ViewGroup pictures = row(list, (PGCircleContentEntity) ((BaseQuickAdapter) list.getAdapter()).getItem(0))
                .findViewById(R.id.circle_image_layout);
        ((ViewGroup) pictures.getChildAt(0)).getChildAt(1).performClick();
        // The preview is built from the Intent that the picture tap started; the second picture
        // was tapped, so the index reads "2/2".
        ActivityController<PhotoDisplayActivity> preview = Robolectric.buildActivity(PhotoDisplayActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup();
        assertEquals("2/2", ((TextView) preview.get().findViewById(R.id.tv_index)).getText().toString());
        // recreate() stands in for a rotation; the index must survive it.
        assertEquals("2/2", ((TextView) preview.recreate().get().findViewById(R.id.tv_index)).getText().toString());
    }

    private static RecyclerView list(FragmentActivity activity) {
        // The screens show their list inside their first fragment.
        return activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
    }

    /** A post's row, scrolled into view (posts published by other tests may come first). */
    private static View row(RecyclerView list, PGCircleContentEntity post) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Header rows come before the data, so for example data index 2 behind one header is
        // adapter position 3.
        int row = adapter.getData().indexOf(post) + adapter.getHeaderLayoutCount();
        list.scrollToPosition(row);
        // The row is only bound after the scroll has been laid out, so the wait comes before the
        // lookup.
        TestServer.await(() -> list.findViewHolderForAdapterPosition(row) != null);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    private static PGCircleContentEntity post(BaseQuickAdapter adapter, String id) {
        for (Object item : adapter.getData()) {
            // Posts are matched by circle id; null means the post is not loaded yet, which the
            // await calls poll for.
            if (id.equals(((PGCircleContentEntity) item).getCircleID())) {
                return (PGCircleContentEntity) item;
            }
        }
        return null;
    }

    private static FileParam file(String id, int type) {
        FileParam file = new FileParam();
        file.setFileId(id);
        file.setFileType(type);
        return file;
    }
}
