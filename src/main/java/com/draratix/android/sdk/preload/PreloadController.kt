/*
 * Acts as the native side of ad preloading: at construction it passes itself to notifyObject, and
 * its overridden methods then cache images, VAST offer data and media assets through the injected
 * managers. Ready AdWebView instances are kept in a map keyed by view model identifier, and
 * getWebView hands each one out once. Offer results go back out through the delegated shared
 * interface. Apart from resetVastCache, getWebView, removeInstance and the viewport setters,
 * methods only launch a coroutine on the supplied scope and return before that work finishes.
 */
package com.draratix.android.sdk.preload

import android.content.Context
import com.draratix.android.sdk.annotation.RetainMethodSignature
import com.draratix.android.sdk.core.js.JsEngine
import com.draratix.android.sdk.utility.DraraTixLog
import com.draratix.android.sdk.utility.ImageCacheManager
import com.draratix.android.sdk.utility.JsonUtils
import com.draratix.android.sdk.utility.ViewportUtils
import com.draratix.android.sdk.webview.AdWebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/**
 * jsEngine is not stored and is used only to build the default shared interface. Delegating to
 * that interface and to the scope lets the body call launch and the shared methods directly.
 */
@Suppress("LongParameterList", "TooManyFunctions")
internal class PreloadController(
    jsEngine: JsEngine,
    private val cacheController: PreloadManager,
    private val imageCacheManager: ImageCacheManager,
    private val applicationContext: Context,
    private val preloadedWebViewMap: MutableMap<String, AdWebView> = mutableMapOf(),
    private val coroutineScope: CoroutineScope,
    private val preloadControllerSharedInterface: PreloadControllerSharedInterface = PreloadControllerSharedInterfaceImpl(jsEngine)
) :
    VastPreloader,
    PreloadControllerSharedInterface by preloadControllerSharedInterface,
    CoroutineScope by coroutineScope {

    init {
        // Runs during construction, so the shared interface receives this instance before any
        // other method can be called.
        notifyObject(this)
    }

    override fun resetVastCache(): Boolean {
        DraraTixLog.d("resetVastCache")
        // runBlocking holds the calling thread until hasPreloadedAds finishes on the IO
        // dispatcher, and its result is returned unchanged.
        return runBlocking(Dispatchers.IO) { cacheController.hasPreloadedAds() }
    }

    override fun clearCache() {
        // Both screen dimensions are read in pixels and converted to dp before reaching the shared
        // interface.
        setViewportSize(
            width = ViewportUtils.pxToDp(applicationContext.resources.displayMetrics.widthPixels, applicationContext),
            height = ViewportUtils.pxToDp(applicationContext.resources.displayMetrics.heightPixels, applicationContext)
        )
    }

    override fun getWebView(viewModelIdentifier: String): AdWebView? {
        DraraTixLog.d("getPreloadedWebView for $viewModelIdentifier")
        var preloadedWebView: AdWebView? = null
        // removeInstance both drops the map entry and calls onInstanceRemoved, so a view is
        // returned at most once and a repeated call for the same identifier yields null.
        if (preloadedWebViewMap.containsKey(viewModelIdentifier)) {
            DraraTixLog.d("Preloaded WebView found for $viewModelIdentifier")
            preloadedWebView = preloadedWebViewMap[viewModelIdentifier]
            removeInstance(viewModelIdentifier)
        }
        return preloadedWebView
    }

    override fun storeInstance(viewModelIdentifier: String) {
        DraraTixLog.d("storeInstance for $viewModelIdentifier")
        // The map entry is written only after load returns inside the coroutine, so a getWebView
        // call made right after this may still find nothing. A second call for the same identifier
        // replaces the earlier view.
        launch {
            val preloadedAdWebView = AdWebView(applicationContext)
            preloadedAdWebView.load(viewModelIdentifier, null)
            preloadedWebViewMap[viewModelIdentifier] = preloadedAdWebView
        }
    }

    override fun removeInstance(viewModelIdentifier: String) {
        DraraTixLog.d("removeInstance for $viewModelIdentifier")
        preloadedWebViewMap.remove(viewModelIdentifier)
        preloadControllerSharedInterface.onInstanceRemoved(viewModelIdentifier)
    }

    override fun setViewportSize(width: Int, height: Int) {
        preloadControllerSharedInterface.setViewportSize(width, height)
    }

    @RetainMethodSignature
    override fun preloadUIImage(
        url: String,
        width: Int,
        height: Int,
        scale: Float?,
        forceReload: Boolean?,
        maxWidth: Int?,
        maxHeight: Int?
    ) {
        // Only the URL is used; the size, scale, reload and maximum arguments have no effect.
        launch {
            imageCacheManager.cacheImage(url)
        }
    }

    @RetainMethodSignature
    override fun preloadPortraitImage(portraitUrl: String, width: Int, height: Int, forceReload: Boolean?) {
        launch {
            imageCacheManager.cacheImage(portraitUrl)
        }
    }

    @RetainMethodSignature
    override fun retrieveVastOffer(adToPreload: String) {
        launch {
            // A malformed string or a missing "id" throws inside the coroutine rather than to the
            // caller.
            val adToPreloadJSONObject = JSONObject(adToPreload)
            val id = adToPreloadJSONObject.getString("id")
            val ad = cacheController.getAdData(id)
            // optString gives "" when the key is absent, so the stored URL changes only for a
            // present, non-empty, different value; with stored "a", an incoming "" or "a" leaves
            // it as "a".
            val url = adToPreloadJSONObject.optString("vast_tag_url")
            if (url.isNotEmpty() && url != ad.vastTagUrl) {
                ad.vastTagUrl = url
                cacheController.saveAdData(id, ad)
            }
            val adString = ad.toJsonString()
            preloadControllerSharedInterface.onVastOfferCached(adString, adToPreloadJSONObject)
        }
    }

    @RetainMethodSignature
    override fun cacheVastAssetForOffer(adId: String, assetURL: String, cancelExistingDownloads: Boolean) {
        DraraTixLog.d("cacheVastAssetForOffer adId=$adId cancelExistingDownloads=$cancelExistingDownloads")
        launch {
            // Releasing first, in the same coroutine, makes the cancellation take effect before
            // the new download is stored.
            if (cancelExistingDownloads) {
                cacheController.releaseAsset(adId)
            }
            cacheController.storeAsset(assetURL, adId)
        }
    }

    @RetainMethodSignature
    override fun commitVastOffer(adState: String, adId: String) {
        DraraTixLog.d("commitVastOffer offerState=$adState adId=$adId")
        launch {
            cacheController.getAdData(adId).apply {
                val updatedAdData = JSONObject(adState)
                // The identifier read from the JSON becomes the object's id and is used for
                // getAdInfo, while the record is saved under the adId argument.
                id = updatedAdData.getString("identifier")
                vastTagUrl = JsonUtils.getNullableString("url", updatedAdData)
                lastParseDate = JsonUtils.getNullableString("last_parse_date", updatedAdData)
                // getInt throws when either failure counter is missing, whereas a missing media
                // failure count below falls back to 0.
                tagParseFailures = updatedAdData.getInt("tag_parse_failures")
                tagDownloadFailures = updatedAdData.getInt("tag_download_failures")
                vastJsonString = JsonUtils.getNullableString("vastJSONString", updatedAdData)
                mediaAssetUrl = JsonUtils.getNullableString("mediaAssetURL", updatedAdData)

                cacheController.getAdInfo(id)?.apply {
                    JsonUtils.getNullableString("mediaAssetURL", updatedAdData)?.let { mediaUrl = it }
                    mediaDownloadFailures = updatedAdData.optInt("media_download_failures", 0)
                }

                cacheController.saveAdData(adId, this)

                // The asset record is updated only when the committed state carries a media asset
                // URL, and that URL is also the key it is saved under.
                mediaAssetUrl?.let { url ->
                    cacheController.getAssetInfo(url).run {
                        val mediaDownloadJSON = JSONObject(adState)
                        mediaDownloadFailures = mediaDownloadJSON.optInt("media_download_failures")
                        JsonUtils.getNullableString("mediaAssetURL", mediaDownloadJSON)?.let {
                            mediaUrl = it
                        }
                        cacheController.saveAdInfo(url, this)
                    }
                }
            }
        }
    }

    @RetainMethodSignature
    override fun removeVastOffer(adId: String) {
        launch {
            // Removal is asynchronous and is not ordered against other launched calls for the same
            // ad.
            cacheController.removeAdData(adId)
        }
    }
}
