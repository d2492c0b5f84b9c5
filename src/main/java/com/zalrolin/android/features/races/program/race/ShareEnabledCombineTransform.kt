/*
 * Yields true only when something is both sharable and selected.
 */
package com.zalrolin.android.features.races.program.race

internal class ShareEnabledCombineTransform {
    suspend operator fun invoke(isSharable: Boolean, isSelected: Boolean) = isSharable && isSelected
}
