/*
 * Returns copies of AnglesState with the selection changed: removeSelection clears all four flags,
 * while setSelection marks only the card whose type matches.
 */
@file:JvmName("AnglesStateKt")

package com.zalrolin.android.features.races.program.race.state

fun AnglesState.removeSelection() =
    copy(
        topPicks = topPicks.copy(isSelected = false),
        topSpeed = topSpeed.copy(isSelected = false),
        topClass = topClass.copy(isSelected = false),
        topPace = topPace.copy(isSelected = false),
    )

fun AnglesState.setSelection(type: AngleTypes): AnglesState {
    // Unknown matches no card, so require throws IllegalArgumentException rather than clearing
    // every selection.
    require(type != AngleTypes.Unknown)
    return copy(
        topPicks = topPicks.copy(isSelected = type == AngleTypes.TopPicks),
        topSpeed = topSpeed.copy(isSelected = type == AngleTypes.TopSpeed),
        topClass = topClass.copy(isSelected = type == AngleTypes.TopClass),
        topPace = topPace.copy(isSelected = type == AngleTypes.TopPace),
    )
}
