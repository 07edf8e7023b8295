package style

import android.content.Context
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/** Gives text views the app's text styles, by their style resource names. */
object TextStyler {
    /** Applies the text appearance of the style called styleName; a name the app lacks changes nothing. */
    fun applyStyle(view: TextView, styleName: String, context: Context) {
        val id = context.resources.getIdentifier(styleName, "style", context.packageName)
        if (id != 0) {
            TextViewCompat.setTextAppearance(view, id)
        }
    }
}
