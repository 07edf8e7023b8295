package gb

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import database.LocalDatabase
import java.util.concurrent.Executors
import model.UserSession
import org.json.JSONArray
import org.json.JSONObject

/**
 * Loads the logged-in member's profiles from the local database (DB_USERPROFILES: a JSON array,
 * the member first) off the main thread, with QR codes of the member's loyalty number, and
 * reports them on the main thread while registered.
 */
class ProfileService {
    private var registered = false
    private var onPassengerDataLoaded: ((List<UserSession>, Bitmap?, Bitmap?) -> Unit)? = null
    private var onShowLoading: (() -> Unit)? = null
    private var onHideLoading: (() -> Unit)? = null

    fun register() {
        registered = true
    }

    /** Drops the reports of loads still running. */
    fun unregister() {
        registered = false
    }

    fun setOnPassengerDataLoaded(listener: (List<UserSession>, Bitmap?, Bitmap?) -> Unit) {
        onPassengerDataLoaded = listener
    }

    fun setOnShowLoading(listener: () -> Unit) {
        onShowLoading = listener
    }

    fun setOnHideLoading(listener: () -> Unit) {
        onHideLoading = listener
    }

    /** Loads the profiles without QR codes. */
    fun loadPassengerData() = loadPassengerData(0, 0)

    /**
     * Loads the profiles with QR codes of qrSize and largeQrSize pixels (none for a size of 0).
     * The loading callbacks frame the load; the data callback is told only when there is a profile.
     */
    fun loadPassengerData(qrSize: Int, largeQrSize: Int) {
        onShowLoading?.invoke()
        worker.execute {
            val profiles = readProfiles(LocalDatabase.get("DB_USERPROFILES"))
            val loyaltyNumber = profiles.firstOrNull()?.loyaltyNumber
            val qrCode = qrCode(loyaltyNumber, qrSize)
            val largeQrCode = qrCode(loyaltyNumber, largeQrSize)
            mainThread.post {
                if (registered) {
                    onHideLoading?.invoke()
                    if (profiles.isNotEmpty()) {
                        onPassengerDataLoaded?.invoke(profiles, qrCode, largeQrCode)
                    }
                }
            }
        }
    }

    private fun readProfiles(data: String): List<UserSession> {
        val array = if (data.isBlank()) JSONArray() else JSONArray(data)
        return (0 until array.length()).map { index ->
            val profile = array.getJSONObject(index)
            UserSession(
                firstName = profile.text("firstName"),
                middleName = profile.text("middleName"),
                lastName = profile.text("lastName"),
                profileDetails = profile.text("profileDetails"),
                loyaltyCardType = profile.text("loyaltyCardType"),
                loyaltyNumber = profile.text("loyaltyNumber"),
                airlineCode = profile.text("airlineCode"),
                tier = profile.text("tier"),
                totalMiles = profile.text("totalMiles")
            )
        }
    }

    private fun JSONObject.text(name: String): String? = if (isNull(name)) null else getString(name)

    private fun qrCode(content: String?, size: Int): Bitmap? {
        if (content.isNullOrEmpty() || size <= 0) return null
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size)
        val pixels = IntArray(matrix.width * matrix.height) { index ->
            if (matrix.get(index % matrix.width, index / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    private companion object {
        val worker = Executors.newSingleThreadExecutor()
        val mainThread = Handler(Looper.getMainLooper())
    }
}
