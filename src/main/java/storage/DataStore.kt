package storage

import network.NetworkListener
import preferences.AppPreferences

/** A keyed store of text values, kept in the app's preferences. */
object DataStore {
    /** Calls back onSuccess with the value stored under the key, or onError when there is none. */
    fun read(key: String, listener: NetworkListener) {
        val value = AppPreferences.getPreferences().getString(key, null)
        if (value != null) {
            listener.onSuccess(key, value, emptyMap())
        } else {
            listener.onError(key, "Nothing stored under $key", emptyMap())
        }
    }
}
