/*
 * Two concurrent maps hold offer data by ad id and media info by asset URL. getAdInfo joins them
 * through the offer's mediaAssetUrl. On a miss, the getters hand out fresh objects, so changes
 * persist only through the matching save. File work runs on Dispatchers.IO: storeAsset downloads
 * into the offer's folder, releaseAsset deletes that folder, and hasPreloadedAds looks for any
 * non-empty one.
 */
package com.draratix.android.sdk.preload

import android.content.Context
import com.draratix.android.sdk.api.data.AdData
import com.draratix.android.sdk.api.data.AdInfo
import com.draratix.android.sdk.utility.cacheFile
import com.draratix.android.sdk.utility.download
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the VAST offers' data and media infos in memory, and each offer's assets as files under
 * cacheDir/vast/<adId>/.
 */
internal class PreloadManager(context: Context) {
    private val vastDirectory = File(context.cacheDir, "vast")
    private val adData = ConcurrentHashMap<String, AdData>()
    /**
     * Keyed by media URL, not ad id, so offers naming the same asset share one AdInfo.
     */
    private val adInfos = ConcurrentHashMap<String, AdInfo>()

    /** The saved data, or new data that is not saved until saveAdData. */
    fun getAdData(id: String): AdData = adData[id] ?: AdData(id)

    fun saveAdData(id: String, data: AdData) {
        adData[id] = data
    }

    fun removeAdData(id: String) {
        adData.remove(id)
    }

    /** The media info of the saved ad's media asset, if any. */
    fun getAdInfo(id: String): AdInfo? = adData[id]?.mediaAssetUrl?.let { adInfos[it] }

    /** The media info saved under [url], or a new one that is not saved until saveAdInfo. */
    fun getAssetInfo(url: String): AdInfo = adInfos[url] ?: AdInfo(url)

    fun saveAdInfo(url: String, info: AdInfo) {
        adInfos[url] = info
    }

    suspend fun storeAsset(url: String, adId: String) = withContext(Dispatchers.IO) {
        // Files are named per URL, so a repeated URL rewrites one file while different URLs pile
        // up in the folder.
        download(url, cacheFile(File(vastDirectory, adId), url))
    }

    suspend fun releaseAsset(adId: String) = withContext(Dispatchers.IO) {
        File(vastDirectory, adId).deleteRecursively()
    }

    suspend fun hasPreloadedAds(): Boolean = withContext(Dispatchers.IO) {
        // A missing vast folder lists null, and orEmpty turns that into false; a plain file
        // directly under vast also lists null and does not count.
        vastDirectory.listFiles().orEmpty().any { it.list().orEmpty().isNotEmpty() }
    }
}
