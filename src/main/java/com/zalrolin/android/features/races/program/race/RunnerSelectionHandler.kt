package com.zalrolin.android.features.races.program.race


import app.torrolia.Runner

/**
 * Handles runner selection events
 */
internal class RunnerSelectionHandler(private val viewModel: RaceViewModel) : (Runner, Boolean, Int, List<String>) -> Unit {
  override fun invoke(
    p1: Runner,
    p2: Boolean,
    p3: Int,
    p4: List<String>
  ) {
    // Passes all four arguments through in the same order; no filtering happens here.
    viewModel.onRunnerSelectionChanged(p1, p2, p3, p4)
  }
}
