/*
 * Each call runs one HTTP exchange on a shared background pool and hands the outcome back through
 * the main looper, so a listener's callbacks run on the main thread. The request map is the only
 * input: its keys pick the URL, method, headers and body. The same map object returns to the
 * listener with the tag and the response text. Thrown exceptions and non-2xx statuses end in
 * onError.
 */
package network

import android.os.Handler
import android.os.Looper
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Sends the request that a map describes (URL, METHOD, TYPE, JSON_PARAM, REQ_TAG) off the main
 * thread, and reports the response body to the listener on the main thread: onSuccess for a 2xx
 * status, onError otherwise.
 */
class NetworkManager {
    enum class RequestKey { URL, METHOD, TYPE, JSON_PARAM, REQ_TAG, DISTIL_TOKEN_NEEDED, HEADERS }

    companion object {
        private val executor = Executors.newCachedThreadPool()
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        fun sendRequest(request: Map<RequestKey, Any>, listener: NetworkListener) {
            val tag = request[RequestKey.REQ_TAG]?.toString() ?: ""
            executor.execute {
                // Stays false when anything throws before the status is read, which routes the
                // exception text to onError.
                var success = false
                val body = try {
                    val connection = URL(request[RequestKey.URL].toString()).openConnection() as HttpURLConnection
                    connection.requestMethod = request[RequestKey.METHOD]?.toString() ?: "GET"
                    (request[RequestKey.HEADERS] as? Map<*, *>)?.forEach { (name, value) ->
                        connection.setRequestProperty(name.toString(), value.toString())
                    }
                    if (request[RequestKey.TYPE] == "JSON") {
                        connection.setRequestProperty("Content-Type", "application/json")
                    }
                    request[RequestKey.JSON_PARAM]?.let { param ->
                        connection.doOutput = true
                        connection.outputStream.use { it.write(param.toString().toByteArray()) }
                    }
                    success = connection.responseCode in 200..299
                    // A 2xx status reads the body; an error response without a body falls back to
                    // the status line's message.
                    val stream = if (success) connection.inputStream else connection.errorStream
                    stream?.bufferedReader()?.use { it.readText() } ?: connection.responseMessage
                } catch (e: Exception) {
                    e.toString()
                }
                mainHandler.post {
                    if (success) listener.onSuccess(tag, body, request) else listener.onError(tag, body, request)
                }
            }
        }
    }
}
