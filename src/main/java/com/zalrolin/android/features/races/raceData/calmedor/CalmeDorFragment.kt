/*
 * Shows a themed composable screen driven by a view model from viewModels(), and fills the host
 * activity's toolbar from navigation arguments holding a track name and race number. The toolbar
 * is touched only when the activity implements ToolbarContainer; in any other host it is left as
 * it is. newInstance puts the arguments into the fragment's bundle, which is where navArgs later
 * reads them.
 */
package com.zalrolin.android.features.races.raceData.calmedor

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.zalrolin.android.R
import com.zalrolin.android.features.ToolbarContainer
import com.zalrolin.android.ui.races.racedata.calmedor.CalmeDorViewModel
import com.zalrolin.android.ui.races.racedata.calmedor.CalmeDorScreen
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import ui.theme.affiliate.AffiliateTheme

@AndroidEntryPoint
class CalmeDorFragment : Hilt_CalmeDorFragment() {

    private val viewModel: CalmeDorViewModel by viewModels()
    private val navArgs: CalmeDorFragmentArgs by navArgs()

    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            CalmeDorScreen(viewModel = viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? ToolbarContainer)?.let { toolbarContainer ->
            toolbarContainer.showToolbar()
            // The title is uppercased with the device's default locale, so the result can differ
            // between locales.
            toolbarContainer.setTitle(navArgs.trackName.uppercase(Locale.getDefault()))
            toolbarContainer.setSubTitle(getString(R.string.race_number_format, navArgs.race), false)
        }
    }

    companion object {

        fun newInstance(args: CalmeDorFragmentArgs): CalmeDorFragment {
            val fragment = CalmeDorFragment()
            // Set before the fragment is shown, because navArgs reads this bundle when the toolbar
            // is set up in onViewCreated.
            fragment.arguments = args.toBundle()
            return fragment
        }
    }
}
