/*
 * Checks both video players. The teacher videos list is built from a type 4 module, and its first
 * row opens TxVideoPlayActivity. PlayVideoActivity is opened directly with a VIDEO_ID extra.
 * assertPlays checks through Robolectric's VideoView shadow that each player was handed the
 * expected path, ending in the video's id, and was started.
 */
package com.ralnelio.lessonlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelio.baselib.base.AppStatus;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.HomeModalBeen;
import com.sydaren.impart.base.ui.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import standin.server.TestServer;

/** The two video players: a teacher's micro video (from the teacher videos list) and a lesson video play the video of their id. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // as B's WelcomeActivity does when the app starts
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        TestServer.login("13800095004", "视频甲");
    }

    /**
     * The shadow records the path the view was given and its last state; START means start was
     * called on it.
     */
    private static void assertPlays(VideoView view, String path) {
        ShadowVideoView video = shadowOf(view);
        assertEquals(path, video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void playersPlayTheVideoOfTheirId() {
        HomeModalBeen modal = new HomeModalBeen();
        modal.setType(4);
        modal.setCategory("名师微课");
        // The type 4 module screen lists the teachers' micro videos.
        TeacherLiveActivity list = Robolectric.buildActivity(TeacherLiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeacherLiveActivity.class).putExtra("MODALBEEN", modal)).setup().get();
        final BaseQuickAdapter<?, ?> videos = (BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.recycleView)).getAdapter();
        assertTrue(TestServer.await(() -> videos.getData().size() > 0));
        list.onItemClick(videos, null, 0);
        TxVideoPlayActivity tx = Robolectric.buildActivity(TxVideoPlayActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The player's VideoView is the first child of the superplayer container; the expected
        // path ends with the row's id, 1.
        assertPlays((VideoView) ((ViewGroup) tx.findViewById(R.id.superplayer)).getChildAt(0), "http://img.video-cdn.example/1");

        // This player gets only the id and must turn it into the path itself; the expected path
        // ends with video9504.
        PlayVideoActivity play = Robolectric.buildActivity(PlayVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class).putExtra("VIDEO_ID", "video9504")).setup().get();
        // The inner VideoView id sits inside the videoView layout, hence the nested lookup.
        assertPlays((VideoView) play.findViewById(R.id.videoView).findViewById(R.id.VideoView), "http://img.video-cdn.example/video9504");
    }
}
