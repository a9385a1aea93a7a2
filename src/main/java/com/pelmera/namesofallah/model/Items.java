/*
 * Holds one list of strings, set through its only setter.
 */
package com.pelmera.namesofallah.model;

import java.util.List;

public class Items {
    private List<String> arabicList;

    public void setArabicList(List<String> arabicList) {
        this.arabicList = arabicList;
    }
}
