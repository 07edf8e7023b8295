package credentials

import android.content.Context
import org.json.JSONObject
import preferences.AppPreferences

/**
 * The member's stored login (REFX_LOGIN_DATA in the app's preferences: a JSON object with
 * "userId" and "pin"), which logout clears.
 */
object CredentialStore {
    /**
     * Hands onCredentials the stored user id and PIN and whether a login is stored; "" and ""
     * with false when there is none.
     */
    fun getCredentials(context: Context, onCredentials: (user: String, pin: String, stored: Boolean) -> Unit) {
        val data = AppPreferences.getPreferences().getString("REFX_LOGIN_DATA", "") ?: ""
        val login = if (data.isBlank()) JSONObject() else JSONObject(data)
        onCredentials(login.optString("userId"), login.optString("pin"), login.has("userId"))
    }
}
