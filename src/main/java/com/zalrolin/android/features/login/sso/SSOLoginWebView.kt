/*
 * Runs the single sign-on web login on WebLoginFragment, driven by SSOLoginWebViewModel. Once the
 * view exists, the view model is started and its state is observed: an authorization URL loads the
 * page with the view model's JavaScript interface, and a login result goes to the previous back
 * stack entry before popping. Back and close finish the activity.
 */
package com.zalrolin.android.features.login.sso

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import com.zalrolin.android.data.enums.SSOLoginErrors
import com.zalrolin.android.ui.auth.login.sso.SSOLoginWebViewModel
import app.sso.webview.WebLoginFragment

class SSOLoginWebView : WebLoginFragment() {

    override val screenName = "Login WebView"

    override val onCloseHandler: (() -> Unit)? = ::onClose

    override val onErrorHandler: ((SSOLoginErrors, Int?, String?) -> Unit)? = ::onWebError

    private val viewModel by viewModels<SSOLoginWebViewModel>()

    internal fun onClose() {
        // Does nothing when the fragment is no longer attached to an activity.
        activity?.finish()
    }

    internal fun onWebError(ssoLoginError: SSOLoginErrors, errorCode: Int?, errorDescription: String?) {
        viewModel.onLoginError(ssoLoginError, errorCode, errorDescription)
    }

    //region Fragment LifeCycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.onViewInitialized()

        // Tied to viewLifecycleOwner, so the callback is removed with the view. Enabled from the
        // start, it takes every back press and closes the whole activity instead of navigating
        // back.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onClose()
                }
            }
        )

        // bind ssoInternalStartLoginResult and ssoLoginWebViewResult
        viewModel.state.asLiveData().observe(viewLifecycleOwner) { state ->
            state.ssoInternalStartLoginResult.consume()?.authorizationURL?.also { authorizationURL ->
                loadWebContent(
                    authorizationURL, viewModel.jsInterface
                )
            }

            state.ssoLoginWebViewResult.consume()?.also { result ->
                val navController = findNavController()
                // If there is no previous entry, the result is dropped but the pop still happens.
                navController.previousBackStackEntry?.savedStateHandle?.set(
                    SSOLoginWebViewModel.RESULT_KEY,
                    result
                )
                // The value goes to the entry below, the screen that opened the web view and
                // watches its own entry for it; the pop then returns there.
                navController.popBackStack()
            }
        }
    }

    //endregion
}
