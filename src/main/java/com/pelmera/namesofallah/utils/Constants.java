/*
 * Three string key constants; the meaning key uses a space, not an underscore.
 */
package com.pelmera.namesofallah.utils;

public class Constants {
    public static final String KEY_NAMES = "english_names";
    public static final String KEY_ARABIC_NAMES = "arabic_names";
    public static final String KEY_NAMES_MEANING = "names meaning";
}
