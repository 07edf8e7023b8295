package theme

import androidx.core.content.ContextCompat
import application.App

/** The app's theme colours, by their colour resource names. */
object ThemeColors {
    /** The colour resource called name; transparent when the app has none. */
    fun getColor(name: String): Int {
        val context = App.getContext()
        val id = context.resources.getIdentifier(name, "color", context.packageName)
        return if (id == 0) 0 else ContextCompat.getColor(context, id)
    }
}
