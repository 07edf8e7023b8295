package util

import android.content.Context
import android.widget.ImageView
import theme.ThemeColors

/** Gives shared views the app's look. */
object ViewUtils {
    /** Tints the back button's arrow with the theme's back-arrow colour and labels it "back". */
    fun styleBackButton(button: ImageView, context: Context) {
        button.drawable?.mutate()?.setTint(ThemeColors.getColor("tintProfileBackArrow"))
        button.contentDescription = "back"
    }
}
