package logging

import android.util.Log

/** The app's log. */
object AppLogger {
    fun error(message: String) {
        Log.e("App", message)
    }
}
