/*
 * Runs an SSO web-login flow. onViewInitialized fetches SSO login details from the user repository
 * and publishes them in state. The web page then reports back through jsInterface, whose
 * onComplete posts either a failure or a success result. Every outcome replaces the whole
 * SSOLoginWebState with one field set, wrapped in a ConsumableValue, so each new state drops the
 * fields of the previous one. onComplete relies on onViewInitialized having stored its result
 * first, because a success takes its callback token from that earlier state.
 */
package com.zalrolin.android.ui.auth.login.sso

import android.net.Uri
import android.webkit.JavascriptInterface
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.EventManager
import app.sso.webview.JsCallbackBridge
import com.google.gson.GsonBuilder
import com.zalrolin.android.data.enums.SSOLoginErrors
import com.zalrolin.android.data.models.login.sso.SSOLoginResultStatus
import com.zalrolin.android.data.models.login.sso.SSOLoginWebState
import com.zalrolin.android.data.models.login.sso.SSOLoginWebViewResult
import com.zalrolin.android.data.models.login.sso.SSOWebLoginError
import com.zalrolin.android.data.models.login.sso.SSOWebLoginResult
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.exceptions.SSOAuthenticationException
import com.zalrolin.android.utilities.ConsumableValue
import com.zalrolin.android.utilities.empty
import org.json.JSONObject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SSOLoginWebViewModel(
    private val userRepository: UserRepository,
    private val eventManager: EventManager
) : ViewModel() {
    /**
     * Only this class writes it; state exposes it read-only as a StateFlow.
     */
    private val mutableState = MutableStateFlow(SSOLoginWebState())

    val state: StateFlow<SSOLoginWebState> = mutableState

    fun onViewInitialized() {
        viewModelScope.launch {
            try {
                val result = userRepository.fetchSsoLoginDetails()
                // Keeps the start-login result in state so onComplete can later read its callback
                // token.
                mutableState.value = SSOLoginWebState(ssoInternalStartLoginResult = ConsumableValue(result))
            } catch (sso: SSOAuthenticationException) {
                eventManager.logException(sso)
                // Only SSOAuthenticationException is caught here; it is logged and reported as a
                // FAIL result without going through postFailure.
                mutableState.value = SSOLoginWebState(ssoLoginWebViewResult = ConsumableValue(SSOLoginWebViewResult(SSOLoginResultStatus.FAIL)))
            }
        }
    }

    private fun postFailure(reason: SSOLoginErrors, errorCode: String = String.empty(), errorDesc: String = String.empty(), throwable: Throwable? = null) {
        // External error info is attached only when a code or description is present, e.g. code ""
        // and description "denied" gives the pair ("", "denied"), while both empty gives null.
        val loggingInfo = if (errorCode.isNotEmpty() || errorDesc.isNotEmpty()) (errorCode to errorDesc) else null
        val ssoInternal = SSOAuthenticationException(reason, externalError = loggingInfo, cause = throwable)
        eventManager.logException(ssoInternal)
        mutableState.value = SSOLoginWebState(ssoLoginWebViewResult = ConsumableValue(SSOLoginWebViewResult(SSOLoginResultStatus.FAIL)))
    }

    /**
     * A null errorData becomes an empty description before the failure is logged and posted.
     */
    fun onLoginError(ssoLoginError: SSOLoginErrors, errorCode: Int?, errorData: String?) { postFailure(ssoLoginError, errorCode.toString(), errorData ?: String.empty()) }

    val jsInterface = object: JsCallbackBridge {
        override fun isValidUrl(url: String): Boolean = Uri.parse(url) != null

        @JavascriptInterface
        override fun onCancel(data: String?) {
            // Nothing to do on cancel.
        }

        @JavascriptInterface
        override fun onComplete(data: String?) {
            val gson = GsonBuilder().create()
            // A null payload is ignored, leaving the state unchanged.
            data?.let { s ->
                try {
                    // Parsing into JSONObject first lets the code check which keys are present
                    // before choosing the Gson target type.
                    val json = JSONObject(s)
                    // A payload carrying both error fields reports a failed external login.
                    if (json.has("error") && json.has("errorDescription")) {
                        val err = gson.fromJson(s, SSOWebLoginError::class.java)
                        postFailure(SSOLoginErrors.EXTERNAL_LOGIN_ERROR, err.error, err.errorDescription)
                    } else {
                        val authTokens = gson.fromJson(s, SSOWebLoginResult::class.java)
                        val statusCode = SSOLoginResultStatus.SUCCESS
                        // A success combines the callback token from the stored start-login result
                        // with the tokens parsed from the payload. If no start-login result is
                        // stored, it uses an empty string.
                        val result = SSOLoginWebViewResult(
                            statusCode,
                            mutableState.value.ssoInternalStartLoginResult.peek()?.callbackToken ?: String.empty(),
                            authTokens
                        )

                        mutableState.value = SSOLoginWebState(ssoLoginWebViewResult = ConsumableValue(result))
                    }
                } catch (e: Exception) {
                    // A payload that fails to parse is only logged; no failure result is posted
                    // and the state stays as it was.
                    eventManager.logException(SSOAuthenticationException(SSOLoginErrors.JSON_PARSING_ERROR, cause = e))
                }
            }
        }

        @JavascriptInterface
        override fun onError(error: String, errorDetails: String?) {
            super.onError(error, errorDetails)
        }

        @JavascriptInterface
        override fun onEvent(event: String, data: String?) {
            super.onEvent(event, data)
        }
    }

    companion object {
        val RESULT_KEY: String = "SSO_LOGIN_RESULT"
    }
}
