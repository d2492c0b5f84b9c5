/*
 * Describes one angle card by its type, pick text and betting interests. hasPicks depends only on
 * bettingInterests, not on picks.
 */
package com.zalrolin.android.features.races.program.race.state

import com.zalrolin.android.utilities.empty

data class AngleItem(
    val type: AngleTypes = AngleTypes.Unknown,
    val picks: String = String.empty(),
    val bettingInterests: List<Int> = emptyList(),

    val isSelected: Boolean = false,
) {

    val hasPicks: Boolean
        get() = bettingInterests.isNotEmpty()
}
