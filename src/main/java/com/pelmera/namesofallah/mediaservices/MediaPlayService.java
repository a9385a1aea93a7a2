/*
 * Plays one recitation track in a background service and steps through its rows in time with it.
 * Requests arrive on the event bus: a MediaEventFragment starts, pauses, resumes or stops
 * playback, and GotoLineNumber jumps to a row. Row timing comes from a MediaQueue of cumulative
 * end times: a Handler runnable takes the next value, waits its difference from the previous one
 * and posts a sticky UpdateRow, until the queue returns -1 and playback stops. pos, delay, the
 * player, handler and runnable are shared by all of these paths, and runTimer must run before any
 * postDelayed because it builds mHandler and mRunnable.
 */
package com.pelmera.namesofallah.mediaservices;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.Nullable;

import com.pelmera.namesofallah.event.Event;
import com.pelmera.namesofallah.event.GlobalEvent;
import com.pelmera.namesofallah.utils.FileHelper;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class MediaPlayService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {

    private static final String TAG = "MediaPlayService";
    private MediaPlayer mediaPlayer;
    private MediaQueue mediaQueue;
    /**
     * Index of the row now playing; while a row plays the queue front is pos + 1.
     */
    private int pos = 0;
    /**
     * Absolute end time of the last value taken from the queue, not a wait; -1 means none taken,
     * so the next tick waits its whole value.
     */
    private long delay = -1;
    private boolean killRunnable = false;
    /**
     * Static, so it survives a new instance of the service; true from pausePlaying until the next
     * play resumes instead of starting at row 0.
     */
    private static boolean isMediaPause = false;
    private Handler mHandler;
    private Runnable mRunnable;
    private PowerManager.WakeLock wakeLock = null;
    long nextDelay;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while running comes here again, and the bus refuses a second registration.
        if (!GlobalEvent.getDefault().isRegistered(this)) {
            GlobalEvent.getDefault().register(this);
        }
        // The system may recreate the service after killing it; the intent is not read, so a null
        // one is harmless here.
        return START_STICKY;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopMedia();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.MediaEventFragment mediaEvent) {
        if (mediaEvent.isPlayNow()) {
            // The queue is replaced before playMedia chooses between pause and play, so a pause or
            // resume works on the newly posted queue with the current pos.
            mediaQueue = mediaEvent.getMediaQueue();
            playMedia(mediaEvent.getFileName());
        } else if (mediaEvent.isStopPlaying()) {
            stopMedia();
        }
    }

    @Subscribe
    public void onMessageEvent(Event.GotoLineNumber ln) {
        // Cancels the pending tick so the old schedule cannot advance rows after the jump.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        int lineNum = ln.getLineNumber();
        // Front becomes lineNum, so the next nextRowDelay returns that row's end time.
        mediaQueue.resetFront(lineNum);
        pos = lineNum;
        // When not playing, only pos and front change and nothing is rescheduled.
        if (isPlaying()) {
            mediaPlayer.seekTo(ln.getSeekTo());
            startUpdateTimerGoToLine();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalEvent.getDefault().unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (mHandler != null) {
            // A null token removes every pending callback and message, so no tick runs against the
            // released player.
            mHandler.removeCallbacksAndMessages(null);
        }
        disableWakeLock();
    }

    private void stopMedia() {
        if (mediaPlayer != null) {
            // A released player cannot be reused; isPlaying() catches its IllegalStateException
            // and reads it as not playing.
            mediaPlayer.release();
            // A stop ends any pause, so the next play starts from the top.
            isMediaPause = false;
            resetTimer();
            Event.MediaStop mediaStop = new Event.MediaStop();
            mediaStop.setMediaStop(true);
            GlobalEvent.getDefault().postSticky(mediaStop);
            disableWakeLock();
        }
    }


    private void playMedia(String fileName) {
        // Matched by substring, so any name that contains these words takes the bundled resource.
        if (fileName.contains("ayatal_kursi")) {
            if (mediaPlayer != null && isPlaying()) {
                pausePlaying();
                return;
            }
            // If the resource is missing or the player cannot be built, the exception is caught
            // and control falls through to the file lookup below.
            int resID = getResources()
                    .getIdentifier("ayatal_kursi", "raw", getPackageName());
            mediaPlayer = MediaPlayer.create(this, resID);
            try {
                // Start comes before the pause check so that, on resume, playPauseMedia seeks the
                // freshly started player to the paused row's start.
                mediaPlayer.start();

                if (isMediaPause) {
                    playPauseMedia();
                    return;
                }
                startUpdateTimer();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (fileName.contains("qunoot")) {
            if (mediaPlayer != null && isPlaying()) {
                pausePlaying();
                return;
            }
            int resID = getResources()
                    .getIdentifier("qunoot", "raw", getPackageName());
            mediaPlayer = MediaPlayer.create(this, resID);
            try {
                mediaPlayer.start();
                if (isMediaPause) {
                    playPauseMedia();
                    return;
                }
                startUpdateTimer();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A null path plays nothing and starts no timer.
        String path = FileHelper.getAudioFile(this, fileName);
        if (path != null) {
            try {
                if (mediaPlayer != null && isPlaying()) {
                    pausePlaying();
                    return;
                }
                // A new player is built because pausePlaying and stopMedia release the old one;
                // prepare blocks until it is ready.
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                mediaPlayer.start();
                if (isMediaPause) {
                    // this is how we continue from where we paused
                    playPauseMedia();
                    return;
                }
            } catch (IOException e) {
                // Returning here skips startUpdateTimer, so rows do not advance when the file
                // fails to load.
                e.printStackTrace();
                return;
            }
            startUpdateTimer();
        }
    }

    private boolean isPlaying() {
        boolean flag = false;
        try {
            flag = mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
        }
        return flag;
    }

    /**
     * Uses stop, not pause, and releases the player, so it must be rebuilt; resuming is done by
     * seeking in playPauseMedia. The wake lock is let go until then.
     */
    private void pausePlaying() {
        mHandler.removeCallbacksAndMessages(null);
        mediaPlayer.stop();
        mediaPlayer.release();
        disableWakeLock();
        isMediaPause = true;
        Event.MediaPlayPause mediaPlayPause = new Event.MediaPlayPause();
        mediaPlayPause.setPause(true);
        GlobalEvent.getDefault().post(mediaPlayPause);
    }

    /**
     * While row pos plays, front is pos + 1. This seeks to queue[pos - 1], the row's start (0 for
     * row 0), then schedules the tick after the row's length: paused in row 1 of [3000, 7000,
     * 12000] it seeks to 3000 and ticks after 4000.
     */
    private void playPauseMedia() {
        // At row 0 front is 1 and the lookup would give -1, so 0 is used instead.
        long pDelay = pos > 0 ? mediaQueue.tempPreviousOfPreviousRowDelay() : 0;
        Timber.d("Stop Play: " + pDelay);
        mediaPlayer.seekTo((int) pDelay);

        runTimer();

        // Front steps back from pos + 1 to pos and returns the row's end (7000 in the example
        // above); the call at 543 moves it forward to pos + 1 again and its value is dropped.
        long tempDelay = mediaQueue.oneStepBackFront();
        delay = tempDelay;
        delay -= pDelay;
        mHandler.postDelayed(mRunnable, delay);
        rowUpdateBroadCast(pos, pos);
        mediaQueue.nextRowDelay();
        isMediaPause = false;
        // delay holds the row's absolute end again, not the wait, because the runnable subtracts
        // it from the next value.
        delay = tempDelay;
        enableWakeLock();

        Event.MediaPlayPause mediaPlayPause = new Event.MediaPlayPause();
        mediaPlayPause.setPause(false);
        GlobalEvent.getDefault().post(mediaPlayPause);
    }

    private void startUpdateTimer() {

        runTimer();
        // From a fresh start front is 0, so with [3000, 7000] the first wait is 3000; the runnable
        // then waits 4000 and posts rows 0 to 1.
        delay = mediaQueue.nextRowDelay();
        mHandler.postDelayed(mRunnable, delay);
        rowUpdateBroadCast(pos, pos);
        enableWakeLock();

    }

    private void startUpdateTimerGoToLine() {
        runTimer();
        long actualDelay;
        // Row 0 starts at 0; any other row where the one before it ends.
        delay = pos > 0 ? mediaQueue.tempPreviousRowDelay() : 0;
        actualDelay = delay;
        delay = mediaQueue.nextRowDelay();
        // Jumping to row 2 in [3000, 7000, 12000]: delay 7000, then nextRowDelay gives 12000 and
        // moves front to 3, so the wait is 5000.
        actualDelay = delay - actualDelay;
        mHandler.postDelayed(mRunnable, actualDelay);
        rowUpdateBroadCast(pos, pos);
        enableWakeLock();
    }

    private void runTimer() {
        // A new Handler and Runnable each time; the Handler binds to the calling thread's looper.
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override

            public void run() {
                nextDelay = mediaQueue.nextRowDelay();
                // -1 means the queue is past its last row, so rows reset and playback ends.
                if (nextDelay == -1) {
                    resetTimer();
                    stopMedia();
                } else {
                    long actualDelay;
                    if (delay == -1) {
                        delay = nextDelay;
                        actualDelay = delay;
                    } else {
                        actualDelay = delay;
                        delay = nextDelay;
                        actualDelay = delay - actualDelay;
                    }
                    mHandler.postDelayed(mRunnable, actualDelay);
                    // The pre-increment sends the old row as oldPos and the new row as the scroll
                    // target, and leaves pos advanced.
                    rowUpdateBroadCast(pos, ++pos);
                }
            }
        };
    }

    private void enableWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // Not reference counted, so one release frees it however many times acquire ran; it is
            // acquired with no timeout.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "KeepPlay");
            wakeLock.setReferenceCounted(false);
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        } else {
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        }
    }

    private void disableWakeLock() {
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    private void resetTimer() {
        // reset global position var
        pos = 0;
        // imp to reset this
        delay = -1;
        // Front 0 matches pos 0, so the next start reads row 0's end first.
        mediaQueue.resetFront(pos);
        // also remove any pending callbacks from the handler
        mHandler.removeCallbacksAndMessages(null);
    }

    private void rowUpdateBroadCast(int oldPos, int newPos) {
        Event.UpdateRow updateRow = new Event.UpdateRow();
        updateRow.setOldPos(oldPos);
        updateRow.setScrollToPosition(newPos);
        // Sticky, so a row list that subscribes later still gets the current row.
        GlobalEvent.getDefault().postSticky(updateRow);
    }
}
