/*
 * Hosts the Compose login screen in a fragment and routes each user action to the view model, the
 * host activity or navigation. ScreenContent bundles the callbacks into a LoginEvents object and
 * passes it to LoginScreen, along with the view model and the biometrics and location providers
 * taken from the activity. onViewCreated subscribes to two view model event streams tied to the
 * view lifecycle. onResume sets up biometrics again and clears the inputs each time the screen
 * comes back. The host activity must implement BiometricsProvider and LocationProvider, or reading
 * either property throws.
 */
package com.zalrolin.android.features.login

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import com.zalrolin.android.data.enums.ContactMethod
import com.zalrolin.android.data.enums.ContactOrigin
import com.zalrolin.android.features.BiometricsProvider
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.features.ZalrolinActivity
import com.zalrolin.android.ui.auth.login.LoginScreen
import com.zalrolin.android.ui.auth.login.LoginViewModel
import com.zalrolin.android.utilities.launchContact
import dagger.hilt.android.AndroidEntryPoint
import auth.login.LoginEvents
import ui.theme.affiliate.AffiliateTheme

@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment() {
    /**
     * The host activity implements this; onLoginSuccess below calls it with the default
     * isAccountFunded of false and does nothing if the activity doesn't implement it.
     */
    interface OnLoginSuccess {
        fun onLoginSuccess(isAccountFunded: Boolean = false)
    }

    private val loginViewModel: LoginViewModel by viewModels()

    /**
     * This is resolved from the current activity on every read, not cached, so it also throws
     * while the fragment is detached and activity is null.
     */
    private val biometricsProvider: BiometricsProvider
        get() = activity as? BiometricsProvider
            ?: throw IllegalStateException("Activities showing LoginFragment must implement BiometricsProvider")

    private val locationProvider: LocationProvider
        get() = activity as? LocationProvider
            ?: throw IllegalStateException("Activities showing LoginFragment must implement the LocationProvider interface")

    @Composable
    override fun ScreenContent() {
        val navController = findNavController()

        // Both onLocationProhibitedClosed and onLoginClosed end in closeLogin.
        val loginActions = LoginEvents(
            onLoginSuccess = { onLoginSuccess() },
            onResetPasswordClicked = { loginViewModel.showForgotPasswordForm() },
            onPrivacyPolicyClicked = { showPrivacyPolicy() },
            onLocationProhibitedClosed = { closeLogin() },
            onCreateAccountClicked = { navigateToRegistration() },
            onMFATitleBarAction = { onMFATitleBarAction() },
            onMFALoginClicked = { loginViewModel.onMFALoginClick() },
            onMFAToolTipClicked = { loginViewModel.showMfaRememberMeInfoScreen() },
            onChatWithSupportClicked = {
                activity?.let {
                    // Skipped entirely when the fragment has no activity.
                    it.launchContact(
                        ContactMethod.Chat,
                        ContactOrigin.MFAScreen
                    )
                }
            },
            onLoginClosed = { closeLogin() },
            onMFALoad = { loginViewModel.getMFARememberMeDays() }
        )

        AffiliateTheme {
            LoginScreen(
                viewModel = loginViewModel,
                navController = navController,
                locationProvider = locationProvider,
                biometricsProvider = biometricsProvider,
                loginActions = loginActions,
                onMfaAlertDialogAction = { _, requestId ->
                    onMFAAlertDialogAction(requestId)
                }
            )
        }
    }

    /**
     * This runs on every resume, not only the first, so returning from another screen repeats the
     * biometric setup and empties the inputs.
     */
    override fun onResume() {
        super.onResume()
        loginViewModel.apply {
            setupBiometrics(biometricsProvider, locationProvider, this@LoginFragment)
            resetInputs()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loginViewModel.refreshResetPasswordState()
        // Only a consumed value of true closes login; a null or false result is ignored.
        loginViewModel.loginErrorEvent.asLiveData().observe(viewLifecycleOwner) { event ->
            event.consume()?.let { success ->
                if (success) closeLogin()
            }
        }
        // Navigation is rebuilt only for a true value and only when the host is a LoginActivity;
        // any other host ignores the event.
        loginViewModel.ssoToggleEventState.asLiveData().observe(viewLifecycleOwner) { event ->
            event.consume()?.let { success ->
                if (success) {
                    (activity as? LoginActivity)?.setupNavigation()
                }
            }
        }
    }

    /**
     * Without an activity, finish is skipped but the screen view is still tracked.
     */
    private fun closeLogin() {
        activity?.finish()
        loginViewModel.trackScreenView()
    }

    private fun navigateToRegistration() {
        loginViewModel.trackRegistrationLaunch()
        // The registration arguments are read from the view model at click time, so they reflect
        // its state when the button is pressed.
        findNavController().navigate(
            LoginFragmentDirections.actionLoginToRegistration(
                melvoTecAmount = loginViewModel.getMelvoTecAmount(),
                amountWarningText = loginViewModel.getAmountWarningText()
            )
        )
    }

    private fun onLoginSuccess() {
        (activity as? OnLoginSuccess)?.onLoginSuccess()
    }

    /**
     * Only the request id from the dialog callback is used; its first argument is discarded in
     * ScreenContent.
     */
    private fun onMFAAlertDialogAction(requestId: String) {
        loginViewModel.onMfaStatusReceived(requestId, biometricsProvider, locationProvider, this)
    }

    private fun onMFATitleBarAction() {
        loginViewModel.onBiometricPromptRequested(biometricsProvider, locationProvider, this)
    }

    /**
     * Does nothing if the host is not a ZalrolinActivity.
     */
    private fun showPrivacyPolicy() {
        (activity as? ZalrolinActivity<*>)?.openPrivacyPolicy()
    }
}
