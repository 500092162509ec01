/*
 * Stores downloaded files under the app cache, one file per URL. ImageCacheManager keeps images in
 * its own folder and skips URLs already there. The cacheFile and download helpers also serve
 * PreloadManager for VAST assets.
 */
package com.draratix.android.sdk.utility

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL
import java.net.URLEncoder

class ImageCacheManager(context: Context) {
    private val directory = File(context.cacheDir, "images")

    /**
     * Fetches the image once: a URL whose file is already cached is skipped.
     */
    suspend fun cacheImage(url: String) = withContext(Dispatchers.IO) {
        val file = cacheFile(directory, url)
        // A file's presence alone marks its URL as cached, whatever its contents.
        if (!file.exists()) download(url, file)
    }
}

/** The file that caches [url] in [directory], named after the whole URL. */
internal fun cacheFile(directory: File, url: String) = File(directory, URLEncoder.encode(url, "UTF-8"))

/** Blocking: call it on Dispatchers.IO. */
internal fun download(url: String, file: File) {
    // Creates missing folders first, so the first file of a new ad folder can be written.
    file.parentFile?.mkdirs()
    // Both streams are closed by use, even if the copy throws.
    URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
}
