/*
 * A WebView whose load accepts null headers and sends an empty map instead.
 */
package com.draratix.android.sdk.webview

import android.content.Context
import android.webkit.WebView

class AdWebView(context: Context) : WebView(context) {
    fun load(url: String, additionalHttpHeaders: Map<String, String>?) {
        loadUrl(url, additionalHttpHeaders.orEmpty())
    }
}
