/*
 * Hosts the account profile screen, wiring its Compose callbacks to the view model and turning the
 * view model's one-shot events into navigation or a login launch. Contact and chat buttons go
 * straight to launchContact, while edit and update actions go through the view model along with
 * the hosting activity as biometrics provider. The events are observed as LiveData tied to the
 * view lifecycle, so observers stop when the view is destroyed.
 */
package com.zalrolin.android.features.account.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.ContactMethod
import com.zalrolin.android.data.enums.ContactOrigin
import com.zalrolin.android.data.models.account.MyAccountEditFields
import com.zalrolin.android.features.BiometricsProvider
import com.zalrolin.android.features.account.AccountProfileViewModel
import com.zalrolin.android.features.login.LoginActivity
import com.zalrolin.android.ui.account.myaccount.AccountProfileScreen
import com.zalrolin.android.utilities.launchContact
import dagger.hilt.android.AndroidEntryPoint
import ui.theme.affiliate.AffiliateTheme

@AndroidEntryPoint
class AccountProfileFragment : Hilt_AccountProfileFragment() {

    private val viewModel: AccountProfileViewModel by viewModels()

    /**
     * Resolved on each call rather than cached. If the hosting activity does not implement
     * BiometricsProvider, the edit or update action throws IllegalStateException.
     */
    private fun getBiometricsProvider(): BiometricsProvider {
        return (activity as? BiometricsProvider)
            ?: throw IllegalStateException("Activities showing LoginFragment must implement BiometricsProvider")
    }

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is started. Any result, whether success or cancel, is
     * reported to the view model the same way.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.onLoginActivityClosed()
        }

    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            AccountProfileScreen(
                viewModel = viewModel,
                onContactClicked = ::launchAction,
                onEditFields = ::onEditAction,
                onUpdateClicked = ::onUpdateClicked,
                onChatClicked = ::launchChatNow
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.onBackAction.asLiveData().observe(viewLifecycleOwner) { consumable ->
            if (consumable.consume() == true) {
                findNavController().popBackStack()
            }
        }

        viewModel.onCloseProfile.asLiveData().observe(viewLifecycleOwner) { consumable ->
            if (consumable.consume() == true) {
                // Pops back to accountFragment without removing it (inclusive is false).
                findNavController().popBackStack(R.id.accountFragment, false)
            }
        }

        viewModel.onRequireAuth.asLiveData().observe(viewLifecycleOwner) { consumable ->
            if (consumable.consume() == true) {
                activityResultLauncher.launch(LoginActivity.newIntent(requireContext()))
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    private fun launchAction() {
        requireContext().launchContact(
            origin = ContactOrigin.AccountProfile
        )
    }

    private fun launchChatNow() {
        requireContext().launchContact(
            ContactMethod.Chat,
            origin = ContactOrigin.AccountProfile
        )
    }

    /**
     * Passes the fragment itself along with the tapped field and the biometrics provider.
     */
    private fun onEditAction(field: MyAccountEditFields) {
        viewModel.onEditAction(
            field,
            getBiometricsProvider(),
            this
        )
    }

    private fun onUpdateClicked() {
        viewModel.onUpdateClicked(
            getBiometricsProvider()
        )
    }
}
