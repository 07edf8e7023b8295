package analytics

import android.util.Log

/** Stand-in for the analytics service: records the user properties set and logs them, sends nothing. */
object Analytics {
    private val userProperties = mutableMapOf<String, String>()

    fun setUserProperty(name: String, value: String) {
        userProperties[name] = value
        Log.d("Analytics", "user property $name=$value")
    }
}
