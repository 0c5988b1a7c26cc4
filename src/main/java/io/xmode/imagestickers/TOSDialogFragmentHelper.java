/*
 * Stores and reads a single boolean flag under one key in the default shared preferences, marking
 * whether TOS has been shown.
 */
package io.xmode.imagestickers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class TOSDialogFragmentHelper {

    private static final String TOS_PREFS_KEY = "tos.prefs.key";

    public static boolean hasShownTOS(Context context) {
        boolean didShowTOS = false;
        // A null context or null application context skips the lookup, so the method returns
        // false.
        if (context != null && context.getApplicationContext() != null) {
            didShowTOS = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                    .getBoolean(TOS_PREFS_KEY, false);
        }
        return didShowTOS;
    }

    public static boolean setTOSAsShown(Context context) {
        boolean saved = false;
        if (context != null && context.getApplicationContext() != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            // commit() writes synchronously and reports success; with a null context nothing is
            // written and false is returned.
            saved = prefs.edit().putBoolean(TOS_PREFS_KEY, true).commit();
        }
        return saved;
    }
}
