package model

import android.content.Context
import java.util.Locale

/**
 * The language the app talks to the backend in: the locale's language code, upper case, or the
 * context's own language when the locale names none.
 */
class LanguageInfo(context: Context, locale: Locale) {
    val languageCode: String =
        locale.language.ifEmpty { context.resources.configuration.locales[0].language }.uppercase(Locale.ROOT)
}
