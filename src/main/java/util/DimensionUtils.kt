package util

import application.App

/** Converts layout dimensions for the device's screen. */
object DimensionUtils {
    fun dpToPx(dp: Int): Float = dp * App.getContext().resources.displayMetrics.density
}
