package style

import android.content.Context
import android.widget.TextView
import com.dalrotia.merci.app.utilities.ResourceKeys
import com.dalrotia.merci.app.utilities.TextHelper

/** Gives text views the app's text styles, by their style resource names. */
object TextStyler {
    /** Applies the text appearance of the style called styleName; a name the app lacks changes nothing. */
    fun applyStyle(view: TextView, styleName: String, context: Context) {
        TextHelper.applyStyle(ResourceKeys().getStyle(styleName), view)
    }
}
