/*
 * Keeps one boolean flag in the default shared preferences. saveDeactivated stores true, after
 * which hasDeactivated reports true, and nothing here sets it back to false.
 */
package io.xmode.imagestickers

import android.content.Context
import android.preference.PreferenceManager

class DecactivationHelper(val context: Context) {
    private val DEACTIVATED_KEY = "DEACTIVATED_KEY"

    fun hasNotDeactivated(): Boolean {
        return !hasDeactivated()
    }

    fun hasDeactivated(): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(DEACTIVATED_KEY, false)

    }

    fun saveDeactivated() {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit().putBoolean(DEACTIVATED_KEY, true).apply()
    }

}
