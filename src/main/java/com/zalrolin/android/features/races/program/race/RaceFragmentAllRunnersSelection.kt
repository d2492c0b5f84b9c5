/*
 * Adapts an (index, checked) callback to the view model's all-runners selection handler, passing
 * both arguments unchanged.
 */
package com.zalrolin.android.features.races.program.race

internal class RaceFragmentAllRunnersSelection(
    private val viewModel: RaceViewModel
) : (Int, Boolean) -> Unit {
    override fun invoke(index: Int, checked: Boolean) {
        viewModel.onAllRunnersSelectionChanged(index, checked)
    }
}
