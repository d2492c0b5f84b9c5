/*
 * Provides the bridge object that the PayNearMe fragment attaches to its page. The bridge accepts
 * only URLs whose host belongs to one of two domains. It also re-declares the four page callbacks,
 * each deferring to the JsCallbackBridge default.
 */
package com.zalrolin.android.features.funding.paynearme

import android.net.Uri
import android.webkit.JavascriptInterface
import androidx.lifecycle.ViewModel
import app.analytics.EventManager
import app.sso.webview.JsCallbackBridge

class PayNearMeViewModel(private val eventManager: EventManager) : ViewModel() {

    val jsInterface = object : JsCallbackBridge {
        override fun isValidUrl(url: String): Boolean {
            // A URL with no host part, such as a bare path, gives null here and is rejected.
            val host = Uri.parse(url).host ?: return false
            return isHostOrSubdomain(host, "paynearme-sandbox.com") ||
                    isHostOrSubdomain(host, "paynearme.com")
        }

        // A match is case-insensitive and needs either the exact domain or a dot before it, so
        // "pay.paynearme.com" passes but "xpaynearme.com" fails.
        private fun isHostOrSubdomain(host: String, domain: String): Boolean =
            host.equals(domain, ignoreCase = true) ||
                    host.endsWith(".$domain", ignoreCase = true)

        // Re-declared so the callbacks carry @JavascriptInterface and are exposed to the page.
        @JavascriptInterface
        override fun onCancel(data: String?) {
            super.onCancel(data)
        }

        @JavascriptInterface
        override fun onComplete(data: String?) {
            super.onComplete(data)
        }

        @JavascriptInterface
        override fun onError(code: String, message: String?) {
            super.onError(code, message)
        }

        @JavascriptInterface
        override fun onEvent(name: String, data: String?) {
            super.onEvent(name, data)
        }
    }
}
