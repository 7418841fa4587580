package com.exlusoft.otoreport.library;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * The app's switches and the address of its server. The address is the "server" preference,
 * by default the stub server on this machine (stubs/Server.java).
 */
public class setting {
    /** "yes" when the bottom banner shows, which the home tab keeps clear of. */
    public static String showBanner = "no";
    /** "yes" when the bottom menu shows, which the menu tab keeps clear of. */
    public static String showBottomMenu = "no";
    public static String server = "http://127.0.0.1:8089/api";

    public setting(Context context) {
        server = PreferenceManager.getDefaultSharedPreferences(context).getString("server", server);
    }
}
