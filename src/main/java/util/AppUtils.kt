package util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** Small helpers for settings, drawables and labels. */
object AppUtils {
    /** Whether a setting's value says true. */
    fun isTrue(value: String?): Boolean = value.equals("true", ignoreCase = true)

    /** The drawable resource called name, or null when the app has none. */
    fun getDrawableByName(name: String, context: Context): Drawable? {
        val id = context.resources.getIdentifier(name, "drawable", context.packageName)
        return if (id == 0) null else ContextCompat.getDrawable(context, id)
    }

    /** The label with its placeholders {0}, {1}, … replaced by the values in that order. */
    fun formatText(label: String, values: List<String>): String =
        values.foldIndexed(label) { index, text, value -> text.replace("{$index}", value) }
}
