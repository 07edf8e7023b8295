/*
 * Delegates to ContextCompat.getDrawable, which loads the drawable with the given context's theme;
 * a null result passes through.
 */
package util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** Loads drawables by resource id. */
object DrawableUtils {
    fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)
}
