/*
 * Renders a Compose screen holding only a toolbar, titled from the wager_responsibly_title string
 * and wrapped in AffiliateTheme and InsetScreen. The showBackArrow argument is read both when the
 * toolbar state is built and when the navigation icon is clicked, so the icon and its action
 * follow the same flag: with the flag set, a click pops the back stack; without it, a click
 * toggles the host activity's drawer.
 */
package com.zalrolin.android.features.about

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zalrolin.android.R
import com.zalrolin.android.components.ComposeFragment
import com.zalrolin.android.features.ZalrolinDrawerActivity
import com.zalrolin.android.ui.common.InsetScreen
import ui.theme.affiliate.AffiliateTheme
import toolbar.Toolbar
import toolbar.ToolbarState

class WagerResponsiblyFragment : ComposeFragment() {
    /**
     * The delegate resolves the fragment's arguments on first access, so they must be set before
     * ScreenContent or a click reads this.
     */
    val navArgs by navArgs<WagerResponsiblyFragmentArgs>()

    fun onNavIconClicked() {
        if (navArgs.showBackArrow)
            // The cast is checked, so a host other than ZalrolinDrawerActivity makes the icon do
            // nothing.
            findNavController().popBackStack()
        else
            (activity as? ZalrolinDrawerActivity)?.toggleDrawerMenu()
    }

    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            InsetScreen {
                Toolbar(
                    toolbarState = ToolbarState(
                        background = 2132018115,
                        title = getString(R.string.wager_responsibly_title),
                        showBackArrow = navArgs.showBackArrow
                    ),
                    onNavIconClicked = this@WagerResponsiblyFragment::onNavIconClicked
                )
            }
        }
    }
}
