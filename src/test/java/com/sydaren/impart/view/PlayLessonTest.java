/*
 * Robolectric tests of audio lesson playback through LessonPlayer, shared by every screen through
 * LessonPlayer.get(). Each test first registers media info with ShadowMediaPlayer for the file it
 * plays, so the shadow player can prepare and play it. The first test goes from the page bridge's
 * audioPlay to PlayLessonActivity and waits until the shared player plays. The second checks that
 * a header whose screen was destroyed is not told of a track change. Both stop the shared player
 * at the end.
 */
package com.sydaren.impart.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonMusic;
import com.example.baselib.R;
import com.sydaren.impart.base.playlesson.LessonPlayer;
import com.sydaren.impart.base.ui.AppStatus;
import com.sydaren.impart.base.ui.AppStatusManager;
import com.sydaren.impart.base.web.Organization;
import com.sydaren.impart.header.PlayLessonHeadHolder;
import com.sydaren.impart.util.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.server.TestServer;

/** A's lesson page plays an audio lesson: audioPlay opens the player, which plays the chosen file. */
@RunWith(RobolectricTestRunner.class)
public class PlayLessonTest {

    @Before
    public void setUp() throws Exception {
        // Fetches the backend before the test runs, as the other tests do.
        TestServer.get();
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
    }

    @Test
    public void audioPlayOpensPlayerAndPlays() throws Exception {
        // Registers a 60000 ms track with no preparation delay for the data source that
        // getFileForQiNiu gives for f2.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(OkHttpUtils.getFileForQiNiu("f2")),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A two-entry playlist; f2, passed first to audioPlay, is the second entry, so the player
        // must show 第二节.
        String json = "[{\"title\":\"第一节\",\"fileID\":\"f1\"},{\"title\":\"第二节\",\"fileID\":\"f2\"}]";
        // The Organization bridge is built without its second argument and called directly, as the
        // page's script would.
        new Organization(page, null).audioPlay("f2", "logo1", json, "c2", true, "张老师");

        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(PlayLessonActivity.class.getName(), opened.getComponent().getClassName());
        PlayLessonActivity player = Robolectric.buildActivity(PlayLessonActivity.class, opened).setup().get();
        // The creator's name is the last argument of audioPlay.
        assertEquals("张老师", ((TextView) player.findViewById(R.id.tvCreatorName)).getText().toString());
        assertEquals("第二节", ((TextView) player.findViewById(R.id.tvLessonName)).getText().toString());
        // Playback starts asynchronously, so the test polls the shared player.
        assertTrue(TestServer.await(() -> LessonPlayer.get().isPlaying()));
        // Stops the shared player so it does not keep playing into other tests.
        LessonPlayer.get().stopPlayer();
    }

    /** The lesson header of a closed screen gets no more track changes from the shared player. */
    @Test
    public void closedScreenHeaderGetsNoTrackChanges() {
        // f1 is the file the one-track list below plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(OkHttpUtils.getFileForQiNiu("f1")),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        final List<LessonMusic> changes = new ArrayList<>();
        // The listener only records the changes it receives, so an empty list at the end means no
        // change was delivered.
        new PlayLessonHeadHolder(screen.get()).setOnLessonChangeListener(new PlayLessonHeadHolder.OnLessonChangeListener() {
            @Override public void onLessonChangeListener(LessonMusic music) { changes.add(music); }
            @Override public void finshActivity() { }
        });
        // The screen that owns the header goes through pause, stop and destroy before the player
        // changes track.
        screen.pause().stop().destroy();
        LessonMusic music = new LessonMusic();
        music.setFileID("f1");
        // Starts the shared player on a one-item list at index 0, which is a track change the
        // destroyed header must not hear about.
        LessonPlayer.get().addPlayList(Collections.singletonList(music), 0);
        assertEquals(0, changes.size());
        // Leaves the shared player stopped for the next test.
        LessonPlayer.get().stopPlayer();
    }
}
