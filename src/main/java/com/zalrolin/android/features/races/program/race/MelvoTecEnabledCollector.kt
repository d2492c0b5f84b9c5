/*
 * Copies a share flag into the view model's bet builder state as createMelvoTecEnabled, leaving
 * its other fields as they were.
 */
package com.zalrolin.android.features.races.program.race

internal class MelvoTecEnabledCollector(private val viewModel: RaceViewModel) {
    suspend operator fun invoke(isShareEnabled: Boolean) {
        viewModel._betBuilderState.value = viewModel._betBuilderState.value
            .copy(createMelvoTecEnabled = isShareEnabled)
    }
}
