/*
 * Declares callbacks that page JavaScript can invoke once registered on a web view; each annotated
 * one defaults to a no-op.
 */
package app.sso.webview

import android.webkit.JavascriptInterface

interface JsCallbackBridge {
    fun isValidUrl(url: String): Boolean

    @JavascriptInterface
    fun onComplete(data: String?) {}

    @JavascriptInterface
    fun onCancel(data: String?) {}

    @JavascriptInterface
    fun onEvent(name: String, data: String?) {}

    @JavascriptInterface
    fun onError(error: String, data: String?) {}
}
