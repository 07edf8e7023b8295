/*
 * Sends the member's user id and PIN as a JSON POST to the loyalty login endpoint on the host
 * named by the "host" setting. It turns the network listener's two outcomes into one callback:
 * true with the reply body on success, false with the error text on failure.
 */
package loyalty

import android.content.Context
import config.ConfigStore
import network.NetworkListener
import network.NetworkManager
import network.NetworkManager.RequestKey
import org.json.JSONObject
import profileview.LoginRepository

/**
 * Signs the member in to the loyalty programme at the backend (the "host" setting); the reply
 * carries the member's expiring miles.
 */
class LoyaltyLoginRepository(private val context: Context) : LoginRepository {
    override fun login(userId: String, pin: String, onResult: (success: Boolean, data: String) -> Unit) {
        val request = mapOf<RequestKey, Any>(
            RequestKey.URL to "https://" + ConfigStore.getValue(context, "host") + "/merciClientWS/api/mobile/loyaltyLogin",
            RequestKey.METHOD to "POST",
            RequestKey.TYPE to "JSON",
            RequestKey.JSON_PARAM to JSONObject(mapOf("userId" to userId, "pin" to pin)),
            RequestKey.REQ_TAG to "LOYALTY_LOGIN"
        )
        // Both listener methods ignore the tag and the request, so onResult is the only outcome a
        // caller sees.
        NetworkManager.sendRequest(request, object : NetworkListener {
            override fun onSuccess(reqTag: String, data: String, originalRequest: Map<RequestKey, Any>) =
                onResult(true, data)

            override fun onError(reqTag: String, error: String, originalRequest: Map<RequestKey, Any>) =
                onResult(false, error)
        })
    }
}
