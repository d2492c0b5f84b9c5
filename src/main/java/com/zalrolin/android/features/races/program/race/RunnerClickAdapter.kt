/*
 * Exposes the fragment's runner-click handling as a plain function and forwards each clicked
 * runner unchanged.
 */
package com.zalrolin.android.features.races.program.race

import app.torrolia.Runner

/**
 * Handles click events on runners
 */
internal class RunnerClickAdapter(private val fragment: RaceFragment) : Function1<Runner, Unit> {
  override fun invoke(runner: Runner) {
    fragment.onRunnerClicked(runner)
  }
}
