package com.zalrolin.android.features.login.sso

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import com.zalrolin.android.data.enums.SSOLoginErrors
import com.zalrolin.android.ui.auth.login.sso.SSOLoginWebViewModel
import kotlin.reflect.KFunction
import app.sso.webview.WebLoginFragment

class SSOLoginWebView : WebLoginFragment() {

    override val screenName = "Login WebView"

    /**
     * The base class receives these as function references rather than lambdas, so both handlers
     * must keep the signatures of onClose and onWebError.
     */
    override val onCloseHandler: KFunction<Unit> = ::onClose

    override val onErrorHandler: KFunction<Unit> = ::onWebError

    private val viewModel by viewModels<SSOLoginWebViewModel>()

    internal fun onClose() {
        activity?.finish()
    }

    internal fun onWebError(ssoLoginError: SSOLoginErrors, errorCode: Int?, errorDescription: String?) {
        viewModel.onLoginError(ssoLoginError, errorCode, errorDescription)
    }

    //region Fragment LifeCycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.onViewInitialized()

        // Back closes the whole activity instead of popping this fragment. Binding the callback to
        // viewLifecycleOwner removes it when the view is destroyed, so a recreated view never
        // stacks a second callback.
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
            state.ssoInternalStartLoginResult.value?.authorizationURL?.also { authorizationURL ->
                loadWebContent(
                    authorizationURL, viewModel.jsInterface
                )
            }

            // A null result leaves the screen in place; only a non-null result triggers
            // navigation.
            state.ssoLoginWebViewResult.value?.also { result ->
                val navController = findNavController()
                navController.currentBackStackEntry?.savedStateHandle?.set(
                    SSOLoginWebViewModel.resultKey(),
                    result
                )
                // The value is set before this pop because once popped, currentBackStackEntry
                // refers to a different entry.
                navController.popBackStack()
            }
        }
    }

    //endregion
}
