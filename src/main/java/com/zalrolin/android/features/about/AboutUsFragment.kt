/*
 * Shows an About Us screen as a Compose drawer page inside AffiliateTheme, with the toolbar title
 * taken from a string resource. Pressing the toolbar's navigation control calls toggleNavDrawer,
 * which asks the hosting drawer activity to open or close its menu.
 */
package com.zalrolin.android.features.about

import androidx.compose.runtime.Composable
import com.zalrolin.android.R
import com.zalrolin.android.features.ZalrolinDrawerActivity
import components.DrawerPage
import components.ToolbarUIState
import dagger.hilt.android.AndroidEntryPoint
import ui.theme.affiliate.AffiliateTheme

@AndroidEntryPoint
class AboutUsFragment: Hilt_AboutUsFragment() {
    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            // Rebuilt each time ScreenContent recomposes, so the title is read from resources on
            // every pass.
            val toolbarUIState = ToolbarUIState(
                title = getString(R.string.about_us),
                navigationContentDescription = 2132018101
            )
            DrawerPage(toolbarUIState = toolbarUIState, onNavClick = ::toggleNavDrawer)
        }
    }

    /**
     * Does nothing when the fragment is not attached to a ZalrolinDrawerActivity, because the
     * cast yields null.
     */
    fun toggleNavDrawer() {
        (activity as? ZalrolinDrawerActivity)?.toggleDrawerMenu()
    }
}
