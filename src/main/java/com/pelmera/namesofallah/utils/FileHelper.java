/*
 * Builds the path of a named file in the app's external audio folder and returns it only when that
 * file exists, otherwise null.
 */
package com.pelmera.namesofallah.utils;

import android.content.Context;

import java.io.File;

public class FileHelper {
    public static String getAudioFile(Context context, String name){
        String path = context.getExternalFilesDir(null).toString();
        File file = new File(path+"/audio");
        File fileAudio = new File(file.getAbsolutePath()+"/"+name);
        return fileAudio.exists()?fileAudio.getAbsolutePath():null;
    }
}
