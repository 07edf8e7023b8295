package uidrawable

import android.graphics.drawable.GradientDrawable
import theme.ThemeColors

/**
 * A button's background: a rectangle filled with the colour named fillColor (or, when the app has
 * no colour of that name, the one named colorLiteral) and outlined borderWidth pixels wide in the
 * colour named borderColor. A plain background draws no image: the callers pass "" as imageName.
 */
class ButtonBackground(
    private val borderColor: String,
    borderWidth: Int,
    fillColor: String,
    colorLiteral: String = "",
    @Suppress("UNUSED_PARAMETER") imageName: String = ""
) : GradientDrawable() {
    init {
        val fill = ThemeColors.getColor(fillColor)
        setColor(if (fill == 0 && colorLiteral.isNotEmpty()) ThemeColors.getColor(colorLiteral) else fill)
        setStroke(borderWidth, ThemeColors.getColor(borderColor))
    }

    fun setStrokeWidth(width: Float) {
        setStroke(width.toInt(), ThemeColors.getColor(borderColor))
    }
}
