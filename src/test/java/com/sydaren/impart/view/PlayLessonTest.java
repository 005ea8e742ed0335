package com.sydaren.impart.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.baselib.R;
import com.sydaren.impart.base.playlesson.LessonPlayer;
import com.sydaren.impart.base.ui.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;
import com.sydaren.impart.base.web.Organization;
import com.sydaren.impart.util.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.server.TestServer;

/** A's lesson page plays an audio lesson: audioPlay opens the player, which plays the chosen file. */
@RunWith(RobolectricTestRunner.class)
public class PlayLessonTest {

    @Before
    public void setUp() throws Exception {
        // get() also hands over the LessonPlayService binder that the player's activity binds to.
        TestServer.get();
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
    }

    @Test
    public void audioPlayOpensPlayerAndPlays() throws Exception {
        // ShadowMediaPlayer plays only data sources that have registered media info: here 60000 ms
        // long and prepared with no delay. The source must equal what the player builds from "f2".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(OkHttpUtils.getFileForQiNiu("f2")),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Two sections; "f2" picks the second, so the player is expected to show 第二节.
        String json = "[{\"title\":\"第一节\",\"fileID\":\"f1\"},{\"title\":\"第二节\",\"fileID\":\"f2\"}]";
        new Organization(page, null).audioPlay("f2", "logo1", json, "c2", true, "张老师");

        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(PlayLessonActivity.class.getName(), opened.getComponent().getClassName());
        PlayLessonActivity player = Robolectric.buildActivity(PlayLessonActivity.class, opened).setup().get();
        assertEquals("张老师", ((TextView) player.findViewById(R.id.tvCreatorName)).getText().toString());
        assertEquals("第二节", ((TextView) player.findViewById(R.id.tvLessonName)).getText().toString());
        assertTrue(TestServer.await(() -> LessonPlayer.get().isPlaying()));
        // The player is stopped so that a later test does not find it still playing.
        LessonPlayer.get().stopPlayer();
    }
}
