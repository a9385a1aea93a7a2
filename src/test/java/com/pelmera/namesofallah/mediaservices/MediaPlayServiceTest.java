/*
 * Drives the media service by posting the same bus events the readers post, and checks the row
 * ticks, the pauses and the releases through the sticky UpdateRow and MediaStop events, the
 * private player and the latest wake lock. The main looper is paused, so every tick fires only
 * when after() moves the clock. Each test begins with freshBus and a newly built and started
 * service.
 */
package com.pelmera.namesofallah.mediaservices;

import static com.pelmera.namesofallah.TestUtil.field;
import static com.pelmera.namesofallah.TestUtil.freshBus;
import static com.pelmera.namesofallah.TestUtil.mediaLasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.pelmera.namesofallah.event.Event;
import com.pelmera.namesofallah.event.GlobalEvent;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

/** The service as the readers drive it: play, pause, stop and jump requests on the bus. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayServiceTest {
    /**
     * The row ends are 3000, 7000 and 12000 ms, so the ticks come 3000, then 4000, then 5000 ms
     * apart, as assertPlaysRowsFromTheTop and the stop test trace.
     */
    private final MediaQueue queue = new MediaQueue(3, Arrays.asList("3000", "7000", "12000"));
    private ServiceController<MediaPlayService> controller;
    private MediaPlayService service;

    @Before
    public void setUp() throws Exception {
        freshBus();
        // 12000 ms is also the last row's end, so the media runs out just as the last row does.
        mediaLasts(12000);
        // startCommand(0, 1) runs onStartCommand with no flags and start id 1, as the system would
        // after startService.
        controller = Robolectric.buildService(MediaPlayService.class).create().startCommand(0, 1);
        service = controller.get();
    }

    /**
     * The tests post this same event to start, to pause while playing and to resume while paused.
     */
    private void play() {
        Event.MediaEventFragment event = new Event.MediaEventFragment();
        event.setPlayNow(true);
        event.setMediaQueue(queue);
        event.setFileName("ayatal_kursi");
        GlobalEvent.getDefault().postSticky(event);
    }

    private void stop() {
        Event.MediaEventFragment event = new Event.MediaEventFragment();
        event.setStopPlaying(true);
        GlobalEvent.getDefault().postSticky(event);
    }

    private void jumpTo(int line, int seekTo) {
        Event.GotoLineNumber event = new Event.GotoLineNumber();
        event.setLineNumber(line);
        event.setSeekTo(seekTo);
        // Posted plainly, unlike play and stop, which go out as sticky events.
        GlobalEvent.getDefault().post(event);
    }

    /**
     * Moves the paused main looper's clock on by ms and runs every message falling due, which is
     * how the row ticks fire in test time.
     */
    private static void after(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static int row() {
        return GlobalEvent.getDefault().getStickyEvent(Event.UpdateRow.class).getScrollToPosition();
    }

    /**
     * Read by reflection each time; after a pause the field still holds the released player, which
     * is why its shadow state can be END.
     */
    private MediaPlayer player() throws Exception {
        return field(service, "mediaPlayer");
    }

    /** Playing from the top: the rows tick at 3000, 7000 and 12000 and the highlight follows. */
    private void assertPlaysRowsFromTheTop() throws Exception {
        // after(0) runs what is already due, so the play event has reached the service before the
        // checks.
        after(0);
        assertTrue(player().isPlaying());
        assertEquals(0, player().getCurrentPosition());
        assertEquals(0, row());
        // 2999 and then 1 more pin the first tick to exactly 3000 ms: row 0 up to it, row 1 at it.
        after(2999);
        assertEquals(0, row());
        after(1);
        assertEquals(1, row());
        // 3000 + 4000 = 7000 ms, the second row end.
        after(4000);
        assertEquals(2, row());
    }

    @Test
    public void eachSliceTicksAfterItsLengthThenPlaybackStops() throws Exception {
        play();
        assertPlaysRowsFromTheTop();
        // From 7000 ms, 4999 more is 11999, still playing; one more reaches 12000 and the sticky
        // MediaStop appears.
        after(4999);
        assertNull(GlobalEvent.getDefault().getStickyEvent(Event.MediaStop.class));
        after(1);
        assertTrue(GlobalEvent.getDefault().getStickyEvent(Event.MediaStop.class).isMediaStop());
    }

    @Test
    public void aSecondStartCommandKeepsTheServiceOnTheBus() throws Exception {
        controller.startCommand(0, 2);
        play();
        assertPlaysRowsFromTheTop();
    }

    @Test
    public void pauseReleasesThePlayerAndTheWakeLockAndResumeSeeksToTheStartOfThePausedRow() throws Exception {
        play();
        // 5000 ms lies in row 1, between the 3000 and 7000 ticks.
        after(5000);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        play();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player()).getState());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        play();
        after(0);
        assertTrue(player().isPlaying());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The resume seeks to 3000, the start of row 1, not to 5000 where it paused; the next tick
        // then needs the full 4000 ms of row 1.
        assertEquals(3000, player().getCurrentPosition());
        assertEquals(1, row());
        after(3999);
        assertEquals(1, row());
        after(1);
        assertEquals(2, row());
    }

    @Test
    public void resumeInTheLastRowPlaysItToTheEnd() throws Exception {
        play();
        // 8000 ms is in row 2, 7000 to 12000, so the resume seeks to 7000 and plays 5000 ms before
        // the stop.
        after(8000);
        play();
        play();
        after(0);
        assertEquals(7000, player().getCurrentPosition());
        assertEquals(2, row());
        after(4999);
        assertTrue(player().isPlaying());
        after(1);
        assertTrue(GlobalEvent.getDefault().getStickyEvent(Event.MediaStop.class).isMediaStop());
    }

    @Test
    public void resumeAfterAPauseInTheFirstRowStartsFromTheTop() throws Exception {
        play();
        // 1000 ms is in row 0, so the resume seeks to 0, the same as a fresh start.
        after(1000);
        play();
        play();
        assertPlaysRowsFromTheTop();
    }

    @Test
    public void playAfterPauseAndStopStartsFromTheTop() throws Exception {
        play();
        after(5000);
        play();
        // Stop after a pause drops the paused row, so the next play starts at 0.
        stop();
        play();
        assertPlaysRowsFromTheTop();
    }

    @Test
    public void destroyReleasesThePlayerTheTicksAndTheWakeLock() throws Exception {
        play();
        after(1000);
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player()).getState());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // 5000 ms more would pass the 3000 tick; row still 0 shows the ticks stopped with the
        // service.
        after(5000);
        assertEquals(0, row());
    }

    @Test
    public void jumpToTheFirstRowWhilePlaying() throws Exception {
        play();
        after(5000);
        jumpTo(0, 0);
        assertPlaysRowsFromTheTop();
    }
}
