/*
 * Builds a fresh AnglesState from four runner lists. It copies the view model's current angles
 * state and swaps in four angle items made by toAngleItem, so any other state fields carry over
 * unchanged.
 */
package com.zalrolin.android.features.races.program.race

import app.torrolia.Runner
import com.zalrolin.android.features.races.program.race.state.AngleTypes
import com.zalrolin.android.features.races.program.race.state.AnglesState

internal class AnglesCombineTransform(private val viewModel: RaceViewModel) {
    /**
     * Each angle item keeps the isSelected flag read from the current state at call time, so the
     * user's selection survives new runner lists.
     */
    suspend operator fun invoke(
        picks: List<Runner>,
        topClass: List<Runner>,
        topSpeed: List<Runner>,
        topPace: List<Runner>
    ): AnglesState =
        viewModel._anglesState.value.copy(
            topPicks = viewModel.toAngleItem(
                AngleTypes.TopPicks,
                picks,
                viewModel._anglesState.value.topPicks.isSelected
            ),
            topSpeed = viewModel.toAngleItem(
                AngleTypes.TopSpeed,
                topSpeed,
                viewModel._anglesState.value.topSpeed.isSelected
            ),
            topClass = viewModel.toAngleItem(
                AngleTypes.TopClass,
                topClass,
                viewModel._anglesState.value.topClass.isSelected
            ),
            topPace = viewModel.toAngleItem(
                AngleTypes.TopPace,
                topPace,
                viewModel._anglesState.value.topPace.isSelected
            )
        )
}
