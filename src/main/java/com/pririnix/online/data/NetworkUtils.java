package com.pririnix.online.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

/**
 * Network check and the stored string preferences that the splash uses to tell a first start.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Returns "-1" when nothing is stored under the key.
     */
    public static String getPreference(Context context, String key) {
        // The default is a string, so a stored "-1" cannot be told apart from a missing key.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "-1");
    }

    public static void setPreference(Context context, String key, String value) {
        // apply writes to disk later, yet getPreference sees the new value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
