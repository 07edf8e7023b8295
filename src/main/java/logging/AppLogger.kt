package logging

import android.util.Log

/** The app's log, all under one tag. A null message is logged as "null". */
object AppLogger {
    private const val TAG = "MerciApp"

    @JvmStatic
    fun debug(message: String?) {
        Log.d(TAG, message.toString())
    }

    @JvmStatic
    fun debug(throwable: Throwable) {
        Log.d(TAG, throwable.toString(), throwable)
    }

    @JvmStatic
    fun info(message: String?) {
        Log.i(TAG, message.toString())
    }

    @JvmStatic
    fun error(message: String?) {
        Log.e(TAG, message.toString())
    }

    @JvmStatic
    fun error(throwable: Throwable, message: String) {
        Log.e(TAG, message, throwable)
    }
}
