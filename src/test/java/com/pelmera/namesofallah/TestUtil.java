package com.pelmera.namesofallah;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelmera.namesofallah.event.GlobalEvent;
import com.pelmera.namesofallah.mediaservices.MediaPlayService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What the tests share: waiting on the paused main looper, a private field, media durations. */
public final class TestUtil {

    /**
     * Runs the main looper, giving background threads time, until the condition holds. The clock
     * moves on too, for background loopers' delayed messages.
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue(condition.call());
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(target);
    }

    /**
     * Robolectric keeps the app's static state from test to test: each test gets a new EventBus,
     * with no subscriber left over from another, and a service with no pending pause.
     */
    public static void freshBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field cached = GlobalEvent.class.getDeclaredField("mEventBus");
        cached.setAccessible(true);
        cached.set(null, null);
        Field pause = MediaPlayService.class.getDeclaredField("isMediaPause");
        pause.setAccessible(true);
        pause.set(null, false);
    }

    /** Tells Robolectric's MediaPlayer that every media lasts this long, so it opens and plays. */
    public static void mediaLasts(int durationMs) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }
}
