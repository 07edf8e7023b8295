package util

import android.content.Context
import android.graphics.drawable.Drawable
import com.dalrotia.merci.app.utilities.TextHelper

/** Small helpers for settings, drawables and labels, served by the app's TextHelper. */
object AppUtils {
    /** Whether a setting's value says true. */
    fun isTrue(value: String?): Boolean = TextHelper.toBoolean(value)

    /** The drawable resource called name, or null when the app has none. */
    fun getDrawableByName(name: String, context: Context): Drawable? = TextHelper.getDrawableByName(name, context)

    /** The label with its placeholders {0}, {1}, … replaced by the values in that order. */
    fun formatText(label: String, values: List<String>): String = TextHelper.getFormatter().formatMessage(label, values)
}
