/*
 * Four callbacks toward the scripts: one exposes an object, three report viewport size, removals
 * and cached offers.
 */
package com.draratix.android.sdk.preload

import org.json.JSONObject

/**
 * What the preload controller tells the SDK's scripts.
 */
internal interface PreloadControllerSharedInterface {
    fun notifyObject(controller: Any)

    fun setViewportSize(width: Int, height: Int)

    fun onInstanceRemoved(viewModelIdentifier: String)

    fun onVastOfferCached(adString: String, adToPreload: JSONObject)
}
