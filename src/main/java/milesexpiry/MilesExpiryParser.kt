package milesexpiry

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/** The member's miles about to expire and their expiry date, from the loyalty login reply. */
object MilesExpiryParser {
    data class ExpiryDate(val day: String, val month: String, val year: String)

    data class MilesExpiry(val expiringMiles: String, val expiryDate: ExpiryDate)

    /**
     * Reads "expiringMiles" and "expiryDate" (yyyy-MM-dd) from data; the miles are "" when the
     * reply has none, and the date's parts "" when it has no valid date.
     */
    fun parse(data: String): MilesExpiry {
        val reply = try {
            JSONObject(data)
        } catch (e: JSONException) {
            JSONObject()
        }
        val date = try {
            SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(reply.optString("expiryDate"))
        } catch (e: ParseException) {
            null
        }
        val expiryDate = if (date == null) ExpiryDate("", "", "") else ExpiryDate(
            SimpleDateFormat("dd", Locale.getDefault()).format(date),
            SimpleDateFormat("MMM", Locale.getDefault()).format(date),
            SimpleDateFormat("yyyy", Locale.getDefault()).format(date)
        )
        return MilesExpiry(reply.optString("expiringMiles"), expiryDate)
    }
}
