package database

import androidx.core.content.edit
import preferences.AppPreferences

/**
 * The app's keyed store of data kept on the device (such as the member's profiles under
 * DB_USERPROFILES), held in the app's preferences.
 */
object LocalDatabase {
    /** The value stored under key, or "" when there is none. */
    fun get(key: String): String = AppPreferences.getPreferences().getString(key, "") ?: ""

    /** Removes the value stored under key, then calls onDeleted. */
    fun delete(key: String, onDeleted: () -> Unit) {
        AppPreferences.getPreferences().edit { remove(key) }
        onDeleted()
    }
}
