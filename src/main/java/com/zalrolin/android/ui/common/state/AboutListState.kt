/*
 * Holds an about list's visibility and resource-id pairs, hidden by default.
 */
package com.zalrolin.android.ui.common.state

data class AboutListState(
    val itemResourceIds: List<Pair<Int, Int>> = emptyList(),
    val isVisible: Boolean = false
)
