package storage

/** The same holder of the app's preferences, under the name the profile screen uses. */
typealias AppPreferences = preferences.AppPreferences
