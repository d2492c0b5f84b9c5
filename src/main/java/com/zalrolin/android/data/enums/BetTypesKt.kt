/*
 * Builds the label for a bet type from its abbreviation, adding the modifier's name when it has
 * one.
 */
@file:JvmName("BetTypesKt")

package com.zalrolin.android.data.enums

import com.zalrolin.android.data.models.races.wagering.BetModifier

fun BetTypes.getFormattedBetType(betModifier: BetModifier?): String {
    // The modifier is shown only when both displayName and code are non-blank and it is not a
    // KeyModifier, so abbreviation "EX" with displayName "Box" gives "EX Box".
    return if (betModifier?.displayName.isNullOrBlank() || betModifier?.code.isNullOrBlank() || betModifier is BetModifier.KeyModifier) {
        abbreviation
    } else {
        "${abbreviation} ${betModifier?.displayName}"
    }
}
