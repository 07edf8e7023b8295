package features

import config.AppConfig

/** The app's feature switches: the names listed, comma-separated, in the "enabledFeatures" setting. */
object FeatureFlags {
    fun isEnabled(name: String): Boolean =
        name.isNotEmpty() && name in AppConfig.getString("enabledFeatures").split(",").map { it.trim() }
}
