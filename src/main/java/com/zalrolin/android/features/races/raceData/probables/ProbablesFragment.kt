/*
 * Shows the probables screen: pool tabs, a header line with pool total and base bet, and a grid
 * whose column and row header lists scroll with it. onViewCreated registers the tab listener,
 * builds the three lists and their links, starts the view model from the navigation arguments,
 * then observes uiState. Each state sets the spinner, content and error visibility, reconciles
 * tabs by tag and refreshes the header text. Only states with data resize and refill the grid. The
 * grid must be set up before states arrive, because updateProbablesGrid reaches its adapters and
 * layout manager through safe casts and skips any that are missing.
 */
package com.zalrolin.android.features.races.raceData.probables

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.SyncedListBinding
import com.google.android.material.tabs.TabLayout
import com.zalrolin.android.R
import com.zalrolin.android.components.FixedGridLayoutManager
import com.zalrolin.android.components.syncedRecyclerView.SyncedRecyclerView
import com.zalrolin.android.features.common.ListItemDivider
import com.zalrolin.android.utilities.tabs
import dagger.hilt.android.AndroidEntryPoint

// The views of the probables layout (wager_list) under the names this screen gives them.
private val SyncedListBinding.raceDetailsProbablesTabs get() = tabLayout
private val SyncedListBinding.columnHeaders get() = listOne
private val SyncedListBinding.rowHeaders get() = listTwo
private val SyncedListBinding.mainContent get() = listThree
private val SyncedListBinding.loadingSpinner get() = progressBar
private val SyncedListBinding.probablesContentGroup get() = group
private val SyncedListBinding.probablesError get() = errorView

@AndroidEntryPoint
class ProbablesFragment
    : Hilt_ProbablesFragment<SyncedListBinding>() {

    companion object {
        /**
         * Arguments go into the bundle so that navArgs can read them back when the view is
         * created.
         */
        fun newInstance(args: ProbablesFragmentArgs) : ProbablesFragment {
            return ProbablesFragment().apply { arguments = args.toBundle() }
        }
    }

    override val screenName: String = "Probables Screen"
    private val viewModel: ProbablesViewModel by viewModels()
    private val navArgs: ProbablesFragmentArgs by navArgs()

    // The tag is the key used both to find this tab on later states and to report the selection to
    // the view model.
    private fun addTab(
        tabTitle: String,
        tabTag: String,
        currentTab: Boolean,
    ) {
        views.raceDetailsProbablesTabs
            .newTab()
            .apply {
                text = tabTitle
                tag = tabTag
            }
            .also { views.raceDetailsProbablesTabs.addTab(it, currentTab) }
    }

    private fun setupProbablesGrid() {
        // The grid starts empty and receives its cells through submitList in updateProbablesGrid.
        views.mainContent.adapter = ProbablesGridAdapter(emptyList())
        views.mainContent.addItemDecoration(ListItemDivider())
        views.mainContent.layoutManager = FixedGridLayoutManager()

        views.columnHeaders.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        views.columnHeaders.adapter = ColumnHeadersAdapter(navArgs.trackType)

        views.rowHeaders.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        views.rowHeaders.adapter = RowHeadersAdapter(navArgs.trackType)

        // Each pair is linked in both directions so scrolling either list moves the other; the
        // grid pairs with the column headers on one orientation and with the row headers on the
        // other.
        views.mainContent.linkTo(views.columnHeaders, SyncedRecyclerView.verticalOrientation)
        views.columnHeaders.linkTo(views.mainContent, SyncedRecyclerView.verticalOrientation)
        views.mainContent.linkTo(views.rowHeaders, SyncedRecyclerView.horizontalOrientation)
        views.rowHeaders.linkTo(views.mainContent, SyncedRecyclerView.horizontalOrientation)
    }

    private fun updateHeader(
        poolTotal: String,
        baseBet: String,
    ) {
        views.toolbarSection.poolTotal.text = getString(
            R.string.tqg_race_probables_header_pool_total, poolTotal
        )
        views.toolbarSection.baseBet.text = getString(
            R.string.tqg_race_probables_header_base_bet, baseBet
        )
    }

    // The column count follows the header count and is only set when it changes: 6 headers against
    // a count of 5 resets it to 6, while a later state with 6 headers leaves it alone.
    private fun updateProbablesGrid(state: ProbablesState) {
        (views.mainContent.layoutManager as? FixedGridLayoutManager)?.let { flm ->
            if (flm.getTotalColumnCount() != state.columnHeaders.size) {
                flm.setTotalColumnCount(state.columnHeaders.size)
            }
        }

        (views.mainContent.adapter as? ProbablesGridAdapter)?.submitList(state.gridData)
        (views.columnHeaders.adapter as? ColumnHeadersAdapter)?.submitList(state.columnHeaders)
        (views.rowHeaders.adapter as? RowHeadersAdapter)?.submitList(state.rowHeaders)
    }

    // Only a tab that should be current and is not yet selected gets select(); no tab is
    // deselected here, since selecting another tab moves the selection.
    private fun updateTab(tab: TabLayout.Tab, currentTab: Boolean) {
        if (currentTab && !tab.isSelected) {
            tab.select()
        }
    }

    private fun updateTabs(state: ProbablesState) {
        views.raceDetailsProbablesTabs.isVisible = state.showTabs

        // A null or empty map clears every tab; otherwise tabs absent from state.tabs stay in
        // place.
        if (state.tabs.isNullOrEmpty()) {
            views.raceDetailsProbablesTabs.removeAllTabs()
        } else {
            // Existing tabs are matched by tag; missing ones are added.
            val currentTabs = views.raceDetailsProbablesTabs.tabs
            state.tabs.entries.forEach {
                val tabTag = it.key
                val tabTitle = it.value

                val tabLayout = currentTabs.firstOrNull { tab ->
                    tab.tag == tabTag
                }

                if (tabLayout == null) {
                    // A new tab starts selected when its tag equals the current pool type.
                    addTab(tabTitle, tabTag, state.currentPoolType == tabTag)
                } else {
                    updateTab(tabLayout, state.currentPoolType == tabLayout.tag)
                }
            }
        }
    }

    override fun inflate(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): SyncedListBinding = SyncedListBinding.inflate(inflater, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        views.raceDetailsProbablesTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A tab without a tag reports null.
                viewModel.onTabSelected(tab.tag?.toString())
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}

        })

        setupProbablesGrid()

        // The view lifecycle owner goes along so the view model's work can follow this view rather
        // than the fragment.
        viewModel.onInit(
            brisCode = navArgs.briscode,
            trackType = navArgs.trackType,
            raceNumber = navArgs.race,
            lifecycleOwner = viewLifecycleOwner
        )

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so no state
        // touches released views.
        viewModel.uiState.asLiveData(
        ).observe(viewLifecycleOwner) { state ->
            views.loadingSpinner.isVisible = state.loading
            views.probablesContentGroup.isVisible = state.hasData
            views.probablesError.isVisible = state.hasError

            updateTabs(state)
            updateHeader(state.poolTotal, state.baseBet)

            // Without data the grid keeps its previous lists, but the content group holding it is
            // hidden.
            if (state.hasData) {
                updateProbablesGrid(state)
            }
        }
    }
}
