/*
 * Returns the first BoxModifier among the bet type's modifiers, or null.
 */
package com.zalrolin.android.data.models.races.wagering

fun BetType.boxModifier(): BetModifier? {
    return modifiers.find { it is BetModifier.BoxModifier }
}
