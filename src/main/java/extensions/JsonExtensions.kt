@file:JvmName("JsonExtensions")

package extensions

import bi.InvalidJsonException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Modifier

/** The object as JSON text, with the fields that its class declares; null fields are left out. */
fun Any.toJson(type: Class<*>): String = toJsonValue(this, type).toString()

private fun toJsonValue(value: Any?, type: Class<*>): Any? = when (value) {
    null, is String, is Number, is Boolean -> value
    is Collection<*> -> JSONArray(value.map { item -> item?.let { toJsonValue(it, it.javaClass) } })
    else -> JSONObject().apply {
        type.declaredFields.filter { !Modifier.isStatic(it.modifiers) && !it.isSynthetic }.forEach { field ->
            field.isAccessible = true
            put(field.name, toJsonValue(field.get(value), field.type))
        }
    }
}

/** The text parsed as a JSON object; text that is not one throws [InvalidJsonException]. */
fun String.toJsonObject(): JSONObject = try {
    JSONObject(this)
} catch (e: JSONException) {
    throw InvalidJsonException(e)
}
