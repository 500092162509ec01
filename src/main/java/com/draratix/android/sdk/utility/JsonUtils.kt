/*
 * Reads optional strings from org.json objects, turning missing keys and JSON null into Kotlin
 * null.
 */
package com.draratix.android.sdk.utility

import org.json.JSONObject

object JsonUtils {
    /**
     * Null where the key is absent or holds JSON null.
     */
    fun getNullableString(key: String, json: JSONObject): String? =
        if (json.isNull(key)) null else json.getString(key)
}
