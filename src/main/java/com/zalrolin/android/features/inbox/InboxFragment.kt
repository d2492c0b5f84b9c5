/*
 * Shows the inbox screen inside AffiliateTheme, handing it this fragment's navigation controller
 * and a view model whose Compose state the screen reads.
 */
package com.zalrolin.android.features.inbox

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zalrolin.android.ui.inbox.InboxScreen
import dagger.hilt.android.AndroidEntryPoint
import ui.theme.affiliate.AffiliateTheme

/** The inbox: the messages the messaging service holds for the user. */
@AndroidEntryPoint
class InboxFragment : Hilt_InboxFragment() {
    /**
     * Scoped to this fragment, so it survives configuration changes and is cleared only when the
     * fragment is gone for good.
     */
    private val viewModel: InboxViewModel by viewModels()

    override val screenName = "Inbox"

    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            InboxScreen(navController = findNavController(), viewModel = viewModel)
        }
    }
}
