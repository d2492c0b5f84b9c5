/*
 * Renders the picks section from the view model's picks state. The fragment's navigation and click
 * handlers and the view model's picks-click handler are passed in as callbacks.
 */
package com.zalrolin.android.features.races.program.race

import androidx.compose.runtime.Composable

import com.zalrolin.android.ui.picks.PicksContent

internal class PicksSectionContent(private val fragment: RaceFragment) {
    @Composable
    operator fun invoke() {
            val viewState = fragment.viewModel.picksState
            PicksContent(viewState, fragment::navToExpertPicksComments,
                fragment.viewModel::onPicksClicked,
                fragment::onPicksLinkClicked,
                fragment::onPicksIconClicked
            )
    }

}
