/*
 * Plain holder for four string lists and a file name, filled and read only through its setters and
 * getters, with no JSON annotations.
 */
package com.pelmera.namesofallah.model;

import java.util.List;

public class SurahInfo {
    /**
     * Setters keep the caller's list reference, so later edits to that list show through the
     * getters; all fields start null.
     */
    private List<String> ayatArray;
    private List<String> transliterationArray;
    private List<String> translationArray;
    /**
     * Time slices are stored as strings, so callers must parse them before any arithmetic.
     */
    private List<String> timeSliceArray;
    private String fileName;

    public List<String> getAyatArray() {
        return ayatArray;
    }

    public void setAyatArray(List<String> ayatArray) {
        this.ayatArray = ayatArray;
    }

    public List<String> getTransliterationArray() {
        return transliterationArray;
    }

    public void setTransliterationArray(List<String> transliterationArray) {
        this.transliterationArray = transliterationArray;
    }

    public List<String> getTranslationArray() {
        return translationArray;
    }

    public void setTranslationArray(List<String> translationArray) {
        this.translationArray = translationArray;
    }

    public List<String> getTimeSliceArray() {
        return timeSliceArray;
    }

    public void setTimeSliceArray(List<String> timeSliceArray) {
        this.timeSliceArray = timeSliceArray;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
