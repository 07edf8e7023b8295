/*
 * newInstance packs the bitmap and the thumbnail's on-screen rectangle into the fragment's
 * arguments, and onCreateDialog reads both back from there, so they survive a recreated fragment.
 */
package qrcode

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/** Shows the member's large QR code over the thumbnail that was tapped. */
class QrCodeDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val image = ImageView(requireContext())
        image.contentDescription = "largeQrCode"
        // A null bitmap passed to newInstance leaves the image empty.
        image.setImageBitmap(requireArguments().getParcelable(ARG_BITMAP))
        val dialog = Dialog(requireContext())
        dialog.setContentView(image)
        // The dialog opens where the thumbnail is on screen.
        requireArguments().getParcelable<Rect>(ARG_RECT)?.let { thumbnail ->
            dialog.window?.attributes = dialog.window?.attributes?.apply {
                // With this gravity, x and y count from the window's top-left corner, matching the
                // rectangle's left and top; under the default centred gravity they would be
                // offsets from the centre.
                gravity = Gravity.TOP or Gravity.START
                x = thumbnail.left
                y = thumbnail.top
            }
        }
        return dialog
    }

    companion object {
        private const val ARG_BITMAP = "bitmap"
        private const val ARG_RECT = "rect"

        fun newInstance(bitmap: Bitmap?, rect: Rect): QrCodeDialog = QrCodeDialog().apply {
            arguments = bundleOf(ARG_BITMAP to bitmap, ARG_RECT to rect)
        }
    }
}
