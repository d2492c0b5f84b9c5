/*
 * A null modifier counts as one display column.
 */
package com.zalrolin.android.data.models.races.wagering

fun BetModifier?.displayColumnCount() = this?.displayColCount ?: 1
