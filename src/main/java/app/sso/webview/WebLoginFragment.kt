/*
 * Hosts a login page in a WebView with JavaScript and DOM storage on, and reports its progress and
 * failures to subclasses. A spinner keyed by the fragment id is shown in onCreate and hidden when
 * a page finishes or the fragment is destroyed. Subclasses opt into a toolbar close button and
 * error reporting by overriding the two handler properties. They start loading with loadWebContent
 * once the view exists, and external links go to other apps.
 */
package app.sso.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.binding.WebViewBinding
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.SSOLoginErrors
import com.zalrolin.android.data.enums.SSOLoginErrors.HTTP_ERROR
import com.zalrolin.android.data.enums.SSOLoginErrors.SSL_ERROR
import com.zalrolin.android.features.loadingSpinnerProvider
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.isExternalUrl
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
abstract class WebLoginFragment: Hilt_WebLoginFragment() {
    /**
     * A non-null handler makes the toolbar visible with a close menu; if it stays null, no menu is
     * added.
     */
    protected open val onCloseHandler: (() -> Unit)? = null
    /**
     * Gets the error kind, a code (WebView error code, HTTP status or SSL primary error) and
     * detail text, which is null for SSL errors.
     */
    protected open val onErrorHandler: ((SSOLoginErrors, Int?, String?) -> Unit)? = null

    private val client = object: WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Runs after every finished page, later navigations included, so repeated hides must
            // be harmless.
            activity?.loadingSpinnerProvider?.hideLoadingSpinner(id)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)

            // Only main-frame failures are reported, so a failed image or script inside the page
            // does not reach the handler.
            if (request?.isForMainFrame == true) {
                // A missing description turns into the text "null", because toString is called on
                // a nullable value.
                onErrorHandler?.invoke(HTTP_ERROR, error?.errorCode, error?.description.toString())
            }
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)

            if (request?.isForMainFrame == true) {
                onErrorHandler?.invoke(HTTP_ERROR, errorResponse?.statusCode, errorResponse?.data.toString())
            }
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // The base implementation cancels the load, and SSL errors are reported whatever the
            // frame.
            super.onReceivedSslError(view, handler, error)
            onErrorHandler?.invoke(SSL_ERROR, error?.primaryError, null)
        }

        // External links are handed to another app instead of loading in the web view.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url?.toString() ?: String.empty()
            // Returning true tells the web view the app handled the URL, so it does not load it
            // itself.
            return if (url.isExternalUrl()) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    startActivity(intent)
                    true
                } catch (e: ActivityNotFoundException) {
                    // With no app to open it, the base behavior returns false and the web view
                    // loads the URL itself.
                    super.shouldOverrideUrlLoading(view, request)
                }
            } else {
                super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    /**
     * Registers the bridge before loadUrl because an added interface only reaches pages loaded
     * afterwards.
     */
    fun loadWebContent(url: String, jsInterface: JsCallbackBridge? = null) {
        if (jsInterface != null) {
            setJavascriptInterface(jsInterface)
        }
        views.webView.loadUrl(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shown before any view exists; onPageFinished or onDestroy hides it.
        activity?.loadingSpinnerProvider?.showLoadingSpinner(id)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the spinner again in case no page ever finished loading.
        requireActivity().loadingSpinnerProvider?.hideLoadingSpinner(id)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disableScrollableToolbar()
        views.webView.apply {
            this.webViewClient = client
            this.settings.apply {
                this.javaScriptEnabled = true
                this.domStorageEnabled = true
            }
        }

        onCloseHandler?.let { closeHandler ->
            views.toolbar.apply {
                visibility = View.VISIBLE
                inflateMenu(R.menu.menu_fragment_web_login)
                // Returning true consumes the close click; other items return false so they are
                // not treated as handled.
                setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.menuItemClose -> {
                            closeHandler()
                            true
                        }

                        else -> false
                    }

                }
            }
        }
    }

    fun setJavascriptInterface(jsInterface: JsCallbackBridge) {
        // Page scripts reach the bridge through a global object with this name; only
        // @JavascriptInterface methods are callable.
        views.webView.addJavascriptInterface(jsInterface, "CduxNativeAndroidApp")
    }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): WebViewBinding {
        return WebViewBinding.inflate(inflater, container, false)
    }
}
