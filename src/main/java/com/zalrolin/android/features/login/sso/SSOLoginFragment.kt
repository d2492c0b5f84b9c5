/*
 * Hosts the SSO login Compose screen and connects its view model to navigation and the hosting
 * activity. The view model emits one-shot startLogin and closeScreen events, which either open the
 * SSO web view destination or finish the activity. When the web view returns, its result arrives
 * through the current back stack entry's saved state under RESULT_KEY and is passed to
 * onSSOWebResponse. Login success, the privacy notice and closing are handed to the activity,
 * which is reached only through casts.
 */
package com.zalrolin.android.features.login.sso

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.ContactOrigin
import com.zalrolin.android.data.models.login.sso.SSOLoginWebViewResult
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.features.ZalrolinActivity
import com.zalrolin.android.ui.auth.login.sso.SSOLoginScreen
import com.zalrolin.android.ui.auth.login.sso.SSOLoginWebViewModel
import com.zalrolin.android.utilities.zendesk.ZenDeskChat
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject
import auth.login.LoginEvents
import ui.theme.affiliate.AffiliateTheme

@AndroidEntryPoint
class SSOLoginFragment: Hilt_SSOLoginFragment() {
    /**
     * The hosting activity implements this to learn of a successful login; this fragment always
     * calls it with the default isAccountFunded of false.
     */
    interface OnLoginSuccess {
        fun onLoginSuccess(isAccountFunded: Boolean = false)
    }
    @Inject
    lateinit var zenDeskChat: ZenDeskChat

    private val loginViewModel by viewModels<SSOLoginViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These observers are tied to viewLifecycleOwner, so they stop when the view is destroyed;
        // an event acts only when consume() yields true.
        loginViewModel.startLogin.asLiveData().observe(viewLifecycleOwner) { event ->
            event.consume()?.let {
                if (it) {
                    navigateToLoginSSOHost()
                }
            }
        }

        loginViewModel.closeScreen.asLiveData().observe(viewLifecycleOwner) { event ->
            event.consume()?.let {
                if(it) {
                    closeLogin()
                }
            }
        }

        // Update login ui state from sso login response
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<SSOLoginWebViewResult>(
            SSOLoginWebViewModel.RESULT_KEY
        )?.observe(viewLifecycleOwner) { result ->
            loginViewModel.onSSOWebResponse(result)
        }
    }

    /**
     * This is resolved on each access and throws IllegalStateException when the activity is null
     * or does not implement LocationProvider, so it must only be read while the fragment is
     * attached.
     */
    private val locationProvider: LocationProvider
        get() = activity as? LocationProvider
            ?: throw IllegalStateException("Activities showing LoginFragment must implement the LocationProvider interface")

    @Composable
    override fun ScreenContent() {
        val loginEvents = LoginEvents(
            onLoginSuccess = this::onLoginSuccess,
            onPrivacyPolicyClicked = this::showPrivacyPolicy,
            onLoginClosed = this::closeLogin
        )

        AffiliateTheme {
            // The back button calls onLoginClick with the location provider, while skip and the
            // chat button both end by finishing the activity.
            SSOLoginScreen(
                loginViewModel,
                loginEvents,
                findNavController(),
                backBtnPressed = {
                    loginViewModel.onLoginClick(locationProvider)
                },
                skipOnClick = this::closeLogin,
                onChatButtonClick  = this::launchChat
            )
        }
    }

    private fun closeLogin() {
        // Does nothing when the fragment is no longer attached to an activity.
        val activity = activity
        activity?.finish()
    }

    /**
     * Handle start support chat
     */
    private fun launchChat() {
        lifecycleScope.launch {
            zenDeskChat.launchChat(
                requireContext(),
                ContactOrigin.Registration,
                loginViewModel.isUserLoggedIn()
            )
        }
        // Runs as soon as the coroutine is launched, without waiting for launchChat to finish.
        closeLogin()
    }

    private fun navigateToLoginSSOHost() {
        findNavController().navigate(R.id.action_loginPageFragment_to_ssoLoginWebView)
    }

    private fun onLoginSuccess() {
        (activity as? OnLoginSuccess)?.onLoginSuccess()
    }

    /**
     * Does nothing unless the activity is a ZalrolinActivity.
     */
    private fun showPrivacyPolicy() {
        (activity as? ZalrolinActivity<*>)?.launchAffiliatePrivacyNotice()
    }
}
