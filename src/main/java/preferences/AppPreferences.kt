package preferences

import android.content.Context
import android.content.SharedPreferences
import application.App

/**
 * The holder of the app's preferences.
 */
object AppPreferences {
    fun getPreferences(): SharedPreferences =
        App.getContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
}
