/*
 * Shows the contact screen inside AffiliateTheme, fed by the view model's contactState, and maps
 * each screen callback to a private launcher in this fragment. The delete-account action and
 * search query changes both end in launchUrlIntent, which starts an activity for a web URL, while
 * the back action toggles the host activity's drawer.
 */
package com.zalrolin.android.features.about

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import com.zalrolin.android.data.enums.ContactOrigin
import com.zalrolin.android.features.ZalrolinDrawerActivity
import com.zalrolin.android.utilities.launchContact
import com.zalrolin.android.utilities.setWebUrl
import com.zalrolin.android.utilities.shareApp
import dagger.hilt.android.AndroidEntryPoint
import about.ContactScreen
import ui.theme.affiliate.AffiliateTheme

@AndroidEntryPoint
class ContactFragment : ScreenFragment() {
    override val screenName = "Support Screen"
    private val viewModel: ContactViewModel by viewModels()

    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            ContactScreen(
                state = viewModel.contactState,
                onPrimaryAction = ::launchPrimaryContact,
                onSecondaryAction = ::launchEmail,
                onTertiaryAction = ::launchDeleteAccount,
                onSearchQueryChange = ::launchUrlIntent,
                onBackAction = ::openNavDrawer,
            )
        }
    }

    private fun launchDeleteAccount() {
        // Reads the URL from the state at click time, so it opens whatever the view model has
        // stored by then.
        launchUrlIntent(viewModel.contactState.deleteAccountUrl)
    }

    private fun launchEmail() {
        requireContext().shareApp()
    }

    private fun launchPrimaryContact() {
        // The ?. call skips the launch when the fragment has no context, whereas requireContext in
        // launchEmail throws in that case.
        context?.launchContact(origin = ContactOrigin.Support)
    }

    private fun launchUrlIntent(url: String) {
        Intent().apply { setWebUrl(url) }.also { intent ->
            startActivity(intent)
        }
    }

    private fun openNavDrawer() {
        // Outside a ZalrolinDrawerActivity the drawer button does nothing.
        val drawerActivity = (activity as? ZalrolinDrawerActivity)
        drawerActivity?.toggleDrawerMenu()
    }
}
