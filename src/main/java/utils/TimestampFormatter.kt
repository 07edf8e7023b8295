package utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimestampFormatter {
    /** The epoch-millisecond timestamp in the pattern, in the device's time zone, with ASCII digits. */
    @JvmStatic
    fun format(timestamp: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(Date(timestamp))
}
