/*
 * Keeps two one-way flags in the default shared preferences. Each flag is read with a false
 * default and set to true by a synchronous commit, and nothing in this class clears them.
 * Instances are built through Dagger injection from a Context.
 */
package io.xmode.imagestickers.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.inject.Inject;

public class DataManager {

    private static final String DID_SHOWCASE_LOGIN_KEY = "did_showcase_login";
    private static final String DID_SHOWCASE_STICKERS_KEY = "did_showcase_stickers";
    private SharedPreferences sharedPreferences;
    private Context context;
    private String teamTag;

    @Inject
    public DataManager(Context context) {
        this.context = context;
        // The store is resolved once here, so every getter and setter below uses the same default
        // preferences.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        loadKeys();
    }

    private void loadKeys() {

    }

    public boolean didShowcaseLogin(){
        return sharedPreferences.getBoolean(DID_SHOWCASE_LOGIN_KEY, false);
    }

    public boolean saveDidShowcaseLogin(){
        // Returns whether commit reached storage; the flag is only ever set to true, never back to
        // false.
        return sharedPreferences.edit().putBoolean(DID_SHOWCASE_LOGIN_KEY, true).commit();
    }

    public boolean didShowcaseStickers(){
        return sharedPreferences.getBoolean(DID_SHOWCASE_STICKERS_KEY, false);
    }

    public boolean saveDidShowcaseStickers() {
        return sharedPreferences.edit().putBoolean(DID_SHOWCASE_STICKERS_KEY, true).commit();
    }
}
