/*
 * A walkthrough that prints its results to standard output instead of asserting them. It writes
 * local files for a page, an image and a media asset, then drives a PreloadController from one
 * script inside runBlocking. Afterwards it prints what the controller, manager and cache folders
 * hold. Its second part passes tagged views to b0.Builder and prints the tag of the view each
 * public no-argument method of b0 returns.
 */
package com.draratix.android.sdk.preload

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.draratix.android.sdk.core.js.JsEngine
import com.draratix.android.sdk.utility.ImageCacheManager
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.b0
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.Modifier
import java.nio.file.Files

/**
 * Drives the preload controller from a script, then binds a native-ad layout.
 * Run it with: mvn -B test -Dtest=PreloadExample
 */
@RunWith(RobolectricTestRunner::class)
class PreloadExample {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun run() {
        // write returns each file's file: URI, so the script can use it as a URL without a
        // network.
        val folder = Files.createTempDirectory("preload-example").toFile()
        fun write(name: String, text: String) = File(folder, name).apply { writeText(text) }.toURI().toString()
        val page = write("ad.html", "<html><body>An ad</body></html>")
        val image = write("portrait.png", "image bytes")
        val media = write("media.mp4", "media bytes")

        val engine = JsEngine()
        val manager = PreloadManager(context)
        // The SDK's script: callbacks that print, and the calls it makes on the controller.
        engine.evaluate(
            """
            function setViewportSize(width, height) { java.lang.System.out.println('setViewportSize: ' + width + ' x ' + height + ' dp'); }
            function onInstanceRemoved(id) { java.lang.System.out.println('onInstanceRemoved: ' + id); }
            function onVastOfferCached(ad, request) { java.lang.System.out.println('onVastOfferCached: ' + ad + ' for ' + request); }
            """
        )
        // lateinit lets the controller built inside runBlocking be used after it returns, when all
        // work launched on that scope has finished.
        lateinit var controller: PreloadController
        runBlocking {
            controller = PreloadController(engine, manager, ImageCacheManager(context), context, coroutineScope = this)
            // The order matters: resetVastCache runs before anything is stored, and offer1's asset
            // is cached before commitVastOffer names it as mediaAssetURL. offer2 is retrieved only
            // to be removed.
            engine.evaluate(
                """
                java.lang.System.out.println('resetVastCache before caching: ' + PreloadController.resetVastCache());
                PreloadController.storeInstance('$page');
                PreloadController.clearCache();
                PreloadController.preloadUIImage('$image', 320, 480, 2.0, false, null, null);
                PreloadController.preloadPortraitImage('$image', 320, 480, false);
                PreloadController.retrieveVastOffer('{"id":"offer1","vast_tag_url":"https://ads.test/vast.xml"}');
                PreloadController.retrieveVastOffer('{"id":"offer2","vast_tag_url":"https://ads.test/other.xml"}');
                PreloadController.cacheVastAssetForOffer('offer1', '$media', true);
                PreloadController.commitVastOffer('{"identifier":"offer1","url":"https://ads.test/vast.xml","tag_parse_failures":0,' +
                    '"tag_download_failures":0,"mediaAssetURL":"$media","media_download_failures":1}', 'offer1');
                PreloadController.removeVastOffer('offer2');
                """
            )
        }
        // Android's part: the ad's screen takes the preloaded web view.
        println("getWebView: loaded ${controller.getWebView(page)?.url}; again: ${controller.getWebView(page)}")
        // Called after the script cached offer1's media, unlike the first call.
        println("resetVastCache after caching: ${controller.resetVastCache()}")
        context.cacheDir.walk().filter { it.isFile }.forEach { println("cached: ${it.relativeTo(context.cacheDir)} (${it.readText()})") }
        println("offer1: ${manager.getAdData("offer1").toJsonString()}")
        // offer2 was removed, so a fresh AdData prints: only its identifier and the two zero
        // counters.
        println("offer2 after removeVastOffer: ${manager.getAdData("offer2").toJsonString()}")
        // The committed state gave media_download_failures 1 for this URL.
        println("media info: failures ${manager.getAssetInfo(media).mediaDownloadFailures}")

        // A native-ad layout bound with b0's builder; each view is tagged with the builder call it was given to.
        val root = FrameLayout(context).apply { tag = "root" }
        // Each view carries its builder call as its tag, so the printout can name it.
        fun <V : View> add(view: V, name: String) = view.apply { tag = name; root.addView(this) }
        fun text(name: String) = add(TextView(context), "$name(TextView)")
        fun picture(name: String) = add(ImageView(context), "$name(ImageView)")
        // Java overload resolution picks among a, b, c and d by argument type (TextView,
        // ImageView, MediaView or View), and the chain's result is the b0 the getters are invoked
        // on.
        val binder = b0.Builder(root)
            .a(text("a")).b(text("b")).c(text("c")).d(text("d")).e(text("e"))
            .f(text("f")).g(text("g")).h(text("h")).i(text("i"))
            .a(picture("a")).b(picture("b")).c(picture("c")).d(picture("d"))
            .a(add(MediaView(context), "a(MediaView)")).a(add(View(context), "a(View)"))
            .a()
        // Sorting by name gives a stable order, and a getter returning null prints null through
        // ?.tag.
        b0::class.java.declaredMethods.filter { Modifier.isPublic(it.modifiers) && it.parameterCount == 0 }
            .sortedBy { it.name }
            .forEach { println("b0.${it.name}() -> ${(it.invoke(binder) as View?)?.tag}") }
    }
}
