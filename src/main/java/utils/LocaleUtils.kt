package utils

import android.content.Context
import java.util.Locale

object LocaleUtils {
    /** The locale the app's resources are shown in. */
    @JvmStatic
    fun getLocale(context: Context): Locale = context.resources.configuration.locales[0]
}
