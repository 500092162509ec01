/*
 * Robolectric tests that drive PreloadController and check the callback strings the script
 * recorded, what PreloadManager holds and which files sit under the cache folders. Each session
 * builds a new controller over the same engine and manager. State saved in one session, in memory
 * or on disk, is therefore what the next session of the same test sees.
 */
package com.draratix.android.sdk.preload

import com.draratix.android.sdk.core.js.JsEngine
import com.draratix.android.sdk.utility.ImageCacheManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PreloadControllerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Without these functions JsEngine.call would skip the callbacks silently and got would stay
     * empty; got accumulates across all sessions of one test.
     */
    private val engine = JsEngine().apply {
        evaluate(
            """
            var got = [];
            function setViewportSize(width, height) { got.push(width + 'x' + height); }
            function onInstanceRemoved(id) { got.push('removed ' + id); }
            function onVastOfferCached(ad, request) { got.push(ad + ' for ' + request.getString('id')); }
            """
        )
    }
    private val manager = PreloadManager(context)

    /** Runs [block] on a new controller; its launches have finished when this returns. */
    private fun session(block: suspend CoroutineScope.(PreloadController) -> Unit) = runBlocking {
        block(PreloadController(engine, manager, ImageCacheManager(context), context, coroutineScope = this))
    }

    private fun got() = engine.evaluate("got.join('|')").toString()

    /**
     * Gives the file: URI of a temp file, which URL.openStream reads like a remote asset, so no
     * network is needed.
     */
    private fun tempUrl(text: String) = File.createTempFile("asset", ".txt").apply { writeText(text) }.toURI().toString()

    /**
     * Returns the sorted contents of the files under vast/<adId>; a missing folder gives an empty
     * list.
     */
    private fun vastFiles(adId: String) = File(context.cacheDir, "vast/$adId").listFiles().orEmpty().map { it.readText() }.sorted()

    @Test
    fun webViewIsHandedOutOnceAndRemovalIsReported() = session { controller ->
        engine.evaluate("PreloadController.storeInstance('https://ads.test/a'); PreloadController.storeInstance('https://ads.test/b')")
        // yield gives coroutines queued on runBlocking's thread a turn, so work launched by
        // storeInstance can run before getWebView is asked.
        yield()
        val view = controller.getWebView("https://ads.test/a")!!
        assertEquals("https://ads.test/a", view.url)
        // A second request for a handed-out id gives null.
        assertNull(controller.getWebView("https://ads.test/a"))
        controller.removeInstance("https://ads.test/b")
        assertNull(controller.getWebView("https://ads.test/b"))
        // The removal of a is reported when getWebView hands it out, and that of b at
        // removeInstance, hence that order.
        assertEquals("removed https://ads.test/a|removed https://ads.test/b", got())
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp-xhdpi")
    fun clearCacheGivesTheScreenSizeInDp() = session { controller ->
        controller.clearCache()
        // The qualifiers make a 400 by 700 dp screen at density 2, and the expected 400x700, not
        // 800x1400, shows the size reaches scripts in dp.
        assertEquals("400x700", got())
    }

    @Test
    fun imagesAreCached() {
        val ui = tempUrl("ui image")
        val portrait = tempUrl("portrait image")
        session { engine.evaluate("PreloadController.preloadUIImage('$ui', 10, 20, null, null, null, null); PreloadController.preloadPortraitImage('$portrait', 10, 20, true)") }
        // Names come from the encoded URLs, so only contents are compared.
        val cached = File(context.cacheDir, "images").listFiles()!!.map { it.readText() }.sorted()
        assertEquals(listOf("portrait image", "ui image"), cached)
    }

    @Test
    fun retrieveVastOfferSavesTheTagUrlAndReportsTheOffer() {
        session { it.retrieveVastOffer("""{"id":"ad1","vast_tag_url":"https://ads.test/tag"}""") }
        assertEquals("https://ads.test/tag", manager.getAdData("ad1").vastTagUrl)
        // A retrieve without vast_tag_url keeps the saved tag URL.
        session { it.retrieveVastOffer("""{"id":"ad1"}""") }
        assertEquals("https://ads.test/tag", manager.getAdData("ad1").vastTagUrl)
        // The ad string is toJsonString output: null fields such as last_parse_date are absent.
        val ad = """{"identifier":"ad1","url":"https:\/\/ads.test\/tag","tag_parse_failures":0,"tag_download_failures":0} for ad1"""
        assertEquals("$ad|$ad", got())
        // An offer without id throws out of runBlocking, and the unchanged got shows nothing was
        // reported.
        assertThrows(JSONException::class.java) { session { it.retrieveVastOffer("""{"vast_tag_url":"https://ads.test/x"}""") } }
        assertEquals("$ad|$ad", got())
    }

    @Test
    fun cacheVastAssetKeepsOrDropsEarlierAssets() {
        session { it.cacheVastAssetForOffer("ad1", tempUrl("first"), false) }
        session { it.cacheVastAssetForOffer("ad1", tempUrl("second"), false) }
        // Without cancelling, each URL gets its own file, so both stay; with cancelling, only the
        // new one remains.
        assertEquals(listOf("first", "second"), vastFiles("ad1"))
        session { it.cacheVastAssetForOffer("ad1", tempUrl("third"), true) }
        assertEquals(listOf("third"), vastFiles("ad1"))
    }

    @Test
    fun commitVastOfferSavesTheStateAndMediaInfo() {
        val state = """{"identifier":"ad1","url":"https://ads.test/tag","last_parse_date":"2026-12-01",
            "tag_parse_failures":1,"tag_download_failures":2,"vastJSONString":"{}",
            "mediaAssetURL":"https://ads.test/media.mp4","media_download_failures":3}"""
        session { it.commitVastOffer(state, "ad1") }
        val ad = manager.getAdData("ad1")
        assertEquals(
            """{"identifier":"ad1","url":"https:\/\/ads.test\/tag","last_parse_date":"2026-12-01","tag_parse_failures":1,""" +
                """"tag_download_failures":2,"vastJSONString":"{}","mediaAssetURL":"https:\/\/ads.test\/media.mp4"}""",
            ad.toJsonString()
        )
        // media_download_failures is no AdData field; it lands in the AdInfo saved under
        // mediaAssetURL, the same object getAdInfo reaches through the offer.
        val info = manager.getAssetInfo("https://ads.test/media.mp4")
        assertSame(info, manager.getAdInfo("ad1"))
        assertEquals(3, info.mediaDownloadFailures)
        assertThrows(JSONException::class.java) { session { it.commitVastOffer("""{"tag_parse_failures":1}""", "ad2") } }
    }

    @Test
    fun removeVastOfferDropsTheOffer() {
        session { it.retrieveVastOffer("""{"id":"ad1","vast_tag_url":"https://ads.test/tag"}""") }
        session { it.removeVastOffer("ad1") }
        assertNull(manager.getAdData("ad1").vastTagUrl)
    }

    @Test
    fun resetVastCacheTellsWhetherAnAssetIsStored() {
        // False with nothing stored, true once an earlier session stored an asset.
        session { assertFalse(it.resetVastCache()) }
        session { it.cacheVastAssetForOffer("ad1", tempUrl("asset"), false) }
        session { assertTrue(it.resetVastCache()) }
    }
}
