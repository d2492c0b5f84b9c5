/*
 * Immutable visibility, checked and enabled flags for a toggle, all false by default.
 */
package com.zalrolin.android.ui.common.state

data class ToggleState(
    val isVisible: Boolean = false,
    val isChecked: Boolean = false,
    val isEnabled: Boolean = false,
)
