package cem

import config.AppConfig
import org.json.JSONArray
import org.json.JSONObject

/** The CEM profile request: its type, its URL under the host setting and its body. */
object CemRequestBuilder {
    /** The kind of CEM profile the app asks for, from the "cemRequestType" setting. */
    fun getRequestType(): String = AppConfig.getString("cemRequestType")

    fun getUrl(requestType: String): String =
        "https://${AppConfig.getString("host")}/merciClientWS/api/mobile/cemProfile?TYPE=$requestType"

    fun buildRequestBody(requestType: String, pnrArray: JSONArray, packageId: String?): String =
        JSONObject().put("profileType", requestType).put("pnrs", pnrArray).put("packageId", packageId).toString()
}
