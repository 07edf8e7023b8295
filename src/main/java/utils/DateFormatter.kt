package utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatter {
    /** The date as yyyyMMdd in the device's time zone, with ASCII digits whatever the locale. */
    @JvmStatic
    fun format(date: Date): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(date)
}
