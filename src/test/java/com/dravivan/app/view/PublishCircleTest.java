/*
 * Drives the publish screen end to end against the test server. A photo path is fed back as if it
 * came from the picker, then text and a label are set and the send control is clicked. After the
 * success toast shows and the activity finishes, the test reads the newest circle list through the
 * SDK. It checks the stored post's label, its single non-empty downloadable file, and the text
 * file its url names. Each step that waits polls through TestServer.await, since the results
 * arrive after the click returns.
 */
package com.dravivan.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;

import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.impartcircle.entities.PGCircleContentEntity;
import com.sydaren.impart.base.ui.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.TestServer;

/** Publishing a status with a picked photo: the photo goes to Qiniu, then the post holds it. */
@RunWith(RobolectricTestRunner.class)
public class PublishCircleTest {

    @Before
    public void setUp() throws Exception {
        // Fetched before the login, so the session starts from a fresh SDK connection.
        TestServer.get();
        // as A's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        TestServer.login("13800910002", "发图用户");
    }

    @Test
    public void publishWithPhoto() throws Exception {
        PublishCircleActivity publish = Robolectric.buildActivity(PublishCircleActivity.class).setup().get();
        GridView grid = publish.findViewById(R.id.gridView);
        // Clicking cell 0 starts the picker for a result, and the next statement answers that very
        // request.
        grid.performItemClick(null, 0, 0);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(TestServer.picture());
        // Hands the picker's own intent back with RESULT_OK and a selectItems list holding one
        // path, as a picker would.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", picked));
        // The grid's count reaching 2 after one pick is the sign that the photo has been added.
        assertTrue(TestServer.await(() -> grid.getAdapter().getCount() == 2));

        ((EditText) publish.findViewById(R.id.etContent)).setText("晒一张照片");
        RadioGroup labels = publish.findViewById(R.id.rgLable);
        labels.check(R.id.rb_label_share);
        publish.findViewById(R.id.right_event_latout).performClick();
        final String published = publish.getString(R.string.str_pub_success);
        assertTrue(TestServer.await(() -> published.equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(publish.isFinishing());

        // call turns the SDK's callback request into a blocking one; the Pair's second part is the
        // list of posts.
        Pair<Long, List<PGCircleContentEntity>> newest = TestServer.call(cb -> YueyunClient.getPgCircleService()
                .reqCircleList(1, 0, 10, cb)).getData();
        PGCircleContentEntity post = null;
        // Keeps the last item whose text matches; if none matches, post stays null and the label
        // check throws.
        for (PGCircleContentEntity item : newest.second) {
            post = "晒一张照片".equals(item.getCircleContent()) ? item : post;
        }
        assertEquals("分享", post.getLabel());
        assertEquals(1, post.getFiles().size());
        assertTrue(TestServer.download(post.getFiles().get(0).getFileId()).length > 0);
        // the text file uploaded with the photo, that the post's url names
        String textId = post.getUrl().substring(post.getUrl().indexOf("fid=") + 4);
        assertEquals("晒一张照片", new String(TestServer.download(textId), "UTF-8"));
    }
}
