/*
 * Keeps the angle flags and four angle cards. showAnglesCards takes its default from a feature
 * toggle each time an instance is built. The selection extensions keep at most one card selected.
 */
package com.zalrolin.android.features.races.program.race.state

import com.zalrolin.android.data.enums.FeatureToggles

data class AnglesState(
    val isVisible: Boolean = false,
    val showHelperDialog: Boolean = false,
    val showAnglesCards: Boolean = FeatureToggles.SHOW_ANGLES_TOP_PICK.enabled,
    val topPicks: AngleItem = AngleItem(),
    val topSpeed: AngleItem = AngleItem(),
    val topClass: AngleItem = AngleItem(),
    val topPace: AngleItem = AngleItem()
) {

    val selectedItem: AngleItem?
        get() {
            // Checks in a fixed order, so topPicks wins if several were selected; gives null when
            // none is.
            return when {
                topPicks.isSelected -> topPicks
                topSpeed.isSelected -> topSpeed
                topClass.isSelected -> topClass
                topPace.isSelected -> topPace
                else -> null
            }
        }
}
