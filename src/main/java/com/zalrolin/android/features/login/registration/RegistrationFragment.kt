/*
 * Hosts the Compose registration screen in a Hilt fragment and connects the view model's outputs
 * to navigation, intents and the host activity. When the view is created it sets up a region check
 * that runs each time the view reaches STARTED. It also observes the view model's one-shot actions
 * and errors, and listens for the ID scan result on the current back stack entry's saved state.
 * onAction sends each action to chat, email, phone, funding or login navigation. Both providers
 * are cast from the host activity on every access, so that activity must implement both
 * interfaces.
 */
package com.zalrolin.android.features.login.registration

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.zalrolin.android.R
import com.zalrolin.android.components.dialogs.IDScanFragmentArgs
import com.zalrolin.android.data.enums.ContactOrigin
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.RegistrationErrors
import com.zalrolin.android.data.enums.RegistrationEvents
import com.zalrolin.android.exceptions.LocationException
import com.zalrolin.android.features.BiometricsProvider
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.features.funding.FundingActivity
import com.zalrolin.android.features.login.LoginFragment
import com.zalrolin.android.features.login.LoginFragmentArgs
import com.zalrolin.android.ui.auth.registration.RegistrationScreen
import com.zalrolin.android.ui.auth.registration.RegistrationViewModel
import app.registration.steps.AccountStepValues
import com.zalrolin.android.ui.auth.registration.models.RegistrationActionTypes
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.setDialIntent
import com.zalrolin.android.utilities.shareApp
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import com.zalrolin.android.utilities.zendesk.ZenDeskChat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ui.theme.affiliate.AffiliateTheme

/**
 * Displays the Registration flow.
 */
@AndroidEntryPoint
class RegistrationFragment : Hilt_RegistrationFragment() {

    /**
     * Provides the view model.
     */
    private val viewModel: RegistrationViewModel by viewModels()

    /**
     * Zendesk chat tool.
     */
    @Inject
    lateinit var zenDeskChat: ZenDeskChat

    /**
     * Read from the host activity on each access. Throws IllegalStateException when the activity
     * is missing or does not implement BiometricsProvider, so it may only be read while attached.
     */
    private val biometricsProvider: BiometricsProvider
    get() = activity as? BiometricsProvider ?: throw IllegalStateException("Activities showing LoginFragment must implement BiometricsProvider")

    /**
     * Same pattern as biometricsProvider: it is cast on each access and throws if the activity
     * does not implement LocationProvider.
     */
    private val locationProvider: LocationProvider
        get() = activity as? LocationProvider
            ?: throw IllegalStateException("Activities must implement the LocationProvider interface")

    /**
     * Registered as a property initializer because the Activity Result API needs registration
     * before the fragment is created. A RESULT_OK result is passed to the activity as true. If the
     * activity does not implement OnLoginSuccess, the result is dropped.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        (activity as? LoginFragment.OnLoginSuccess)?.onLoginSuccess(it.resultCode == Activity.RESULT_OK)
    }

    /**
     * Screen name.
     */
    override val screenName = "Registration"

    /**
     * Header back pops one back stack entry. Closing the SSN tip goes to login. Closing an error
     * finishes the whole activity, not just this fragment.
     */
    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            RegistrationScreen(
                viewModel,
                findNavController(),
                biometricsProvider = biometricsProvider,
                onHeaderBack = this::navigateBack,
                onSsnTipClosed = this::navigateToLogin,
                onErrorClosed = { activity?.finish()}
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // repeatOnLifecycle runs the block again each time the view returns to STARTED and cancels
        // it on STOPPED, so the region is checked again on every return to the foreground.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A LocationException is logged and counted as not approved, so failing to get a
                // location shows the same prohibited error as a disallowed state.
                val inApprovedRegion = try {
                    inApprovedRegion()
                } catch (e: LocationException) {
                    eventManager.logException(e, LoggableExceptionTypes.REGISTRATION)
                    false
                }
                if (!inApprovedRegion) {
                    viewModel.showLocationProhibitedError()
                }
            }
        }
        viewModel.actions.asLiveData().observe(viewLifecycleOwner) {
            // onAction runs only when consume() returns a non-null action.
            it?.consume()?.let { action ->
                onAction(action)
            }
        }
        viewModel.errors.asLiveData().observe(viewLifecycleOwner) {
            // Only the two ID scan failures are handled here, and only while the
            // LEXIS_NEXIS_ID_SCAN toggle is enabled. All other errors are left to the screen.
            // Errors are cleared before navigating so the view model no longer holds this failure.
            if (it == RegistrationErrors.HARD_FAIL_IDSCAN || it == RegistrationErrors.SOFT_FAIL_IDSCAN) {
                if (FeatureToggles.LEXIS_NEXIS_ID_SCAN.enabled) {
                    val bundle = IDScanFragmentArgs(viewModel.prospect.id).toBundle()
                    viewModel.clearErrors()
                    findNavController().navigate(R.id.id_scan_fragment, bundle)
                }
            }
        }
        // The ID scan screen reports back by setting "IDScanSuccess" on this entry's saved state.
        // true completes the ID_SCAN step, and false finishes the activity. If there is no current
        // entry, nothing is observed.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Boolean>("IDScanSuccess")?.observe(viewLifecycleOwner) {
                if (it) {
                    viewModel.onStepComplete(biometricsProvider, true, RegistrationEvents.ID_SCAN)
                } else {
                    activity?.finish()
                }
            }
    }

    @Throws(LocationException::class)
    internal suspend fun inApprovedRegion(): Boolean {
        // The rationale string is passed in case location access must be requested. A
        // LocationException from the provider goes to the caller, which onViewCreated catches.
        val state = locationProvider.getCurrentState(R.string.location_access_rationale)
        return viewModel.isStateAllowed(state)
    }

    private fun launchChat(): Boolean {
        // Chat is started in the fragment's lifecycleScope rather than the view's. The back stack
        // is popped right away, without waiting for the chat to open.
        lifecycleScope.launch {
            zenDeskChat.launchChat(
                requireContext(),
                ContactOrigin.Registration,
                viewModel.isUserLoggedIn())
        }
        findNavController().popBackStack()
        return true
    }

    private fun launchEmail() {
        // If no activity can take the share intent, the pop is skipped and the user stays on this
        // screen.
        try {
            requireContext().shareApp()
            findNavController().popBackStack()
        } catch (e: android.content.ActivityNotFoundException) {
            // No activity can handle the intent; stay on this screen.
        }
    }

    private fun launchPhone() {
        try {
            // The dial intent is built from the help_phone string. The pop happens only after
            // startActivity succeeds.
            startActivity(
                Intent().apply {
                    setDialIntent(
                        resources.getString(R.string.help_phone)
                    )
                }
            )
            findNavController().popBackStack()
        } catch (e: ActivityNotFoundException) {
            // No activity can handle the intent; stay on this screen.
        }
    }

    /**
     * null pops one entry. For the login destination, popUpTo with inclusive removes the existing
     * login entry and everything above it before navigating, so the new login entry replaces it
     * instead of stacking on top.
     */
    private fun navigate(destination: Int?) {
        if (destination == null) {
            findNavController().popBackStack()
        } else {
            when (destination) {
                R.id.login_fragment -> findNavController().navigate(
                    destination, null, navOptions {
                        popUpTo(destination) {
                            inclusive = true
                        }
                    }
                )
                else -> TODO("need to implement navigation to specified destination: $destination")
            }
        }
    }

    internal fun navigateBack() {
        navigate(null)
    }

    internal fun navigateToLogin() {
        navigate(R.id.login_fragment)
    }

    /**
     * Login pops back to the previous screen instead of calling navigateToLogin. Any action not
     * listed here finishes the activity.
     */
    private fun onAction(action: RegistrationActionTypes) {
        when (action) {
            RegistrationActionTypes.Login -> findNavController().popBackStack()
            RegistrationActionTypes.Chat -> launchChat()
            RegistrationActionTypes.Email -> launchEmail()
            RegistrationActionTypes.Call -> launchPhone()
            RegistrationActionTypes.LocationProhibited -> viewModel.showLocationProhibitedError()
            // Both funding values are null when accountCreationState is null. The result is
            // handled by activityResultLauncher.
            RegistrationActionTypes.FundMyAccount -> activityResultLauncher.launch(
                FundingActivity.newIntent(
                    requireContext(),
                    viewModel.accountCreationState?.melvoTecAmount,
                    viewModel.accountCreationState?.amountWarningText
                )
            )
            RegistrationActionTypes.ResetPassword -> {
                val callingAppPackage = String.empty()
                // The cast requires the current step to be AccountStepValues, whose username
                // becomes the login user name.
                val email = (viewModel.currentStep as AccountStepValues).username.value
                val navBundle = LoginFragmentArgs(userName = email, requestId = callingAppPackage).toBundle()
                // popUpTo(login, false) removes the entries above an existing login entry but
                // keeps that entry, then pushes a fresh login screen with the user name filled in.
                findNavController().navigate(
                    R.id.login_fragment,
                    navBundle,
                    NavOptions.Builder().setPopUpTo(R.id.login_fragment, false).build())
            }
            else -> activity?.finish()
        }
    }

}
