/*
 * Receives results from a PayPal web page through a JavaScript bridge and publishes them as
 * LiveData. Each bridge callback runs the raw data through sanitizeToken, builds a PayPalResult
 * and hands it to postResult. postResult wraps the result in ConsumableValue for payPalResult
 * observers. onError also logs an exception first.
 */
package com.zalrolin.android.features.funding.paypal

import android.net.Uri
import android.webkit.JavascriptInterface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.EventManager
import app.sso.webview.JsCallbackBridge
import com.zalrolin.android.utilities.ConsumableValue
import com.zalrolin.android.utilities.fallback
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes

class PayPalViewModel(private  val eventManager: EventManager) : ViewModel() {
    private val _payPalResult = MutableLiveData<ConsumableValue<PayPalResult>>()
    val payPalResult: LiveData<ConsumableValue<PayPalResult>> = _payPalResult

    val jsInterface = object : JsCallbackBridge {
        override fun isValidUrl(url: String): Boolean {
            // A URL without a host maps to an empty host, which fails the check; any host
            // containing the text passes, including subdomains.
            val host = Uri.parse(url).host ?: ""
            return host.contains("paypal.com")
        }

        @JavascriptInterface
        override fun onCancel(data: String?) {
            postResult(PayPalResult(complete = false, token = sanitizeToken(data)))
        }

        @JavascriptInterface
        override fun onComplete(data: String?) {
            val token = sanitizeToken(data)
            // Complete only when the token survived validation: "EC-" followed by 17 letters or
            // digits is kept, while "EC-12" becomes String.fallback() and yields complete = false.
            postResult(PayPalResult(complete = token != String.fallback(), token = token))
        }

        @JavascriptInterface
        override fun onError(error: String, data: String?) {
            eventManager.logException(Exception("Error in PayPal return javascript: $error"), LoggableExceptionTypes.FUNDING)
            postResult(PayPalResult(complete = false, token = sanitizeToken(data)))
        }
    }

    private fun postResult(result: PayPalResult) {
        // Uses postValue rather than setValue because JavascriptInterface methods are called on a
        // WebView background thread, not the main thread.
        _payPalResult.postValue(ConsumableValue(result))
    }

    private fun sanitizeToken(token: String?): String {
        // Anchored pattern; ${'$'} emits a literal end anchor inside the raw string, so a match is
        // exactly 20 characters and anything longer or shorter is rejected.
        val regex = """^EC-[0-9a-zA-Z]{17}${'$'}""".toRegex()
        return if (token == null || !regex.matches(token)) {
            String.fallback()
        } else {
            token
        }
    }
}
