/*
 * Applies one fixed content description to a semantics receiver, and since it implements Function1
 * it can be passed directly as a semantics block.
 */
package com.zalrolin.android.ui.races.todaysraces

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class ContentDescriptionSetter(private val contentDescription: String) : Function1<SemanticsPropertyReceiver, Unit> {
    fun applyContentDescription(item: SemanticsPropertyReceiver) {
        item.contentDescription = contentDescription
    }

    /**
     * Delegates to the named method, so both ways of calling it behave the same.
     */
    override fun invoke(item: SemanticsPropertyReceiver) {
        applyContentDescription(item)
    }
}
