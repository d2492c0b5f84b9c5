/*
 * Adapts the view model's runner selection callback to a four-argument function type. It forwards
 * the runner, the selected flag, the index and the coupled entries unchanged and in order.
 */
package com.zalrolin.android.features.races.program.race


import app.torrolia.Runner

/**
 * Handles runner selection events
 */
internal class RunnerSelectionHandler(private val viewModel: RaceViewModel) : (Runner, Boolean, Int, List<String>) -> Unit {
  override fun invoke(
    runner: Runner,
    selected: Boolean,
    index: Int,
    coupledEntries: List<String>
  ) {
    viewModel.onRunnerSelectionChanged(runner, selected, index, coupledEntries)
  }
}
