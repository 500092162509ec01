package com.draratix.android.sdk.preload

import android.content.Context
import com.draratix.android.sdk.api.data.b_2
import com.draratix.android.sdk.api.data.c_2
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
    private val adData = ConcurrentHashMap<String, b_2>()
    private val adInfos = ConcurrentHashMap<String, c_2>()

    /** The saved data, or new data that is not saved until saveAdData. */
    fun getAdData(id: String): b_2 = adData[id] ?: b_2(id)

    fun saveAdData(id: String, data: b_2) {
        adData[id] = data
    }

    fun removeAdData(id: String) {
        adData.remove(id)
    }

    /** The media info of the saved ad's media asset, if any. */
    fun getAdInfo(id: String): c_2? = adData[id]?.mediaAssetUrl?.let { adInfos[it] }

    /** The media info saved under [url], or a new one that is not saved until saveAdInfo. */
    fun hasAsset(url: String): c_2 = adInfos[url] ?: c_2(url)

    fun saveAdInfo(url: String, info: c_2) {
        adInfos[url] = info
    }

    suspend fun storeAsset(url: String, adId: String) = withContext(Dispatchers.IO) {
        download(url, cacheFile(File(vastDirectory, adId), url))
    }

    suspend fun releaseAsset(adId: String) = withContext(Dispatchers.IO) {
        File(vastDirectory, adId).deleteRecursively()
    }

    suspend fun hasPreloadedAds(): Boolean = withContext(Dispatchers.IO) {
        vastDirectory.listFiles().orEmpty().any { it.list().orEmpty().isNotEmpty() }
    }
}
