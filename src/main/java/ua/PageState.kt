/*
 * show builds a fresh spinner-and-text dialog each time and closes the previous one first, so this
 * object holds at most one open dialog.
 */
package ua

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** The page's loading dialog: a spinner with a message, which the user cannot dismiss. */
class PageState(private val context: Context) {
    private var dialog: Dialog? = null

    fun show(text: String) {
        val message = TextView(context)
        message.text = text
        val content = LinearLayout(context)
        content.gravity = Gravity.CENTER_VERTICAL
        content.addView(ProgressBar(context))
        content.addView(message)
        // Runs before the new dialog is assigned, so the old one is dismissed rather than left
        // open with no reference.
        dismiss()
        dialog = Dialog(context).apply {
            // Back presses and outside taps do nothing; only dismiss closes it.
            setCancelable(false)
            setContentView(content)
            show()
        }
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
