/*
 * Checks MainActivity's playback through the player view, the level meter, row progress bars and
 * ad log lines under Robolectric. setUp fixes media lengths and records every ShadowMediaPlayer
 * created, so tests can count players and check their final state. Time moves only through the
 * main looper's fake clock, which runs delayed position reports and meter redraws.
 */
package com.peltario.com;

import static com.peltario.com.MainActivityTest.player;
import static com.peltario.com.MainActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Shadows are collected in creation order, so players.get(0) is the first player made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Whether the meter's bars still redraw once they have had time to settle.
    private boolean meterMoves() {
        View meter = activity.findViewById(R.id.vumeter);
        // Each call moves the fake clock 2300 ms, which also advances any playing song.
        idleFor(2000);
        shadowOf(meter).clearWasInvalidated();
        idleFor(300);
        return shadowOf(meter).wasInvalidated();
    }

    private int progressOfRow(int position) {
        return ((ProgressBar) row(activity, position).findViewById(R.id.song_progress)).getProgress();
    }

    private static long logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(message)).count();
    }

    @Test
    public void aTapPlaysTheSongAndMovesItsRow() {
        assertFalse(meterMoves());
        row(activity, 1).performClick();

        assertTrue(player(activity).isPlaying());
        assertEquals(player(activity).getMyPlaylist().get(1).getTitle(), player(activity).getText().toString());
        assertTrue(meterMoves());
        // About 2.3 s into a 60 s song gives row 1 a non-zero bar, while row 0, never played,
        // stays at 0.
        assertTrue(progressOfRow(1) > 0);
        assertEquals(0, progressOfRow(0));
    }

    @Test
    public void leavingTheScreenPausesAndATapContinues() {
        row(activity, 0).performClick();
        controller.pause().stop();
        assertFalse(player(activity).isPlaying());
        assertFalse(meterMoves());
        int pausedAt = progressOfRow(0);

        controller.start().resume();
        row(activity, 0).performClick();
        assertTrue(player(activity).isPlaying());
        assertTrue(meterMoves());
        assertTrue(progressOfRow(0) > pausedAt);
        // The same tap resumes instead of restarting: progress grows past pausedAt, and only one
        // player was ever made.
        assertEquals(1, players.size());
    }

    @Test
    public void everyStopLoadsAnAdAndEveryFifthLoadedAdIsShown() throws Exception {
        Field clickCount = MainActivity.class.getDeclaredField("clickCount");
        clickCount.setAccessible(true);
        // The field is static, so it survives between tests in one JVM; resetting it makes the ad
        // count start at 0.
        clickCount.setInt(null, 0);

        row(activity, 0).performClick();
        for (int stop = 1; stop <= 5; stop++) {
            // stop % 2 gives rows 1, 0, 1, 0, 1, so each tap switches songs and stops the current
            // one.
            row(activity, stop % 2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(stop, logged("MainActivity", "onAdLoaded"));
            // Each stop loads one ad, but only the fifth is shown: 0 shows for stops 1 to 4, then
            // 1.
            assertEquals(stop == 5 ? 1 : 0, logged("TAG", "The ad was shown."));
        }
        // END means the first player was released when another song started.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void completionAndErrorsStopTheMeter() {
        // 500 ms songs end during meterMoves' idle, so completion must stop the meter with nothing
        // playing.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        row(activity, 0).performClick();
        assertFalse(meterMoves());
        assertFalse(player(activity).isPlaying());

        ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(60000, 0);
        // An error with codes 1 and -1004 at 500 ms; the toast must include both codes.
        failing.scheduleErrorAtOffset(500, 1, -1004);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> failing);
        row(activity, 1).performClick();
        assertFalse(meterMoves());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("(error 1, -1004)"));
    }

    @Test
    public void destroyReleasesThePlayer() {
        row(activity, 0).performClick();
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
