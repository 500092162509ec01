/*
 * Turns each call into either a put into the engine's shared scope or a call of the script
 * function of the same name. That call is skipped silently when the scripts define no such
 * function.
 */
package com.draratix.android.sdk.preload

import com.draratix.android.sdk.core.js.JsEngine
import org.json.JSONObject

/**
 * Passes the controller's calls on to the script functions of the same names.
 */
internal class PreloadControllerSharedInterfaceImpl(private val jsEngine: JsEngine) : PreloadControllerSharedInterface {
    /** Scripts reach the controller under its class's simple name. */
    override fun notifyObject(controller: Any) {
        // A later object with the same simple name replaces the earlier one in the scope.
        jsEngine.put(controller.javaClass.simpleName, controller)
    }

    override fun setViewportSize(width: Int, height: Int) {
        jsEngine.call("setViewportSize", width, height)
    }

    override fun onInstanceRemoved(viewModelIdentifier: String) {
        jsEngine.call("onInstanceRemoved", viewModelIdentifier)
    }

    override fun onVastOfferCached(adString: String, adToPreload: JSONObject) {
        jsEngine.call("onVastOfferCached", adString, adToPreload)
    }
}
