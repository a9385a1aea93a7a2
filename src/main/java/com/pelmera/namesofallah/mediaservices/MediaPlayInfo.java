/*
 * Serializable holder of playback flags and a row number, with the same fields as
 * Event.MediaEventService; being Serializable it can travel as an Intent or Bundle extra.
 */
package com.pelmera.namesofallah.mediaservices;

import java.io.Serializable;

public class MediaPlayInfo implements Serializable {
    /**
     * Each flag starts false and lineNumber 0, so a fresh instance reads as idle at row 0.
     */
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
