/*
 * Hosts the race-data tabs in a pager: once the view exists it asks the view model to load the
 * track from the navigation arguments, then observes the UI state. The loading flag drives the
 * spinner and the data flag drives the tab bar. An error pops the back stack to the retry action's
 * destination, and data sets the toolbar and rebuilds the pager. The tab mediator created with
 * each adapter is detached and cleared when the view is destroyed.
 */
package com.zalrolin.android.features.races.raceData

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.tabs.TabLayoutMediator
import com.zalrolin.android.R
import com.zalrolin.android.features.DeepLinkHandler
import com.zalrolin.android.features.ToolbarContainer
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.TabPagerBinding
import java.util.Locale

// The views of the tab_pager layout under the names this screen gives them.
private val TabPagerBinding.loadingSpinner get() = progressBar
private val TabPagerBinding.raceDataTabLayout get() = tabLayout

/**
 * This fragment serves the data for the Race presented.
 * The fragment acts as a container for a few tabs where race data can be presented.
 */
@AndroidEntryPoint
class RaceDataFragment : Hilt_RaceDataFragment<TabPagerBinding>() {

    private val viewModel: RaceDataViewModel by viewModels()

    /**
     * Null until setupViewPager first assigns an adapter, which lets that method tell a first
     * setup from a rebuild.
     */
    private val pagerAdapter: RaceDataFragmentAdapter?
        get() = views.viewPager.adapter as? RaceDataFragmentAdapter

    private val navArgs: RaceDataFragmentArgs by navArgs()

    /**
     * Kept so the mediator bound to the current view can be detached in onDestroyView.
     */
    private var tabMediator: TabLayoutMediator? = null

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): TabPagerBinding {
        return TabPagerBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        // Detached before super so the mediator lets go of the tab layout and pager of the view
        // being torn down.
        tabMediator?.detach()
        tabMediator = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadTrack(navArgs.trackId, navArgs.trackType, navArgs.raceId, navArgs.trackKey)

        viewModel.uiState
            .asLiveData()
            .observe(viewLifecycleOwner) { state ->
                views.loadingSpinner.isVisible = state.loading
                views.raceDataTabLayout.isVisible = state.hasData
                if (state.hasError) {
                    val navController = findNavController()
                    // Nothing happens if the current destination has no such action.
                    navController.currentDestination
                        ?.getAction(R.id.action_unable_todo_retry)
                        ?.destinationId
                        ?.let { destinationId -> navController.popBackStack(destinationId, false) }
                }

                if (state.hasData) {
                    // Relies on data being non-null whenever hasData is true.
                    val data = state.data!!
                    setupToolbar(data.trackName)
                    // Runs on every emission with data, so each one replaces the adapter.
                    setupViewPager(data.raceKey, data.trackName)
                }
            }
    }

    private fun setupToolbar(trackName: String) {
        (activity as? ToolbarContainer)?.run {
            setTitle(trackName.uppercase(Locale.getDefault()))
            val raceRef = getString(R.string.racelist_race_label_plus_ref, navArgs.raceId)
            setSubTitle(raceRef, false)
        }
    }

    private fun setupViewPager(raceKey: String, trackName: String) {
        // If an adapter already exists, its current page is kept so a refresh doesn't jump back to
        // the initial tab.
        val previousPosition = if (pagerAdapter != null) views.viewPager.currentItem else null
        views.viewPager.adapter = RaceDataFragmentAdapter(
            navArgs.trackId,
            navArgs.trackType,
            navArgs.raceId,
            raceKey,
            trackName,
            this)

        // Disable swiping between pages; the tabs switch pages
        views.viewPager.isUserInputEnabled = false

        tabMediator = TabLayoutMediator(views.raceDataTabLayout, views.viewPager) { tab, position ->
            val item = pagerAdapter?.getItem(position)
            // The tag holds the PPWTabs value, or null when no adapter is set.
            tab.text = item?.displayName
            tab.tag = item
        }.also(TabLayoutMediator::attach)

        // The showTab argument comes first, then a tab whose deep-link name is the last deep-link
        // segment, then POOLS; for example, showTab "probables" selects PROBABLES.
        val initialTab = navArgs.showTab?.let { PPWTabs.fromString(it) }
            ?: (activity as? DeepLinkHandler)?.run {
                PPWTabs.values().firstOrNull { isLastDeepLinkSegment(it.deepLinkName) }
            }
            ?: PPWTabs.POOLS

        views.viewPager.setCurrentItem(previousPosition ?: initialTab.position, false)
    }

    companion object
}
