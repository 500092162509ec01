/*
 * Holds one offer's mutable state under its id and turns it into JSON, writing keys that differ
 * from the property names, such as identifier for id and url for vastTagUrl.
 */
package com.draratix.android.sdk.api.data

import org.json.JSONObject

/**
 * A VAST offer's data. toJsonString writes the keys that commitVastOffer reads back.
 */
class AdData(var id: String) {
    var vastTagUrl: String? = null
    var lastParseDate: String? = null
    var vastJsonString: String? = null
    var mediaAssetUrl: String? = null
    /**
     * The two failure counters start at zero and, unlike the string fields, are always written.
     */
    var tagParseFailures: Int = 0
    var tagDownloadFailures: Int = 0

    /** A null field is left out. */
    fun toJsonString(): String = JSONObject()
        .put("identifier", id)
        .putOpt("url", vastTagUrl)
        .putOpt("last_parse_date", lastParseDate)
        .put("tag_parse_failures", tagParseFailures)
        .put("tag_download_failures", tagDownloadFailures)
        .putOpt("vastJSONString", vastJsonString)
        .putOpt("mediaAssetURL", mediaAssetUrl)
        .toString()
}
