/*
 * A text filter holds a draft value, an applied value and a flow of selected filter ids. The
 * helpers copy the draft into the applied value, with commit notifying only on change, and empty
 * the selection.
 */
package com.zalrolin.android.ui.common.filters

import kotlinx.coroutines.flow.MutableStateFlow

interface FilterTextState {
    val draftValue: String
    var appliedValue: String
    val selectedFilterIds: MutableStateFlow<List<Int>>

    object FilterTextStateHelpers {
        private fun FilterTextState.commitIfChanged(onFiltersChanged: () -> Unit) {
            val newValue = draftValue
            // An unchanged draft skips both the assignment and the callback. applyDraft, by
            // contrast, copies without ever notifying.
            if (newValue != appliedValue)
            {
                appliedValue = newValue
                onFiltersChanged()
            }
        }

        fun FilterTextState.commit(
            onFiltersChanged: () -> Unit
        ) {
            commitIfChanged(onFiltersChanged)
        }

        fun FilterTextState.applyDraft() {
            appliedValue = draftValue
        }

        fun FilterTextState.clearSelection() {
            selectedFilterIds.value = emptyList()
        }
    }
}
