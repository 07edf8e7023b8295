package config

import application.App
import org.json.JSONObject

/**
 * The app's one settings store and label store: settings and params come from the data file
 * assets/settings.json, labels (tx_...) are the app's string resources.
 */
class AppConfig {
    companion object {
        private val settings: JSONObject by lazy {
            JSONObject(App.getContext().assets.open("settings.json").bufferedReader().use { it.readText() })
        }

        /** The setting's value, or "" when the app has none. */
        fun getString(key: String): String = settings.optString(key, "")

        fun getProperty(key: String): String = getString(key)

        /** Replaces a setting, as a configuration update does. */
        fun setString(key: String, value: String) {
            settings.put(key, value)
        }

        /** The label's text, or "" when the app has none. */
        fun getLabel(key: String): String {
            val context = App.getContext()
            val id = context.resources.getIdentifier(key, "string", context.packageName)
            return if (id == 0) "" else context.getString(id)
        }
    }
}
