package config

import android.content.Context

/** Settings by key, from the app's one settings store. */
object ConfigStore {
    fun getValue(context: Context, key: String): String = AppConfig.getString(key)
}
