/*
 * Shows a full-screen bottom sheet with a scrolling list of heading and body text pairs. When the
 * view is created, it sets the toolbar title and fills a vertical RecyclerView through
 * AboutAnglesRecyclerViewAdapter. The pairs come from getListItems, which turns string resource
 * ids into text.
 */
package com.zalrolin.android.features.races.program.race

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.RecyclerListBinding
import com.zalrolin.android.R
import com.zalrolin.android.components.dialogs.FullScreenBottomSheetDialogFragment

class AboutAnglesBottomSheetDialog : FullScreenBottomSheetDialogFragment<RecyclerListBinding>(R.layout.recycler_list) {

    /**
     * Pairs start as resource ids and are mapped through getString, so this must run only while
     * the fragment is attached, as it does from onViewCreated. List order is display order, and
     * the last row reuses the advanced-stats more-info strings.
     */
    private fun getListItems(): List<Pair<String, String>> = listOf(
        Pair(R.string.about_angles_expected_heading, R.string.about_angles_expected_content),
        Pair(R.string.about_angles_cold_heading, R.string.about_angles_cold_content),
        Pair(R.string.about_angles_cold_fast_heading, R.string.about_angles_cold_fast_content),
        Pair(R.string.about_angles_cold_slow_heading, R.string.about_angles_cold_slow_content),
        Pair(R.string.about_angles_template_heading, R.string.about_angles_template_content),
        Pair(R.string.about_angles_weird_heading, R.string.about_angles_weird_content),
        Pair(R.string.about_angles_upgrade_heading, R.string.about_angles_upgrade_content),
        Pair(R.string.about_angles_downgrade_heading, R.string.about_angles_downgrade_content),
        Pair(R.string.about_angles_closer_heading, R.string.about_angles_closer_content),
        Pair(R.string.advanced_stats_more_info_label, R.string.advanced_stats_more_info_content)
    ).map { Pair(getString(it.first), getString(it.second)) }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.best_bets_title))

        views.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The list is rebuilt each time the view is created, so the text is resolved against
            // the current configuration.
            adapter = AboutAnglesRecyclerViewAdapter(getListItems())
        }
    }

    override fun bindContentView(view: View): RecyclerListBinding = RecyclerListBinding.bind(view)
}
