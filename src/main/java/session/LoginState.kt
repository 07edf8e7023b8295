package session

import androidx.core.content.edit
import preferences.AppPreferences

/** Whether the member is logged in, kept in the app's preferences. */
object LoginState {
    fun isLoggedIn(): Boolean = AppPreferences.getPreferences().getBoolean("isLoggedIn", false)

    fun setLoggedIn(loggedIn: Boolean) {
        AppPreferences.getPreferences().edit { putBoolean("isLoggedIn", loggedIn) }
    }
}
