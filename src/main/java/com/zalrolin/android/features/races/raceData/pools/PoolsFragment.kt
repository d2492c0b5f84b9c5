/*
 * Shows the race pools screen by rendering PoolsScreen inside AffiliateTheme, backed by a
 * RacePoolsViewModel scoped to this fragment. Once the view exists, it fills the host activity's
 * toolbar from the navigation arguments. newInstance packs those arguments into the fragment's
 * bundle, which the navArgs delegate later reads back as PoolsFragmentArgs.
 */
package com.zalrolin.android.features.races.raceData.pools

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.zalrolin.android.R
import com.zalrolin.android.features.ToolbarContainer
import com.zalrolin.android.ui.races.pools.RacePoolsViewModel
import dagger.hilt.android.AndroidEntryPoint
import ui.theme.affiliate.AffiliateTheme
import unnamed.PoolsScreen
import java.util.Locale

@AndroidEntryPoint
class PoolsFragment : Hilt_PoolsFragment() {

    private val navArgs by navArgs<PoolsFragmentArgs>()
    private val viewModel by viewModels<RacePoolsViewModel>()

    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            PoolsScreen(viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ToolbarContainer)?.run {
            showToolbar()
            setTitle(navArgs.trackName.uppercase(Locale.getDefault()))
            setSubTitle(getString(R.string.pools_sub_title, navArgs.race), false)
        }
    }

    companion object {
        fun newInstance(args: PoolsFragmentArgs): PoolsFragment = PoolsFragment().apply {
            arguments = args.toBundle()
        }
    }
}
