/*
 * Groups the messages exchanged over the shared event bus as small mutable holders, each built
 * with its no-argument constructor, filled through setters and then posted. In the service shown,
 * MediaEventFragment and GotoLineNumber come in as requests, and MediaStop, MediaPlayPause and
 * UpdateRow go out as playback status. Every field keeps Java's default (false, 0 or null) until
 * its setter runs, so a receiver cannot tell an unset value from one set to that default.
 */
package com.pelmera.namesofallah.event;

import com.pelmera.namesofallah.mediaservices.MediaQueue;

public class Event {
    /**
     * The service posts this without sticky, with true when it pauses and false when it resumes,
     * so only subscribers registered at that moment see it.
     */
    public static class MediaPlayPause {
        private boolean isPause;

        public boolean isPause() {
            return isPause;
        }

        public void setPause(boolean pause) {
            isPause = pause;
        }
    }

    public static class Download {
        private boolean isDownloaded;

        public boolean isDownloaded() {
            return isDownloaded;
        }

        public void setDownloaded(boolean downloaded) {
            isDownloaded = downloaded;
        }
    }

    public static class ActivityBack {
        private boolean isBackPress;

        public boolean isBackPress() {
            return isBackPress;
        }

        public void setBackPress(boolean backPress) {
            isBackPress = backPress;
        }
    }

    /**
     * lineNumber is a row index that the service uses as both its current row and the queue front;
     * seekTo is a player position in milliseconds handed straight to MediaPlayer.seekTo.
     */
    public static class GotoLineNumber {
        private int lineNumber;
        private int seekTo;

        public int getLineNumber() {
            return lineNumber;
        }

        public void setLineNumber(int lineNumber) {
            this.lineNumber = lineNumber;
        }

        public int getSeekTo() {
            return seekTo;
        }

        public void setSeekTo(int seekTo) {
            this.seekTo = seekTo;
        }
    }

    /**
     * The service posts this sticky with true each time it stops, so a subscriber that registers
     * later still receives the last stop.
     */
    public static class MediaStop {
        private boolean mediaStop;

        public boolean isMediaStop() {
            return mediaStop;
        }

        public void setMediaStop(boolean mediaStop) {
            this.mediaStop = mediaStop;
        }
    }

    public static class SurahZoomFragment {
        private String ayat, ayatCount, translation;
        private String transliteration;

        public String getAyat() {
            return ayat;
        }

        public void setAyat(String ayat) {
            this.ayat = ayat;
        }

        public String getAyatCount() {
            return ayatCount;
        }

        public void setAyatCount(String ayatCount) {
            this.ayatCount = ayatCount;
        }

        public String getTranslation() {
            return translation;
        }

        public void setTranslation(String translation) {
            this.translation = translation;
        }

        public String getTransliteration() {
            return transliteration;
        }

        public void setTransliteration(String transliteration) {
            this.transliteration = transliteration;
        }
    }

    /**
     * Both values are row indexes: the service sends equal values when a row starts or resumes,
     * and the old row with the old row plus one on each timed step.
     */
    public static class UpdateRow {
        private int oldPos, scrollToPosition;

        public int getScrollToPosition() {
            return scrollToPosition;
        }

        public void setScrollToPosition(int scrollToPosition) {
            this.scrollToPosition = scrollToPosition;
        }

        public int getOldPos() {
            return oldPos;
        }

        public void setOldPos(int oldPos) {
            this.oldPos = oldPos;
        }
    }

    public static class MediaEventService{
        private boolean isPlaying, stopPlaying, pausePlaying, playNow;
        private int lineNumber;

        public boolean isPlaying() {
            return isPlaying;
        }

        public void setPlaying(boolean playing) {
            isPlaying = playing;
        }

        public boolean isStopPlaying() {
            return stopPlaying;
        }

        public void setStopPlaying(boolean stopPlaying) {
            this.stopPlaying = stopPlaying;
        }

        public boolean isPausePlaying() {
            return pausePlaying;
        }

        public void setPausePlaying(boolean pausePlaying) {
            this.pausePlaying = pausePlaying;
        }

        public int getLineNumber() {
            return lineNumber;
        }

        public void setLineNumber(int lineNumber) {
            this.lineNumber = lineNumber;
        }

        public boolean isPlayNow() {
            return playNow;
        }

        public void setPlayNow(boolean playNow) {
            this.playNow = playNow;
        }
    }

    /**
     * The service reads only playNow, stopPlaying, mediaQueue and fileName, and playNow wins:
     * stopPlaying counts only when playNow is false. The subscription is sticky, so an instance
     * sent with postSticky before the service registers is still delivered on registration.
     */
    public static class MediaEventFragment{
        private boolean isPlaying, stopPlaying, pausePlaying, playNow;
        private int lineNumber;
        /**
         * Row end times in milliseconds; the service keeps this reference, not a copy, on every
         * playNow and moves its front while playing.
         */
        private MediaQueue mediaQueue;
        /**
         * Names containing ayatal_kursi or qunoot play from bundled raw resources; any other name
         * is resolved to a path through FileHelper.getAudioFile.
         */
        private String fileName;

        public boolean isPlaying() {
            return isPlaying;
        }

        public void setPlaying(boolean playing) {
            isPlaying = playing;
        }

        public boolean isStopPlaying() {
            return stopPlaying;
        }

        public void setStopPlaying(boolean stopPlaying) {
            this.stopPlaying = stopPlaying;
        }

        public boolean isPausePlaying() {
            return pausePlaying;
        }

        public void setPausePlaying(boolean pausePlaying) {
            this.pausePlaying = pausePlaying;
        }

        public int getLineNumber() {
            return lineNumber;
        }

        public void setLineNumber(int lineNumber) {
            this.lineNumber = lineNumber;
        }

        public boolean isPlayNow() {
            return playNow;
        }

        public void setPlayNow(boolean playNow) {
            this.playNow = playNow;
        }

        public MediaQueue getMediaQueue() {
            return mediaQueue;
        }

        public void setMediaQueue(MediaQueue mediaQueue) {
            this.mediaQueue = mediaQueue;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
