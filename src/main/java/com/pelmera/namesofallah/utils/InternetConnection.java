/*
 * Reports whether the system currently has an active network.
 */
package com.pelmera.namesofallah.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;

public class InternetConnection {

    public static boolean checkConnection(@NonNull Context context) {

        // Any active network counts as connected; this does not test whether the internet is
        // actually reachable.
        return ((ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

}
