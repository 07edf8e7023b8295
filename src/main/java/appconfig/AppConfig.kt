package appconfig

/**
 * Settings and labels for the profile screen, read from the app's one store.
 */
object AppConfig {
    fun getSetting(key: String): String? = config.AppConfig.getString(key)

    fun getLabel(key: String): String = config.AppConfig.getLabel(key)
}
